/*
 * Checks whether a newer app version exists and shows AlertUpdate when one does. doInBackground
 * fetches a Load from the remote service on the worker thread. On success it hands the result to
 * onProgressUpdate, which saves the update and password settings in HPHAppPreferencies and decides
 * on a dialog. If the fetch fails, validaDatosAlmacenados uses the update data saved by an earlier
 * successful run. Either path shows a forced dialog for "REQUIRED", and for "RECOMMENDED" only
 * when the user has not opted out through the "app_updates" preference.
 */
package com.alretia.myhph.actualizacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.utils.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import tng.modelo.Load;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class ServiceUpdateVersionAsyncTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Set only when the server returns a body, and read in onProgressUpdate after publishProgress.
     */
    private Load load;
    private String version_actual;
    private FragmentManager fm;
    private AlertUpdate alertUpdate;
    private HPHAppPreferencies hphPreferences;
    /**
     * Read once in the constructor, so an opt-out made while the task runs does not affect this
     * run.
     */
    private String estadoActualizaciones;


    public ServiceUpdateVersionAsyncTask(Context context, FragmentManager fm, String version_actual) {
        this.fm = fm;
        this.version_actual = version_actual;
        hphPreferences = new HPHAppPreferencies(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The same key AlertUpdate's checkbox writes, where "OFF" means recommended updates are
        // muted.
        estadoActualizaciones = prefs.getString("app_updates", "");
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        Interfaz service = Conectividad.obtenerCliente().create(Interfaz.class);
        Call<Load> requestLoad = service.obtenerLoad();
        try {
            // Blocking call, made on the worker thread. An IOException prints the trace and falls
            // back to cached data.
            Response<Load> responseLoad = requestLoad.execute();
            // A missing response or an empty body both fall back to stored data, as a network
            // failure does.
            if (responseLoad != null) {
                Load response = responseLoad.body();
                if (response != null) {
                    load = response;
                    // publishProgress moves the processing of load to the main thread, and the
                    // value 0 is never read.
                    publishProgress(0);
                } else {
                    validaDatosAlmacenados();
                }
            } else {
                validaDatosAlmacenados();
            }
        } catch (IOException e) {
            e.printStackTrace();
            validaDatosAlmacenados();
        }
        // The result is always null, and no code here reads it.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        String tipo_actualizacion;
        String version;
        String build;
        String mesaggeChangePassword;
        int length;
        Log.i("TareaAsincronaActualizacion", "Actualizando/Validando version");
        try {
            // If any of these getters returns null, trim throws, so the outer catch logs "Error B"
            // and nothing is stored or shown.
            tipo_actualizacion = load.getLastAppUpdateAndroidType().trim();
            version = load.getLastAppUpdateAndroidVersion().trim();
            build = load.getLastAppUpdateAndroidBuild().trim();

            try {
                // A missing message type gives an empty message and a password length of 8, and an
                // unparsable size also gives 8.
                mesaggeChangePassword = load.getMessageType().message;
            } catch (Exception e) {
                mesaggeChangePassword = "";
            }
            try {
                length = Integer.parseInt(load.getMessageType().size);
            } catch (Exception e) {
                length = 8;
            }

            hphPreferences.set_message_change_password(mesaggeChangePassword);
            hphPreferences.set_length_change_password(length);

            // Each switchTo field has its own try, so one missing field does not stop the others
            // from being saved.
            try {
                String switchto_status = load.switchTo.status;
                hphPreferences.set_swichto_status(switchto_status);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String switchto_message = load.switchTo.message;
                hphPreferences.set_swichto_message(switchto_message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String switchto_question = load.switchTo.question;
                hphPreferences.set_swichto_question(switchto_question);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i("TareaAsincronaActualizacion", "TYPE UPDATE: " + tipo_actualizacion);
            Log.i("TareaAsincronaActualizacion", "VERSION UPDATE: " + version);
            Log.i("TareaAsincronaActualizacion", "BUILD: " + build);
            Log.i("TareaAsincronaActualizacion", "VERSION ACTUAL: " + version_actual);
            Log.i("TareaAsincronaActualizacion", "PASSWORD MESSAGE: " + mesaggeChangePassword);
            Log.i("TareaAsincronaActualizacion", "PASSWORD SIZE: " + length);
            Log.i("TareaAsincronaActualizacion", "PASSWORD SIZE: " + length);

            // Saved so that a later run without network can still decide through
            // validaDatosAlmacenados.
            hphPreferences.set_type_update(tipo_actualizacion);
            hphPreferences.set_version_app(version);
            hphPreferences.set_build_app(build);

            // Shows a dialog only when the server version is non-empty and the installed version
            // compares lower. Types other than REQUIRED and RECOMMENDED only log.
            if (version != null && !"".equals(version) && this.validaVersiones(version_actual, version)) {
                if ("REQUIRED".equals(tipo_actualizacion.trim())) {
                    alertUpdate = AlertUpdate.newInstance(true);
                    alertUpdate.setCancelable(false);
                    alertUpdate.show(fm, "Alert Dialog Fragment");
                } else if ("RECOMMENDED".equals(tipo_actualizacion.trim())) {
                    // A recommended update is shown only when the saved setting is "ON" or empty,
                    // case-insensitive.
                    if (estadoActualizaciones.equalsIgnoreCase("ON") || estadoActualizaciones.equalsIgnoreCase("")) {
                        alertUpdate = AlertUpdate.newInstance(false);
                        alertUpdate.setCancelable(false);
                        alertUpdate.show(fm, "Alert Dialog Fragment");
                    }
                } else {
                    Log.i("TareaAsincronaActualizacion", "no se hace nada");
                }
            }
        } catch (Exception e) {
            Log.e("TareaAsincronaActualizacion", "Error B: " + e.getMessage());
        }

    }

    /**
     * Repeats the dialog decision using the version and type saved by the last successful fetch.
     * It does nothing when no version is stored or the current version is empty.
     */
    private void validaDatosAlmacenados() {
        if (hphPreferences.get_version_app() != null && !"".equals(hphPreferences.get_version_app())) {
            if (version_actual != null && !"".equals(version_actual)) {
                if (this.validaVersiones(version_actual, hphPreferences.get_version_app())) {
                    if ("REQUIRED".equals(hphPreferences.gte_type_update().trim())) {
                        alertUpdate = AlertUpdate.newInstance(true);
                        alertUpdate.setCancelable(false);
                        alertUpdate.show(fm, "Alert Dialog Fragment");
                    } else if ("RECOMMENDED".equals(hphPreferences.gte_type_update().trim())) {
                        if (estadoActualizaciones.equalsIgnoreCase("ON") || estadoActualizaciones.equalsIgnoreCase("")) {
                            alertUpdate = AlertUpdate.newInstance(false);
                            alertUpdate.setCancelable(false);
                            alertUpdate.show(fm, "Alert Dialog Fragment");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the first argument is lower, comparing the numeric major, minor and
     * patch parts in order. For example, "1.2.3" against "1.2.5" gives true, and "1.3.0" against
     * "1.2.9" gives false at the minor step.
     */
    private boolean validaVersiones(String remotaStr, String localStr) {
        int micro1;
        int micro2;
        try {
            micro1 = Integer.parseInt(remotaStr.split("\\.")[0].trim());
            micro2 = Integer.parseInt(localStr.split("\\.")[0].trim());
            if (micro1 == micro2) {
                micro1 = Integer.parseInt(remotaStr.split("\\.")[1].trim());
                micro2 = Integer.parseInt(localStr.split("\\.")[1].trim());
                if (micro1 == micro2) {
                    micro1 = Integer.parseInt(remotaStr.split("\\.")[2].trim());
                    micro2 = Integer.parseInt(localStr.split("\\.")[2].trim());
                    // Equal versions give false because the patch must be strictly lower.
                    return micro1 != micro2 && micro1 < micro2;
                } else {
                    return micro1 < micro2;
                }
            } else {
                return micro1 < micro2;
            }
        } catch (Exception e) {
            Log.e("TareaAsincronaActualizacion", "Error A: " + e.getMessage());
            return false;
        }
    }
}
