/*
 * Shows the current terminal's notification settings as an expandable list and saves the user's
 * edits to the local database while sending subscribe or unsubscribe requests for the alert events
 * that changed. onCreateView loads the terminal's settings from AdaptadorBD, applies the stored
 * app-updates mode and binds the list to AdaptadorSettingsList. Each onStart then puts a synthetic
 * "-1" row at the top of the list or removes it, depending on whether system notifications are
 * enabled. guardarUserSettings reads the adapter's edited list and passes it to actualizarAlertas,
 * which groups modified events by segment and hands them to construirSuscripciones. It then merges
 * the new modes into a fresh database copy and stores it.
 */
package com.alretia.myhph.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.AdaptadorSettingsList;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.NameValue;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.PendientesHelper;
import com.alretia.myhph.utils.SuscripcionHelper;
import com.alretia.myhph.utils.TaskSaveSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogLoading;
import tng.modelo.Event;
import tng.modelo.Setting;

public class SettingsFragment extends Fragment {
    static final String TAG = "SettingsFragment";
    private static final String SETTINGS = "SETTINGS";
    AdaptadorBD adaptadorBD;
    AdaptadorSettingsList adaptadorSettingsList;
    ArrayList<Setting> settingsPorModulo;
    ExpandableListView listView;
    String dpk;
    String terminalActual;

    NeuronTerminal neuronTerminal;
    FavoritesDAO favoritos;
    SharedPreferences preferences;
    HphUser usuario;

    public boolean canGoBack = false;
    /**
     * When set, the next onStart closes this screen by calling onBackPressed after 300 ms instead
     * of refreshing the list. onDetach clears it.
     */
    public boolean close = false;

    public PendientesHelper pendientesHelper;
    /**
     * A non-null value makes onStart show the loading dialog again.
     */
    public TaskSaveSettings taskSaveSettings;

    public SettingsFragment() {
    }

