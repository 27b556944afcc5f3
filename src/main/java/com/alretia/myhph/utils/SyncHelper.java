/*
 * Reconciles the favorites stored on the device (vessels, containers, transports and railways)
 * with the favorites returned by a remote service, terminal by terminal, and sends the resulting
 * subscribe and unsubscribe requests to the alert service. It runs as an AsyncTask. The
 * constructor loads the pending subscriptions saved in the local database, doInBackground runs
 * comparadorFavoritos, and onPostExecute refreshes the favorites fragment. For each matched
 * terminal, the compara* methods fill eight instance lists through the agregar* and
 * comparar*Locales methods, while the buscar* and procesoPendiente* methods apply and trim the
 * loaded pending subscriptions. Requests that fail, or that are built while the appName2 section
 * is active, are stored as pending, and the trimmed pending entries are written back or deleted at
 * the end.
 */
package com.alretia.myhph.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.FavoritesService;
import com.alretia.myhph.model.FavoritosTerminal;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.NameValue;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Suscription2;
import com.alretia.myhph.model.Vessel2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Setting;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * An AsyncTask instance can run only once, and this task's pending list and per-terminal lists are
 * filled and mutated during that single run, so each sync needs a new instance.
 */
public class SyncHelper extends AsyncTask<Void, Void, Void> {

    //Declaración de los listas globales.
    private ArrayList<SuscripcionAlerta> pendientes = new ArrayList<>();

    /**
     * True when the locally stored user has a non-null email; set once in the constructor. Every
     * procesoPendiente* method changes local favorites only when this is true, but still reports
     * the pending entry as matched when it is false.
     */
    private boolean sesionIniciada = false;
    /**
     * Value of the "selector" preference read at construction, or null when the preference is
     * unset. When it equals appName2 (ignoring case), the remote-branch requests in
     * comparadorFavoritos are stored as pending instead of being sent.
     */
    private String seccionActivaApplicacion = null;
    /**
     * Action of the remote row currently being compared. Each compara* method writes it just
     * before looking up pendings, and the procesoPendiente* methods read it. "A" makes a matched
     * pending subscribe add the item locally; any other value makes it delete the item locally. It
     * is null until the first remote action is read successfully.
     */
    private String accionRemoto;
    /**
     * Remote favorites grouped by terminal; comparadorFavoritos picks its branch by whether
     * getFavoritosTerminal() is non-empty.
     */
    private FavoritesService favoritesService;
    /**
     * Builds the SuscripcionAlerta request bodies from the per-company maps assembled in
     * comparadorFavoritos.
     */
    private SuscripcionHelper suscripcionHelper;
    private WeakReference<Context> contextWeakReference;
    /**
     * Local favorites store: the agregar* methods write to it, and the compara* methods read each
     * terminal's current favorites from it.
     */
    private FavoritesDAO favoritos;
    /**
     * Local database access for the user, the segment settings and the pending-subscription table.
     */
    private AdaptadorBD adaptadorBD;
    /**
     * Type tags passed to existePendiente, indexOfIds, tieneEventoDeEliminacion and
     * eliminarIdPendiente; they select how an id row is matched and which part of a subscription
     * is read.
     */
    private static final String BUQUE = "BUQUE";
    private static final String CONTENEDOR = "CONTENEDOR";
    private static final String TRANSPORTE = "TRANSPORTE";
    private static final String FERROCARRIL = "FERROCARRIL";
    /**
     * Pending actions, compared ignoring case against the upper-cased SuscripcionAlerta action; a
     * pending with any other action is ignored by the procesoPendiente* methods.
     */
    private static final String SUSCRIBIR = "SUS";
    private static final String DESUSCRIBIR = "DES";
    /**
     * Resource string compared with the selector preference to decide whether remote-branch
     * requests are queued as pending.
     */
    private String appName2;
    private static final String TAG = "SyncHelper";


    //para rastrear que favoritos se necesitan suscribir o desuscribir.
    private ArrayList<Vessel2> buquesASuscribir, buquesADesuscribir;
    /**
     * Per-terminal result lists, together with the vessel pair declared above. comparadorFavoritos
     * recreates them for each matched terminal, the agregar* and comparar*Locales methods append
     * to them, and they are then stored in the subscribe or unsubscribe maps. They stay null until
     * comparadorFavoritos creates them, so the agregar* methods must not run before that.
     */
    private ArrayList<Container2> contenedoresASuscribir, contenedoresADesuscribir;
    private ArrayList<HPHTransport> transportesASuscribir, transportesADesuscribir;
    private ArrayList<Railway2> ferrocarrilesASuscribir, ferrocarrilesADesuscribir;

    //Constructor
    public SyncHelper(Context context, FavoritesService favService) {
        // Only a weak reference is kept so the task does not hold the Activity alive;
        // onPostExecute checks it for null before use.
        this.contextWeakReference = new WeakReference<>(context);
        favoritesService = favService;
        suscripcionHelper = new SuscripcionHelper(context);
        favoritos = new FavoritesDAO(context);
        adaptadorBD = new AdaptadorBD(context);
        // Must come after adaptadorBD is created, because obtenerPendientes reads from it.
        // pendientes is filled only here and is later trimmed in place during the comparison.
        obtenerPendientes();
        // Login is inferred from the stored user's email; a null email counts as logged out.
        sesionIniciada = adaptadorBD.obtenerUsuario().getEmail() != null;
        // The preference is read once here, so changing the selector while the task runs does not
        // affect this run.
        seccionActivaApplicacion = (PreferenceManager.getDefaultSharedPreferences(context))
                .getString("selector", null);
        appName2 = context.getString(R.string.app_name2);
    }
    /**
     * Método que agrega los pendientes por confirmar de cada terminal a la lista de instancia.
     */
    private void obtenerPendientes() {
        // Gathers the pending subscriptions of every terminal known to the Application into
        // pendientes. With a null terminal list, pendientes stays empty and no pending is ever
        // matched.
        ArrayList<Terminal> terminals = Application.getInstance().getAllTerminals();
        if (terminals != null) {
            for (Terminal terminal : terminals) {
                pendientes.addAll(adaptadorBD.obtenerPendientes(terminal.getCompanyId()));
            }
        }
    }

    /**
     * Método que se encarga de buscar los buques recibidos como parámetros en la lista de pendientes.
     *
     * @param parametros Contiene el identificador del buque y la referencia.
     * @return {@code TRUE} Si fue encontrado y se realizó la acción.
     */
    //Encargado de buscar el buque en los elementos pendientes
    private boolean buscarBuquePendiente(ArrayList<String> parametros, String company) {
        // Runs procesoPendienteBuque for every subscription of every pending entry without
        // stopping at the first match, so one remote row can trigger several local adds or deletes
        // if several pendings contain it. A pending whose email is null or empty counts as
        // sinEmail, which decides whether the matched id is removed from that pending.
        boolean resultado = false;
        for (SuscripcionAlerta suscripcionAlerta : pendientes) {
            for (Suscription2 suscripcion : suscripcionAlerta.getSuscripciones()) {
                boolean sinEmail = suscripcionAlerta.getEmail() == null || suscripcionAlerta.getEmail().equals("");
                // The non-short-circuit |= keeps calling procesoPendienteBuque after resultado is
                // already true; with || the later pendings would never be processed.
                resultado |= procesoPendienteBuque(suscripcion, parametros, suscripcionAlerta.getAccion().toUpperCase(), company, sinEmail);
            }
        }
        return resultado;
    }

    /**
     * Método que se encarga de buscar los contenedores recibidos como parámetros en la lista de pendientes.
     *
     * @param parametros Contiene el identificador del contenedor.
     * @return {@code TRUE} Si fue encontrado y se realizó la acción.
     */
    private boolean buscarContenedoresPendientes(ArrayList<String> parametros, String company) {
        // Same traversal as buscarBuquePendiente, applied to the container part of each pending
        // subscription; the parameter row is [container, action].
        boolean resultado = false;
        for (SuscripcionAlerta suscripcionAlerta : pendientes) {
            for (Suscription2 suscripcion : suscripcionAlerta.getSuscripciones()) {
                boolean sinEmail = suscripcionAlerta.getEmail() == null || suscripcionAlerta.getEmail().equals("");
                resultado |= procesoPendienteContenedor(suscripcion, parametros, suscripcionAlerta.getAccion().toUpperCase(), company, sinEmail);
            }
        }
        return resultado;
    }

