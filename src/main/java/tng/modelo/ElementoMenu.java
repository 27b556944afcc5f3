package tng.modelo;

/**
 * Fila de un menú: el título y el recurso de su icono.
 */
public class ElementoMenu {
    public String titulo;
    public Integer idIcono;

    public ElementoMenu(String titulo, Integer idIcono) {
        this.titulo = titulo;
        this.idIcono = idIcono;
    }

    public String getTitulo() {
        return titulo;
    }
}