    public static SettingsFragment nuevaInstancia() {
        SettingsFragment fragmento = new SettingsFragment();
        return fragmento;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        setHasOptionsMenu(true);
        adaptadorBD = new AdaptadorBD(getActivity());
        neuronTerminal = new NeuronTerminal(getActivity());
        // The saved terminal's company id is the key for every settings read and write, for the
        // favorites lookups and for the subscription maps built below.
        terminalActual = neuronTerminal.getSavedTerminal().getCompanyId();
        usuario = adaptadorBD.obtenerUsuario();
        listView = rootView.findViewById(R.id.lista);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        dpk = preferences.getString("token", null);
        favoritos = new FavoritesDAO(getContext());

        settingsPorModulo = adaptadorBD.obtenerSettings(terminalActual, true);
        for (Setting setting : settingsPorModulo) {
            // Segment "0" holds the app-updates group. Only its first event takes the mode stored
            // under "app_updates", and an empty stored value leaves the database mode in place.
            if (setting.getSegmentID().equals("0")) /*APP UPDATES*/{
                String updatesValue = preferences.getString("app_updates", "");
                if (!updatesValue.equals("")) {
                    Event event = setting.getEvents().get(0);
                    event.setMode(updatesValue);
                }
            }
        }

        adaptadorSettingsList = new AdaptadorSettingsList(getContext(), settingsPorModulo, terminalActual, neuronTerminal.getSavedTerminal().getShortName().toUpperCase());
        listView.setAdapter(adaptadorSettingsList);

        // Always expands the group and returns true, so the click is consumed and tapping a header
        // never collapses its group.
        listView.setOnGroupClickListener((ExpandableListView.OnGroupClickListener) (parent, v, groupPosition, id) -> {
            listView.expandGroup(groupPosition);
            return true;
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (close && getActivity() != null) {
            Handler handler = new Handler();
            handler.postDelayed(() -> getActivity().onBackPressed(), 300);
        } else {
            // Runs on every start, so the synthetic notifications row follows the current system
            // setting each time the screen becomes visible.
            agregarActivarNotificaciones();
            if (taskSaveSettings != null) {
                showProgressDialog();
            }

        }
    }

    @Override
    public void onDetach() {
        close = false;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expands every group by index, including groups of an adapter that onStart has just
        // replaced.
        if (listView != null && settingsPorModulo != null) {
            for (int i = 0; i < settingsPorModulo.size(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Builds the synthetic row: segment "-1", the single module "mp000" and one event with id "0"
     * set to OFF. Segment "-1" lets quitarFilaNotificaciones find it and keeps guardarUserSettings
     * from merging it. Event id "0" keeps actualizarAlertas from sending it.
     */
    private void agregarFila(String nombreComun, String nombreEvento) {
        Setting s = new Setting();
        s.setNameEN(nombreComun);
        s.setNameES(nombreComun);
        ArrayList<String> test = new ArrayList<>();
        test.add("mp000");
        s.setModules(test);
        s.setSegmentID("-1");
        Event ev = new Event();
        ev.setNameEN(nombreEvento);
        ev.setNameES(nombreEvento);
        ev.setEventID("0");
        ev.setMode("OFF"); //default
        ArrayList<Event> eventos = new ArrayList<>();
        eventos.add(ev);
        s.setEvents(eventos);
        settingsPorModulo.add(s);
    }

    /**
     * Any existing synthetic row is removed first so it is never duplicated. The list is then
     * rebuilt with the row first, for example [A, B] becomes [row, A, B]. The adapter is replaced
     * only if onCreateView has already created one.
     */
    private void agregarActivarNotificaciones() {
        if (!Util.isNotificationEnabled(getContext())) {
            quitarFilaNotificaciones();
            ArrayList<Setting> listTemporal = new ArrayList<>(settingsPorModulo);
            settingsPorModulo.clear();
            agregarFila(getString(R.string.lbl_notifications_title), getString(R.string.lbl_title_active_notifications));
            settingsPorModulo.addAll(listTemporal);
            if (adaptadorSettingsList != null) {
                adaptadorSettingsList = new AdaptadorSettingsList(getContext(), settingsPorModulo, terminalActual, neuronTerminal.getSavedTerminal().getShortName().toUpperCase());
                listView.setAdapter(adaptadorSettingsList);
                adaptadorSettingsList.notifyDataSetChanged();
            }
        } else {
            quitarFilaNotificaciones();
        }
    }

    /**
     * Checks index 0 only, because agregarActivarNotificaciones always inserts the synthetic row
     * there. A list that is null or empty is left alone.
     */
    private void quitarFilaNotificaciones() {
        if (settingsPorModulo != null && settingsPorModulo.size() > 0) {
            if (settingsPorModulo.get(0).getSegmentID().equalsIgnoreCase("-1")) {
                settingsPorModulo.remove(0);
                if (adaptadorSettingsList != null) {
                    adaptadorSettingsList = new AdaptadorSettingsList(getContext(), settingsPorModulo, terminalActual, neuronTerminal.getSavedTerminal().getShortName().toUpperCase());
                    listView.setAdapter(adaptadorSettingsList);
                    adaptadorSettingsList.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Requires onCreateView to have run, because it reads the adapter's list. The pending helper
     * is created here before actualizarAlertas uses it.
     */
    public void guardarUserSettings() {
        pendientesHelper = new PendientesHelper(getContext());
        ArrayList<Setting> listaActual = adaptadorSettingsList.obtenerListaActualizada();
        actualizarAlertas(listaActual);
        // Reloads the settings from the database and copies across the mode of each event whose
        // segment ID and event ID match the adapter list, ignoring case. For example, database
        // segment "200" event "5" OFF with adapter "200"/"5" ON is stored as ON. Settings or
        // events missing from the adapter keep their database modes.
        ArrayList<Setting> vistaBD = adaptadorBD.obtenerSettings(terminalActual, true);

        for (Setting dbSetting : vistaBD) {
            for (Setting adaptSetting : listaActual) {
                if (dbSetting.getSegmentID().equalsIgnoreCase(adaptSetting.getSegmentID()) && !adaptSetting.getSegmentID().equalsIgnoreCase("-1")) {
                    for (Event dbEvent : dbSetting.getEvents()) {
                        for (Event adapEvent : adaptSetting.getEvents()) {
                            if (dbEvent.getEventID().equalsIgnoreCase(adapEvent.getEventID())) {
                                dbEvent.setMode(adapEvent.getMode());
                            }
                        }
                    }
                }
            }
        }
        adaptadorBD.insertarUserSettings(terminalActual, vistaBD);
    }

    /**
     * Public, but pendientesHelper must already be set, as guardarUserSettings does. For each
     * setting, modified events other than id "0" are split into those whose mode is "ON" (ignoring
     * case) and all the rest. The pending helper receives both lists for each segment that has at
     * least one such event. Non-empty lists are also keyed by segment ID into the on and off maps.
     */
    public void actualizarAlertas(ArrayList<Setting> todosSettings) {
        HashMap<String, ArrayList<Event>> on;
        HashMap<String, ArrayList<Event>> off;
        on = new HashMap<>();
        off = new HashMap<>();
        for (Setting setting : todosSettings) {
            ArrayList<Event> eventosOn = new ArrayList<>();
            ArrayList<Event> eventosOff = new ArrayList<>();
            for (Event event : setting.getEvents()) {
                if (event.fueModificado() && !event.getEventID().equals("0")) {
                    if (event.getMode().equalsIgnoreCase("ON")) {
                        eventosOn.add(event);
                    } else {
                        eventosOff.add(event);
                    }
                }
            }
            if (eventosOn.size() > 0 || eventosOff.size() > 0) {
                pendientesHelper.checarEventosPendientes(terminalActual, setting.getSegmentID(), eventosOn, eventosOff);
            }
            if (eventosOn.size() > 0) {
                on.put(setting.getSegmentID(), eventosOn);
            }

            if (eventosOff.size() > 0) {
                off.put(setting.getSegmentID(), eventosOff);
            }
        }

        //Construir objeto Suscripcion
        if (on.size() > 0) {
            construirSuscripciones(on, false);
        }
        if (off.size() > 0) {
            construirSuscripciones(off, true);
        }
    }

    /**
     * Shows the loading dialog under the Dialog_Progress_Tag string. hideProgressDialog looks it
     * up by the same tag. Both do nothing while the fragment has no activity.
     */
    public void showProgressDialog() {
        FragmentActivity activty = getActivity();
        if (activty != null) {
            DialogLoading dialogLoading = DialogLoading.newMPInstance(true);
            ManejadorFragments.mostrarDialogo(activty.getSupportFragmentManager(), dialogLoading, getString(R.string.Dialog_Progress_Tag));
        }
    }

    public void hideProgressDialog() {
        FragmentActivity activty = getActivity();
        if (activty != null) {
            DialogLoading progress = (DialogLoading) activty.getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
            if (progress != null && progress.getDialog() != null) progress.getDialog().dismiss();
        }
    }

    /**
     * For each segment in mapa, attaches that terminal's favorites of the matching kind: "100"
     * vessels, "200" containers, "300" transports, "400" railways. Any other key gets no favorites
     * but stays in mapa. A favorites map stays null when its segment is absent or has no
     * favorites. Only a non-null result is tagged with origin SETTINGS and passed to the host
     * activity, which must be a HomeActivityV2 for the cast to succeed.
     */
    private void construirSuscripciones(HashMap<String, ArrayList<Event>> mapa, boolean eliminar) {
        SuscripcionHelper suscripcionHelper = new SuscripcionHelper(getContext());

        Map<String, ArrayList<Vessel2>> mapaVessels = null;
        Map<String, ArrayList<Container2>> mapaContainers = null;
        Map<String, ArrayList<HPHTransport>> mapaTransports = null;
        Map<String, ArrayList<Railway2>> mapaRailway = null;

        ArrayList<Vessel2> favoriteVessels = favoritos.getFavoriteVesselsTerminal(terminalActual);
        ArrayList<Container2> favoriteContainers = favoritos.getFavoriteContainersTerminal(terminalActual);
        ArrayList<HPHTransport> favoriteTransports = favoritos.getFavoriteTransportsTerminal(terminalActual);
        // Railway favorites are fetched without the terminal argument, yet they are still filed
        // under terminalActual below.
        ArrayList<Railway2> favoriteRailway = favoritos.getFavoriteRailwaysTerminal();

        if (mapa != null && mapa.size() > 0) {
            for (Map.Entry<String, ArrayList<Event>> entryEventos : mapa.entrySet()) {
                switch (entryEventos.getKey()) {
                    case "100":
                        //Vessels
                        if (favoriteVessels.size() > 0) {
                            mapaVessels = new HashMap<>();
                            mapaVessels.put(terminalActual, favoriteVessels);
                        } else {
                            // With no favorite vessels, a single placeholder vessel whose
                            // reference and name are both "*" is added, but only when the helper
                            // finds an ETA event among this segment's events.
                            if (suscripcionHelper.getETAEvent(entryEventos.getValue()) != null) {
                                favoriteVessels = new ArrayList<>();
                                Vessel2 vvv = new Vessel2();
                                vvv.setReference(new NameValue("*", "*"));
                                vvv.setVessel(new NameValue("*", "*"));
                                favoriteVessels.add(vvv);
                                mapaVessels = new HashMap<>();
                                mapaVessels.put(terminalActual, favoriteVessels); }
                        }
                        break;
                    case "200":
                        //Containers
                        if (favoriteContainers.size() > 0) {
                            mapaContainers = new HashMap<>();
                            mapaContainers.put(terminalActual, favoriteContainers);
                        }
                        break;
                    case "300":
                        //Transports
                        if (favoriteTransports.size() > 0) {
                            mapaTransports = new HashMap<>();
                            mapaTransports.put(terminalActual, favoriteTransports);
                        }
                        break;
                    case "400":
                        //Trains
                        if (favoriteRailway.size() > 0) {
                            mapaRailway = new HashMap<>();
                            mapaRailway.put(terminalActual, favoriteRailway);
                        }
                        break;
                }
            }
            SuscripcionAlerta alerta = suscripcionHelper.construirSuscripcion(mapaVessels, mapaContainers, mapaTransports, mapaRailway, mapa, terminalActual, eliminar);
            if (alerta != null) {
                alerta.setOrigen(SETTINGS);
                if (eliminar) {
                    ((HomeActivityV2) getActivity()).desuscribir(alerta, false);
                } else {
                    ((HomeActivityV2) getActivity()).suscribir(alerta, false);
                }
            }
        }
    }
}