    /**
     * Same traversal for the transport part; the parameter row is [plate, company, spf, action].
     */
    private boolean buscarTransportesPendientes(ArrayList<String> parametros, String company) {
        boolean resultado = false;
        for (SuscripcionAlerta suscripcionAlerta : pendientes) {
            for (Suscription2 suscripcion : suscripcionAlerta.getSuscripciones()) {
                boolean sinEmail = suscripcionAlerta.getEmail() == null || suscripcionAlerta.getEmail().equals("");
                resultado |= procesoPendienteTransporte(suscripcion, parametros, suscripcionAlerta.getAccion().toUpperCase(), company, sinEmail);
            }
        }
        return resultado;
    }

    /**
     * Same traversal for the railway part; the parameter row is [reference, line, action].
     */
    private boolean buscarFFCCPendiente(ArrayList<String> parametros, String company) {
        boolean resultado = false;
        for (SuscripcionAlerta suscripcionAlerta : pendientes) {
            for (Suscription2 suscripcion : suscripcionAlerta.getSuscripciones()) {
                boolean sinEmail = suscripcionAlerta.getEmail() == null || suscripcionAlerta.getEmail().equals("");
                resultado |= procesoPendienteFFCC(suscripcion, parametros, suscripcionAlerta.getAccion().toUpperCase(), company, sinEmail);
            }
        }
        return resultado;
    }

