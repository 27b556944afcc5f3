/*
 * Keeps one Terminal in the private "HphTerminalNeuron" preferences file as a Gson JSON string
 * under a single key. When no JSON is stored, reading falls back to a one-time migration. The
 * migration rebuilds the terminal from per-field keys in the same file, adds settings loaded
 * through AdaptadorBD, writes it back as JSON and deletes the per-field keys. After that, reads
 * are served from the JSON alone, so callers can simply call getSavedTerminal without any setup
 * call.
 */
package com.alretia.myhph.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Place;
import tng.modelo.Setting;
import tng.modelo.Terminal;

public class NeuronTerminal {

    private static final String TAG = "NeuronTerminal";
    /**
     * Backing preferences file, shared by the JSON entry and by the per-field keys that
     * migrateOldNeuron reads and deletes.
     */
    private SharedPreferences manager;
    /**
     * Kept only so that migration can open the AdaptadorBD database.
     */
    private Context context;

    public NeuronTerminal(Context context) {
        manager = context.getSharedPreferences("HphTerminalNeuron", Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Replaces any previous entry. apply() writes to disk asynchronously, but the in-memory
     * preferences hold the new value at once, so a following getSavedTerminal reads it back.
     */
    public void saveTerminal(Terminal terminal) {
        Gson gson = new Gson();
        String json = gson.toJson(terminal, Terminal.class);
        manager.edit().putString("TERMINAL_SAVED", json).apply();
    }

    public Terminal getSavedTerminal() {
        Gson gson = new Gson();
        // An absent key yields the empty string, which Gson turns into null rather than throwing,
        // so the missing-entry case reaches the null check below.
        Terminal terminal = gson.fromJson(manager.getString("TERMINAL_SAVED", ""),Terminal.class);
        if(terminal == null) {
            // This is still null when no per-field short name exists either, so callers must
            // handle a null terminal.
            terminal = migrateOldNeuron();
        }
        return terminal;
    }

    /**
     * Builds a Terminal from the legacy per-field preference keys, stores it as JSON
     * and removes the legacy keys. Returns null if no legacy terminal exists.
     */
    private Terminal migrateOldNeuron() {
        Terminal terminal = null;
        // Indexes into this array select the field. Only the first sixteen entries are read below,
        // yet the loop at the end removes every entry.
        String[] keysMigration = {
                "terminal_short_name",
                "terminal_longname",
                "terminal_url_json",
                "terminal_logos",
                "terminal_images",
                "terminal_description",
                "terminal_phone",
                "terminal_email",
                "terminal_services",
                "terminal_privacy",
                "terminal_legal",
                "terminal_places",
                "_mobile_app_Website",
                "terminal_city",
                "_mobile_app_title_Website_Share",
                "_mobile_app_Website_contact",
                "terminal_forgot_password",
                "terminal_active",
                "come_from_terminals",
                "terminal_operation_status",
                "terminal_maxfavorites",
                "terminal_active_default",
                "terminal_url_xml",
                "terminal_url_base",
                "terminal_ServicesURLPortStatus",
                "_mobile_app_Website_share",
                "termianl_image_resource"
        };
        String oldShortName = manager.getString(keysMigration[0],null);
        // The short name decides whether there is anything to migrate; without it nothing is
        // built, saved or removed.
        if( oldShortName != null) {
            terminal = new Terminal();
            // The company id is looked up from the upper-cased short name, so "abc" is passed as
            // "ABC".
            String companyID = AppUtils.getCompanyIdFromShortName(oldShortName.toUpperCase());

            terminal.setCompanyId(companyID);
            terminal.setShortName(oldShortName);
            terminal.setLongName(manager.getString(keysMigration[1],""));
            terminal.setServicesURLBase(manager.getString(keysMigration[2],""));
            final String dataSeparator = ",";
            String logosData = manager.getString(keysMigration[3],null);
            // List fields are comma-separated; for example, "a.png,b.png" becomes two entries. A
            // missing key leaves the list unset rather than empty.
            if(logosData != null) {
                terminal.setLogos(Arrays.asList(logosData.split(dataSeparator)));
            }
            String imagesData = manager.getString(keysMigration[4],null);
            if(imagesData != null) {
                terminal.setImages(Arrays.asList(imagesData.split(dataSeparator)));
            }
            terminal.setDescription(manager.getString(keysMigration[5],""));
            terminal.setPhone(manager.getString(keysMigration[6],""));
            terminal.setEmail(manager.getString(keysMigration[7],""));
            String servicesData = manager.getString(keysMigration[8],null);
            if(servicesData != null) {
                terminal.setServices(Arrays.asList(servicesData.split(dataSeparator)));
            }
            terminal.setPrivacy(manager.getString(keysMigration[9],""));
            terminal.setLegal(manager.getString(keysMigration[10],""));
            String placesData = manager.getString(keysMigration[11],null);
            if( placesData != null) {
                List<Place> places = new ArrayList<>();
                // Each place is "name-lat-lng". For example, "Dock-41.3--2.1" splits into
                // ["Dock","41.3","","2.1"] and gets longitude "-2.1".
                for(String place: placesData.split(",")) {
                    String[] location = place.split("-");
                    Place p = new Place();
                    try {
                        p.setName(location[0]);
                        p.setLatitude(location[1]);
                        // A west (negative) longitude leaves an empty piece before its digits:
                        // "name-lat--lng".
                        p.setLongitude(location.length > 3 && location[2].isEmpty() ? "-" + location[3] : location[2]);
                        places.add(p);
                    } catch (IndexOutOfBoundsException exception) {
                        Log.e(TAG,""+exception.getMessage(),exception);
                    }
                }
                terminal.setPlaces(places);
            }
            terminal.setMobileAppWebsite(manager.getString(keysMigration[12],""));
            terminal.setCity(manager.getString(keysMigration[13],""));
            terminal.setMobileAppTitleWebSiteShared(manager.getString(keysMigration[14],""));
            terminal.setMobileAppWebSiteContact(manager.getString(keysMigration[15],""));
            AdaptadorBD adaptadorBD = new AdaptadorBD(context);
            // Settings are loaded from the local database for the company id derived above. A null
            // result leaves the terminal's settings unset.
            ArrayList<Setting> settings = adaptadorBD.obtenerSettings(terminal.getCompanyId(),false);
            if( settings != null) {
                terminal.setSettings(settings);
            }
            // The JSON is stored before the per-field keys are removed, so the data sits under the
            // new key before the old ones go. Later reads skip migration because fromJson then
            // returns a terminal.
            saveTerminal(terminal);
            for(String keyName: keysMigration){
                manager.edit().remove(keyName).apply();
            }
        }
        return terminal;
    }
}
