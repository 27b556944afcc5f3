package tng.auxiliares;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Validaciones de los campos de los formularios.
 */
public class Utilidades {

    public static boolean emailValido(String correo) {
        return !TextUtils.isEmpty(correo) && Patterns.EMAIL_ADDRESS.matcher(correo).matches();
    }

    /**
     * Vacío también cuando sólo tiene espacios.
     */
    public static boolean estaVacio(EditText campo) {
        return TextUtils.isEmpty(campo.getText().toString().trim());
    }
}
