/*
 * Keeps locally stored pending alert subscriptions consistent with new subscription requests and
 * with events that have been received. The constructor loads the pending entries for every
 * terminal's company into pendientes. cancelarSuscripciones compares a new request with the
 * pending entries of the opposite action and removes matching buque, contenedor, transporte or
 * ferrocarril ids through eliminarIdsPendientes. It then writes each pending entry back, or
 * deletes it once it is empty. checarEventosPendientes reads one company's entries fresh, strips
 * the event names that match received events, and saves the result the same way. Ids and event
 * lists sit in parallel lists, so each id removal also removes the event list at the same
 * position.
 */
package com.alretia.myhph.utils;

import android.content.Context;

import com.alretia.myhph.Application;
import com.alretia.myhph.model.ObjetoSuscriptions2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Suscription2;

import java.util.ArrayList;
import java.util.Iterator;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Event;
import tng.modelo.Terminal;

public class PendientesHelper {

    public static final String TAG = "HomePendientesHelper";

    private AdaptadorBD adaptadorBD;
    /**
     * Taken from Application once, in the constructor. inicializarPendientes reuses this list, so
     * terminals added later are not included.
     */
    private ArrayList<Terminal> terminals;
    /**
     * The in-memory pending entries that cancelarSuscripciones compares against and writes back.
     * inicializarPendientes replaces the whole list; checarEventosPendientes does not refresh it.
     */
    private ArrayList<SuscripcionAlerta> pendientes;

    /**
     * Action codes, compared ignoring case with SuscripcionAlerta.getAccion().
     */
    private static final String DESUSCRIBIR = "DES";
    private static final String SUSCRIBIR = "SUS";
    /**
     * Segment names that cancelarSuscripciones passes to eliminarIdsPendientes to choose which id
     * fields must match.
     */
    private static final String BUQUE = "BUQUE";
    private static final String CONTENEDOR = "CONTENEDOR";
    private static final String FFCC = "FFCC";
    private static final String TRANSPORTE = "TRANSPORTE";
    private static final String SETTINGS = "SETTINGS";

    /**
     * Segment codes that checarEventosPendientes switches on as exact text. A value such as "0100"
     * passes that method's numeric check but selects no segment.
     */
    private static final String SEGMENTO_BUQUE = "100";
    private static final String SEGMENTO_CONTENEDOR = "200";
    private static final String SEGMENTO_TRANSPORTE = "300";
    private static final String SEGMENTO_FERROCARRIL = "400";
    private static final String SEGMENTO_NOTICIA = "500";


    public PendientesHelper(Context context) {
        // The adapter is created here and used for every later read, update and delete, so one
        // helper instance works with one Context for its whole life.
        adaptadorBD = new AdaptadorBD(context);
        terminals = Application.getInstance().getAllTerminals();
        // Fills pendientes straight away, so the helper is ready for cancelarSuscripciones as soon
        // as it is built.
        inicializarPendientes();
    }

    /**
     * Inicializar las suscripciones pendientes
     */
    public void inicializarPendientes() {
        // Each call builds a new list, so calling it again after storage changes discards the old
        // snapshot instead of adding duplicates. With null terminals the list stays empty.
        pendientes = new ArrayList<>();
        if(terminals != null){
            for (Terminal terminal : terminals) {
                pendientes.addAll(adaptadorBD.obtenerPendientes(terminal.getCompanyId()));
            }
        }

    }