    /**
     * Applies one pending subscription to a remote vessel row [reference, name, action]. It
     * returns true whenever the row is among the pending vessel ids and the pending action is SUS
     * or DES, even when the user is logged out and nothing changes. Callers treat true as "a
     * pending handled it" and skip their own add or delete.
     */
    private boolean procesoPendienteBuque(Suscription2 suscripcion, ArrayList<String> parametros, String accion, String company, boolean sinEmail) {
        if (suscripcion.getBuque() == null) { //Si no hay buques, continúe la ejecución.
            return false;
        }

        // Example: the row ["REF1", "SHIP", "A"] matches the pending id ["ref1", "ship"] because
        // both fields are compared ignoring case.
        if (existePendiente(parametros, suscripcion.getBuque().getIds(), BUQUE)) {
            if (accion.equalsIgnoreCase(SUSCRIBIR)) {
                if (sesionIniciada) {
                    // For a pending subscribe, the current remote action decides. "A" adds the
                    // vessel locally and queues it for subscription; anything else deletes it
                    // locally and queues it for unsubscription. The row is passed in
                    // agregarBuque's (name, reference) order, which is the reverse of the row's
                    // own order.
                    if (accionRemoto.equalsIgnoreCase("A")) {
                        agregarBuque(parametros.get(1), parametros.get(0), false, company);
                    } else {
                        agregarBuque(parametros.get(1), parametros.get(0), true, company);
                    }
                    // The id is dropped from the pending only when the pending has an email.
                    // Pendings without an email keep the id, so they match again on the next sync.
                    if (!sinEmail) {
                        eliminarIdPendiente(parametros, suscripcion, BUQUE);
                    }
                }
                return true;
            } else if (accion.equalsIgnoreCase(DESUSCRIBIR)) {
                if (sesionIniciada) {
                    // A pending unsubscribe without an email re-adds the vessel locally and queues
                    // it for subscription.
                    if (sinEmail) {
                        agregarBuque(parametros.get(1), parametros.get(0), false, company);
                    } else {
                        // With an email, the vessel is deleted only if the event entry stored at
                        // the same position as the id contains "*". Otherwise nothing changes, but
                        // true is still returned below.
                        if (tieneEventoDeEliminacion(parametros, suscripcion, BUQUE)) {
                            agregarBuque(parametros.get(1), parametros.get(0), true, company);
                            eliminarIdPendiente(parametros, suscripcion, BUQUE);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the position of the row within the pending ids of the given type and checks whether
     * the events entry at that same position contains "*". This relies on ids and events being
     * parallel lists. It returns false when the row is not found or the type is unknown. Only
     * procesoPendienteBuque calls it.
     */
    private boolean tieneEventoDeEliminacion(ArrayList<String> parametros, Suscription2 suscription, String tipo) {
        int posicion;
        if (tipo.equalsIgnoreCase(BUQUE)) {
            posicion = indexOfIds(parametros, suscription.getBuque().getIds(), tipo);
            if (posicion != -1) {
                return suscription.getBuque().getEventos().get(posicion).contains("*");
            }
        } else if (tipo.equalsIgnoreCase(CONTENEDOR)) {
            posicion = indexOfIds(parametros, suscription.getContenedor().getIds(), tipo);
            if (posicion != -1) {
                return suscription.getContenedor().getEventos().get(posicion).contains("*");
            }
        } else if (tipo.equalsIgnoreCase(TRANSPORTE)) {
            posicion = indexOfIds(parametros, suscription.getTransporte().getIds(), tipo);
            if (posicion != -1) {
                return suscription.getTransporte().getEventos().get(posicion).contains("*");
            }
        } else if (tipo.equalsIgnoreCase(FERROCARRIL)) {
            posicion = indexOfIds(parametros, suscription.getFerrocarril().getIds(), tipo);
            if (posicion != -1) {
                return suscription.getFerrocarril().getEventos().get(posicion).contains("*");
            }
        }
        return false;
    }

    /**
     * Railway counterpart of procesoPendienteBuque for rows [reference, line, action]. Unlike
     * vessels, a pending unsubscribe with an email always deletes the railway locally and removes
     * the id, without checking for a "*" event.
     */
    private boolean procesoPendienteFFCC(Suscription2 suscripcion, ArrayList<String> parametros, String accion, String company, boolean sinEmail) {
        String referencia;
        String linea;
        if (suscripcion.getFerrocarril() == null) { //Si no hay FFCC, continúe la ejecución.
            return false;
        }
        if (existePendiente(parametros, suscripcion.getFerrocarril().getIds(), FERROCARRIL)) {
            referencia = parametros.get(0);
            linea = parametros.get(1);
            if (accion.equalsIgnoreCase(SUSCRIBIR)) {
                if (sesionIniciada) {
                    if (accionRemoto.equalsIgnoreCase("A")) {
                        agregarFerrocarril(referencia, linea, false, company);
                    } else {
                        agregarFerrocarril(referencia, linea, true, company);
                    }
                    if (!sinEmail) {
                        eliminarIdPendiente(parametros, suscripcion, FERROCARRIL);
                    }
                }
                return true;
            } else if (accion.equalsIgnoreCase(DESUSCRIBIR)) {
                // As with vessels, a logged-out user changes nothing, but the match is still
                // reported as handled.
                if (sesionIniciada) {
                    if (sinEmail) {
                        agregarFerrocarril(referencia, linea, false, company);
                    } else {
                        agregarFerrocarril(referencia, linea, true, company);
                        eliminarIdPendiente(parametros, suscripcion, FERROCARRIL);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Transport counterpart for rows [plate, company, spf, action]; all three identity fields must
     * match a pending id. A pending unsubscribe with an email deletes the transport locally and
     * drops the id without any event check.
     */
    private boolean procesoPendienteTransporte(Suscription2 suscripcion, ArrayList<String> parametros, String accion, String company, boolean sinEmail) {
        String placa;
        String compania;
        String spf;
        if (suscripcion.getTransporte() == null) { //Si no hay transportes, continúe la ejecución.
            return false;
        }
        if (existePendiente(parametros, suscripcion.getTransporte().getIds(), TRANSPORTE)) {
            placa = parametros.get(0);
            compania = parametros.get(1);
            spf = parametros.get(2);
            if (accion.equalsIgnoreCase(SUSCRIBIR)) {
                if (sesionIniciada) {
                    if (accionRemoto.equalsIgnoreCase("A")) {
                        agregarTransporte(placa, compania, spf, false, company);
                    } else {
                        agregarTransporte(placa, compania, spf, true, company);
                    }
                    if (!sinEmail) {
                        eliminarIdPendiente(parametros, suscripcion, TRANSPORTE);
                    }
                }
                return true;
            } else if (accion.equalsIgnoreCase(DESUSCRIBIR)) {
                if (sesionIniciada) {
                    if (sinEmail) {
                        agregarTransporte(parametros.get(0), parametros.get(1), parametros.get(2), false, company);
                    } else {
                        agregarTransporte(parametros.get(0), parametros.get(1), parametros.get(2), true, company);
                        eliminarIdPendiente(parametros, suscripcion, TRANSPORTE);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Container counterpart of procesoPendienteBuque; a container is identified by its first field
     * alone.
     */
    private boolean procesoPendienteContenedor(Suscription2 suscripcion, ArrayList<String> parametros, String accion, String company, boolean sinEmail) {
        String contenedor;
        if (suscripcion.getContenedor() == null) { //Si no hay contenedores, continúe la ejecución.
            return false;
        }
        // Here parametros is the remote row [container, action], so only its first field
        // identifies the container.
        if (existePendiente(parametros, suscripcion.getContenedor().getIds(), CONTENEDOR)) {
            contenedor = parametros.get(0);
            if (accion.equalsIgnoreCase(SUSCRIBIR)) {
                if (sesionIniciada) {
                    if (accionRemoto.equalsIgnoreCase("A")) {
                        agregarContenedor(contenedor, false, company);
                    } else {
                        agregarContenedor(contenedor, true, company);
                    }
                    if (!sinEmail) {
                        eliminarIdPendiente(parametros, suscripcion, CONTENEDOR);
                    }
                }
                return true;
            } else if (accion.equalsIgnoreCase(DESUSCRIBIR)) {
                // A pending unsubscribe without an email re-adds the container locally and queues
                // it for subscription. With an email, it deletes the container locally and drops
                // the id from the pending.
                if (sesionIniciada) {
                    if (sinEmail) {
                        agregarContenedor(contenedor, false, company);
                    } else {
                        agregarContenedor(contenedor, true, company);
                        eliminarIdPendiente(parametros, suscripcion, CONTENEDOR);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Método que se encarga de verificar si alguno de los parámetros se encuentra presente en la lista
     * de IDs del tipo entregado.
     *
     * @param parametros Parametros a buscar.
     * @param ids        Listas que contendrá los parametros.
     * @param tipo       Tipo de elemento que se busca {@code BUQUE, CONTENEDOR, TRANSPORTE, FERROCARRIL}
     * @return {@code true} si los parametros están presentes en la lista.
     */
    private boolean existePendiente(ArrayList<String> parametros, ArrayList<ArrayList<String>> ids, String tipo) {
        // Returns true on the first id row that matches, comparing ignoring case: vessels and
        // railways by fields 0 and 1, containers by field 0, transports by fields 0 to 2. An empty
        // ids list or an unknown type gives false. Trailing fields in parametros, such as the
        // action, are not compared.
        for (ArrayList<String> arreglo : ids) {
            // A switch on a String compares exactly, so tipo must be one of the constants as
            // written; indexOfIds compares the type ignoring case instead.
            switch (tipo) {
                case BUQUE:
                    if (parametros.get(0).equalsIgnoreCase(arreglo.get(0))
                            && parametros.get(1).equalsIgnoreCase(arreglo.get(1))) {
                        return true;
                    }
                    break;
                case CONTENEDOR:
                    if (parametros.get(0).equalsIgnoreCase(arreglo.get(0))) {
                        return true;
                    }
                    break;
                case TRANSPORTE:
                    String placa = parametros.get(0);
                    String compania = parametros.get(1);
                    String spf = parametros.get(2);
                    if (arreglo.get(0).equalsIgnoreCase(placa)
                            && arreglo.get(1).equalsIgnoreCase(compania)
                            && arreglo.get(2).equalsIgnoreCase(spf)) {
                        return true;
                    }
                    break;
                case FERROCARRIL:
                    String referencia = parametros.get(0);
                    String linea = parametros.get(1);
                    if (referencia.equalsIgnoreCase(arreglo.get(0))
                            && linea.equalsIgnoreCase(arreglo.get(1))) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Método que se encarga de obtener el indice donde se encuentra el elemento del tipo indicado que
     * corresponde a los parametros recibidos.
     *
     * @param parametros Identificador del elemento que se busca.
     * @param sublistas  Lista donde se buscará el elemento.
     * @param tipo       Tipo de elemento que se busca {@code BUQUE, CONTENEDOR, TRANSPORTE, FERROCARRIL}
     * @return Indice del elemento, {@code (-1)} si no está presente.
     */
    private int indexOfIds(ArrayList<String> parametros, ArrayList<ArrayList<String>> sublistas, String tipo) {
        // Uses the same matching rules as existePendiente but returns the index of the first
        // matching row. eliminarIdPendiente and tieneEventoDeEliminacion apply that index to the
        // parallel events list as well.
        for (int i = 0; i < sublistas.size(); i++) {
            ArrayList<String> sublista = sublistas.get(i);
            if (tipo.equalsIgnoreCase(BUQUE)) {
                if (parametros.get(0).equalsIgnoreCase(sublista.get(0))
                        && parametros.get(1).equalsIgnoreCase(sublista.get(1))) {
                    return i;
                }
            } else if (tipo.equalsIgnoreCase(CONTENEDOR)) {
                if (parametros.get(0).equalsIgnoreCase(sublista.get(0))) {
                    return i;
                }
            } else if (tipo.equalsIgnoreCase(TRANSPORTE)) {
                String placa = parametros.get(0);
                String compania = parametros.get(1);
                String spf = parametros.get(2);
                if (sublista.get(0).equalsIgnoreCase(placa)
                        && sublista.get(1).equalsIgnoreCase(compania)
                        && sublista.get(2).equalsIgnoreCase(spf)) {
                    return i;
                }
            } else if (tipo.equalsIgnoreCase(FERROCARRIL)) {
                String referencia = parametros.get(0);
                String linea = parametros.get(1);
                if (referencia.equalsIgnoreCase(sublista.get(0))
                        && linea.equalsIgnoreCase(sublista.get(1))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Indica si la suscripción no contiene IDs de ningún tipo.
     *
     * @param suscripcionAlerta Suscripción a revisar.
     * @return {@code true} si no quedan IDs en ninguna de sus suscripciones.
     */
    private boolean esSuscripcionAlertaVacia(SuscripcionAlerta suscripcionAlerta) {
        // Returns false as soon as any subscription has a non-empty id list of any of the four
        // types; an alert with no subscriptions counts as empty. comparadorFavoritos uses it to
        // delete pendings whose ids have all been consumed.
        for (Suscription2 suscripcion : suscripcionAlerta.getSuscripciones()) {
            if (suscripcion.getBuque() != null && suscripcion.getBuque().getIds() != null
                    && suscripcion.getBuque().getIds().size() > 0) {
                return false;
            }
            if (suscripcion.getContenedor() != null && suscripcion.getContenedor().getIds() != null
                    && suscripcion.getContenedor().getIds().size() > 0) {
                return false;
            }
            if (suscripcion.getTransporte() != null && suscripcion.getTransporte().getIds() != null
                    && suscripcion.getTransporte().getIds().size() > 0) {
                return false;
            }
            if (suscripcion.getFerrocarril() != null && suscripcion.getFerrocarril().getIds() != null
                    && suscripcion.getFerrocarril().getIds().size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Método que se encarga de eliminar un elemento de la lista de IDs de la suscripción pendientes
     * a través de su identificador.
     *
     * @param parametros     Parametros para buscar el elemento, {@code ID, REFERENCIA}
     * @param suscription    SuscripcionAlerta que contiene los IDs a eliminar.
     * @param tipoIdentifier Tipo de identificador del elemento a eliminar.
     */
    private void eliminarIdPendiente(ArrayList<String> parametros, Suscription2 suscription, String tipoIdentifier) {
        // Removes the first matching id and the event at the same index, which keeps the two lists
        // aligned. It does nothing when the row is not found. A null type part or an out-of-range
        // index is caught and only logged.
        int position = -1;
        try {
            // The type is first mapped to a number from 0 to 3 and then switched on; an unknown
            // type leaves -1, which matches no case.
            switch (tipoIdentifier) {
                case BUQUE:
                    position = 0;
                    break;
                case CONTENEDOR:
                    position = 1;
                    break;
                case TRANSPORTE:
                    position = 2;
                    break;
                case FERROCARRIL:
                    position = 3;
                    break;
            }
            switch (position) {
                case 0: //Caso para buques pendientes.
                    position = indexOfIds(parametros, suscription.getBuque().getIds(), tipoIdentifier);
                    if (position != -1) {
                        suscription.getBuque().getIds().remove(position);
                        // The event at the same index is removed so that later indexOfIds
                        // positions still point to the matching event.
                        suscription.getBuque().getEventos().remove(position);
                    }
                    break;
                case 1: //Caso para contenedores pendientes.
                    position = indexOfIds(parametros, suscription.getContenedor().getIds(), tipoIdentifier);
                    if (position != -1) {
                        suscription.getContenedor().getIds().remove(position);
                        suscription.getContenedor().getEventos().remove(position);
                    }
                    break;
                case 2: //Caso para transportes pendientes
                    position = indexOfIds(parametros, suscription.getTransporte().getIds(), tipoIdentifier);
                    if (position != -1) {
                        suscription.getTransporte().getIds().remove(position);
                        suscription.getTransporte().getEventos().remove(position);
                    }
                    break;
                case 3: //Caso para ferrocarriles pendientes
                    position = indexOfIds(parametros, suscription.getFerrocarril().getIds(), tipoIdentifier);
                    if (position != -1) {
                        suscription.getFerrocarril().getIds().remove(position);
                        suscription.getFerrocarril().getEventos().remove(position);
                    }
                    break;
            }
        } catch (NullPointerException | IndexOutOfBoundsException npe) {
            Log.d(TAG, "Error al eliminar pendiente: " + npe.getMessage());
            npe.printStackTrace();
        }
    }


    /**
     * Main comparison, run from doInBackground. With remote favorites, it pairs each remote
     * terminal with the local terminal of the same company id, reconciles each type, and collects
     * the per-company lists into subscribe and unsubscribe maps. Without remote favorites, it
     * treats every local favorite as missing remotely and subscribes all of them. In both cases it
     * finally writes each pending entry back, deleting any entry with no ids left.
     */
    public void comparadorFavoritos() {
        ArrayList<Terminal> terminals = Application.getInstance().getAllTerminals();
        String companyId;
        // A null or empty remote list takes the local-only branch at the end.
        if (favoritesService.getFavoritosTerminal() != null && favoritesService.getFavoritosTerminal().size() > 0) {
            //Mapa que contendrán los elementos proveniente del servicio
            Map<String, ArrayList<Vessel2>> buquesTotalSusRemoto = new HashMap<>();
            Map<String, ArrayList<Vessel2>> buquesTotalDesRemoto = new HashMap<>();
            Map<String, ArrayList<Container2>> contenedoresTotalSuscribir = new HashMap<>();
            Map<String, ArrayList<Container2>> contenedoresTotalDesuscribir = new HashMap<>();
            Map<String, ArrayList<HPHTransport>> transportesTotalDesuscribir = new HashMap<>();
            Map<String, ArrayList<HPHTransport>> transportesTotalSuscribir = new HashMap<>();
            Map<String, ArrayList<Railway2>> ferrocarrilesTotalSuscribir = new HashMap<>();
            Map<String, ArrayList<Railway2>> ferrocarrilesTotalDesuscribir = new HashMap<>();
            for (FavoritosTerminal favoritosTerminal : favoritesService.getFavoritosTerminal()) { //Recorriendo datos remotos
                // Example: a remote terminal "12" is used as is, while a short name such as "abc"
                // is upper-cased and resolved through getCompanyIdFromShortName. "0" or a negative
                // number is also resolved as a short name, because isNumeric accepts only positive
                // integers.
                companyId = favoritosTerminal.getTerminal();//Se obtiene equivalente númerico, ya que los remotos usan nombre corto.
                if (!isNumeric(companyId)) {
                    companyId = AppUtils.getCompanyIdFromShortName(favoritosTerminal.getTerminal().toUpperCase());
                }
                for (Terminal terminal : terminals) { //Recorriendo los terminales en la Application
                    //Se establece el companyId respectivo, ya sea desde el valor numerico o el shortName.
                    String firm = terminal.getCompanyId() == null ? AppUtils.getCompanyIdFromShortName(terminal.getShortName().toUpperCase()) : terminal.getCompanyId();
                    // A local terminal without a companyId is resolved from its short name, so
                    // both sides are compared as company ids. A remote terminal that resolves to
                    // null matches nothing.
                    if (companyId != null && companyId.equals(firm)) { //Si coinciden ambos terminales
                        if (favoritosTerminal.getFavoritos() != null) {// Si el remoto no tiene favoritos, no hay nada que comparar.
                            // Inicializando cada lista según terminal en la que se encuentre.
                            buquesASuscribir = new ArrayList<>();
                            // All eight lists are recreated before each matched terminal's
                            // comparison so that one terminal's items never end up in another
                            // terminal's map entry; each map stores a reference to the list
                            // object.
                            buquesADesuscribir = new ArrayList<>();
                            contenedoresASuscribir = new ArrayList<>();
                            contenedoresADesuscribir = new ArrayList<>();
                            transportesASuscribir = new ArrayList<>();
                            transportesADesuscribir = new ArrayList<>();
                            ferrocarrilesASuscribir = new ArrayList<>();
                            ferrocarrilesADesuscribir = new ArrayList<>();
                            // Each compara* method also checks the terminal's segment setting and
                            // does nothing when that segment is not configured, leaving its lists
                            // empty.
                            if (favoritosTerminal.getFavoritos().getIdsBuques() != null) { //Si hay buques remotos en este terminal
                                comparaBuques(favoritosTerminal, firm);
                            }
                            if (favoritosTerminal.getFavoritos().getIdsContenedores() != null) { //Si hay contenedores remotos en este terminal
                                comparaContenedores(favoritosTerminal, firm);
                            }
                            if (favoritosTerminal.getFavoritos().getIdsTransportes() != null) {
                                comparaTransportes(favoritosTerminal, firm);
                            }
                            if (favoritosTerminal.getFavoritos().getIdsFerrocarriles() != null) {
                                comparaFerrocarriles(favoritosTerminal, firm);
                            }

                            //Añadiendo las listas de IDs a vigilar y desuscribir. Validando que no vayan vacías antes.
                            if (buquesASuscribir != null && buquesASuscribir.size() > 0) {
                                // Only non-empty lists are stored, so a map may have no entry for
                                // a company. If two remote entries resolve to the same company,
                                // the later one's list replaces the earlier one.
                                buquesTotalSusRemoto.put(firm, buquesASuscribir);
                            }
                            if (buquesADesuscribir != null && buquesADesuscribir.size() > 0) {
                                buquesTotalDesRemoto.put(firm, buquesADesuscribir);
                            }
                            if (contenedoresASuscribir != null && contenedoresASuscribir.size() > 0) {
                                contenedoresTotalSuscribir.put(firm, contenedoresASuscribir);
                            }
                            if (contenedoresADesuscribir != null && contenedoresADesuscribir.size() > 0) {
                                contenedoresTotalDesuscribir.put(firm, contenedoresADesuscribir);
                            }
                            if (transportesASuscribir != null && transportesASuscribir.size() > 0) {
                                transportesTotalSuscribir.put(firm, transportesASuscribir);
                            }
                            if (transportesADesuscribir != null && transportesADesuscribir.size() > 0) {
                                transportesTotalDesuscribir.put(firm, transportesADesuscribir);
                            }
                            if (ferrocarrilesASuscribir != null && ferrocarrilesASuscribir.size() > 0) {
                                ferrocarrilesTotalSuscribir.put(firm, ferrocarrilesASuscribir);
                            }
                            if (ferrocarrilesADesuscribir != null && ferrocarrilesADesuscribir.size() > 0) {
                                ferrocarrilesTotalDesuscribir.put(firm, ferrocarrilesADesuscribir);
                            }
                        }
                    }
                }
            }
            //-------------------------Aquí hay que suscribir--------------------
            //Creando la suscripcion
            SuscripcionAlerta sustotal = suscripcionHelper.construirSuscripcion(buquesTotalSusRemoto, contenedoresTotalSuscribir, transportesTotalSuscribir, ferrocarrilesTotalSuscribir, null, null, false);
            // A subscribe request built while the appName2 section is active is queued in the
            // pending table instead of being sent. Otherwise suscribir sends it now and queues it
            // only on failure.
            if (sustotal != null) {
                //Si la sección activa es appName2, la suscripción se guarda como pendiente
                if (seccionActivaApplicacion != null && seccionActivaApplicacion.equalsIgnoreCase(appName2)) {
                    adaptadorBD.insertarPendiente(sustotal);
                } else {//si no, ejecuta la suscripcion
                    suscribir(sustotal, false);
                }
            }
            //-----Aqui hay que desuscribir------
            SuscripcionAlerta desustotal = suscripcionHelper.construirSuscripcion(buquesTotalDesRemoto, contenedoresTotalDesuscribir, transportesTotalDesuscribir, ferrocarrilesTotalDesuscribir, null, null, true);
            // The unsubscribe request follows the same rule as the subscribe request above.
            if (desustotal != null) {
                if (seccionActivaApplicacion != null && seccionActivaApplicacion.equalsIgnoreCase(appName2)) {
                    adaptadorBD.insertarPendiente(desustotal);
                } else {//si no, ejecuta la desuscripcion
                    desuscribir(desustotal, false);
                }
            }
            //Actualizando lista de pendientes en base de datos.
            for (SuscripcionAlerta suscripcion : pendientes) {
                // Pending entries were trimmed in place by eliminarIdPendiente during the
                // comparison. Entries left without any ids are removed from the table, and the
                // rest are saved with their remaining ids.
                if (esSuscripcionAlertaVacia(suscripcion)) {
                    adaptadorBD.eliminarPendiente(suscripcion);//Elimina de la tabla de pendientes.
                } else {
                    adaptadorBD.actualizarPendiente(suscripcion);//Actualiza suscripcionPendiente.
                }
            }
        } else { //Comparación cuando no hay favoritos remotos, solo locales
            // Local-only branch. The Eliminar maps are never filled here, so the unsubscribe
            // request is built from empty maps.
            Map<String, ArrayList<Vessel2>> buquesAgregarLocales = new HashMap<>();
            HashMap<String, ArrayList<Vessel2>> buquesEliminarLocales = new HashMap<>();
            Map<String, ArrayList<Container2>> contenedoresAgregarLocales = new HashMap<>();
            HashMap<String, ArrayList<Container2>> contenedoresEliminarLocales = new HashMap<>();
            Map<String, ArrayList<HPHTransport>> transportesAgregarLocales = new HashMap<>();
            HashMap<String, ArrayList<HPHTransport>> transportesEliminarLocales = new HashMap<>();
            Map<String, ArrayList<Railway2>> ferrocarrilesAgregarLocales = new HashMap<>();
            HashMap<String, ArrayList<Railway2>> ferrocarrilesEliminarLocales = new HashMap<>();
            for (Terminal terminal : terminals) {
                // Company id resolution is the same as in the remote branch: companyId if present,
                // otherwise the upper-cased short name.
                companyId = terminal.getCompanyId() == null ? AppUtils.getCompanyIdFromShortName(terminal.getShortName().toUpperCase()) : terminal.getCompanyId();
                ArrayList<Vessel2> buquesLocales = favoritos.getFavoriteVesselsTerminal(companyId);
                ArrayList<Container2> contenedoresLocales = favoritos.getFavoriteContainersTerminal(companyId);
                ArrayList<HPHTransport> transportesLocales = favoritos.getFavoriteTransportsTerminal(companyId);
                ArrayList<Railway2> ferrocarrilesLocales = null;
                // Railway favorites are only loaded for the "TILH" terminal (by its short name,
                // companyId is numeric) because the query cannot filter by terminal. Every other
                // terminal gets no railway list.
                if (companyId != null && "TILH".equalsIgnoreCase(terminal.getShortName())) {
                    ferrocarrilesLocales = favoritos.getFavoriteRailwaysTerminal();
                }

                if (buquesLocales != null && buquesLocales.size() > 0) {
                    buquesASuscribir = new ArrayList<>();
                    // With null remote ids, every local vessel is copied into buquesASuscribir, so
                    // the whole local set is subscribed.
                    compararBuquesLocales(buquesLocales, null);
                    if (buquesASuscribir != null && buquesASuscribir.size() > 0) {
                        buquesAgregarLocales.put(companyId, buquesASuscribir);
                    }
                }
                if (contenedoresLocales != null && contenedoresLocales.size() > 0) {
                    contenedoresASuscribir = new ArrayList<>();
                    compararContenedoresLocales(contenedoresLocales, null);
                    if (contenedoresASuscribir != null && contenedoresASuscribir.size() > 0) {
                        contenedoresAgregarLocales.put(companyId, contenedoresASuscribir);
                    }
                }
                if (ferrocarrilesLocales != null && ferrocarrilesLocales.size() > 0) {
                    ferrocarrilesASuscribir = new ArrayList<>();
                    compararFerrocarrilesLocales(ferrocarrilesLocales, null);
                    if (ferrocarrilesASuscribir != null && ferrocarrilesASuscribir.size() > 0) {
                        ferrocarrilesAgregarLocales.put(companyId, ferrocarrilesASuscribir);
                    }
                }
                if (transportesLocales != null && transportesLocales.size() > 0) {
                    transportesASuscribir = new ArrayList<>();
                    compararTransportesLocales(transportesLocales, null);
                    if (transportesASuscribir != null && transportesASuscribir.size() > 0) {
                        transportesAgregarLocales.put(companyId, transportesASuscribir);
                    }
                }
            }

            // Unlike the remote branch, this request is sent even when the appName2 section is
            // active.
            SuscripcionAlerta suscripcionLocalSus = suscripcionHelper.construirSuscripcion(buquesAgregarLocales, contenedoresAgregarLocales, transportesAgregarLocales, ferrocarrilesAgregarLocales, null, null, false);
            if (suscripcionLocalSus != null) {
                suscribir(suscripcionLocalSus, false);
            }
            SuscripcionAlerta suscripcionLocalDes = suscripcionHelper.construirSuscripcion(buquesEliminarLocales, contenedoresEliminarLocales, transportesEliminarLocales, ferrocarrilesEliminarLocales, null, null, true);
            if (suscripcionLocalDes != null) {
                desuscribir(suscripcionLocalDes, false);
            }

            //Actualizando lista de pendientes en base de datos.
            for (SuscripcionAlerta suscripcion : pendientes) {
                // No buscar* call runs in this branch, so no ids are removed and non-empty
                // pendings are saved unchanged.
                if (esSuscripcionAlertaVacia(suscripcion)) {
                    adaptadorBD.eliminarPendiente(suscripcion);//Elimina de la tabla de pendientes.
                } else {
                    adaptadorBD.actualizarPendiente(suscripcion);//Actualiza suscripcionPendiente.
                }
            }

        }

    }

    /**
     * Parte encargada de compara la lista de vessels remota con la lista de favoritos locales.
     *
     * @param favoritosTerminal elementos devueltos por favoritesService.
     */
    private void comparaBuques(FavoritosTerminal favoritosTerminal, String terminalId) {
        // Reconciles one terminal's remote vessel rows [reference, name, action] with the local
        // vessels of the same company, but only when segment "100" is configured for that
        // terminal. A matching pending subscription takes precedence over the row's own action.
        // Afterwards, local vessels absent from the remote rows are queued for subscription.
        ArrayList<ArrayList<String>> idBuquesRemoto;
        ArrayList<Vessel2> buquesDelTerminal;
        boolean configurado = existePermiso("100", terminalId);  //Obteniendo permiso de la segmentID 100
        if (configurado) { //Solo se compara si el segmento está configurado para el terminal
            buquesDelTerminal = favoritos.getFavoriteVesselsTerminal(terminalId); //Obteniendo los buques favoritos del companyId que se recibe
            idBuquesRemoto = favoritosTerminal.getFavoritos().getIdsBuques();
            boolean contiene;
            String accion, referencia, nombre;
            for (ArrayList<String> arrayRemoto :
                    idBuquesRemoto) {
                try {
                    accion = arrayRemoto.get(2);
                    // accionRemoto is set before any pending lookup so that procesoPendienteBuque
                    // sees this row's action.
                    accionRemoto = accion;
                } catch (NullPointerException | IndexOutOfBoundsException npe) {
                    accion = "";
                    Log.e(TAG, "Sin acción", npe);
                }
                // If reading the row fails partway, the fields not read stay empty, and an empty
                // field blocks the local add or delete below.
                referencia = "";
                try {
                    referencia = arrayRemoto.get(0);

                    nombre = arrayRemoto.get(1);
                } catch (NullPointerException | IndexOutOfBoundsException npe) {
                    nombre = "";
                    Log.e(TAG, "Sin nombre o referencia", npe);
                }
                // contiene becomes true when any local vessel has the same reference and name,
                // ignoring case.
                contiene = false;
                if (buquesDelTerminal.size() > 0) { //Si la lista local no está vacia
                    for (Vessel2 localVessel : buquesDelTerminal) {
                        if (localVessel.getReference().getValue().equalsIgnoreCase(referencia)
                                && localVessel.getVessel().getValue().equalsIgnoreCase(nombre)) {
                            contiene = true;
                        }
                    }
                }
                // Any action other than "A" or "I", including the empty fallback, leaves the row
                // untouched and skips the pending lookup.
                switch (accion.toUpperCase()) {
                    case "I": //borrar de favoritos locales
                        // "I" for a vessel not held locally leaves nothing to delete, but matching
                        // pendings are still applied.
                        if (!contiene) { //si no lo contiene
                            //Se busca pendiente.
                            buscarBuquePendiente(arrayRemoto, terminalId);
                        } else { //Si lo contiene
                            // "I" for a vessel held locally lets a matching pending decide.
                            // Without one, the vessel is deleted locally and queued for
                            // unsubscription.
                            if (!buscarBuquePendiente(arrayRemoto, terminalId)) { //Se busca pendiente. Si NO fue encontrado.
                                if (!nombre.equals("") && !referencia.equals("")) {
                                    agregarBuque(nombre, referencia, true, terminalId);
                                }
                            }
                        }
                        break;
                    case "A": //Agregar a favoritos locales
                        if (!contiene) { //Si no lo contiene.
                            // "A" for a vessel not held locally: without a matching pending, it is
                            // added locally and queued for subscription.
                            if (!buscarBuquePendiente(arrayRemoto, terminalId)) { //Se busca pendiente. Si NO fue encontrado.
                                if (!nombre.equals("") && !referencia.equals("")) {
                                    agregarBuque(nombre, referencia, false, terminalId);
                                }
                            }
                        } else { //Si lo contiene.
                            // "A" for a vessel already held: only pendings are applied.
                            buscarBuquePendiente(arrayRemoto, terminalId); //Se busca pendiente.
                        }
                        break;
                }
            }
            // Local vessels missing from the remote rows are queued for subscription. Vessels
            // deleted in the loop above matched a remote row, so they are not queued again here.
            compararBuquesLocales(buquesDelTerminal, favoritosTerminal.getFavoritos().getIdsBuques());
        }
    }

    /**
     * Copies each vessel whose reference and name pair is absent from idsRemotos into
     * buquesASuscribir, wrapping both values in new NameValue objects with an empty first
     * argument. With null idsRemotos, every vessel is copied. Example: local vessels A and B
     * against remote rows containing only A add just B. buquesASuscribir must already exist.
     */
    private void compararBuquesLocales(ArrayList<Vessel2> vessels, @Nullable ArrayList<ArrayList<String>> idsRemotos) {
        String ref;
        String ves;
        boolean encontrado;
        for (Vessel2 vessel : vessels) { //Recorriendo los datos locales.
            encontrado = false;
            if (idsRemotos != null) {
                for (ArrayList<String> remoto : idsRemotos) {
                    ref = "";
                    ves = "";
                    try {
                        ref = remoto.get(0);

                        ves = remoto.get(1);
                    } catch (NullPointerException npe) {
                        Log.e(TAG, "" + npe);

                    }
                    if (vessel.getReference().getValue().equalsIgnoreCase(ref) && vessel.getVessel().getValue().equalsIgnoreCase(ves)) { //Si el remoto contiene el ID buscado (el local).
                        encontrado = true;
                    }
                }
            }
            if (!encontrado) { //si el local no existe en el remoto, entonces se añade a la lista
                Vessel2 v = new Vessel2();
                v.setVessel(new NameValue("", vessel.getVessel().getValue()));
                v.setReference(new NameValue("", vessel.getReference().getValue()));
                buquesASuscribir.add(v);
            }
        }
    }

    /**
     * Parte encargada de compara la lista de contenedores del remoto con la lista de favoritos locales.
     *
     * @param favoritosTerminal elementos devueltos por favoritesService.
     */
    private void comparaContenedores(FavoritosTerminal favoritosTerminal, String terminalId) {  //MISMA LOGICA QUE BUQUES.
        // Container counterpart of comparaBuques, gated on segment "200". Remote rows are
        // [container, action], and a container matches on its identifier alone, ignoring case.
        ArrayList<ArrayList<String>> idsContenedores;
        ArrayList<Container2> contenedoresDelTerminal;
        boolean configurado = existePermiso("200", terminalId); //Verificando permiso
        if (configurado) {
            contenedoresDelTerminal = favoritos.getFavoriteContainersTerminal(terminalId);
            idsContenedores = favoritosTerminal.getFavoritos().getIdsContenedores();
            boolean contiene;
            String accion, container;
            for (ArrayList<String> id :
                    idsContenedores) {
                try {
                    // accionRemoto is updated for procesoPendienteContenedor, as in comparaBuques.
                    accion = id.get(1);

                    accionRemoto = accion;
                } catch (NullPointerException npe) {
                    accion = "";
                    Log.e(TAG, "" + npe);

                }
                try {
                    container = id.get(0);
                } catch (NullPointerException npe) {
                    container = "";
                    Log.e(TAG, "" + npe);

                }
                contiene = false;
                if (contenedoresDelTerminal.size() > 0) {
                    for (Container2 localContainer : contenedoresDelTerminal) {
                        if (localContainer.getContainer().equalsIgnoreCase(container)) {
                            contiene = true;
                        }
                    }
                }
                // Same decision table as comparaBuques. "I" deletes a held container when no
                // pending matches; "A" adds a missing one when no pending matches. An empty
                // identifier blocks either change.
                switch (accion.toUpperCase()) {
                    case "I":
                        if (!contiene) {
                            buscarContenedoresPendientes(id, terminalId);
                        } else {
                            if (!buscarContenedoresPendientes(id, terminalId)) {
                                if (!container.equals("")) {
                                    agregarContenedor(container, true, terminalId);
                                }
                            }
                        }
                        break;

                    case "A":
                        if (!contiene) {
                            if (!buscarContenedoresPendientes(id, terminalId)) {
                                if (!container.equals("")) {
                                    agregarContenedor(container, false, terminalId);
                                }
                            }
                        } else {
                            buscarContenedoresPendientes(id, terminalId);
                        }
                        break;
                }
            }
            // Queues local containers that no remote row mentions, so they are subscribed for this
            // company.
            compararContenedoresLocales(contenedoresDelTerminal, favoritosTerminal.getFavoritos().getIdsContenedores());
        }
    }

    /**
     * Queues into contenedoresASuscribir a copy of each local container whose identifier is not
     * the first field of any remote row. With null idsRemotos, every container is queued.
     */
    private void compararContenedoresLocales(ArrayList<Container2> containers, @Nullable ArrayList<ArrayList<String>> idsRemotos) {
        boolean encontrado;
        String id;
        for (Container2 container : containers) { //Recorriendo los datos locales.
            encontrado = false;
            if (idsRemotos != null) {
                for (ArrayList<String> remoto : idsRemotos) {
                    id = "";
                    try {
                        id = remoto.get(0);
                    } catch (NullPointerException npe) {
                        Log.e(TAG, "" + npe);

                    }
                    if (container.getContainer().equalsIgnoreCase(id)) { //Si el remoto contiene el ID buscado (el local).
                        encontrado = true;
                    }
                }
            }
            if (!encontrado) { //si el local no existe en el remoto, entonces se añade a la lista
                Container2 c = new Container2();
                c.setContainer(container.getContainer());
                contenedoresASuscribir.add(c);
            }
        }
    }


    /**
     * Compara la lista de transportes del remoto con la lista de favoritos locales.
     *
     * @param favoritosTerminal elementos devueltos por favoritesService.
     * @param terminalId        companyId del terminal.
     */
    private void comparaTransportes(FavoritosTerminal favoritosTerminal, String terminalId) {
        // Transport counterpart of comparaBuques, gated on segment "300". Rows are [plate,
        // company, spf, action], and all three identity fields must match, ignoring case.
        ArrayList<ArrayList<String>> idTransportes;
        ArrayList<HPHTransport> transportesDelTerminal;
        boolean configurado = existePermiso("300", terminalId); //Verificando permiso
        if (configurado) {
            transportesDelTerminal = favoritos.getFavoriteTransportsTerminal(terminalId);
            idTransportes = favoritosTerminal.getFavoritos().getIdsTransportes();
            boolean contiene;
            String accion, placa, compania, spf;
            for (ArrayList<String> id :
                    idTransportes) {
                try {
                    // The action is the fourth field here, after the three identity fields.
                    accion = id.get(3);
                    accionRemoto = accion;
                } catch (NullPointerException npe) {
                    accion = "";
                    Log.e(TAG, "" + npe);
                }
                placa = "";
                compania = "";
                spf = "";
                try {
                    placa = id.get(0);
                    compania = id.get(1);
                    spf = id.get(2);
                } catch (NullPointerException npe) {
                    Log.e(TAG, "" + npe);
                }
                contiene = false;
                if (transportesDelTerminal.size() > 0) {
                    for (HPHTransport transport : transportesDelTerminal) {
                        // The continue checks skip a local transport as soon as its plate or
                        // company differs; contiene becomes true only when plate, company and spf
                        // all match.
                        if (!transport.getPLATE().equalsIgnoreCase(placa)) {
                            continue;
                        }
                        if (!transport.getCOMPANY().equalsIgnoreCase(compania)) {
                            continue;
                        }
                        if (transport.getSPF().equalsIgnoreCase(spf)) {
                            contiene = true;
                        }
                    }
                }
                switch (accion.toUpperCase()) {
                    case "I":
                        if (!contiene) {
                            buscarTransportesPendientes(id, terminalId);
                        } else {
                            if (!buscarTransportesPendientes(id, terminalId)) {
                                // All three identity fields must be non-empty before the local
                                // store is changed.
                                if (!placa.equals("") && !compania.equals("") && !spf.equals("")) {
                                    agregarTransporte(placa, compania, spf, true, terminalId);
                                }
                            }
                        }
                        break;
                    case "A":
                        if (!contiene) {
                            if (!buscarTransportesPendientes(id, terminalId)) {
                                if (!placa.equals("") && !compania.equals("") && !spf.equals("")) {
                                    agregarTransporte(placa, compania, spf, false, terminalId);
                                }
                            }
                        } else {
                            buscarTransportesPendientes(id, terminalId);
                        }
                        break;
                }
            }
            compararTransportesLocales(transportesDelTerminal, favoritosTerminal.getFavoritos().getIdsTransportes());
        }
    }

    /**
     * Queues a copy of each local transport whose plate, company and spf triple is absent from the
     * remote rows. With null idsRemotos, every local transport is queued.
     */
    private void compararTransportesLocales(ArrayList<HPHTransport> transports, @Nullable ArrayList<ArrayList<String>> idsRemotos) {
        boolean encontrado;
        String placa;
        String compania;
        String spf;
        for (HPHTransport transport : transports) { //Recorriendo los datos locales.
            encontrado = false;
            if (idsRemotos != null) {
                for (ArrayList<String> remoto : idsRemotos) {
                    placa = "";
                    compania = "";
                    spf = "";
                    try {
                        placa = remoto.get(0);
                        compania = remoto.get(1);
                        spf = remoto.get(2);
                    } catch (NullPointerException npe) {
                        Log.e(TAG, "" + npe);
                    }
                    if (transport.getPLATE().equalsIgnoreCase(placa)) { //Si el remoto contiene el ID buscado (el local).
                        if (transport.getCOMPANY().equalsIgnoreCase(compania)) {
                            if (transport.getSPF().equalsIgnoreCase(spf)) {
                                encontrado = true;
                            }
                        }
                    }
                }
            }
            if (!encontrado) { //si el local no existe en el remoto, entonces se añade a la lista
                HPHTransport t = new HPHTransport();
                t.setPLATE(transport.getPLATE());
                t.setCOMPANY(transport.getCOMPANY());
                t.setSPF(transport.getSPF());
                transportesASuscribir.add(t);
            }
        }
    }

    /**
     * Compara la lista de ferrocarriles del remoto con la lista de favoritos locales.
     *
     * @param favoritosTerminal elementos devueltos por favoritesService.
     * @param terminalId        companyId del terminal.
     */
    private void comparaFerrocarriles(FavoritosTerminal favoritosTerminal, String terminalId) {
        // Railway counterpart of comparaBuques, gated on segment "400"; rows are [reference, line,
        // action].
        ArrayList<ArrayList<String>> idFerrocarriles;
        ArrayList<Railway2> ferrocarrilesDelTerminal;
        boolean configurado = existePermiso("400", terminalId); //Verificando permiso
        if (configurado) {
            // The query takes no company id, so its result does not depend on the terminal being
            // compared.
            ferrocarrilesDelTerminal = favoritos.getFavoriteRailwaysTerminal(); //servicio no recibe argumento
            idFerrocarriles = favoritosTerminal.getFavoritos().getIdsFerrocarriles();
            boolean contiene;
            String accion, referencia, nombre;
            for (ArrayList<String> id :
                    idFerrocarriles) {
                try {
                    accion = id.get(2);
                    accionRemoto = accion;
                } catch (NullPointerException npe) {
                    accion = "";
                    Log.e(TAG, "" + npe);
                }
                referencia = "";
                nombre = "";
                try {
                    referencia = id.get(0);
                    nombre = id.get(1);
                } catch (NullPointerException npe) {
                    Log.e(TAG, "" + npe);
                }
                contiene = false;
                if (ferrocarrilesDelTerminal.size() > 0) {
                    for (Railway2 localRail : ferrocarrilesDelTerminal) {
                        // A local railway counts as held only when both its reference and its line
                        // match, ignoring case.
                        if (localRail.getReference().getValue().equalsIgnoreCase(referencia)) {
                            if (localRail.getRailwayline().getValue().equalsIgnoreCase(nombre)) {
                                contiene = true;
                            }
                        }
                    }
                }
                // Same decision table as the other types; both reference and line must be
                // non-empty before the local store is changed.
                switch (accion.toUpperCase()) {
                    case "I":
                        if (!contiene) {
                            buscarFFCCPendiente(id, terminalId);
                        } else {
                            if (!buscarFFCCPendiente(id, terminalId)) {
                                if (!referencia.equals("") && !nombre.equals("")) {
                                    agregarFerrocarril(referencia, nombre, true, terminalId);
                                }
                            }
                        }
                        break;
                    case "A":
                        if (!contiene) {
                            if (!buscarFFCCPendiente(id, terminalId)) {
                                if (!referencia.equals("") && !nombre.equals("")) {
                                    agregarFerrocarril(referencia, nombre, false, terminalId);
                                }
                            }
                        } else {
                            buscarFFCCPendiente(id, terminalId);
                        }
                        break;
                }
            }
            compararFerrocarrilesLocales(ferrocarrilesDelTerminal, favoritosTerminal.getFavoritos().getIdsFerrocarriles());
        }
    }

    /**
     * Queues into ferrocarrilesASuscribir a copy of each local railway whose reference and line
     * pair is absent from the remote rows. With null idsRemotos, every railway is queued.
     */
    private void compararFerrocarrilesLocales(ArrayList<Railway2> railways, @Nullable ArrayList<ArrayList<String>> idsRemotos) {
        boolean encontrado;
        String referencia;
        String linea;
        for (Railway2 railway : railways) { //Recorriendo los datos locales.
            encontrado = false;
            if (idsRemotos != null) {
                for (ArrayList<String> remoto : idsRemotos) {
                    referencia = "";
                    linea = "";
                    try {
                        referencia = remoto.get(0);
                        linea = remoto.get(1);
                    } catch (NullPointerException npe) {
                        Log.e(TAG, "" + npe);
                    }
                    if (railway.getReference().getValue().equalsIgnoreCase(referencia)) {
                        if (railway.getRailwayline().getValue().equalsIgnoreCase(linea)) {
                            encontrado = true;
                        }
                    }
                }
            }
            if (!encontrado) { //si el local no existe en el remoto, entonces se añade a la lista
                Railway2 r = new Railway2();
                r.setRailwayline(new NameValue("", railway.getRailwayline().getValue()));
                r.setReference(new NameValue("", railway.getReference().getValue()));
                ferrocarrilesASuscribir.add(r);
            }
        }
    }

    /**
     * Handles both directions. With eliminar true, it deletes the vessel from local favorites and
     * queues it in buquesADesuscribir; otherwise it stores the vessel under the company id and
     * queues it in buquesASuscribir. The delete call receives no company id.
     */
    private void agregarBuque(String nombre, String referencia, boolean eliminar, String id) {
        Vessel2 vesselLocal = new Vessel2();
        vesselLocal.setVessel(new NameValue("", nombre));
        vesselLocal.setReference(new NameValue("", referencia));
        if (eliminar) {
            favoritos.deleteVessel(vesselLocal);
            buquesADesuscribir.add(vesselLocal);
        } else {
            favoritos.addVesselToFavorites(vesselLocal, id);
            buquesASuscribir.add(vesselLocal);
        }
    }

    /**
     * Container version of agregarBuque; both the delete and the add receive the company id.
     */
    private void agregarContenedor(String identificador, boolean eliminar, String id) {
        Container2 containerLocal = new Container2();
        containerLocal.setContainer(identificador);
        if (eliminar) {
            favoritos.deleteContainer(containerLocal, id);
            contenedoresADesuscribir.add(containerLocal);
        } else {
            favoritos.addFavoriteContainer(containerLocal, id);
            contenedoresASuscribir.add(containerLocal);
        }
    }

    /**
     * Transport version of agregarBuque; only the add receives the company id.
     */
    private void agregarTransporte(String placa, String compania, String spf, boolean eliminar, String id) {
        HPHTransport t = new HPHTransport();
        t.setPLATE(placa);
        t.setCOMPANY(compania);
        t.setSPF(spf);
        if (eliminar) {
            favoritos.deleteTransport(t);
            transportesADesuscribir.add(t);
        } else {
            favoritos.addFavoriteTransport(t, id);
            transportesASuscribir.add(t);
        }
    }

    /**
     * Railway version of agregarBuque; neither call receives the company id, which fits the
     * company-independent railway query.
     */
    private void agregarFerrocarril(String referencia, String linea, boolean eliminar, String id) {
        Railway2 r = new Railway2();
        r.setReference(new NameValue("", referencia));
        r.setRailwayline(new NameValue("", linea));
        if (eliminar) {
            favoritos.deleteRailway(r);
            ferrocarrilesADesuscribir.add(r);
        } else {
            favoritos.addRailwayToFavorites(r);
            ferrocarrilesASuscribir.add(r);
        }
    }

    /**
     * Método encargado de verificar si está configurado el segmentId para el terminal.
     *
     * @param segmentId segmento a buscar
     * @return true si existe en la base de datos
     */
    //Se obtiene la segmentID de los settings según el companyId
    private boolean existePermiso(String segmentId, String id) {
        // Reads the settings stored for the company id and returns true if any setting has exactly
        // the given segment id (case-sensitive). No settings gives false, which makes the calling
        // compara* method skip that whole type for the terminal.
        ArrayList<Setting> settings = adaptadorBD.obtenerSettings(id, true);
        boolean permitido = false;
        for (Setting data : settings) {
            // permitido || true is always true, so one matching setting is enough and later
            // matches change nothing.
            if (data.getSegmentID().equals(segmentId)) {
                permitido = permitido || true;
            }
        }
        return permitido;
    }

    /**
     * Accepts only strings that parse as an int greater than zero. "7" gives true, while "0", "-3"
     * and "7a" give false. null also gives false, because Integer.parseInt rejects it with a
     * NumberFormatException. Values beyond the int range fail to parse and give false as well.
     */
    private boolean isNumeric(String str) {
        try {
            int d = Integer.parseInt(str);
            if (d > 0) return true;
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread, so the database work and the blocking network calls in
        // suscribir and desuscribir stay off the main thread.
        comparadorFavoritos();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after the sync. The favorites fragment is refreshed only if the
        // context is still alive, is an AppCompatActivity and holds a fragment under the favorites
        // tag.
        Context context = contextWeakReference.get();
        if (context != null) {
            if (context instanceof AppCompatActivity) {
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                if (fragmentManager != null) {
                    // The cast assumes the fragment registered under this tag is a
                    // FavoritosFragment.
                    FavoritosFragment favoritosFragment = (FavoritosFragment) fragmentManager
                            .findFragmentByTag(context.getString(R.string.Fragment_Favorites_Tag));
                    if (favoritosFragment != null) {
                        favoritosFragment.refrescarFavoritos();
                    }
                }
            }
        }
    }

    //-----Suscribir y desuscribir----
    private void suscribir(final SuscripcionAlerta data, final boolean esPendiente) {
        // Sends the subscription synchronously with Retrofit's execute, which blocks the calling
        // thread. A 200 or 202 removes the entry from the pending table when it came from there.
        // Any other status, or an IOException, stores it as pending unless it already is one.
        // Every call in this class passes esPendiente false, so a success needs no further action.
        if (data != null) {
            Call<ResponseBody> call = Conectividad.obtenerCliente().create(Interfaz.class)
                    .postSuscripcion(data);
            try {
                Response<ResponseBody> response = call.execute();
                switch (response.code()) {
                    case 202:
                    case 200:
                        if (esPendiente) {
                            adaptadorBD.eliminarPendiente(data);
                        }
                        break;
                    // Non-success status codes are handled like a network failure, so the request
                    // is kept in the pending table.
                    default: //Suscripción pendiente
                        if (!esPendiente) {
                            adaptadorBD.insertarPendiente(data);
                        }
                        break;
                }
            } catch (IOException ex) {//Manejar algún error
                if (!esPendiente) {
                    adaptadorBD.insertarPendiente(data);
                }
                Log.e(TAG, ex + "", ex);
            }
        }
    }

    /**
     * Same flow as suscribir, but through deleteSuscripcion. A failed unsubscribe is stored with
     * insertarPendiente, exactly like a failed subscribe.
     */
    private void desuscribir(final SuscripcionAlerta data, final boolean esPendiente) {
        if (data != null) {
            Call<ResponseBody> call = Conectividad.obtenerCliente().create(Interfaz.class)
                    .deleteSuscripcion(data);
            try {
                Response<ResponseBody> response = call.execute();
                switch (response.code()) {
                    case 202:
                    case 200: //El servicio retornará 202 o 200.
                        if (esPendiente) {
                            adaptadorBD.eliminarPendiente(data);
                        }
                        break;
                    default: //Suscripción pendiente
                        if (!esPendiente) {
                            adaptadorBD.insertarPendiente(data);
                        }
                        break;
                }
            } catch (IOException ex) {//Manejar algún error
                if (!esPendiente) {
                    adaptadorBD.insertarPendiente(data);
                }
                Log.e(TAG, ex + "", ex);
            }
        }
    }
}
