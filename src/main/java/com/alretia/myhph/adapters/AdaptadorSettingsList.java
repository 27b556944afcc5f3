/*
 * Backs an expandable settings list in which each Setting is a group and each of its events is a
 * child row holding a switch. A switch's starting position comes from the event's mode, except in
 * segment "0", where it comes from the "app_updates" default shared preference. Toggling a switch
 * writes "ON" or "OFF" back into the same Setting objects and flags the event as modified, and
 * segment "0" also saves the preference. obtenerListaActualizada then hands the edited list back
 * to the caller. Each toggle sends an analytics screen name, except in segment "-1", where
 * switching on opens the system details screen for this app instead.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretia.myhph.R;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.SwitchCompatFix;

import java.util.ArrayList;
import java.util.Locale;

import tng.modelo.Event;
import tng.modelo.Setting;

/**
 * Adaptador para el listado de las configuraciones
 */
public class AdaptadorSettingsList extends BaseExpandableListAdapter {
    /**
     * Log tag used when a name lookup in obtenerNombre throws.
     */
    private static final String TAG = "AdaptadorSettings";

    /**
     * Read only once, in the constructor, so a change to the notification setting shows up in
     * switch enabling only after a new adapter is built.
     */
    private boolean hayNotificaciones = false;
    private LayoutInflater inflater;
    private ArrayList<Setting> settings;
    private Context context;
    private String terminalActual;
    private SharedPreferences preferences;
    /**
     * Prefix for every analytics string built in generarAnalytic.
     */
    private String terminalShortName;

    /**
     * The settings list is kept by reference, so switch toggles change the caller's Setting and
     * Event objects directly.
     */
    public AdaptadorSettingsList(Context context, ArrayList<Setting> settings, String terminalActual, String terminalShortName) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.settings = settings;
        this.context = context;
        this.terminalActual = terminalActual;
        hayNotificaciones = Util.isNotificationEnabled(context.getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.terminalShortName = terminalShortName;
    }

