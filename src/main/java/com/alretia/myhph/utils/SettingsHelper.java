package com.alretia.myhph.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.model.AppAlert;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.PublicSettingTerminal;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronAlerta;
import com.alretia.myhph.preferences.NeuronTerminal;

import java.io.File;
import java.util.ArrayList;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Event;
import tng.modelo.Setting;
import tng.modelo.Terminal;

/**
 * Builds a user's per-terminal settings from the terminal settings, the session or public
 * permissions, and alert states kept by earlier versions.
 */
public class SettingsHelper {

    private static final String TAG = "SettingsHelper";
    private final static String BUQUE = "VESSEL";
    private final static String CONTENEDOR = "CONTAINER";
    private final static String TRANSPORTISTA = "TRANSPORT";
    private final static String NEWS = "_NEWS_RECIEVER";
    private final static String BUQUE_ID = "100";
    private final static String CONTENEDOR_ID = "200";
    private final static String TRANSPORTISTA_ID = "300";
    private final static String NEWS_ID = "500";
    private final static String UPDATES_ID = "0";
    Context context;
    private AdaptadorBD adaptadorBD;
    private HphUser usuario;
    private String companyId;
    private ArrayList<Setting> settings; //Obtenidas de la lista actual de permisos próxima a actualizarse
    private ArrayList<Setting> userSettings; //Obtenidas de persistencia (Temporalmente condicionadas por el valor de los "permisos")
    private PublicSettingTerminal settingTerminal;

    public SettingsHelper(Context context, String companyId) {
        this.context = context;
        adaptadorBD = new AdaptadorBD(context);
        usuario = adaptadorBD.obtenerUsuario();
        this.companyId = companyId;
        userSettings = adaptadorBD.obtenerSettings(companyId, true);
        settings = adaptadorBD.obtenerSettings(companyId, false);

        //get the stored public settings changed state of the current terminal
        String terminalsJSON = new HPHAppPreferencies(context).get_public_settings_changed_state();
        // A stored list with no entry for companyId gets the default state below. With several
        // entries for the same id, the last one wins.
        if (terminalsJSON != null) {
            Gson gson = new Gson();
            PublicSettingTerminal[] terminals = gson.fromJson(terminalsJSON, PublicSettingTerminal[].class);
            for (PublicSettingTerminal terminal : terminals) {
                if (terminal.getTerminalID().equals(companyId)) {
                    settingTerminal = terminal;
                }
            }
        }
        if (settingTerminal == null) {
            // With no stored state, hasChanged is false, so merging never overwrites the mode of
            // an existing event.
            settingTerminal = new PublicSettingTerminal();
            settingTerminal.setTerminalID(companyId);
            settingTerminal.setHasChanged(false);
        }
    }

    /**
     * Filtra los settings de la terminal actual de acuerdo a los permisos y los guarda
     * como settings del usuario.
     *
     * @return Retorna una lista de Modulos acordes a los permisos.
     */
    public ArrayList<Setting> insertarUserSettings() {
        ArrayList<String> permisos = obtenerPermisos();
        ArrayList<Setting> settings;
        // No stored user settings means a first run for this company: filter, then apply the old
        // alert states. Otherwise merge the filtered list into the user's copy.
        if (userSettings == null) {
            settings = comparadorModulosPermisos(permisos);
            recuperarOldSettings(settings);
        } else
            settings = actualizarUserSettings(comparadorModulosPermisos(permisos));
        adaptadorBD.insertarUserSettings(companyId, settings);
        // Runs after recuperarOldSettings has read the old alert states through NeuronAlerta.
        removeUnusedPrefs();
        return settings;
    }

    /**
     * Obtiene los permisos de la terminal actual: primero los de la sesion del usuario
     * y, si no hay, los de las terminales públicas.
     *
     * @return Lista de permisos
     */
    private ArrayList<String> obtenerPermisos() {
        // Session permissions take precedence, and the first terminal whose id matches wins. A
        // terminal without a company id gets one from its upper-cased name.
        if (Util.sessionExists(usuario)) {
            for (Terminals item : usuario.getTerminals()) {
                String terminalCompanyID = item.getCompanyId();
                if (terminalCompanyID == null) {
                    terminalCompanyID = AppUtils.getCompanyIdFromShortName(item.getName().toUpperCase());
                }
                if (terminalCompanyID != null && terminalCompanyID.equals(companyId))
                    return item.getPermissions();
            }
        }
        //Si no hay permisos de sesion cargamos los permisos de las terminales públicas.
        ArrayList<String> terminalesPublicas = adaptadorBD.obtenerTerminalesPublicas(companyId);
        // An empty public list is reported as null, the same as no permissions at all.
        if (terminalesPublicas != null && terminalesPublicas.size() > 0)
            return terminalesPublicas;
        return null;
    }

