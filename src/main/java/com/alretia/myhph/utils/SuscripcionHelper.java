/*
 * Builds SuscripcionAlerta request bodies that subscribe or unsubscribe the current user and
 * device to alert events on vessels, containers, transports, railways and generic segments,
 * grouped by terminal. The constructor resolves the email from AdaptadorBD and the device id from
 * preferences or TelephonyManager, and setSuscripcion stamps both, with the action code and
 * application name, on each new body. construirSuscripcion is the entry point: for each terminal
 * key of each segment map it calls the matching construirCuerpo* builder and copies that builder's
 * piece into a Suscription2 for that terminal id. Event rows come from the caller's event lists
 * or, when none are given, from the terminal's stored Settings through setEventos and getEvents,
 * with the vessel ETA event split out into its own wildcard row.
 */
package com.alretia.myhph.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.ObjetoSuscriptions2;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Suscription2;
import com.alretia.myhph.model.Vessel2;

import java.util.ArrayList;
import java.util.Map;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Event;
import tng.modelo.Setting;

public class SuscripcionHelper {

    private static final String TAG = "SuscripcionHelper";
    
    /**
     * Action codes written by setSuscripcion: SUSCRIPCION when esDesuscripcion is false,
     * DESUSCRIPCION when it is true; APLICACION is sent as the application field of every body.
     */
    private static final String SUSCRIPCION = "SUS";
    private static final String DESUSCRIPCION = "DES";
    private static final String APLICACION = "mobilePORT";

    /**
     * Segment keys, matched against the keys of mapEventos and against Setting.getSegmentID;
     * ETA_ID is instead matched against Event.getEventID and is kept out of the ordinary event
     * rows.
     */
    private static final String BUQUE_ID = "100";
    private static final String ETA_ID = "101";
    private static final String CONTENEDOR_ID = "200";
    private static final String TRANSPORTISTA_ID = "300";
    private static final String FERROCARRIL_ID = "400";

    /**
     * Both start as "" and are set only in the constructor, so every body built by this instance
     * carries the same values.
     */
    private String email;
    private String imei;

    /**
     * Read again on every setEventos, getEvents and generic lookup, so a body reflects the
     * settings stored at the moment it is built.
     */
    private AdaptadorBD adaptadorBD;