    @Override
    public int getGroupCount() {
        return settings.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every Setting has a non-null event list, since size() is called on it directly.
        return settings.get(groupPosition).getEvents().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // False because every id returned above is 0.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup viewGroup) {
        TitulosHolder holder;
        if (convertView == null) {
            holder = new TitulosHolder();
            convertView = inflater.inflate(R.layout.titulo_settings, viewGroup, false);
            holder.titulo = convertView.findViewById(R.id.titulo);

            convertView.setTag(holder);
        } else {
            holder = (TitulosHolder) convertView.getTag();
        }

        // Title language follows the device locale, through the Setting overload of obtenerNombre.
        String nombreTAL = obtenerNombre(settings.get(groupPosition));

        // Groups in segment "500" show an empty title, while their child rows are still shown.
        if (settings.get(groupPosition).getSegmentID().equals("500")) {
            holder.titulo.setText("");
        } else {
            holder.titulo.setText(nombreTAL);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, final ViewGroup viewGroup) {
        SettingsHolder holder;
        if (convertView == null) {
            holder = new SettingsHolder();
            convertView = inflater.inflate(R.layout.fila_settings, viewGroup, false);
            holder.titulo = convertView.findViewById(R.id.titulo);
            holder.boton = convertView.findViewById(R.id.boton);
            holder.fila = convertView.findViewById(R.id.fila);

            convertView.setTag(holder);

        } else {
            holder = (SettingsHolder) convertView.getTag();
            // Listeners are removed before this recycled row is rebound, so changing the switch
            // state below cannot call a listener still bound to the row's earlier group and child
            // positions.
            holder.boton.setOnCheckedChangeListener(null);
            holder.fila.setOnClickListener(null);
        }

        String evento = obtenerNombre((settings.get(groupPosition)).getEvents().get(childPosition));
        if (evento != null) {
            holder.titulo.setText(evento);
        }

        // The starting state comes from moverSwitch, which reads either the event mode or the
        // stored preference.
        holder.boton.setChecked(moverSwitch(groupPosition, childPosition), false);

        // With notifications off, only segments "0" and "-1" keep an enabled switch. For example,
        // segment "7" is disabled, but segment "-1" stays usable so the user can reach the system
        // settings. With notifications on, every switch is enabled.
        if (!hayNotificaciones) {
            if (settings.get(groupPosition).getSegmentID().equals("0") || settings.get(groupPosition).getSegmentID().equals("-1")) {
                holder.boton.setEnabled(true);
            } else {
                holder.boton.setEnabled(false);
            }
        } else {
            holder.boton.setEnabled(true);
        }

        // The model is updated first, so the event mode and the preference are already changed
        // before the analytics string is built or the settings screen is opened.
        holder.boton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                actualizarSwitch(b, groupPosition, childPosition);
                String analytic = generarAnalytic(settings.get(groupPosition), childPosition, b);
                // Segment "-1" never sends analytics, and it opens the system settings only when
                // switched on. Switching it off just updates the mode.
                if (!settings.get(groupPosition).getSegmentID().equalsIgnoreCase("-1")) {
                    AnalyticsTracker.trackScreen(context, analytic);
                    Log.i("Salida Analytics", analytic);
                } else if (settings.get(groupPosition).getSegmentID().equalsIgnoreCase("-1") && b) {
                    lanzarConfiguraciones();
                }
            }
        });

        final SettingsHolder settingsHolder = holder;
        holder.fila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the row flips the state based on the event's stored mode, not on what
                // the switch currently shows, and disabled switches ignore row clicks.
                if (settingsHolder.boton.isEnabled()) {
                    if ((settings.get(groupPosition).getEvents().get(childPosition)).getMode().equals("ON")) {
                        settingsHolder.boton.setChecked(false, false);
                    } else {
                        settingsHolder.boton.setChecked(true, false);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * metodo para mover el switch de acuerdo a lo que traiga el setting
     *
     * @param groupPosition pos del grupo
     * @param childPosition pos del hijo
     * @return la posicion del swtich
     */
    private boolean moverSwitch(int groupPosition, int childPosition) {
        // Segment "0" ignores the event mode and reads the "app_updates" preference. A missing or
        // empty value counts as on, so the first display shows it enabled.
        if (!settings.get(groupPosition).getSegmentID().equals("0")) {
            return (settings.get(groupPosition).getEvents().get(childPosition)).getMode().equalsIgnoreCase("ON");
        } else {
            String modoAUri = preferences.getString("app_updates", "");
            if (modoAUri.equals("")) {
                return true;
            } else {
                return modoAUri.equalsIgnoreCase("ON");
            }
        }
    }

    /**
     * metodo para actualizar el estado del switch, "encendido" u "apagado"
     *
     * @param b             true = encendido, false = apagado
     * @param groupPosition pos del grupo
     * @param childPosition pos del hijo
     */
    private void actualizarSwitch(boolean b, int groupPosition, int childPosition) {
        // Outside segment "0", only the in-memory event mode changes. Nothing is saved here, and
        // the caller must collect the list through obtenerListaActualizada.
        if (!settings.get(groupPosition).getSegmentID().equals("0")) {
            if (b) {
                settings.get(groupPosition).getEvents().get(childPosition).setMode("ON");
            } else {
                settings.get(groupPosition).getEvents().get(childPosition).setMode("OFF");
            }
        } else {
            // apply() writes the preference in the background. The event mode is set as well, so
            // the list handed back stays consistent with the preference.
            SharedPreferences.Editor editor = preferences.edit();
            if (b) {
                editor.putString("app_updates", "ON");
                settings.get(groupPosition).getEvents().get(childPosition).setMode("ON");
            } else {
                editor.putString("app_updates", "OFF");
                settings.get(groupPosition).getEvents().get(childPosition).setMode("OFF");
            }
            editor.apply();
        }
        // Marks the event as modified whatever its segment, then redraws every row so the switches
        // reflect the new modes.
        settings.get(groupPosition).getEvents().get(childPosition).setFueModificado(true);
        notifyDataSetChanged();
    }

    /**
     * metodo para lanzar las configuraciones de la aplicacion en el telefono
     */
    private void lanzarConfiguraciones() {
        // Opens the system "app details" screen for this app's package, identified through a
        // package: URI.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * metodo para generar el analytic
     *
     * @param setting   el setting
     * @param pos       posicion del evento
     * @param encendido estado del switch
     * @return el analytic
     */
    private String generarAnalytic(Setting setting, int pos, boolean encendido) {
        String analytic = "";
        // Segments "0" and "500" leave out the setting name. For example, short name "ABC" and
        // event "New version" switched on give "ABC_Settings_New_version_ON". Any other segment
        // adds the setting's English name without replacing its spaces, as in
        // "ABC_Settings_Alerts_New_version_ON".
        switch (setting.getSegmentID()) {
            case "0":
            case "500":
                analytic = terminalShortName + "_Settings_" + setting.getEvents().get(pos).getNameEN().replaceAll(" ", "_") + (encendido ? "_ON" : "_OFF");
                break;
            default:
                analytic = terminalShortName + "_Settings_" + setting.getNameEN() + "_" + setting.getEvents().get(pos).getNameEN().replaceAll(" ", "_") + (encendido ? "_ON" : "_OFF");
                break;
        }
        return analytic;
    }

    /**
     * Metodo para obtener el nombre del setting de acuerdo al idioma del dispositivo
     *
     * @param setting Setting del cual se sacara el nombre
     * @return el nombre del setting
     */
    private String obtenerNombre(Setting setting) {
        // The language is uppercased, so "es" matches "ES" and every other language falls back to
        // English names. A null name is logged and gives null, and setting names are uppercased.
        String idioma = Locale.getDefault().getLanguage().toUpperCase();
        switch (idioma) {
            case "ES":
                try {
                    return setting.getNameES().toUpperCase();
                } catch (NullPointerException npe) {
                    Log.e(TAG, npe + "");
                }
                return null;
            case "EN":
            default:
                try {
                    return setting.getNameEN().toUpperCase();
                } catch (NullPointerException npe) {
                    Log.e(TAG, npe + "");
                }
                return null;
        }
    }

    /**
     * Metodo para obtener el nombre del evento de acuerdo al idioma del dispositivo
     *
     * @param setting Evento del cual se sacara el nombre
     * @return el nombre del evento
     */
    private String obtenerNombre(Event setting) {
        // Same language choice as the Setting overload, but event names are returned in their
        // original case.
        String idioma = Locale.getDefault().getLanguage().toUpperCase();
        switch (idioma) {
            case "ES":
                try {
                    return setting.getNameES();
                } catch (NullPointerException npe) {
                    Log.e(TAG, npe + "");
                }
                return null;
            case "EN":
            default:
                try {
                    return setting.getNameEN();
                } catch (NullPointerException npe) {
                    Log.e(TAG, npe + "");
                }
                return null;
        }
    }

    /**
     * metodo para obtener la lista actualizada
     *
     * @return la lista de los setting
     */
    public ArrayList<Setting> obtenerListaActualizada() {
        // Returns the same list the adapter was built with, now holding any modes and modified
        // flags changed by the switches.
        return settings;
    }

    /**
     * Cached row views, stored as the tag of each recycled child view.
     */
    private static class SettingsHolder {
        TextView titulo;
        SwitchCompatFix boton;
        RelativeLayout fila;
    }

    private static class TitulosHolder {
        TextView titulo;
    }
}
