/*
 * Handles each data push handed to this job and splits on whether its "Ids" value is "permisos". A
 * permission push is checked against the saved user's email. For another user it only confirms
 * with "0". For the same user the pushed terminal list is diffed against the saved permissions:
 * changed terminals are applied and confirmed, and a list that parses to no entries logs the user
 * out. Any other push becomes an HPHPushNotification, which is stored, shown as a system
 * notification when the "selector" preference is "mp", and broadcast locally. The preference
 * helpers in the fields are rebuilt at the start of each job and shared by the helper methods,
 * including network callbacks that run after the job has returned.
 */
package com.alretia.myhph.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Permission;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.NotificationUtils;
import com.alretia.myhph.utils.SettingsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Logout;
import tng.modelo.PermisosTerminal;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Work arrives through JobIntentService.enqueueWork, and onHandleWork runs on a background thread,
 * so the preference and database work here stays off the main thread.
 */
public class NotificationsJobIntentService extends JobIntentService {
    public static final String TAG = "HPH_FCM";

    /**
     * Type values are matched against the push's "Type" after it is trimmed and upper-cased in
     * sendNotification, so "vessel " still matches VESSEL; getNotificationIdFromType matches them
     * exactly.
     */
    public static final String NOTIFICATION_VESSEL_TYPE = "VESSEL";
    public static final String NOTIFICATION_CONTAINER_TYPE = "CONTAINER";
    public static final String NOTIFICATION_TRANSPORT_TYPE = "TRANSPORT";
    public static final String NOTIFICATION_NEWS_TYPE = "NEWS";
    public static final String NOTIFICATION_FFCC_TYPE = "FFCC";
    public static final String NOTIFICATION_MANEUVER_TYPE = "MANEUVERS";
    public static final String NOTIFICATION_ADVICE_TYPE = "ADVICE";

    /**
     * Each type's id is used as both the notification id and the PendingIntent request code, so a
     * new push of a type replaces the one already shown for that type; 0 is left for unknown types
     * and the wear action.
     */
    public static final int NOTIFICATION_VESSEL = 1;
    public static final int NOTIFICATION_CONTAINER = 2;
    public static final int NOTIFICATION_TRANSPORT = 3;
    public static final int NOTIFICATION_NEWS = 4;
    public static final int NOTIFICATION_FFCC_ID = 5;
    public static final int NOTIFICATION_MANEUVER_ID = 6;
    public static final int NOTIFICATION_ADVICE_ID = 7;
    /**
     * Recreated for each terminal whose permissions changed.
     */
    AdaptadorBD adaptadorBD;
    /**
     * Default shared preferences, loaded in sendNotification to read "selector".
     */
    SharedPreferences preference;
    /**
     * The saved user's email. It is set in onHandleWork only for permission pushes when a saved
     * user exists, and closeSession's analytics call reads it later.
     */
    private String email_lc;
    /**
     * These three helpers are rebuilt at the start of each onHandleWork, so every helper method
     * relies on onHandleWork having run first.
     */
    private NeuronHphUser nHphUser;
    private HPHAppPreferencies hphPreferences;
    private NeuronTerminal neuronTerminal;