    /**
     * Comparador de suscripciones pendientes con suscripciones actuales
     */
    public SuscripcionAlerta cancelarSuscripciones(SuscripcionAlerta nuevaSuscripcion) {
        // A null request is returned as null without touching storage.
        if (nuevaSuscripcion == null) {
            return null;
        }
        // Only entries with the opposite action can cancel each other. A new SUS looks for pending
        // DES, and a new DES looks for pending SUS. Any other action text also looks for SUS.
        String accionDiferente = (
                nuevaSuscripcion.getAccion().equalsIgnoreCase(SUSCRIBIR)?
                        DESUSCRIBIR:
                        SUSCRIBIR
        );
        // Each new Suscription2 is compared with each Suscription2 of each opposite pending entry.
        // For each pair, only the first segment that matches is pruned, tested in the order buque,
        // contenedor, transporte, ferrocarril. A pair that matches in two segments is cleaned only
        // in the first of them.
        for (Suscription2 nuevaSuscripcion2 : nuevaSuscripcion.getSuscripciones()) {
            for (SuscripcionAlerta pendiente : pendientes) {
                if (pendiente.getAccion().equalsIgnoreCase(accionDiferente)) {
                    for (Suscription2 pendiente2 : pendiente.getSuscripciones()) {
                        if (buscarCoincidenciaBuques(nuevaSuscripcion2.getBuque(), pendiente2.getBuque())) {
                            Log.d(TAG, "COINCIDENCIA DE BUQUE");
                            // Example: a new DES with buque id ["V1","A"] meets a pending SUS
                            // holding [["v1","a"],["V2","B"]]. The pending entry keeps only
                            // ["V2","B"]. Because the action is DES, the new id is removed as
                            // well, and the request becomes empty.
                            eliminarIdsPendientes(
                                    nuevaSuscripcion2.getBuque()
                                    , pendiente2.getBuque()
                                    , BUQUE
                                    , nuevaSuscripcion.getAccion().toUpperCase()
                                    , pendiente.getOrigen()
                            );
                        } else if (buscarCoincidenciaContenedores(nuevaSuscripcion2.getContenedor(), pendiente2.getContenedor())) {
                            Log.d(TAG, "COINCIDENCIA DE CONTENEDOR");
                            eliminarIdsPendientes(
                                    nuevaSuscripcion2.getContenedor()
                                    , pendiente2.getContenedor()
                                    , CONTENEDOR
                                    , nuevaSuscripcion.getAccion().toUpperCase()
                                    , pendiente.getOrigen()
                            );
                        } else if (buscarCoincidenciaTransporte(nuevaSuscripcion2.getTransporte(), pendiente2.getTransporte())) {
                            Log.d(TAG, "COINCIDENCIA DE TRANSPORTE");
                            eliminarIdsPendientes(
                                    nuevaSuscripcion2.getTransporte()
                                    , pendiente2.getTransporte()
                                    , TRANSPORTE
                                    , nuevaSuscripcion.getAccion().toUpperCase()
                                    , pendiente.getOrigen()
                            );
                        } else if (buscarCoincidenciaFFCC(nuevaSuscripcion2.getFerrocarril(), pendiente2.getFerrocarril())) {
                            Log.d(TAG, "COINCIDENCIA DE FFCC");
                            eliminarIdsPendientes(
                                    nuevaSuscripcion2.getFerrocarril()
                                    , pendiente2.getFerrocarril()
                                    , FFCC
                                    , nuevaSuscripcion.getAccion().toUpperCase()
                                    , pendiente.getOrigen()
                            );
                        }
                    }
                }
            }
        }

        // checar la suscripcion y si esta vacia elminarla
        // Si esta vacia significa que ya se suscribió y desuscribio,
        // si tiene datos guardar actualizaciones
        for (SuscripcionAlerta suscripcionIterar : pendientes) {
            if (suscripcionPendienteVacia(suscripcionIterar)) {
                Log.d(TAG, "Eliminando alerta pendiente vac\u00eda");
                adaptadorBD.eliminarPendiente(suscripcionIterar);
            } else {
                Log.d(TAG, "Actualizaci\u00f3n de Suscripci\u00f3n");
                adaptadorBD.actualizarPendiente(suscripcionIterar);
            }
        }
        // A SUS request is never pruned by eliminarIdsPendientes, so it comes back unchanged
        // unless it arrived with no ids. A DES request that cancelled all of its ids gives null.
        if (suscripcionPendienteVacia(nuevaSuscripcion)) {
            Log.d(TAG, "Suscripci\u00f3n nueva Vac\u00eda, regresar null");
            return null;
        }
        return nuevaSuscripcion;
    }