    //se necesita el contexto para acceder a las preferencias...
    public SuscripcionHelper(Context context) {

        // Starting from "" means the bodies carry an empty string, not null, when the user or
        // device id can't be read.
        email = "";
        imei = "";

        adaptadorBD = new AdaptadorBD(context);

        HphUser hphUser = adaptadorBD.obtenerUsuario();
        // When obtenerUsuario returns null, getEmail throws NullPointerException, which is caught
        // and logged so the email stays "".
        try {
            email = hphUser.getEmail();
        } catch (NullPointerException e) {
            Log.e(TAG, "" + e.getMessage());
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A device id already stored in preferences is used as is and TelephonyManager is not
        // consulted.
        String imeiPref = sharedPreferences.getString(context.getString(R.string.PREF_IMEI_KEY), "");
        Log.d(TAG, "Suscripción Helper: imei" + imeiPref);
        //esto es relativo a los permisos...
        if (imeiPref.isEmpty()) {
            // The telephony id is read only when READ_PHONE_STATE is granted; a SecurityException
            // thrown anyway is caught and leaves imei as "".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    imei = tm.getDeviceId();
                } catch (SecurityException e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            } else {
                // Without the permission a dialog that can't be cancelled shows the rationale;
                // show() does not block, so the constructor returns at once with imei still "" for
                // this instance.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setCancelable(false);
                dialog.setMessage(R.string.read_phone_state_rationale_message);
                dialog.setTitle(context.getString(R.string.app_name));
                dialog.setPositiveButton(R.string.lbl_aceptar_cambio, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Pressing the button ends the host screen only when the context is a
                        // FragmentActivity; any other context throws ClassCastException, which is
                        // caught, so the dialog is just dismissed.
                        try {
                            ((FragmentActivity) context).finish();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        } else {
            imei = imeiPref;
        }
    }

    /**
     * Builds a body whose single Suscription2 carries the container piece for one terminal. The
     * ids and eventosArray lists are shared by all containers: each non-null container appends one
     * id row and one event row, and each new ObjetoSuscriptions2 points at those same lists, so
     * the last one set holds every row. Example: containers A and B with caller events [E1, E2]
     * give ids [[A], [B]] and events [[E1, E2], [E1, E2]]. Null entries are skipped; the terminal
     * is set only inside the loop, so a list with no non-null entry yields a Suscription2 without
     * terminal or container.
     */
    SuscripcionAlerta construirCuerpoContenedor(ArrayList<Container2> lista, String terminal, boolean esDesuscripcion, ArrayList<Event> eventos) {

        SuscripcionAlerta suscripcionAlerta = setSuscripcion(esDesuscripcion);
        ArrayList<Suscription2> f = new ArrayList<>();
        ArrayList<ArrayList<String>> eventosArray = new ArrayList<>();
        ArrayList<ArrayList<String>> ids = new ArrayList<>();

        Suscription2 suscripcion = new Suscription2();

        for (Container2 container : lista) {

            if (container != null) {
                suscripcion.setTerminal(terminal);

                ObjetoSuscriptions2 objSus = new ObjetoSuscriptions2();

                //set contenedor
                String referencia = "";
                try {
                    referencia = container.getContainer();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }
                // Falls back to getReference when the container field is null or empty.
                if (TextUtils.isEmpty(referencia)) {
                    referencia = container.getReference();
                }

                // One container with neither value discards the whole body; construirSuscripcion
                // then adds nothing for this terminal.
                if (referencia == null || referencia.equals("")) {
                    return null;
                }

                ArrayList<String> contenedor = new ArrayList<>();
                contenedor.add(referencia);
                ids.add(contenedor);
                objSus.setIds(ids);

                // An unsubscribe with no caller event list sends a wildcard row "*" for this
                // container.
                if (esDesuscripcion && (eventos == null)) {
                    ArrayList<String> asterisco = new ArrayList<>();
                    asterisco.add("*");
                    eventosArray.add(asterisco);
                } else {

                    // With no caller list the row comes from the terminal's settings; setEventos
                    // adds no row when nothing qualifies, so eventosArray can end up with fewer
                    // rows than ids.
                    if (eventos == null) {
                        setEventos(eventosArray, CONTENEDOR_ID, terminal);
                    } else {
                        setEventos(eventosArray, eventos);
                    }
                    if (eventosArray.size() < 0){
                        return null;
                    }
                }

                // Replaces the piece set on the previous pass; because the lists are shared, no
                // rows are lost.
                objSus.setEventos(eventosArray);
                suscripcion.setContenedor(objSus);
            }
        }
        f.add(suscripcion);
        suscripcionAlerta.setSuscripciones(f);
        return suscripcionAlerta;
    }
    //end construirCuerpoContenedor

    SuscripcionAlerta construirCuerpoBuque(ArrayList<Vessel2> lista, String terminal, boolean esDesuscripcion, ArrayList<Event> eventos) {

        // Builds the vessel piece for one terminal. Ids and events live in two shared lists; an
        // ETA event, if present, adds a ["*", "*"] id row first, and each vessel then adds a
        // [reference, name] id row together with the first row of its own event list. Example: ETA
        // present plus vessels V1 and V2 with events [E] give ids [[*, *], [r1, n1], [r2, n2]] and
        // events [[ETA name], [E], [E]]. Returns null when any non-null vessel lacks a reference
        // or a name.
        SuscripcionAlerta suscripcionAlerta = setSuscripcion(esDesuscripcion);
        ArrayList<Suscription2> f = new ArrayList<>();

        Suscription2 s = new Suscription2();
        s.setTerminal(terminal);

        ArrayList<ArrayList<String>> eventosArray = new ArrayList<>();
        ArrayList<ArrayList<String>> ids = new ArrayList<>();

        //obtengo la lista genérica de eventos del segmento
        if ((eventos == null) && !esDesuscripcion) {
            // When subscribing without a caller list, the ON events are loaded as Event objects so
            // that ETA can be found and split out; the parameter is replaced, so the loop below
            // takes the caller-list branch. If the segment has no setting, getEvents returns null
            // and eventos stays null.
            eventos = getEvents(BUQUE_ID, terminal);
        }
        //busco ETA, debe ser una suscripción especial... ID: 101
        Event eta = getETAEvent(eventos);
        // ETA gets its own row against every vessel; its English name is used as stored, while the
        // other rows are upper-cased by setEventos.
        if (eta != null) {
            //genero la suscripción para ETA...
            ObjetoSuscriptions2 etaObj = new ObjetoSuscriptions2();
            //agrego el * y el *...
            ArrayList<String> aux = new ArrayList<>();
            aux.add("*");
            aux.add("*");
            ArrayList<String> aux2 = new ArrayList<>();
            aux2.add(eta.getNameEN());
            ids.add(aux);
            eventosArray.add(aux2);
            //lo removemos porque ya suscribimos a todos los buques por separado...
            if (eventos != null){
                // Removes ETA from the list object itself, which may be the ArrayList held in the
                // caller's mapEventos, so later reads of that list no longer see it.
                eventos.remove(eta);
            }
            //la seteo al objeto genérico...
            etaObj.setIds(ids);
            etaObj.setEventos(eventosArray);

            // Stays as the vessel piece only if no vessel yields an event row; otherwise it is
            // replaced by a piece over the same lists, so the ETA row stays first.
            s.setBuque(etaObj);
        }
        //genero lo demás...
        for (Vessel2 vessel : lista) {

            if (vessel != null) {

                ObjetoSuscriptions2 objSus = new ObjetoSuscriptions2();

                // Per-vessel rows; only the first is copied into the shared list, and setEventos
                // adds at most one.
                ArrayList<ArrayList<String>> eventosArray2 = new ArrayList<>();

                String referencia = "";
                try {
                    // A missing reference or name object throws NullPointerException, which is
                    // caught and leaves the value "".
                    referencia = vessel.getReference().getValue();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }

                String nombre = "";
                try {
                    nombre = vessel.getVessel().getValue();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }

                // An unsubscribe with no caller list uses a wildcard event row for this vessel.
                if (esDesuscripcion && (eventos == null)) {
                    ArrayList<String> asterisco = new ArrayList<>();
                    asterisco.add("*");
                    eventosArray2.add(asterisco);
                } else {
                    if (eventos == null) {
                        setEventos(eventosArray2, BUQUE_ID, terminal);
                    } else {
                        setEventos(eventosArray2, eventos);
                    }
                }

                // Checked after the event rows are computed, but one vessel without reference or
                // name still discards the whole body.
                if (referencia == null || referencia.equals("")
                        || nombre == null || nombre.equals("")) {
                    return null;
                }

                ArrayList<String> buque = new ArrayList<>();
                buque.add(referencia);
                buque.add(nombre);

                // A vessel is listed only when it has an event row, which keeps ids and
                // eventosArray row-aligned; with an empty event list no vessel is added and the
                // piece may stay the ETA object or remain unset.
                if (!eventosArray2.isEmpty()) {
                    ids.add(buque);
                    objSus.setIds(ids);
                }

                if (eventosArray2.size() < 0){
                    return null;
                }

                // The piece is set on the subscription only when this vessel produced an event
                // row.
                if (!eventosArray2.isEmpty()) {
                    eventosArray.add(eventosArray2.get(0));
                    objSus.setEventos(eventosArray);

                    s.setBuque(objSus);
                }
            }
        }

        f.add(s);
        suscripcionAlerta.setSuscripciones(f);
        return suscripcionAlerta;
    }
    //end construirCuerpoBuque

    SuscripcionAlerta construirCuerpoTransporte(ArrayList<HPHTransport> lista, String terminal, boolean esDesuscripcion, ArrayList<Event> eventos) {
        // Builds the transport piece for one terminal, each id row being [plate, company, spf]. As
        // with containers, the ids and event lists are shared across entries and the last piece
        // set refers to all rows. All three values are required for every non-null transport; one
        // missing value makes the method return null.
        SuscripcionAlerta suscripcionAlerta = setSuscripcion(esDesuscripcion);

        ArrayList<Suscription2> f = new ArrayList<>();

        Suscription2 s = new Suscription2();
        s.setTerminal(terminal);

        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        ArrayList<ArrayList<String>> eventosArray = new ArrayList<>();

        for (HPHTransport transporte : lista) {

            if (transporte != null) {

                ObjetoSuscriptions2 objSus = new ObjetoSuscriptions2();

                String plate = "";
                try {
                    // Each getter is wrapped so a NullPointerException is logged and leaves the
                    // value "", which the check below then rejects.
                    plate = transporte.getPLATE();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }

                String carrierReference = "";
                try {
                    carrierReference = transporte.getCOMPANY();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }

                String spf = "";
                try {
                    spf = transporte.getSPF();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }

                if (plate == null || plate.equals("")
                        || carrierReference == null || carrierReference.equals("")
                        || spf == null || spf.equals("")) {
                    return null;
                }

                ArrayList<String> arrayID = new ArrayList<>();
                arrayID.add(plate);
                arrayID.add(carrierReference);
                arrayID.add(spf);
                ids.add(arrayID);
                objSus.setIds(ids);

                // Wildcard row for an unsubscribe without a caller list; otherwise one row from
                // settings or from the caller's events, minus ETA.
                if (esDesuscripcion && (eventos == null)) {
                    ArrayList<String> asterisco = new ArrayList<>();
                    asterisco.add("*");
                    eventosArray.add(asterisco);
                } else {
                    if (eventos == null) {
                        setEventos(eventosArray, TRANSPORTISTA_ID, terminal);
                    } else {
                        setEventos(eventosArray, eventos);
                    }

                    if (eventosArray.size() < 0){
                        return null;
                    }
                }

                objSus.setEventos(eventosArray);

                s.setTransporte(objSus);
            }
        }

        f.add(s);
        suscripcionAlerta.setSuscripciones(f);
        return suscripcionAlerta;
    }
    //end construirCuerpoTransporte

    SuscripcionAlerta construirCuerpoFerrocarril(ArrayList<Railway2> lista, String terminal, boolean esDesuscripcion, ArrayList<Event> eventos) {
        // Builds the railway piece for one terminal, each id row being [reference, railway line],
        // both read through getValue. Rows accumulate in shared lists as in the other builders,
        // and a railway missing either value makes the method return null.
        SuscripcionAlerta suscripcionAlerta = setSuscripcion(esDesuscripcion);

        ArrayList<Suscription2> f = new ArrayList<>();
        Suscription2 s = new Suscription2();
        s.setTerminal(terminal);

        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        ArrayList<ArrayList<String>> eventosArray = new ArrayList<>();

        for (Railway2 ferrocarril : lista) {

            if (ferrocarril != null) {
                ObjetoSuscriptions2 objSus = new ObjetoSuscriptions2();

                String idFerrocarril = "";
                try {
                    idFerrocarril = ferrocarril.getReference().getValue();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }

                String operator = "";
                try {
                    operator = ferrocarril.getRailwayline().getValue();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e);
                }

                if (idFerrocarril == null || idFerrocarril.equals("")
                        || operator == null || operator.equals("")) {
                    return null;
                }

                ArrayList<String> arrayID = new ArrayList<>();
                arrayID.add(idFerrocarril);
                arrayID.add(operator);
                ids.add(arrayID);
                objSus.setIds(ids);

                // Same event choice as the other builders: a wildcard on unsubscribe without a
                // list, else a row from settings or from the caller's events.
                if (esDesuscripcion && (eventos == null)) {
                    ArrayList<String> asterisco = new ArrayList<>();
                    asterisco.add("*");
                    eventosArray.add(asterisco);
                } else {
                    if (eventos == null) {
                        setEventos(eventosArray, FERROCARRIL_ID, terminal);
                    } else {
                        setEventos(eventosArray, eventos);
                    }

                    if (eventosArray.size() < 0 ){
                        return null;
                    }
                }

                objSus.setEventos(eventosArray);
                s.setFerrocarril(objSus);
            }
        }
        f.add(s);
        suscripcionAlerta.setSuscripciones(f);
        return suscripcionAlerta;
    }
    //end construirCuerpoFerrocarril

    public SuscripcionAlerta construirCuerpoGenerico(String segmentoNombre, ArrayList<Event> eventos, String terminal, boolean esDesuscripcion) {
        // Builds a generic-segment piece: one wildcard id row and one event row holding the
        // upper-cased English names of every given event, in order, with no mode or ETA filter.
        // Example: events E1 and E2 give ids [[*]] and events [[E1, E2]]; an empty list gives one
        // empty event row. The list must not be null, since the for-each would throw
        // NullPointerException. The segment name is attached to the piece so the segment can be
        // told apart.
        SuscripcionAlerta suscripcionAlerta = setSuscripcion(esDesuscripcion);

        ArrayList<Suscription2> f = new ArrayList<>();
        Suscription2 s = new Suscription2();
        s.setTerminal(terminal);

        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        ArrayList<ArrayList<String>> eventosArray = new ArrayList<>();

        ObjetoSuscriptions2 objSus = new ObjetoSuscriptions2();

        ArrayList<String> asterisco = new ArrayList<>();
        asterisco.add("*");
        ids.add(asterisco);
        objSus.setIds(ids);

        //nuestro cuerpo va a ser....
        //NOMBRE DEL EVENTO * EVENTO... todos los eventos del segmento son parte
        //en el mismo array...

        ArrayList<String> arrayEventos = new ArrayList<>();

        //genero el array
        for (Event evento : eventos){
            arrayEventos.add(evento.getNameEN().toUpperCase());
        }
        eventosArray.add(arrayEventos);

        if (eventosArray.size() < 0){
            return null;
        }

        objSus.setEventos(eventosArray);
        //agrego el nombre del segmento...
        objSus.setNombreSegmento(segmentoNombre);

        s.setGenericos(objSus);

        f.add(s);
        suscripcionAlerta.setSuscripciones(f);
        return suscripcionAlerta;
    }
    //end construirCuerpoGenerico

    public SuscripcionAlerta construirSuscripcion(Map<String,ArrayList<Vessel2>> mapVessels, Map<String,ArrayList<Container2>> mapContainers, Map<String,ArrayList<HPHTransport>> mapTransportes, Map<String, ArrayList<Railway2>> mapFerrocarriles, Map<String,ArrayList<Event>> mapEventos, String terminal, boolean esDesuscripcion) {

        // Keys of the vessel, container, transport and railway maps are terminal ids; keys of
        // mapEventos are segment ids. For each non-empty entry the builder gets the mapEventos
        // list under that segment's key, or null when mapEventos is null so the builder reads
        // settings itself; if mapEventos exists but lacks the key, nothing is built. Segments are
        // handled in the order vessels, containers, transports, railways, generics, and a null map
        // skips its segment. Returns null when no piece was produced.
        SuscripcionAlerta suscripcionAlerta = setSuscripcion(esDesuscripcion);
        ArrayList<Suscription2> listaSuscripcion = new ArrayList<>();

        //análisis por tipo de segmento...

        //buque...
        if (mapVessels != null) {

            // cuerpoBuque is declared outside the loop and reset for each entry, so an empty entry
            // or one with no matching event list adds nothing under its terminal id.
            SuscripcionAlerta cuerpoBuque = null;

            // Vessels are handled first, into an empty list, and map keys are distinct, so each
            // entry appends its own Suscription2 without looking for a match.
            for (Map.Entry<String, ArrayList<Vessel2>> entry : mapVessels.entrySet()) {
                cuerpoBuque = null;
                String id = entry.getKey();
                ArrayList<Vessel2> buques = entry.getValue();
                if ((buques != null) && (buques.size() > 0)) {
                    //genero el cuerpo de la suscripción
                    if (mapEventos != null) {
                        for (Map.Entry<String,ArrayList<Event>> entry2 : mapEventos.entrySet()) {
                            if (entry2.getKey().equals(BUQUE_ID)){
                                cuerpoBuque = construirCuerpoBuque(buques, id, esDesuscripcion, entry2.getValue());
                            }
                        }
                    } else {
                        cuerpoBuque = construirCuerpoBuque(buques, id, esDesuscripcion, null);
                    }
                }
                if (cuerpoBuque != null) {
                    //lo agrego a la lista principal de suscripciones..
                    Suscription2 suscription = new Suscription2();
                    // Copies the vessel piece out of the builder's single Suscription2 and labels
                    // it with the map key.
                    for (Suscription2 temp: cuerpoBuque.getSuscripciones()) {
                        suscription.setBuque(temp.getBuque());
                    }
                    suscription.setTerminal(id);
                    listaSuscripcion.add(suscription);
                }
            }
        }

        //contenedores...
        if (mapContainers != null) {

            SuscripcionAlerta cuerpoContenedor = null;

            for (Map.Entry<String, ArrayList<Container2>> entry : mapContainers.entrySet()) {
                cuerpoContenedor = null;
                String id = entry.getKey();
                ArrayList<Container2> containers = entry.getValue();
                if (containers != null && containers.size() > 0) {
                    //genero el cuerpo de la suscripción
                    if (mapEventos != null) {
                        for (Map.Entry<String,ArrayList<Event>> entry2 : mapEventos.entrySet()) {
                            if (entry2.getKey().equals(CONTENEDOR_ID)){
                                cuerpoContenedor = construirCuerpoContenedor(containers, id, esDesuscripcion, entry2.getValue());
                            }
                        }
                    } else {
                        cuerpoContenedor = construirCuerpoContenedor(containers, id, esDesuscripcion, null);
                    }
                }
                //lo agrego a la lista principal de suscripciones...
                if (cuerpoContenedor != null) {
                    boolean encontrado = false;

                    // Attaches the container piece to each entry whose terminal id matches
                    // case-insensitively, for example the vessel entry for the same terminal; only
                    // when none matches is a new entry added.
                    if (listaSuscripcion.size() > 0) {
                        for (Suscription2 suscription : listaSuscripcion) {
                            if (suscription.getTerminal().equalsIgnoreCase(id)) {
                                for (Suscription2 temp: cuerpoContenedor.getSuscripciones()) {
                                    suscription.setContenedor(temp.getContenedor());
                                }
                                encontrado = true;
                            }
                        }
                    }
                    if (!encontrado) {
                        Suscription2 suscription = new Suscription2();
                        for (Suscription2 temp: cuerpoContenedor.getSuscripciones()) {
                            suscription.setContenedor(temp.getContenedor());
                        }
                        suscription.setTerminal(id);
                        listaSuscripcion.add(suscription);
                    }
                }
            }
        }

        //transportes...
        if (mapTransportes != null) {

            SuscripcionAlerta cuerpoTransporte = null;

            for (Map.Entry<String, ArrayList<HPHTransport>> entry : mapTransportes.entrySet()) {
                cuerpoTransporte = null;
                String id = entry.getKey();
                ArrayList<HPHTransport> transportes = entry.getValue();
                if (transportes != null && transportes.size() > 0) {
                    //genero el cuerpo de la suscripción...
                    if (mapEventos != null) {
                        for (Map.Entry<String,ArrayList<Event>> entry2 : mapEventos.entrySet()) {
                            if (entry2.getKey().equals(TRANSPORTISTA_ID)){
                                cuerpoTransporte = construirCuerpoTransporte(transportes, id, esDesuscripcion, entry2.getValue());
                            }
                        }
                    } else {
                        cuerpoTransporte = construirCuerpoTransporte(transportes, id, esDesuscripcion, null);
                    }
                }
                if (cuerpoTransporte != null) {

                    boolean encontrado = false;

                    // Same merge as for containers: the transport piece joins any entry with the
                    // same terminal id, else a new entry is added.
                    if (listaSuscripcion.size() > 0) {
                        for (Suscription2 suscription : listaSuscripcion) {
                            if (suscription.getTerminal().equalsIgnoreCase(id)) {
                                for (Suscription2 temp: cuerpoTransporte.getSuscripciones()) {
                                    suscription.setTransporte(temp.getTransporte());
                                }
                                encontrado = true;
                            }
                        }
                    }
                    if (!encontrado) {
                        Suscription2 suscription = new Suscription2();
                        for (Suscription2 temp: cuerpoTransporte.getSuscripciones()) {
                            suscription.setTransporte(temp.getTransporte());
                        }
                        suscription.setTerminal(id);
                        listaSuscripcion.add(suscription);
                    }
                }
            }
        }

        //ferrocarriles...
        if (mapFerrocarriles != null) {

            SuscripcionAlerta cuerpoFerrocarril = null;

            for (Map.Entry<String, ArrayList<Railway2>> entry : mapFerrocarriles.entrySet()) {
                cuerpoFerrocarril = null;
                String id = entry.getKey();
                ArrayList<Railway2> ferrocarriles = entry.getValue();
                if (ferrocarriles != null && ferrocarriles.size() > 0) {
                    //genero el cuerpo de la suscripción...
                    if (mapEventos != null) {
                        for (Map.Entry<String,ArrayList<Event>> entry2 : mapEventos.entrySet()) {
                            if (entry2.getKey().equals(FERROCARRIL_ID)){
                                cuerpoFerrocarril = construirCuerpoFerrocarril(ferrocarriles, id, esDesuscripcion, entry2.getValue());
                            }
                        }
                    } else {
                        cuerpoFerrocarril = construirCuerpoFerrocarril(ferrocarriles, id, esDesuscripcion, null);
                    }
                }
                if (cuerpoFerrocarril != null) {

                    boolean encontrado = false;

                    // Same merge again for the railway piece, so one terminal can hold vessel,
                    // container, transport and railway pieces together.
                    if (listaSuscripcion.size() > 0) {
                        for (Suscription2 suscription : listaSuscripcion) {
                            if (suscription.getTerminal().equalsIgnoreCase(id)) {
                                for (Suscription2 temp: cuerpoFerrocarril.getSuscripciones()) {
                                    suscription.setFerrocarril(temp.getFerrocarril());
                                }
                                encontrado = true;
                            }
                        }
                    }
                    if (!encontrado) {
                        Suscription2 suscription = new Suscription2();
                        for (Suscription2 temp: cuerpoFerrocarril.getSuscripciones()) {
                            suscription.setFerrocarril(temp.getFerrocarril());
                        }

                        suscription.setTerminal(id);
                        listaSuscripcion.add(suscription);
                    }
                }
            }
        }

        //genéricos...
        if (mapEventos != null) {

            // Every mapEventos entry is tried as a generic segment, settings being looked up for
            // the terminal parameter rather than a map key; an entry yields a piece only when a
            // setting with that segment id has favorito "0", and nothing is built when terminal is
            // null. Generic pieces are always appended as new entries under the terminal
            // parameter, never merged.
            for (Map.Entry<String, ArrayList<Event>> entry : mapEventos.entrySet()) {
                SuscripcionAlerta cuerpoGenerico = null;
                if (terminal != null) {
                    String segmentoNombre = null;
                    ArrayList<Setting> settings = adaptadorBD.obtenerSettings(terminal,true);
                    for (Setting setting : settings) {

                        // The first non-favorite setting whose segment id matches
                        // case-insensitively supplies the segment name.
                        if (setting.getSegmentID().equalsIgnoreCase(entry.getKey()) && setting.getFavorito().equalsIgnoreCase("0")){
                            segmentoNombre = setting.getNameEN();
                            break;
                        }
                    }
                    if (segmentoNombre != null) {
                        ArrayList<Event> eventos = entry.getValue();
                        cuerpoGenerico = construirCuerpoGenerico(segmentoNombre, eventos, terminal, esDesuscripcion);
                    }
                }
                //lo agrego a la lista principal de suscripciones
                //genérico se trata distinto, trabajo sobre el id de terminal...
                if (cuerpoGenerico != null) {

                    Suscription2 suscription2 = new Suscription2();
                    for (Suscription2 temp: cuerpoGenerico.getSuscripciones()) {
                        suscription2.setGenericos(temp.getGenericos());
                    }

                    suscription2.setTerminal(terminal);
                    listaSuscripcion.add(suscription2);
                }
            }
        }

        // Returns null rather than a body with an empty subscription list.
        if (listaSuscripcion.size() > 0) {
            suscripcionAlerta.setSuscripciones(listaSuscripcion);
            return suscripcionAlerta;
        }

        return null;
    }
    //end construirSuscripcion

    private Setting getSetting(String segmentID, ArrayList<Setting> listaSettings) {
        // Returns the first setting whose segment id matches case-insensitively, or null when none
        // does; the list must not be null.
        for (Setting setting : listaSettings) {
            if (setting.getSegmentID().equalsIgnoreCase(segmentID)) {
                return setting;
            }
        }
        return null;
    }

    /**
     * Adds at most one row: the upper-cased English names of the segment's events whose mode is
     * ON, ETA excluded. No row is added when the terminal has no setting for the segment or no
     * event qualifies, which the vessel builder detects through isEmpty.
     */
    private void setEventos(ArrayList<ArrayList<String>> array, String segmentID, String terminalID ) {
        ArrayList<Setting> listaSettings = adaptadorBD.obtenerSettings(terminalID, true);
        Setting setting = getSetting(segmentID, listaSettings);
        if (setting != null) {

            ArrayList<String> eventos = new ArrayList<>();
            ArrayList<Event> listaEventos = setting.getEvents();
            for (Event evento : listaEventos) {
                if (evento.getMode().equalsIgnoreCase("ON") && !evento.getEventID().equalsIgnoreCase(ETA_ID)) {
                    eventos.add(evento.getNameEN().toUpperCase());
                }
            }
            if (!eventos.isEmpty()) {
                array.add(eventos);
            }
        }
    }

    /**
     * Uses the caller's events with no mode filter, dropping only ETA and upper-casing names;
     * example: events E1 (ETA), E2 and E3 give one row [E2, E3], while a list holding only ETA
     * adds no row.
     */
    private void setEventos(ArrayList<ArrayList<String>> array, ArrayList<Event> lista ) {

        ArrayList<String> eventos = new ArrayList<>();

        for (Event evento : lista) {
            if (!evento.getEventID().equalsIgnoreCase(ETA_ID)) {
                eventos.add(evento.getNameEN().toUpperCase());
            }
        }
        if (!eventos.isEmpty()) {
            array.add(eventos);
        }
    }
    
    /**
     * Each call returns a new body with the action code, application name, email and device id
     * set; the subscription list is left for the caller to fill.
     */
    private SuscripcionAlerta setSuscripcion(boolean esDesuscripcion) {

        SuscripcionAlerta suscripcionAlerta = new SuscripcionAlerta();
        if (esDesuscripcion) {
            suscripcionAlerta.setAccion(DESUSCRIPCION);
        } else {
            suscripcionAlerta.setAccion(SUSCRIPCION);
        }
        suscripcionAlerta.setAplicacion(APLICACION);
        suscripcionAlerta.setEmail(email);
        suscripcionAlerta.setImei(imei);

        return suscripcionAlerta;
    }

    /**
     * Returns the first event whose id equals ETA_ID case-insensitively, or null for a null list
     * or when none matches.
     */
    public Event getETAEvent(ArrayList<Event> lista_eventos) {

        if (lista_eventos == null){
            return null;
        }

        for (Event evento : lista_eventos){
            if (evento.getEventID().equalsIgnoreCase(ETA_ID)){
                return evento;
            }
        }
        return null;
    }

    /**
     * Builds the same shape as the ETA block in construirCuerpoBuque, a ["*", "*"] id row with a
     * single row holding the event's English name, but in lists of its own.
     */
    private ObjetoSuscriptions2 buildETASuscription(Event evento){

        ObjetoSuscriptions2 objETA = new ObjetoSuscriptions2();

        ArrayList<String> arr = new ArrayList<>();
        arr.add("*");
        arr.add("*");

        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        ids.add(arr);

        objETA.setIds(ids);

        arr = new ArrayList<>();
        arr.add(evento.getNameEN());

        ArrayList<ArrayList<String>> eventos = new ArrayList<>();
        eventos.add(arr);

        objETA.setEventos(eventos);

        return objETA;
    }

    /**
     * Returns the segment's ON events as Event objects, ETA included, so construirCuerpoBuque can
     * still find it; returns null when the terminal has no setting for the segment, and an empty
     * list when none is ON.
     */
    private ArrayList<Event> getEvents(String segmentID, String terminalID) {

        ArrayList<Setting> listaSettings = adaptadorBD.obtenerSettings(terminalID, true);
        Setting setting = getSetting(segmentID, listaSettings);
        if (setting != null) {
            ArrayList<Event> eventos = new ArrayList<>();
            ArrayList<Event> listaEventos = setting.getEvents();
            for (Event evento : listaEventos) {
                if (evento.getMode().equalsIgnoreCase("ON")) {
                    eventos.add(evento);
                }
            }
            return eventos;
        }
        return null;
    }
}