    @Override
    protected void onHandleWork(Intent intent) {
        hphPreferences = new HPHAppPreferencies(this);
        nHphUser = new NeuronHphUser(this);
        neuronTerminal = new NeuronTerminal(NotificationsJobIntentService.this);

        // The extras are the FCM data pairs that FcmListenerService copied into a Bundle; a null
        // or empty bundle does nothing.
        Bundle notification = intent.getExtras();
        if (notification != null && !notification.isEmpty()) {
            // "Ids" doubles as a marker: the literal "permisos" selects the permission flow, and
            // otherwise it holds the notification's id list, which getHphPushNotificationObject
            // parses.
            if ("permisos".equals(notification.getString("Ids"))) {
                String user_email = notification.getString("User");
                //Si es cambio de permisos, guardar nuevo estado
                String cadenaTerminales = notification.getString("Terminals");

                HphUser currentUser = nHphUser.getSavedUser();
                // Without a saved user the permission push is dropped and no confirmation is sent.
                if (nHphUser.existsUser()) {
                    email_lc = currentUser.getEmail();
                    // Emails are compared ignoring case, and a null on either side counts as a
                    // different user; for example "USER" pushed and "user" saved take the
                    // same-user branch.
                    if (email_lc == null || user_email == null || !user_email.toLowerCase().equals(email_lc.toLowerCase())) {
                        // Usuario diferente
                        if (currentUser.getEmail() != null) {
                            //Confirmo el cambio de permisos al perfil -> 0
                            confirmaCambio("0", currentUser.getEmail());
                        }
                    } else {

                        // A push without "Terminals" changes nothing and sends no confirmation.
                        if (cadenaTerminales != null) {
                            // The push carries a bare JSON array, which is wrapped as an object
                            // for parsing. For example, [{"Name":"A"}] becomes
                            // {"Terminals":[{"Name":"A"}]}. Only surrounding spaces are removed,
                            // so spaces inside names and values are kept.
                            comparadorDePermisos(currentUser, "{\"Terminals\":" + cadenaTerminales.trim() + "}");
                        }
                    }
                }
            } else {
                // Any push whose "Ids" is not "permisos", including one with no "Ids" at all, is
                // shown as a notification.
                sendNotification(notification);
            }
        }
    }

