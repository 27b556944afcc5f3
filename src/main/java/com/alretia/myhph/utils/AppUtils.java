/*
 * Static Android helpers that several screens share. They match unread push notifications stored
 * through NotificationsDAO and mark them read, take a screenshot of the current activity or build
 * a text message and offer it through a chooser of installed apps, and position toasts and run
 * view animations. They also show message, loading and permission dialogs, and fill missing
 * company ids for the saved user, the saved terminal and the Application terminal list. permission
 * checks read those company ids. getAdvice ties several of these together: it fetches an advice,
 * shows it in a dialog, marks the notification read, and clears the menu dot preference once
 * nothing unread remains.
 */
package com.alretia.myhph.utils;

import android.animation.Animator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.dialog.MessageDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.SimpleBrowserDialog;
import com.alretia.myhph.fcm.NotificationsJobIntentService;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.model.Advice;
import com.alretia.myhph.model.ErrorApi;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.model.loosecargo.ImpoExpoGoods;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.actividades.Splash;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogLoading;
import tng.modelo.Terminal;

/**
 * Every member is static and the class keeps no instance fields; state lives in preferences, the
 * notifications database and the Application singleton.
 */
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    public static final int EXTERNAL_STORAGE_REQUEST_CODE = 100;

    public static final String FCM_TOKEN_ACTION ="fcm_token_action";

    /**
     * Default SharedPreferences key for the menu dot flag; getAdvice writes false here once the
     * DAO reports no unread notifications.
     */
    public static final String MENU_DOT_PREF_KEY = "menu_dot";

    public static final String TOKEN = "token";

    /**
     * Return push id token of the app
     * @return Push ID
     */
    public static String getPushTestToken(){
        // Picks one of two fixed token strings depending on Util.isPrueba(); nothing is read from
        // the device or the network.
        String pushToken;
        if (Util.isPrueba())
            pushToken = "YOUR_TEST_SENDER_ID";
        else
            pushToken = "YOUR_PROD_SENDER_ID";

        return pushToken;
    }

    /**
     * Set a new parameter to use for search a notification pending</br>
     * @param currentTerminal Terminal saved in prefs
     * @param values Comodin and shipping
     * @param type Extra data for case
     */
    public static boolean searchPendingNotification(Context context, String currentTerminal, String[] values, String type) {
        // A new DAO is built per call; matched notifications are written back through this same
        // instance.
        NotificationsDAO notificationsDAO = new NotificationsDAO(context);
        ArrayList<HPHPushNotification> notifications = null;
        // Only the type codes "100", "200", "300", "400" and "600" select a DAO query; any other
        // code leaves notifications null, so the method returns false without touching the
        // database.
        switch (type) {
            case "100":
                notifications = notificationsDAO.getNotReadedNotificationsVessel();
                break;
            case "200":
                notifications = notificationsDAO.getNotReadedNotificationsContainer();
                break;
            case "300":
                notifications = notificationsDAO.getNotReadedNotificationsTransport();
                break;
            case "400":
                notifications = notificationsDAO.getNotReadedNotificationsFFCC();
                break;
            case "600":
                notifications = notificationsDAO.getNotReadedNotificationsManeuver();
                break;
        }
        String placa ="";
        String company ="";
        String spf ="";
        String comodin ="";
        // Only unread notifications of the given terminal are examined, using a case-sensitive
        // equals on the terminal string.
        if(notifications !=null) {
            for (HPHPushNotification notification : notifications) {
                if (!notification.isNotification_readed() && notification.getTerminal().equals(currentTerminal)) {
                    ArrayList<String> ids = notification.getIds();
                    // With two or more values they are read as placa, company and spf; with
                    // exactly two, values[2] throws, is logged, and spf stays empty. With one
                    // value it becomes comodin; an empty array leaves comodin empty. The same
                    // fields are re-read for every notification, so they do not change inside the
                    // loop.
                    if (values.length>1) {
                        try {
                            placa = values[0];
                        } catch (IndexOutOfBoundsException ioobe) {
                            Log.e("NotificationUtil", "No viene placa", ioobe);
                        }
                        try {
                            company = values[1];
                        } catch (IndexOutOfBoundsException ioobe) {
                            Log.e("NotificationUtil", "No viene company", ioobe);
                        }
                        try {
                            spf = values[2];
                        } catch (IndexOutOfBoundsException ioobe) {
                            Log.e("NotificationUtil", "No viene spf", ioobe);
                        }

                    } else {
                        try {
                            comodin = values[0];
                        } catch (IndexOutOfBoundsException ioobe) {
                            Log.e("NotificationUtil", "No viene referencia", ioobe);
                        }
                    }
                    // Notifications with more than two ids are matched on their first three ids,
                    // each compared case-insensitively with placa, company and spf.
                    if (notification.getIds().size() > 2) {
                        String placaBD ="";
                        String companyBD ="";
                        String spfBD ="";
                        try {
                            placaBD = notification.getIds().get(0);
                        } catch (IndexOutOfBoundsException ioobe) {
                            Log.e("NotificationUtil", "No viene placa en notificacion pendiente", ioobe);
                        }
                        try {
                            companyBD = notification.getIds().get(1);
                        } catch (IndexOutOfBoundsException ioobe) {
                            Log.e("NotificationUtil", "No viene company en notificacion pendiente", ioobe);
                        }
                        try {
                            spfBD = notification.getIds().get(2);
                        } catch (IndexOutOfBoundsException ioobe) {
                            Log.e("NotificationUtil", "No viene spf en notificacion pendiente", ioobe);
                        }
                        if (placaBD.equalsIgnoreCase(placa) && companyBD.equalsIgnoreCase(company) && spfBD.equalsIgnoreCase(spf)) {
                            // A match here is marked read, but the loop keeps going, so several
                            // notifications can be marked in one call and this branch alone does
                            // not make the method return true.
                            setReadedNotification(notificationsDAO, context, notification);
                        }
                    } else {
                        // Otherwise only the part of the first id before the first "|" is compared
                        // with comodin; for example ids ["ABC123|Title"] and values ["abc123"]
                        // give "ABC123" against "abc123", which matches case-insensitively and
                        // returns true.
                        String[] values2 = ids.get(0).split("\\|");
                        if (values2.length > 0 && comodin.equalsIgnoreCase(values2[0])) {
                            setReadedNotification(notificationsDAO, context, notification);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets the read flag on the object and writes it back through addNotification; the caller
     * passes its DAO so no extra DAO is created.
     */
    private static void setReadedNotification(NotificationsDAO notificationsDAO,
            Context context, HPHPushNotification notification) {
        notification.setNotification_readed(true);
        notificationsDAO.addNotification(notification);
    }

    /**
     * Mostrar el toast en alguno de los cuadrantes de la pantalla, de acuerdo con la coordenada pasada. 
     * Ojo: la coordenada requerida debe ser gobal de la pantalla.
     * @param activity Activity context que manda a llamar
     * @param message Mensaje que se mostrara en el Toast
     * @param view View para obtener las coordenadas y especificar donde mostrar el Toast
     */
    public static void showToastOnXY(Context activity, String message, View view){
        //Getting the current screen coordinates clicked on
        int x = 0;
        // Offsets stay 0 when the view has no visible global rect, so the toast falls back to the
        // screen center.
        int y = 0;
        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect)) {
            View parentViewWhoScrolls = view.getRootView();
            // Half the root view's right and bottom edges act as the screen center, because
            // Gravity.CENTER offsets are measured from there.
            int dX = parentViewWhoScrolls.getRight() / 2;
            int dY = parentViewWhoScrolls.getBottom() / 2;

            // Horizontal center of the view's visible rect; for example left 100 and right 300
            // give 200, and with a root width of 1080 (center 540) x becomes 200 − 540 = −340.
            int locationX = rect.left + ((rect.right - rect.left) / 2);
            // The target point sits above the view by its visible height plus half its laid-out
            // height; top 800, bottom 900 and height 100 give 800 − (100 + 50) = 650.
            int locationY = rect.top - ((rect.bottom - rect.top) + (view.getHeight() / 2));
            // Both branches of each if reduce to the same difference, location minus center; with
            // 650 and a root bottom of 1920 (center 960) y becomes −310, moving the toast up.
            if (locationY <= dY) y = -(dY - locationY);
            else y = locationY - dY;
            if (locationX <= dX) x = locationX - dX;
            else x = -(dX - locationX);
        }

        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, x, y);
        toast.show();
    }

    /**
     * Toma la captura de pantalla de la actividad actual y mandara un intent con la misma.
     * @param context Activity context
     */
    public static void takeScreenshot(Context context, String subject) {
        //Si es ferrocarril se debe de enviar con el asunto correspondiente
        if (subject != null && subject.equals(context.getString(R.string.lbl_sharing_vessel))) {
            // When the subject equals the vessel sharing label and the saved terminal has the
            // short name checked below, the subject is swapped for the ferrocarril label before
            // any intent is built.
            Terminal terminal = new NeuronTerminal(context).getSavedTerminal();
            if ("TILH".equals(terminal.getShortName())) {
                subject = context.getString(R.string.lbl_sharing_ferrocarril);
            }
        }
        Uri imagePathUri = null;
        // The context must be an AppCompatActivity, because its window's decor view supplies the
        // captured pixels; any other context throws ClassCastException here.
        View localView = ((AppCompatActivity) context).getWindow().getDecorView();
        localView.setDrawingCacheEnabled(true);
        // The drawing cache is copied into a new bitmap before the cache is disabled, since
        // disabling it can release the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(localView.getDrawingCache());
        localView.setDrawingCacheEnabled(false);
        //get screenshot and store it to a file
        File file = new File(getHphCacheDir(context), "hph_" + System.currentTimeMillis() + ".jpg");
        // getHphCacheDir has already run by this point, so the cache trimming never deletes the
        // file about to be written. On an IOException the stack trace is printed and the share
        // still goes ahead with whatever the file holds.
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 90; the stream is flushed and closed only on the success path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // FileProvider turns the cache file into a content URI; the authority must match the
        // provider declared for the app or getUriForFile throws IllegalArgumentException.
        imagePathUri = FileProvider.getUriForFile(context, AUTHORITIES_NAME, file);
        // Read and write access is granted to the app's own package first, then to each target
        // package inside the loops below.
        context.grantUriPermission(context.getPackageName(), imagePathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        final Uri finalImagePathUri = imagePathUri;

        // The mailto SENDTO intent is only a query to find mail-capable activities; each one found
        // gets its own ACTION_SEND intent carrying the image.
        Intent mailIntent = new Intent();
        mailIntent.setAction(Intent.ACTION_SENDTO);
        mailIntent.setType("message/rfc822");
        mailIntent.setData(Uri.parse("mailto:"));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(mailIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            // One package is skipped even when it answers the mailto query.
            if (packageName.equalsIgnoreCase("com.paypal.android.p2pmobile")) continue;
            Intent intent = new Intent();
            intent.setType("image/*");
            if (subject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            // Mail targets receive the subject as EXTRA_SUBJECT and the screenshot as
            // EXTRA_STREAM, and they are pinned to the exact resolved component.
            intent.putExtra(Intent.EXTRA_STREAM, finalImagePathUri);
            intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
            intent.setPackage(packageName);
            intent.setAction(Intent.ACTION_SEND);
            context.grantUriPermission(packageName, finalImagePathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentList.add(new LabeledIntent(intent, packageName, resInfo.loadLabel(context.getPackageManager()), resInfo.icon));
        }
        List<ResolveInfo> resInfoListWhatsapp = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        // A second query over generic image senders adds only packages whose name contains the
        // string checked below, so other share targets are left out of the chooser.
        for (ResolveInfo resInfo : resInfoListWhatsapp) {
            String packageName = resInfo.activityInfo.packageName;
            //Especificación para WhatsApp
            if (packageName.contains("com.whatsapp")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                if (subject != null) {
                    // For this target the subject goes in EXTRA_TEXT instead of EXTRA_SUBJECT.
                    intent.putExtra(Intent.EXTRA_TEXT, subject);
                }
                intent.putExtra(Intent.EXTRA_STREAM, finalImagePathUri);
                context.grantUriPermission(packageName, finalImagePathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intentList.add(new LabeledIntent(intent, packageName, resInfo.loadLabel(context.getPackageManager()), resInfo.icon));
            }
        }
        Intent openInChooser = null;
        // The first collected intent becomes the chooser's main target and the rest are passed as
        // EXTRA_INITIAL_INTENTS; with three targets, one is removed and two go into the extra.
        if (intentList.size() > 0) {
            openInChooser = Intent.createChooser(intentList.remove(0), context.getResources().getString(R.string.lbl_send_mail));
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        }
        // When no app matched, the chooser wraps an empty Intent so startActivity still receives a
        // valid chooser.
        if (openInChooser == null) {
            openInChooser = Intent.createChooser(new Intent(), context.getResources().getString(R.string.lbl_send_mail));
        }

        Intent finalOpenInChooser = openInChooser;
        try {
            // An ActivityNotFoundException is shown as a short toast with its message instead of
            // crashing.
            context.startActivity(finalOpenInChooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * FileProvider authority used by takeScreenshot.
     */
    private static final String AUTHORITIES_NAME = "com.alretia.myhph.fileprovider";
    /**
     * Creates the hph_cache subfolder of the app cache on first use, and logs if that fails. It
     * then adds up the size of the files already there; for example three files of 400 KB give
     * 1,228,800 bytes, about 1.17 MB, which exceeds 1 so every listed file is deleted before the
     * folder is returned.
     */
    private static File getHphCacheDir(Context activity) {
        File cache = activity.getCacheDir();
        File appCacheDir = new File(cache, "/hph_cache/");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.e(TAG, "An error ocurred while creating cache dir");
            }
        }
        File[] files = appCacheDir.listFiles();
        long dirSize = 0;
        for (File file : files) {
            dirSize += file.length();
        }
        // Vacía la caché cuando supera 1 MB
        if ((dirSize / (1024.0 * 1024.0)) > 1) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.e(TAG, "An error ocurred while deleting file: " + file.getName() + " from: " + appCacheDir.getPath());
                }
            }
        }
        return appCacheDir;
    }

    /**
     * Works like takeScreenshot but shares plain text in EXTRA_TEXT, with no file and no URI
     * grants.
     */
    public static void shareText(Context context, String content){
        Intent mailIntent = new Intent();
        mailIntent.setAction(Intent.ACTION_SENDTO);
        mailIntent.setType("message/rfc822");
        mailIntent.setData(Uri.parse("mailto:"));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(mailIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            if (packageName.equalsIgnoreCase("com.paypal.android.p2pmobile")) continue;
            Intent intent = new Intent();
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
            intent.setPackage(packageName);
            intent.setAction(Intent.ACTION_SEND);
            intentList.add(new LabeledIntent(intent, packageName, resInfo.loadLabel(context.getPackageManager()), resInfo.icon));
        }
        List<ResolveInfo> resInfoListShare = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resInfo : resInfoListShare) {
            String packageName = resInfo.activityInfo.packageName;
            //Especificación para WhatsApp
            if (packageName.equalsIgnoreCase("com.whatsapp")) {
                // Unlike takeScreenshot, the package name must equal the checked string exactly,
                // ignoring case, not merely contain it.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intentList.add(new LabeledIntent(intent, packageName, resInfo.loadLabel(context.getPackageManager()), resInfo.icon));
            }
        }
        Intent openInChooser = null;
        if (intentList.size() > 0) {
            openInChooser = Intent.createChooser(intentList.remove(0), context.getResources().getString(R.string.lbl_send_mail));
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        }
        if (openInChooser == null) {
            openInChooser = Intent.createChooser(new Intent(), context.getResources().getString(R.string.lbl_send_mail));
        }

        Intent finalOpenInChooser = openInChooser;
        try {
            context.startActivity(finalOpenInChooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static String setLetterSpacing(String title, int spacing) {
        char characters[] = title.toCharArray();

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < characters.length; i++) {
            builder.append(characters[i]);
            if (i != characters.length-1) {
                for (int j = 0; j < spacing; j++) {
                    builder.append("\u00A0");
                }
            }
        }

        return builder.toString();
    }

    /**
     * The two fades run one after the other, so the whole transition takes twice timeInMillis; 300
     * gives about 600 ms. The second fade starts only from onAnimationEnd of the first.
     */
    public static void fadeInOutAnimation(int timeInMillis, View viewToFadeOut, View viewToFadeIn) {
        viewToFadeOut.animate().alpha(0).setDuration(timeInMillis)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The faded view is removed from layout with GONE, and the incoming view
                        // is forced to alpha 0 before it becomes visible so it does not flash at
                        // full opacity.
                        viewToFadeOut.setVisibility(View.GONE);
                        viewToFadeIn.setAlpha(0);
                        viewToFadeIn.setVisibility(View.VISIBLE);
                        // A ViewPropertyAnimator keeps its listener between animations, so it is
                        // cleared here to stop a listener left on this view from firing.
                        viewToFadeIn.animate().alpha(1).setDuration(timeInMillis).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    /**
     * Wraps the drawable resource with DrawableCompat and tints it with the resolved color
     * resource, returning the wrapped drawable for use.
     */
    public static Drawable changeDrawableColor(Context context, int drawable, int color) {
        Drawable backgroundForSelectedFrame = DrawableCompat.wrap(ContextCompat.getDrawable(context,drawable));
        DrawableCompat.setTint(backgroundForSelectedFrame,ContextCompat.getColor(context,color));
        return backgroundForSelectedFrame;
    }

    /**
     * Se valida que termina tenga el CompanyID
     */
    public static void setCompaniesIDs(Context context) {
        // Fills any missing company id in three places: the saved user's Terminals (looked up by
        // getName), the saved Terminal (by getShortName), and the Application terminal list. Names
        // the mapping does not know give null, so those ids stay null.
        NeuronHphUser neuronHphUser = new NeuronHphUser(context);
        NeuronTerminal neuronTerminal = new NeuronTerminal(context);
        Terminal terminal = neuronTerminal.getSavedTerminal();
        if (neuronHphUser.existsUser()) {
            HphUser hphUser = neuronHphUser.getSavedUser();
            List<Terminals> terminals = hphUser.getTerminals();
            for (Terminals terminal1 : terminals) {
                if (terminal1.getCompanyId() == null) terminal1.setCompanyId(AppUtils.getCompanyIdFromShortName(terminal1.getName()));
            }
            hphUser.setTerminals(terminals);
            // The user is deleted and saved again so that the stored copy holds the filled company
            // ids.
            neuronHphUser.deleteUser();
            neuronHphUser.saveUser(hphUser);
        }
        // The saved terminal is written back only when its id was missing.
        if (terminal != null && terminal.getCompanyId() == null) {
            terminal.setCompanyId(AppUtils.getCompanyIdFromShortName(terminal.getShortName()));
            neuronTerminal.saveTerminal(terminal);
        }
        // The Application list is updated in place and then set again on the singleton.
        List<Terminal> terminals = Application.getInstance().getAllTerminals();
        if (terminals != null) {
            for (Terminal terminal1 : terminals) {
                if (terminal1.getCompanyId() == null)
                    terminal1.setCompanyId(AppUtils.getCompanyIdFromShortName(terminal1.getShortName()));
            }
            Application.getInstance().setTerminals(terminals);
        }
    }

    /**
     * Devuelve el ID de la compañia de acuerdo al nombre corto
     */
    public static String getCompanyIdFromShortName(String shortName) {
        // The short name is upper-cased before matching, so case does not matter; the six known
        // names map to the strings "1" to "6", with two names sharing "2", and any other name
        // returns null.
        switch (shortName.toUpperCase()) {
            case "ICAVE" : return "1";
            case "LCT" : case "LCTPC" : return "2";
            case "TIMSA": return "3";
            case "EIT": return "4";
            case "TILH": return "5";
            case "TNG": return "6";
        }
        return null;
    }

    /**
     * Animate the entrance of the item view
     * @param view Layout to display with animation
     */
    public static void animateViewEntrance(final View view) {
        // Runs the fade and slide together over 500 ms; the shared-interpolator flag set to true
        // makes both parts ease the same way.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        // The Y translation starts one full view height below its position (+1.0 relative to self)
        // and ends at 0, so the view slides up while it fades in.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(500);
        set.addAnimation(animation);

        view.startAnimation(set);

        // On end the animation is cleared, the listener is detached, and the view is set VISIBLE,
        // so a view that started hidden stays shown after entering.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                set.setAnimationListener(null);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Show the dialog with the specific params
     */
    public static void showMessageDialog(FragmentManager fragmentManager, Context context, String title, String msg, Drawable iconId, String btnText, MessageDialog.MessageDialogListener listener) {
        // The icon and the OK listener are optional and applied only when not null; the dialog is
        // shown under the MessageDialog tag string.
        MessageDialog md = new MessageDialog();
        md.setMessage(msg);
        md.setTitle(title);
        if (iconId != null) md.setIcon(iconId);
        md.setButtonText(btnText);
        if (listener != null) md.addOnOkButtonListener(listener);
        ManejadorFragments.mostrarDialogo(fragmentManager, md, context.getString(R.string.MessageDialog_TAG));
    }

    public static void showErrorBody(Context context, FragmentManager fragmentManager, ResponseBody errorBody) {
        String message = context.getString(R.string.err_msg_service_not_available);
        if (errorBody != null) {
            try {
                // ResponseBody.string() reads and closes the body, so an error body can be parsed
                // only once.
                String res = errorBody.string();
                Gson gson = new Gson();
                ErrorApi errorApi = gson.fromJson(res, ErrorApi.class);
                // Any failure, including invalid JSON or a null error object, is caught and leaves
                // the generic service-unavailable message.
                message = errorApi.getError().getMessageDescription();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        AppUtils.showMessageDialog(fragmentManager, context, context.getString(R.string.label_sorry), message, ContextCompat.getDrawable(context, R.drawable.error_v2), context.getString(R.string.lbl_aceptar_cambio), null);
    }

    /**
     * Method for show a Loading Dialog
     * @param context Context context used in this
     * @param fm FragmentManager fm used for show dialog
     */
    public static void showLoadingDialog(Context context, FragmentManager fm) {
        // Shows nothing when the context or fragment manager is null. The tag must match the one
        // hideLoadingDialog and getAdvice look up.
        if (context == null || fm == null) return;
        DialogLoading dl = DialogLoading.newMPInstance(true);
        ManejadorFragments.mostrarDialogo(fm,dl,context.getString(R.string.Dialog_Progress_Tag));
    }

    /**
     * Method for hide the loading dialog
     * @param context Context context used for
     * @param fm FragmentManager fm used for show it
     */
    public static void hideLoadingDialog(Context context, FragmentManager fm) {
        // Finds the loading dialog by the shared progress tag and dismisses it only if it and its
        // Dialog exist; fm is not null-checked, unlike in showLoadingDialog.
        DialogLoading dl = (DialogLoading) fm.findFragmentByTag(context.getString(R.string.Dialog_Progress_Tag));
        if (dl != null && dl.getDialog() != null) dl.getDialog().dismiss();
    }

    /**
     * Restart activity in the best way in order to restart all the context
     * @param context Context context use to restart
     */
    public static void makeRestartActivity(Context context) {
        // makeRestartActivityTask clears the current task and starts the Splash activity as its
        // new root.
        Intent intent = Intent.makeRestartActivityTask(new Intent(context, Splash.class).getComponent());
        context.startActivity(intent);
    }

    /**
     * Restart activity in the best way in order to restart all the context if needed
     * @param context Context context use to restart
     * @param language String language used
     */
    public static void makeRestartActivity(Context context, String language) {
        // Restarts only when the given language differs from the default locale's language,
        // ignoring case: "es" against a default of "en" restarts, while "EN" against "en" does
        // not.
        if (!language.equalsIgnoreCase(Locale.getDefault().getLanguage()))
            makeRestartActivity(context);
    }

    /**
     * Show the error message when missing permissions on the app
     * @param context Context context used to show the dialog
     */
    public static void showMissionPermissions(final Context context) {
        // The dialog cannot be dismissed by back or an outside tap, so its single button is the
        // only way out.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(R.string.missing_permission_message);
        alert.setPositiveButton(R.string.lbl_aceptar_cambio, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The button finishes the context when it is an Activity; for any other context
                // the failed cast is only logged and nothing closes.
                try {
                    ((Activity) context).finish();
                } catch (java.lang.ClassCastException cce) {
                    cce.printStackTrace();
                }
            }
        });
        alert.setTitle(R.string.app_name);
        alert.setCancelable(false);
        alert.create().show();
    }

    public static boolean hasImpoExpoItems(ImpoExpoGoods impoExpoGoods) {
        // True as soon as any one of arrival, bol, departure or terminal is not null.
        return impoExpoGoods.getArrival() != null ||
                impoExpoGoods.getBol() != null ||
                impoExpoGoods.getDeparture() != null ||
                impoExpoGoods.getTerminal() != null;
    }

    /**
     * Exists service permission to current user
     * @param companyID String company id of the terminal to search
     * @param permission String permission to search
     * @return boolean
     */
    public static boolean existsPermission(Context context, String companyID, String permission) {
        // A null company id returns false at once, before any terminal lookup.
        if (companyID == null) return false;
        Terminal terminal = null;
        // Takes the first terminal in the Application list whose company id equals companyID,
        // ignoring case; if none matches, the method returns false.
        for (Terminal terminalParam : Application.getInstance().getAllTerminals()) {
            if (terminalParam.getCompanyId().equalsIgnoreCase(companyID)) {
                terminal = terminalParam;
                break;
            }
        }
        if (terminal == null) return false;

        NeuronHphUser neuronHphUser = new NeuronHphUser(context);
        HphUser hphUser = neuronHphUser.getSavedUser();
        // With a saved user, only that user's Terminals entries are used: the permission must
        // appear in the permissions of an entry that has the same company id. Entries with a null
        // company id are skipped.
        if (hphUser != null && neuronHphUser.existsUser()) {
            List<Terminals> term = hphUser.getTerminals();
            if (term != null) {
                for (Terminals terminals : term) {
                    if (terminals.getCompanyId() != null) {
                        if (terminals.getCompanyId().equalsIgnoreCase(terminal.getCompanyId()) && contains(terminals.getPermissions(), permission))
                            return true;
                    }
                }
            }
        } else {
            // Without a user, the terminal's own services list is checked instead; for example
            // services ["TRACK"] with the permission "track" returns true.
            if (terminal.getServices() != null) {
                for (String service : terminal.getServices()) {
                    if (service.equalsIgnoreCase(permission)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Internal method for make the comparison between strings of an ArrayList
     * @param arrayList ArrayList base
     * @param value String to compare
     * @return boolean result
     */
    private static boolean contains(ArrayList<String> arrayList, String value) {
        // Case-insensitive linear search; it returns false for an empty list.
        for (String s : arrayList) {
            if (s.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Obtener el aviso y mostrarlo en un diálogo
     * @param call Call request id
     * @param context Context context used to make the request
     * @param notification Notification to update
     * @param isFromNotifCenter Boolean that indicate the origin of the call
     * */
    public static void getAdvice(Call<Advice> call, final Context context, final FragmentManager fragmentManager, final HPHPushNotification notification, boolean isFromNotifCenter) {
        // The loading dialog is shown only when the call comes from the notification center, but
        // both callbacks dismiss it by tag whenever it is present.
        if (isFromNotifCenter) {
            ManejadorFragments.mostrarDialogo(fragmentManager, DialogLoading.newMPInstance(true),context.getString(R.string.Dialog_Progress_Tag));
        }
        call.enqueue(new Callback<Advice>() {
            @Override
            public void onResponse(Call<Advice> call, Response<Advice> response) {
                DialogLoading dl = (DialogLoading) fragmentManager.findFragmentByTag(context.getString(R.string.Dialog_Progress_Tag));
                if (dl != null && dl.getDialog() != null) dl.getDialog().dismiss();
                String advTitle = null;
                try {
                    // The title is taken from the part after the first "|" of the first id;
                    // "A12|Title" gives "Title". An id without "|" throws
                    // ArrayIndexOutOfBoundsException, which is caught, leaving the title null.
                    String id = notification.getIds().get(0);
                    String[] datos = id.split("\\|");
                    advTitle = datos[1];
                } catch (IndexOutOfBoundsException | NullPointerException ex) {
                    Log.e(TAG, ex.getMessage(), ex);
                }
                // Fallback: the second id is used as the title; if that is also missing the title
                // stays null and the dialog later uses the app name.
                if (advTitle == null) {
                    try {
                        advTitle = notification.getIds().get(1);
                    } catch (IndexOutOfBoundsException | NullPointerException ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                    }
                }
                Advice advice = response.body();
                // Only a non-null body with statusCode 200 goes on; any other response just closes
                // the loading dialog.
                if (advice != null && advice.getStatusCode() == 200) {
                    if (context instanceof HomeActivityV2) {
                        new TaskUnmarkNotification(new WeakReference<>((HomeActivityV2) context)).execute();
                    }
                    SimpleBrowserDialog sbd = (SimpleBrowserDialog) fragmentManager.findFragmentByTag(context.getString(R.string.Advice_Dialog_Tag));
                    // A new advice dialog is added only when none is already attached with a live
                    // Dialog, so repeated taps do not stack dialogs.
                    if (sbd == null || sbd.getDialog() == null) {
                        NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(context.getString(R.string.notification_center_tag));
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(SimpleBrowserDialog.newAdviceInstance(advice.getAdvice().getValue(),
                                advTitle==null ? context.getString(R.string.app_name) : advTitle), context.getString(R.string.Advice_Dialog_Tag));
                        try {
                            // commitNow adds the dialog synchronously; an IllegalStateException,
                            // such as one thrown after the state has been saved, is logged and the
                            // rest still runs.
                            transaction.commitNow();
                        } catch (IllegalStateException ise) {
                            Log.e(TAG, ise.getMessage() != null ? ise.getMessage() : "", ise);
                        }
                        // With more than one id, the ids collapse into a single "first|second"
                        // entry; ["A12", "Title", "x"] becomes ["A12|Title"], and that is the
                        // state saved below.
                        if (notification.getIds().size()>1) {
                            String id = notification.getIds().get(0) + "|" + notification.getIds().get(1);
                            notification.setIds(new ArrayList<>(Collections.singletonList(id)));
                        }

                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                // Posted one second later: cancels the system advice notification,
                                // marks the notification read in the database, and refreshes the
                                // notification center if it is visible and attached.
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null) {
                                    // Cancels the system advice notification.
                                    notificationManager.cancel(NotificationsJobIntentService.NOTIFICATION_ADVICE_ID);
                                }
                                notification.setNotification_readed(true);
                                NotificationsDAO dao = new NotificationsDAO(context);
                                dao.updateNotificationState(notification);
                                if (notificationCenterFragment != null && notificationCenterFragment.isVisible() && !notificationCenterFragment.isDetached()) {
                                    notificationCenterFragment.reloadItems();
                                }
                                // A second DAO query counts what is still unread; at zero the menu
                                // dot preference is set to false and, for HomeActivityV2, the
                                // hamburger dot is hidden.
                                if (new NotificationsDAO(context).getNotReadedNotifications().size() == 0) {
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                    editor.putBoolean(MENU_DOT_PREF_KEY, false);
                                    editor.apply();
                                    if (context instanceof HomeActivityV2) {
                                        ((HomeActivityV2)context).setDotHamburgerMenu(false);
                                    }
                                }
                            }
                        };
                        // The Handler binds to the looper of the thread running this callback,
                        // which is where the delayed runnable executes.
                        new Handler().postDelayed(run, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<Advice> call, Throwable t) {
                DialogLoading dl = (DialogLoading) fragmentManager.findFragmentByTag(context.getString(R.string.Dialog_Progress_Tag));
                if (dl != null && dl.getDialog() != null && dl.getDialog().isShowing()) dl.getDialog().dismiss();
                // A SocketException shows nothing. Any other failure shows the no-connection
                // dialog only for calls from the notification center, using
                // commitAllowingStateLoss so a saved state does not throw.
                if (!(t instanceof SocketException)) {
                    if (isFromNotifCenter) {
                        fragmentManager.beginTransaction().add(NoConnectionDialog.newInstance(), context.getString(R.string.NO_CONNECTION_DIALOG_TAG)).commitAllowingStateLoss();
                    }
                }
            }
        });
    }
}