    /**
     * True when no Suscription2 has a non-empty id list for buque, contenedor, transporte,
     * ferrocarril or genericos. An empty suscripciones list also gives true.
     */
    private boolean suscripcionPendienteVacia(SuscripcionAlerta suscripcionIterar) {
        // Returns false at the first Suscription2 that still has ids in any segment. genericos
        // counts here, although cancelarSuscripciones never prunes it.
        for (Suscription2 suscripcion2 : suscripcionIterar.getSuscripciones()) {
            if (suscripcion2.getBuque() != null &&
                    suscripcion2.getBuque().getIds() != null &&
                    suscripcion2.getBuque().getIds().size() > 0) {
                return false;
            } else if (suscripcion2.getContenedor() != null &&
                    suscripcion2.getContenedor().getIds() != null &&
                    suscripcion2.getContenedor().getIds().size() > 0) {
                return false;
            } else if (suscripcion2.getTransporte() != null &&
                    suscripcion2.getTransporte().getIds() != null &&
                    suscripcion2.getTransporte().getIds().size() > 0) {
                return false;
            } else if (suscripcion2.getFerrocarril() != null &&
                    suscripcion2.getFerrocarril().getIds() != null &&
                    suscripcion2.getFerrocarril().getIds().size() > 0) {
                return false;
            } else if (suscripcion2.getGenericos() != null &&
                    suscripcion2.getGenericos().getIds() != null &&
                    suscripcion2.getGenericos().getIds().size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes from suscripcionExistente each id that matches an id of suscripcionNueva under the
     * rule for segmento. For a DES request whose pending entry's origen is not "SETTINGS", it also
     * removes the matched new id.
     */
    private void eliminarIdsPendientes(
            ObjetoSuscriptions2 suscripcionNueva
            , ObjetoSuscriptions2 suscripcionExistente
            , String segmento
            , String accion
            , String origen) {
        Iterator<ArrayList<String>> suscripcionNuevaIterador = suscripcionNueva.getIds().iterator();
        Iterator<ArrayList<String>> nuevoEventoIterador = suscripcionNueva.getEventos().iterator();

        // Ids and eventos are walked in step. If one list is longer, its extra trailing elements
        // are never compared or removed.
        while (suscripcionNuevaIterador.hasNext() && nuevoEventoIterador.hasNext()) {
            ArrayList<String> nuevoId = suscripcionNuevaIterador.next();
            nuevoEventoIterador.next();
            // New iterators are made for each new id, so every new id is compared with every
            // pending id that is still left.
            Iterator<ArrayList<String>> suscripcionPendienteIterador = suscripcionExistente.getIds().iterator();
            Iterator<ArrayList<String>> pendientesEventosIterador = suscripcionExistente.getEventos().iterator();
            while (suscripcionPendienteIterador.hasNext() && pendientesEventosIterador.hasNext()) {
                ArrayList<String> idPendiente = suscripcionPendienteIterador.next();
                pendientesEventosIterador.next();
                // BUQUE compares the first two id fields, CONTENEDOR the first, TRANSPORTE the
                // first three and FFCC the first two, all ignoring case. An id shorter than its
                // rule needs raises IndexOutOfBoundsException, which the catch below logs before
                // the next pending id is tried.
                try {
                    boolean coincidencia = false;
                    if (segmento.equalsIgnoreCase(BUQUE)) {
                        if (nuevoId.get(0).equalsIgnoreCase(idPendiente.get(0)) &&
                                nuevoId.get(1).equalsIgnoreCase(idPendiente.get(1))) {
                            coincidencia = true;
                            suscripcionPendienteIterador.remove();
                            pendientesEventosIterador.remove();
                            Log.d(TAG, "Eliminando Coincidencia buque");
                        }
                    }
                    if (segmento.equalsIgnoreCase(CONTENEDOR)) {
                        if (nuevoId.get(0).equalsIgnoreCase(idPendiente.get(0))) {
                            coincidencia = true;
                            suscripcionPendienteIterador.remove();
                            pendientesEventosIterador.remove();
                            Log.d(TAG, "Eliminando Coincidencia Contenedor");
                        }
                    }
                    if (segmento.equalsIgnoreCase(TRANSPORTE)) {
                        if (nuevoId.get(0).equalsIgnoreCase(idPendiente.get(0))
                                && nuevoId.get(1).equalsIgnoreCase(idPendiente.get(1))
                                && nuevoId.get(2).equalsIgnoreCase(idPendiente.get(2))
                        ) {
                            coincidencia = true;
                            suscripcionPendienteIterador.remove();
                            pendientesEventosIterador.remove();
                            Log.d(TAG, "Eliminando Coincidencia Transporte");
                        }
                    }
                    if (segmento.equalsIgnoreCase(FFCC)) {
                        if (nuevoId.get(0).equalsIgnoreCase(idPendiente.get(0))
                                && nuevoId.get(1).equalsIgnoreCase(idPendiente.get(1))) {
                            coincidencia = true;
                            suscripcionPendienteIterador.remove();
                            pendientesEventosIterador.remove();
                            Log.d(TAG, "Eliminando Coincidencia FFCC");
                        }
                    }
                    // SI SE DESUSCRIBE, TAMBIEN SE ELIMINAN LAS SUSCRIPCIONES
                    if (accion.equalsIgnoreCase(DESUSCRIBIR)) {
                        if (coincidencia && ( !origen.equalsIgnoreCase("SETTINGS"))) {
                            suscripcionNuevaIterador.remove();
                            nuevoEventoIterador.remove();
                            Log.d(TAG, "Eliminando ID para desuscribir sin suscripci\u00f3n");
                        }
                    }
                } catch (NullPointerException | IndexOutOfBoundsException | IllegalStateException rext) {
                    rext.printStackTrace();
                    Log.d(TAG, "Excepcion en Pendientes: " + rext.getMessage());

                }
            }
        }

    }

    /**
     * Returns true at the first pair of ids, one from each side, whose first two fields match
     * ignoring case. A null on either side means no match.
     */
    private boolean buscarCoincidenciaBuques(ObjetoSuscriptions2 objetoSuscriptions2, ObjetoSuscriptions2 objetoSuscriptions2Two) {
        if (objetoSuscriptions2 == null || objetoSuscriptions2Two == null) {
            return false;
        }
        // The try sits inside the outer loop, so a malformed id abandons only the comparisons for
        // the current new id, and the search goes on with the next one.
        for (ArrayList<String> lista : objetoSuscriptions2.getIds()) {
            try {
                for (ArrayList<String> lista2 : objetoSuscriptions2Two.getIds()) {
                    if (lista.get(0).equalsIgnoreCase(lista2.get(0)) && lista.get(1).equalsIgnoreCase(lista2.get(1))) {
                        return true;
                    }
                }
            } catch (NullPointerException | IndexOutOfBoundsException npex) {
                npex.printStackTrace();
                Log.d(TAG, "Error al comparar buque nuevo con pendiente: ");
            }
        }
        return false;
    }

    /**
     * Same search as buscarCoincidenciaBuques, keyed only on the first id field. This is the same
     * key eliminarIdsPendientes uses for CONTENEDOR.
     */
    private boolean buscarCoincidenciaContenedores(ObjetoSuscriptions2 objetoSuscriptions2,
                                                   ObjetoSuscriptions2 objetoSuscriptions2Two) {
        if (objetoSuscriptions2 == null || objetoSuscriptions2Two == null) {
            return false;
        }
        for (ArrayList<String> lista : objetoSuscriptions2.getIds()) {
            try {
                for (ArrayList<String> lista2 : objetoSuscriptions2Two.getIds()) {
                    if (lista.get(0).equalsIgnoreCase(lista2.get(0))) {
                        return true;
                    }
                }
            } catch (NullPointerException | IndexOutOfBoundsException npex) {
                npex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same search keyed on the first three id fields, matching the TRANSPORTE rule in
     * eliminarIdsPendientes.
     */
    private boolean buscarCoincidenciaTransporte(ObjetoSuscriptions2 objetoSuscriptions2,
                                                 ObjetoSuscriptions2 objetoSuscriptions2Two) {
        if (objetoSuscriptions2 == null || objetoSuscriptions2Two == null) {
            return false;
        }
        for (ArrayList<String> lista : objetoSuscriptions2.getIds()) {
            try {
                for (ArrayList<String> lista2 : objetoSuscriptions2Two.getIds()) {
                    if (lista.get(0).equalsIgnoreCase(lista2.get(0)) &&
                            lista.get(1).equalsIgnoreCase(lista2.get(1)) &&
                            lista.get(2).equalsIgnoreCase(lista2.get(2))) {
                        return true;
                    }
                }
            } catch (NullPointerException | IndexOutOfBoundsException npex) {
                npex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same search keyed on the first two id fields, like buques, matching the FFCC rule in
     * eliminarIdsPendientes.
     */
    private boolean buscarCoincidenciaFFCC(ObjetoSuscriptions2 objetoSuscriptions2, ObjetoSuscriptions2 objetoSuscriptions2Two) {
        if (objetoSuscriptions2 == null || objetoSuscriptions2Two == null) {
            return false;
        }
        for (ArrayList<String> lista : objetoSuscriptions2.getIds()) {
            try {
                for (ArrayList<String> lista2 : objetoSuscriptions2Two.getIds()) {
                    if (lista.get(0).equalsIgnoreCase(lista2.get(0)) && lista.get(1).equalsIgnoreCase(lista2.get(1))) {
                        return true;
                    }
                }
            } catch (NullPointerException | IndexOutOfBoundsException npex) {
                npex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Comprobar si los eventos a checar coinciden con algun evento pendiente
     */
    public void checarEventosPendientes(String companyId,
                                        String segmento,
                                        ArrayList<Event> eventos,
                                        ArrayList<Event> otrosEventos) {
        // Exits early when the segment code is zero or negative, or when both event lists are
        // empty. A non-numeric code skips both checks and only logs the NumberFormatException. It
        // then reaches the switch default, so nothing is pruned, but the save loop still runs.
        try{
            if (Integer.valueOf(segmento) <= 0) {
                return;
            }
            if (eventos.size() <= 0 && otrosEventos.size() <= 0) {
                return;
            }
        } catch (NumberFormatException ex) {
            Log.e(TAG, "" + ex);
        }

        // Reads this company's entries fresh from storage instead of using pendientes. The
        // pendientes field stays as it was until inicializarPendientes is called.
        ArrayList<SuscripcionAlerta> pendientesGuardar = adaptadorBD.obtenerPendientes(companyId);
        ObjetoSuscriptions2 idsSuscripcionObjeto;
        for (SuscripcionAlerta pendienteGuardar : pendientesGuardar) {
            for (Suscription2 pendienteGuardar2 : pendienteGuardar.getSuscripciones()) {
                // Reset once per Suscription2. After each visited name it is set to the current
                // size of that id's event list.
                int cantEventos = 0;
                // Code 100 selects buque, 200 contenedor, 300 transporte, 400 ferrocarril and 500
                // genericos. Any other code, or a null field, leaves nothing to prune for this
                // Suscription2.
                switch (segmento) {
                    case SEGMENTO_BUQUE:
                        idsSuscripcionObjeto = pendienteGuardar2.getBuque();
                        break;
                    case SEGMENTO_CONTENEDOR:
                        idsSuscripcionObjeto = pendienteGuardar2.getContenedor();
                        break;
                    case SEGMENTO_TRANSPORTE:
                        idsSuscripcionObjeto = pendienteGuardar2.getTransporte();
                        break;
                    case SEGMENTO_FERROCARRIL:
                        idsSuscripcionObjeto = pendienteGuardar2.getFerrocarril();
                        break;
                    case SEGMENTO_NOTICIA:
                        idsSuscripcionObjeto = pendienteGuardar2.getGenericos();
                        break;
                    default:
                        idsSuscripcionObjeto = null;
                }

                if (idsSuscripcionObjeto != null) {
                    Iterator<ArrayList<String>> idIterator = idsSuscripcionObjeto.getIds().iterator();
                    Iterator<ArrayList<String>> eventoIterator = idsSuscripcionObjeto.getEventos().iterator();

                    String eventoIterar;

                    while (idIterator.hasNext() && eventoIterator.hasNext()) {
                        ArrayList<String> eventosId = eventoIterator.next();
                        Iterator<String> eventosIterador = eventosId.iterator();
                        idIterator.next();
                        eventoIterar = "";
                        // Each stored event name is removed at most once: when it equals, ignoring
                        // case, the nameEN of an event in eventos or else in otrosEventos. The
                        // eliminado flag stops a second remove() on the same element when several
                        // events share that name.
                        while (eventosIterador.hasNext()) {
                            eventoIterar = eventosIterador.next();
                            boolean eliminado = false;
                            for (Event evento : eventos) {
                                if (!eliminado && eventoIterar.equalsIgnoreCase(evento.getNameEN())) {
                                    eventosIterador.remove();
                                    eliminado = true;
                                }
                            }
                            for (Event evento : otrosEventos) {
                                if (!eliminado && eventoIterar.equalsIgnoreCase(evento.getNameEN())) {
                                    eventosIterador.remove();
                                    eliminado = true;
                                }
                            }
                            cantEventos = eventosId.size();
                        }
                        // An id is dropped in this pass only when its event list is now empty, its
                        // entry is a DES, and the last name visited was not "*". For example,
                        // events ["ARRIVAL","*"] with a received event named "arrival" leave
                        // ["*"], size 1, so the id stays.
                        if (cantEventos == 0 && pendienteGuardar.getAccion().
                                equalsIgnoreCase(DESUSCRIBIR) && !eventoIterar.equalsIgnoreCase("*")) {
                            idIterator.remove();
                            eventoIterator.remove();
                        }
                    }


                    // A second pass that runs for every action drops each id whose event list is
                    // empty. It also removes lists the first pass left empty, such as a DES whose
                    // last name was "*", or any SUS entry.
                    Iterator<ArrayList<String>> idIteratorSecond = idsSuscripcionObjeto.getIds().iterator();
                    Iterator<ArrayList<String>> eventoIteratorSecond = idsSuscripcionObjeto.getEventos().iterator();
                    while (idIteratorSecond.hasNext()) {
                        idIteratorSecond.next();
                        ArrayList<String> eventoTemporal = eventoIteratorSecond.next();
                        // Eliminar los arreglos de eventos vacios junto con su id
                        if (eventoTemporal.isEmpty()) {
                            eventoIteratorSecond.remove();
                            idIteratorSecond.remove();
                        }
                    }

                }
            }
        }

        // Every entry read for this company is written back: deleted when no segment has ids left,
        // updated otherwise.
        for (SuscripcionAlerta suscripcionIterar : pendientesGuardar) {
            if (suscripcionPendienteVacia(suscripcionIterar)) {
                Log.d(TAG, "Eliminando alerta pendiente vac\u00eda");
                adaptadorBD.eliminarPendiente(suscripcionIterar);
            } else {
                Log.d(TAG, "Actualizaci\u00f3n de Suscripci\u00f3n");
                adaptadorBD.actualizarPendiente(suscripcionIterar);
            }
        }
    }
}