    /**
     * Used only to choose which failure toast closeSession shows; with no ConnectivityManager it
     * reports no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if ((networkInfo != null) && networkInfo.isConnected()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    //Confirmar el cambio de permisos
    private void confirmaCambio(String done, String email) {
        // The confirmation is fire-and-forget: both callbacks are empty, so a failed request is
        // neither retried nor reported. "done" is "0" for another user and "1" after applying
        // changes or logging out.
        Interfaz intefaz = Conectividad.obtenerCliente().create(Interfaz.class);
        Permission permiso = new Permission();
        permiso.setDone(done);
        permiso.setEmail(email);
        // The device is identified by the stored FCM push token and the session by the general
        // token; both are read now, when the request is built.
        permiso.setDpk(hphPreferences.getAppGCMPushToken());
        permiso.setToken(hphPreferences.get_token_general());
        intefaz.postConfirmationPermission(permiso).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Logs the saved user out on the server and, once the server answers, resets local state to
     * anonymous. A saved user must exist, because its token, email and IV are read right away.
     */
    private void closeSession() {
        Logout logout = new Logout();
        logout.setDevicePushKey(hphPreferences.getAppGCMPushToken());
        HphUser user = nHphUser.getSavedUser();
        logout.setToken(user.getToken());
        logout.setAplication("mobilePORT");
        logout.setPassword("");
        logout.setIv(hphPreferences.get_user_IV_login());
        // The email is encrypted with AESUtil using the saved user's own IV, while the request's
        // IV field comes from the login IV in preferences.
        logout.setUser(AESUtil.encryptString(nHphUser.getSavedUser().getEmail(), nHphUser.getSavedUser().getIV()));
        Terminal savedTerminal = new NeuronTerminal(this).getSavedTerminal();
        logout.setTerminal(savedTerminal != null ? savedTerminal.getShortName() : null);

        Interfaz intefaz = Conectividad.obtenerCliente().create(Interfaz.class);
        // Both callbacks run later, when Retrofit delivers the result, after onHandleWork may
        // already have returned.
        intefaz.postLogout(logout ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                nHphUser = new NeuronHphUser(getApplicationContext());
                if(!"".equals(hphPreferences.get_termianles_permiso().trim())) {
                    nHphUser.deleteUser();
                }else{
                    nHphUser.deleteUser();
                }
                // Clearing the general token and the stored terminal permission list puts the app
                // back into anonymous state.
                hphPreferences.set_token_general("");
                hphPreferences.set_termianles_permiso("");

                ArrayList<Terminal> terminals = Application.getInstance().getAllTerminals();

                // Each terminal gets back the public permission list stored for its company id,
                // and its user settings are rewritten to match.
                for(int i = 0; i < terminals.size(); i++) {
                    ArrayList<String> servicesName = hphPreferences.get_permisos_publico(terminals.get(i).getCompanyId());
                    terminals.get(i).setServices(servicesName);
                    SettingsHelper settingsHelper = new SettingsHelper(getApplicationContext(), terminals.get(i).getCompanyId());
                    settingsHelper.insertarUserSettings();
                }
                hphPreferences.set_public_settings_changed_state(null);
                Application.getInstance().setTerminals(terminals);
                ArrayList<Terminal> terminales = Application.getInstance().getAllTerminals();
                // The saved terminal is swapped for its refreshed copy with the same company id,
                // compared ignoring case; if none matches, the old object is saved back.
                try {
                    Terminal ter = neuronTerminal.getSavedTerminal();
                    for (Terminal d : terminales) {
                        if (ter != null && ter.getCompanyId().equalsIgnoreCase(d.getCompanyId())) {
                            ter = d;
                            break;
                        }
                    }
                    neuronTerminal.saveTerminal(ter);
                } catch (IndexOutOfBoundsException ev) {
                    ev.printStackTrace();

                    if (terminales.size() > 0) {

                        neuronTerminal.saveTerminal(terminales.get(0));
                    }
                }
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                SharedPreferences.Editor editor = preferences.edit();

                // "tng_anonimo" marks anonymous mode, and the broadcast with true tells permission
                // listeners that the session ended.
                editor.putBoolean("tng_anonimo", true);
                editor.apply();
                notificaTng(true);
                // The toast and the analytics call are passed to Application.handlerPost instead
                // of being run directly in this callback.
                Application.getInstance().handlerPost(new Runnable() {
                    @Override
                    public void run()
                    {
                        Log.i("AnalyticsTracker", "Logout");
                        AnalyticsTracker.trackScreen(getApplicationContext(), "Logout", email_lc);

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.logged_out), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure no local state changes and the user stays saved; the toast only says
                // whether the device looked offline.
                Application.getInstance().handlerPost(new Runnable() {
                    @Override
                    public void run() {
                        if (isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), getString(R.string.error_logout), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Stores the short names of all given terminals as one comma-joined string: terminals A and B
     * first give "A,B,", and the last comma is cut, leaving "A,B". The list must not be empty,
     * because the end index would then be -1 and substring throws.
     */
    private void guardarPermisos(HphUser currentUser, ArrayList<Terminal> terminales) {
        StringBuilder permisos = new StringBuilder();
        for (Terminal t : terminales) {
            permisos.append(t.getShortName()).append(",");
        }
        String finales = permisos.substring(0, permisos.length() - 1);

        Log.e("PERMISOS", "finales: " + finales);
        hphPreferences.set_termianles_permiso(finales);
    }

    /**
     * Applies a pushed permission list to the saved user. If the wrapped string fails to parse or
     * has no "Terminals" array, jArray stays null, nothing changes and no confirmation is sent.
     */
    private void comparadorDePermisos(HphUser currentUser, String cadenaTerminales) {

        ArrayList<Terminal> TodasTerminales = Application.getInstance().getAllTerminals();
        Log.i(TAG, "Cadena de permisos: " + cadenaTerminales);

        JSONObject jObject = null;
        JSONArray jArray = null;

        try {
            jObject = new JSONObject(cadenaTerminales);
            jArray = jObject.optJSONArray("Terminals");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Type listType = new TypeToken<List<PermisosTerminal>>() {
        }.getType();

        if (jArray != null) {
            List<PermisosTerminal> terminalesRemoto = null;
            try {
                // Gson errors are logged and leave the list null, which is handled like an empty
                // list below and so logs the user out.
                terminalesRemoto = new Gson().fromJson(jArray.toString(), listType);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            if (terminalesRemoto != null && terminalesRemoto.size() > 0) {
                Log.i(TAG, "Tenemos permisos remotos por push notification");
                // Remote and saved terminals pair up by name, trimmed and upper-cased, so " bcn"
                // matches "BCN"; remote entries with no match are ignored.
                for (PermisosTerminal t : terminalesRemoto) {
                    for (Terminals ter : currentUser.getTerminals()) {
                        if (t.getName().trim().toUpperCase().equals(ter.getName().trim().toUpperCase())) {
                            // A missing company id is derived from the short name so the entry can
                            // be matched with the app's terminals by company id below.
                            if (t.getCompanyId() == null || t.getCompanyId().equals("")) {
                                t.setCompanyId(AppUtils.getCompanyIdFromShortName(t.getName().toUpperCase()));
                            }
                            // Two one-way differences are taken: local minus remote and remote
                            // minus local. Saved [a, b] and pushed [b, c] give [a] and [c], so the
                            // terminal counts as changed. removeAll ignores order and repeats, so
                            // [a, a] against [a] is no change.
                            List<String> diferenciaActual = new ArrayList<>(ter.getPermissions());
                            List<String> diferenciaRemota = new ArrayList<>(t.getPermissions());
                            diferenciaActual.removeAll(t.getPermissions());
                            diferenciaRemota.removeAll(ter.getPermissions());
                            Log.i(TAG, "Terminal: " + ter.getName().trim().toUpperCase());
                            Log.i(TAG, "Permisos guardados: " + ter.getPermissions().toString());
                            Log.i(TAG, "Permisos remotos: " + t.getPermissions().toString());
                            Log.i(TAG, "Permisos diferencia: " + diferenciaActual.toString());
                            Log.i(TAG, "Permisos diferencia: " + diferenciaRemota.toString());

                            if (diferenciaActual.isEmpty() && diferenciaRemota.isEmpty()) {
                                Log.i(TAG, "No hay diferencia entre permisos locales y remotos de: " + ter.getName().trim().toUpperCase());
                                // continue moves on to the next saved terminal; an unchanged
                                // terminal triggers no update, broadcast or confirmation.
                                continue;
                            } else {
                                Log.i(TAG, "Hay diferencia entre permisos locales y remotos de: " + ter.getName().trim().toUpperCase());
                            }

                            // Everything from here runs once per changed terminal, so a push that
                            // changes two terminals writes, confirms and broadcasts twice.
                            adaptadorBD = new AdaptadorBD(this);
                            adaptadorBD.actualizarPermisos(t);

                            if (TodasTerminales != null) {
                                for (Terminal d : TodasTerminales) {
                                    // Every terminal with the same company id takes the pushed
                                    // permissions as its services and has its user settings
                                    // rewritten.
                                    if (d.getCompanyId().equals(t.getCompanyId())) {
                                        d.setServices(t.getPermissions());
                                        SettingsHelper settingsHelper = new SettingsHelper(this, d.getCompanyId());
                                        settingsHelper.insertarUserSettings();
                                    }
                                }
                                hphPreferences.set_public_settings_changed_state(null);
                            }
                            if (TodasTerminales != null) {
                                Application.getInstance().setTerminals(TodasTerminales);

                                // The saved terminal is replaced with its updated copy so it
                                // carries the new services.
                                for (Terminal d : TodasTerminales) {
                                    Terminal savedT = neuronTerminal.getSavedTerminal();
                                    if (savedT != null && savedT.getCompanyId().equals(d.getCompanyId())) {
                                        neuronTerminal.saveTerminal(d);
                                    }
                                }
                            }
                            // The stored permission list is rebuilt from all terminals known to
                            // the app, not only the changed ones.
                            guardarPermisos(currentUser, TodasTerminales);

                            // Confirms with "1" and then broadcasts false, where closeSession
                            // broadcasts true after a logout.
                            confirmaCambio("1", currentUser.getEmail());

                            notificaTng(false);
                        }
                    }
                }
            } else {
                // An empty pushed list leaves the user no terminals, so the session is closed. The
                // confirmation is built right after the logout request is queued, and the general
                // token it reads is cleared only when the logout response arrives.
                closeSession();
                confirmaCambio("1", currentUser.getEmail());
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(Bundle messageBody) {
        preference = PreferenceManager.getDefaultSharedPreferences(this);


        HPHPushNotification item = getHphPushNotificationObject(messageBody);

        if (item != null) {
            NotificationsDAO dao = new NotificationsDAO(this);
            item.setNotification_readed(false);
            // Only maneuver pushes are gated: permission mp012 must exist for the company derived
            // from the push's terminal short name, and without it the push is neither stored nor
            // shown.
            boolean permiso_maniobra = true;
            if (item.getType() != null && item.getType().equalsIgnoreCase("MANEUVERS")) {
                permiso_maniobra = AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(item.getTerminal()), "mp012");
            }

            if (permiso_maniobra) {
                // The item is stored before the "selector" check, so it is saved even when no
                // system notification is shown.
                dao.addNotification(item);
            }

            NotificationUtils notificationUtils = new NotificationUtils(this);
            NotificationManager notificationManager = notificationUtils.getManager();
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Tapping opens HomeActivityV2 with the item; SINGLE_TOP and REORDER_TO_FRONT reuse an
            // open instance instead of stacking a new one.
            Intent i = new Intent(this, HomeActivityV2.class);
            i.putExtra("PushItem", item);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            // A notification is shown and the local broadcast sent only when "selector" is "mp",
            // ignoring case and surrounding spaces; any other value, or none, ends the method
            // here.
            String sel = preference.getString("selector", null);
            if (sel != null && "mp".equalsIgnoreCase(sel.trim())) {

                // The text, sound, icon, color and wear action are the same for every type; only
                // the title and the tap intent are set per type below.
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, "21101987")
                                .extend(getWearExtender(item))
                                .setSmallIcon(R.drawable.icono_mp)
                                .setSound(defaultSoundUri)
                                .setAutoCancel(true)
                                .setColor(ContextCompat.getColor(this, R.color.blue_marine))
                                .setContentText(item.getAlert());

                // The inbox style adds the alert as its only line and the app name as the summary.
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setSummaryText(getResources().getString(R.string.app_name));
                inboxStyle.addLine(item.getAlert());

                if (notificationManager != null) {

                    // A null type is matched as "", and any type outside the seven constants
                    // matches no case, so no notification is shown for it.
                    switch (item.getType() == null ? "" : item.getType().toUpperCase().trim()) {
                        case NOTIFICATION_ADVICE_TYPE:
                            // FLAG_UPDATE_CURRENT replaces the extras of any existing
                            // PendingIntent with this request code, so tapping opens the newest
                            // item of this type.
                            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ADVICE_ID, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            notificationBuilder.setContentTitle(getResources().getString(R.string.advice));
                            notificationBuilder.setStyle(inboxStyle);
                            notificationManager.notify(NOTIFICATION_ADVICE_ID, notificationBuilder.build());
                            break;
                        case NOTIFICATION_MANEUVER_TYPE:
                            // A maneuver without mp012 shows nothing here either.
                            if (permiso_maniobra) {
                                notificationBuilder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_MANEUVER_ID, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                                notificationBuilder.setContentTitle(getResources().getString(R.string.maneuvers_push));
                                notificationBuilder.setStyle(inboxStyle);
                                notificationManager.notify(NOTIFICATION_MANEUVER_ID, notificationBuilder.build());
                            }

                            break;
                        case NOTIFICATION_FFCC_TYPE:
                            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_FFCC_ID, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            notificationBuilder.setContentTitle(getResources().getString(R.string.ffcc_push));
                            notificationBuilder.setStyle(inboxStyle);
                            notificationManager.notify(NOTIFICATION_FFCC_ID, notificationBuilder.build());
                            break;
                        case NOTIFICATION_VESSEL_TYPE:
                            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_VESSEL, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            notificationBuilder.setContentTitle(getResources().getString(R.string.vessel_push));
                            notificationBuilder.setStyle(inboxStyle);
                            notificationManager.notify(NOTIFICATION_VESSEL, notificationBuilder.build());
                            break;
                        case NOTIFICATION_CONTAINER_TYPE:
                            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_CONTAINER, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            notificationBuilder.setContentTitle(getResources().getString(R.string.container_push));
                            notificationBuilder.setStyle(inboxStyle);
                            notificationManager.notify(NOTIFICATION_CONTAINER, notificationBuilder.build());
                            break;
                        case NOTIFICATION_TRANSPORT_TYPE:
                            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_TRANSPORT, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            notificationBuilder.setContentTitle(getResources().getString(R.string.transport_push));
                            notificationBuilder.setStyle(inboxStyle);
                            notificationManager.notify(NOTIFICATION_TRANSPORT, notificationBuilder.build());
                            break;
                        case NOTIFICATION_NEWS_TYPE:

                            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_NEWS, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            notificationBuilder.setContentTitle(getResources().getString(R.string.news_push));
                            notificationBuilder.setStyle(inboxStyle);
                            notificationManager.notify(NOTIFICATION_NEWS, notificationBuilder.build());
                            break;
                    }
                    // This runs for every item that reaches this point, whichever case matched.
                    nuevaNotificacion(item);
                }
            }
        }
    }

    /**
     * Maps the data keys to fields. "Ids" is stripped of brackets and quotes and split on commas,
     * so ["12","34"] gives ids 12 and 34. Spaces after commas are kept, and "[]" yields one empty
     * id.
     */
    private HPHPushNotification getHphPushNotificationObject(Bundle extras) {
        HPHPushNotification item = new HPHPushNotification();
        item.setApplication(extras.getString("Application"));
        item.setTerminal(extras.getString("Terminal"));
        item.setType(extras.getString("Type"));
        item.setEvent(extras.getString("Event"));
        item.setUpdate(extras.getString("IsUpdate"));
        item.setAlert(extras.getString("alert"));
        String Ids = extras.getString("Ids");
        if (Ids != null) {
            String trim = Ids.replace("[", "")
                    .replace("]", "")
                    .replace("\"", "");
            String[] data = trim.split(",");
            for (String c : data) {
                item.addId(c);
            }
        }

        item.setNotification_readed(false);

        return item;
    }

    /**
     * Sends a local broadcast on PERMISSIONS_CHANGED_FILTER, where "message" is true after a
     * logout and false after permissions were updated.
     */
    private void notificaTng(boolean bolean) {
        Intent intent = new Intent(getString(R.string.PERMISSIONS_CHANGED_FILTER));
        intent.putExtra("message", bolean);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The "menu_dot" flag is persisted in preferences, so the new-item mark outlasts the
     * broadcast, which only reaches receivers registered at this moment.
     */
    private void nuevaNotificacion(HPHPushNotification item) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("menu_dot", true);
        editor.apply();
        Intent intent = new Intent(getString(R.string.notificacion_push));
        intent.putExtra(getString(R.string.notificacion_extras_key), item);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private NotificationCompat.WearableExtender getWearExtender(HPHPushNotification objeto) {

        // The intent has the same target and item as the content intent, plus "came_from_wear" set
        // to true.
        Intent i = new Intent(this, HomeActivityV2.class);
        i.putExtra("PushItem", objeto);
        i.putExtra("came_from_wear", true);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 is shared by all types, and PendingIntent matching ignores extras, so
        // FLAG_UPDATE_CURRENT makes every wear action still showing point at the latest item.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.WearableExtender wearOptions = new NotificationCompat.WearableExtender();

        if (NOTIFICATION_VESSEL_TYPE.equals(objeto.getType())) {

        } else if (!NOTIFICATION_FFCC_TYPE.equals(objeto.getType())) {

        }

        // The one action added opens the app on the phone.
        wearOptions.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_phone_android_black_24dp, this.getString(R.string.open_app), pendingIntent).build());

        return wearOptions;
    }

    /**
     * Matches a type to its id exactly, with case counting, and returns 0 for an unknown type.
     * type must not be null, because switching on a null String throws NullPointerException.
     */
    public static int getNotificationIdFromType(String type) {
        switch (type) {
            case NOTIFICATION_VESSEL_TYPE:
                return NOTIFICATION_VESSEL;
            case NOTIFICATION_CONTAINER_TYPE:
                return NOTIFICATION_CONTAINER;
            case NOTIFICATION_TRANSPORT_TYPE:
                return NOTIFICATION_TRANSPORT;
            case NOTIFICATION_FFCC_TYPE:
                return NOTIFICATION_FFCC_ID;
            case NOTIFICATION_MANEUVER_TYPE:
                return NOTIFICATION_MANEUVER_ID;
            case NOTIFICATION_NEWS_TYPE:
                return NOTIFICATION_NEWS;
            case NOTIFICATION_ADVICE_TYPE:
                return NOTIFICATION_ADVICE_ID;
        }
        return 0;
    }
}