    /**
     * Compara los permisos con los settings de la terminal.
     *
     * @param permisos lista de permisos
     * @return settings cuyos modulos concuerdan con algun permiso
     */
    private ArrayList<Setting> comparadorModulosPermisos(ArrayList<String> permisos) {
        ArrayList<Setting> settingsFiltrados = new ArrayList<>();
        try {
            for (Setting unSetting : settings) {
                // A setting is kept as soon as any of its modules matches; the two breaks below
                // leave both loops.
                boolean noEncontrado = true;
                for (String unModulo : unSetting.getModules()) {
                    for (String unPermiso : permisos) {
                        // Module "mp000" passes without a matching permission, but only while the
                        // permission list is non-empty, because the check sits inside that loop.
                        if (unModulo.trim().equalsIgnoreCase(unPermiso.trim()) || unModulo.trim().equalsIgnoreCase("mp000")) {
                            noEncontrado = false;
                            break;
                        }
                    }
                    if (!noEncontrado)
                        break;
                }
                if (!noEncontrado)
                    settingsFiltrados.add(unSetting);
            }
        } catch (NullPointerException e) {
            // Null settings, modules or permissions end the filtering here. Only the settings kept
            // so far are returned, usually none.
            Log.e(TAG, "" + e.getMessage());
        }
        return settingsFiltrados;
    }

    /**
     * Actualiza los settings obtenidos de BD con los nuevos settings.
     *
     * @param settingsNuevos settings nuevos
     * @return lista de settings actualizados
     */
    private ArrayList<Setting> actualizarUserSettings(ArrayList<Setting> settingsNuevos) {
        ArrayList<Setting> listaActualizada = new ArrayList<>();
        ArrayList<Event> eventActualizado = new ArrayList<>();
        //iterar todos los settings
        if (userSettings != null) {
            for (Setting settingNuevo : settingsNuevos) {
                boolean encontrado = false;
                for (Setting unUSuario : userSettings) {

                    // Matched by segment id, ignoring case. The user's own object is kept so its
                    // event modes survive; only names and favorite come from the new setting.
                    if (unUSuario.getSegmentID().equalsIgnoreCase(settingNuevo.getSegmentID())) {
                        unUSuario.setNameEN(settingNuevo.getNameEN());
                        unUSuario.setNameES(settingNuevo.getNameES());
                        unUSuario.setFavorito(settingNuevo.getFavorito());

                        for (Event eventNuevo : settingNuevo.getEvents()) {
                            boolean encontradoE = false;
                            for (Event eventUSER : unUSuario.getEvents()) {

                                if (eventNuevo.getEventID().equalsIgnoreCase(eventUSER.getEventID())) {

                                    // An existing event's mode is replaced only when the public
                                    // settings changed and there is no session.
                                    if (settingTerminal.getHasChanged() && !Util.sessionExists(usuario)) {//No deberíamos tocar los al usuario
                                        eventUSER.setMode(eventNuevo.getMode());
                                    }
                                    eventUSER.setNameEN(eventNuevo.getNameEN());
                                    eventUSER.setNameES(eventNuevo.getNameES());
                                    encontradoE = true;
                                    break;

                                }
                            }
                            if (!encontradoE) { //Hay un nuevo evento que el usuario no tiene
                                eventActualizado = new ArrayList<>(unUSuario.getEvents());
                                eventActualizado.add(eventNuevo);
                                unUSuario.setEvents(eventActualizado);

                            }

                        }

                        listaActualizada.add(unUSuario);
                        encontrado = true;
                        break;

                    }


                }
                // New settings are added as they are. User settings missing from the new list are
                // dropped, since the result is built only from settingsNuevos.
                if (!encontrado) { //Hay un nuevo setting que el usuario no tiene
                    listaActualizada.add(settingNuevo);
                }
            }

        } else {
            return settingsNuevos;
        }

        return listaActualizada;
    }

    /**
     * Recupera las alertas que existen desde una version anterior y las compara con los Settings
     * acordes a los permisos.
     *
     * @param settings Lista de settings acorde a los permisos del usuario.
     */
    private ArrayList<Setting> recuperarOldSettings(ArrayList<Setting> settings) {
        ArrayList<AppAlert> oldAlerts = getAppAlerts(context, companyId);
        HPHAppPreferencies preferencias = new HPHAppPreferencies(context);
        //Verifico que no sea primera vez en la app y si hay alertas.
        if (!preferencias.is_first_time_in() && oldAlerts != null && oldAlerts.size() > 0) {
            ArrayList<Terminal> terminales = Application.getInstance().getAllTerminals();
            if (terminales == null) return settings;
            boolean encontrado = false;
            for (Terminal terminal : terminales) {
                if (terminal.getCompanyId().equalsIgnoreCase(companyId)) {
                    encontrado = true;
                    break;
                }
            }

            if (encontrado) {
                //Iteramos sobre las oldAlerts y dependiendo del oldSetting obtenemos su estado para comparar contra
                //los settings nuevos.
                for (AppAlert alert : oldAlerts) {
                    // Order matters: the contains() checks come first, and the company-prefixed
                    // news code is tested before the bare NEWS code, which maps to the updates
                    // setting "0".
                    if (alert.getCodeName().contains(BUQUE))
                        comparadorOldSettings(BUQUE_ID, settings, alert);
                    else if (alert.getCodeName().contains(CONTENEDOR))
                        comparadorOldSettings(CONTENEDOR_ID, settings, alert);
                    else if (alert.getCodeName().contains(TRANSPORTISTA))
                        comparadorOldSettings(TRANSPORTISTA_ID, settings, alert);
                    else if (alert.getCodeName().equalsIgnoreCase(companyId + NEWS))
                        comparadorOldSettings(NEWS_ID, settings, alert);
                    else if (alert.getCodeName().equalsIgnoreCase(NEWS))
                        comparadorOldSettings(UPDATES_ID, settings, alert);
                }
            }

        }
        return settings;
    }

    /**
     * Busca el setting con el settingID dado y apaga el evento que corresponde a la alerta
     * si esta estaba inactiva. Lo hace con base al nombre del evento.
     *
     * @param currentID settingID
     * @param settings  Lista de settings
     * @param alert     Alerta (Versiones anteriores)
     */
    private ArrayList<Setting> comparadorOldSettings(String currentID, ArrayList<Setting> settings, AppAlert alert) {
        // Only the first setting with this id and the first event whose English or Spanish name
        // equals the alert name are touched. An alert can switch an event OFF, never ON.
        for (Setting setting : settings) {
            if (setting.getSegmentID().equals(currentID)) {
                for (Event event : setting.getEvents()) {
                    if (event.getNameEN().equalsIgnoreCase(alert.getName()) || event.getNameES().equalsIgnoreCase(alert.getName())) {
                        if (!alert.isActive()) { //Si el oldSetting está OFF entonces apagar el nuevo setting
                            event.setMode("OFF");
                        }
                        break;
                    }
                }
                break;
            }
        }
        return settings;
    }

    /**
     * True only when the user has a setting with this segment id whose favorite flag is exactly
     * "1".
     */
    public static boolean mostrarEstrella(Context context, String companyId, String segmentID) {
        AdaptadorBD adaptadorBD = new AdaptadorBD(context);
        boolean recibe = false;
        ArrayList<Setting> settings = adaptadorBD.obtenerSettings(companyId, true);
        if (settings == null) return false;
        for (Setting item : settings) {
            if (item.getSegmentID().equals(segmentID)) {
                recibe = true;
                if (item.getFavorito() == null || !item.getFavorito().equals("1"))
                    recibe = false;
                break;
            }
        }
        return recibe;
    }

    /**
     * Obtiene la configuración de las alertas de una terminal usada con versiones anteriores.
     *
     * @param context   contexto de la aplicacion
     * @param companyID identificador de la compania
     * @return Lista de Alerts (Versiones anteriores).
     */
    public ArrayList<AppAlert> getAppAlerts(Context context, String companyID) {
        NeuronTerminal alertas = new NeuronTerminal(context);
        ArrayList<AppAlert> alertsList;
        alertsList = new ArrayList<>();
        String[] stringArray = context.getResources().getStringArray(R.array.alerts_names);
        for (String alert : stringArray) {
            // Each entry is "key|name"; the limit of 2 lets the name contain '|'. An entry without
            // '|' makes item[1] throw.
            String[] item = alert.split("\\|", 2);
            NeuronAlerta neuronAlerta;
            // Application update alerts are not tied to a company, so their key is "_" + key with
            // no company id.
            if (!item[1].equals("Actualizaciones") && !item[1].equals("Application Updates"))
                neuronAlerta = new NeuronAlerta(context, companyID + "_" + item[0], item[1]);
            else //Agregamos el caso donde es general Application Updates
                neuronAlerta = new NeuronAlerta(context, "_" + item[0], item[1]);
            AppAlert appAlert = neuronAlerta.getAlert();
            alertsList.add(appAlert);
        }
        return alertsList;
    }

    /**
     * Elimina los preferences guardados en el device que ya no se utilizan.
     */
    private void removeUnusedPrefs() {
        // Deletes every preferences file except these three. Only app_preferences.xml is compared
        // ignoring case.
        String pathFiles = context.getApplicationInfo().dataDir + "/shared_prefs";
        File file = new File(pathFiles);
        File[] files = file.listFiles();
        if (files != null) {
            for (File aFile : files) {
                if (!aFile.getName().equalsIgnoreCase("app_preferences.xml") && !aFile.getName().equals("com.alretia.myhph_preferences.xml") && !aFile.getName().equals("HphTerminalNeuron.xml"))
                    if (!aFile.delete())
                        Log.d(TAG, "Hubo un problema al remover el archivo " + aFile.getName());
            }
        }
    }
}
