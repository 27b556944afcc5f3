/*
 * Shows a terminal picker, or forwards straight to HomeActivityV2 (carrying any voice query
 * extras) when a terminal with a short name is already saved and the launch did not come from
 * home. Picking a terminal in the list fragment saves and tracks it and opens home; asking for
 * info swaps in a detail fragment on the back stack. onCreate may offer a rating dialog once three
 * or more days have passed since the last prompt or install. Each resume, and each advice push
 * arriving through a local broadcast receiver that is registered in onStart and removed in onStop
 * or onDestroy, starts an advice request that onPause cancels.
 */
package com.alretia.myhph.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alretia.myhph.R;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragmentdialogs.RateAppDialog;
import com.alretia.myhph.fragments.FragmentMap;
import com.alretia.myhph.fragments.FragmentTerminalDetail;
import com.alretia.myhph.fragments.FragmentTerminals;
import com.alretia.myhph.model.Advice;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.RecognizerHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

import retrofit2.Call;

import tng.actividades.Selector;
import tng.auxiliares.ScreenUtils;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class TerminalSelectorActivity extends AppCompatActivity implements FragmentTerminals.ItemSelected, NoConnectionDialog.OnClickListener{
    public static final String LANGUAGE_KEY = "display_language";
    private static final String TAG = "TerminalSelectorActivity";
    private FragmentManager fragmentManager;
    private String displayLanguage;

    private BroadcastReceiver broadcastReceiver;
    private RateAppDialog rateAppDialog;
    /**
     * Latest advice request, kept so onPause can cancel it; each call of notificationAdvice that
     * sends a request replaces it.
     */
    private Call<Advice> adviceCallback;
    private Interfaz apiService;

    /**
     * Read from the CAME_FROM_SELECTOR extra; chooses which exit animation onBackPressed plays.
     */
    private boolean cameFromSelector = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        initBroadcastReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        cameFromSelector = getIntent().getBooleanExtra("CAME_FROM_SELECTOR", false);
        Terminal savedTerminal = new NeuronTerminal(this).getSavedTerminal();
        boolean cameFromHome = getIntent().getBooleanExtra("cameFromHome", false);
        HPHAppPreferencies hphAppPreferencies = new HPHAppPreferencies(this);

        // Defaults to the device language, but a recreated activity takes the value saved by
        // onSaveInstanceState instead.
        displayLanguage = Locale.getDefault().getLanguage();
        if (savedInstanceState != null) {
            displayLanguage = savedInstanceState.getString(LANGUAGE_KEY);
        }

        String queryType = null, userQuery = null;
        if(getIntent() != null && getIntent().getExtras()!= null){
            Bundle vExt = getIntent().getExtras();
            queryType = vExt.getString(RecognizerHelper.QUERY_TYPE);
            userQuery = vExt.getString("userQuery");
        }

        AppUtils.makeRestartActivity(this, displayLanguage);
        // After finish() in this branch, onCreate keeps running, so the layout, list fragment and
        // API client below are still set up.
        if(savedTerminal != null && !TextUtils.isEmpty(savedTerminal.getShortName()) && !cameFromHome){

            Intent intent = new Intent(this, HomeActivityV2.class);
            if(queryType != null){
                intent.putExtra(RecognizerHelper.QUERY_TYPE, queryType);
            }
            if(userQuery != null){
                intent.putExtra("userQuery", userQuery);
            }
            startActivity(intent);
            finish();
        }


        // super.onCreate runs only after the redirect check above.
        super.onCreate(savedInstanceState);
        ScreenUtils.fixStatusBar(this);

        setContentView(R.layout.activity_terminal_selector);

        fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.container, new FragmentTerminals(), getString(R.string.Fragment_Terminals_Selector_Tag)).commit();


        DateTime lastTimeAskedAppRates;
        try {
            long lastTime = hphAppPreferencies.getLastTimeAskedRateApp();

            // Zero means no prompt has been recorded yet, so the install time is used and the
            // first prompt waits three days after installation.
            if(lastTime == 0L){
                PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                lastTime = packageInfo.firstInstallTime;
            }

            lastTimeAskedAppRates = new DateTime(lastTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            lastTimeAskedAppRates = new DateTime();
        }

        // Days.daysBetween counts whole days: last asked at noon on the 10th and now noon on the
        // 13th gives 3, which passes the check; the evening of the 12th gives 2, which does not.
        Days daysBetween = Days.daysBetween(lastTimeAskedAppRates, new DateTime());
        int numberOfDays = daysBetween.getDays();

        if(numberOfDays >= 3){
            // Even after three days, the dialog appears only when the stored preference still
            // allows asking.
            if(hphAppPreferencies.askForAppRate()){
                showRateAppDialog();
            }
        }

        // Created last in onCreate; notificationAdvice relies on it, and it is first reached from
        // onResume, which runs after onCreate.
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume looks for the newest unread advice and requests it again.
        showAdvice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(broadcastReceiver != null){
            // Nulling the field lets initBroadcastReceiver build and register a fresh receiver
            // next time.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the rating dialog and unregisters the receiver; onStart registers a new one
        // because the field is reset to null.
        hideRateAppDialog();
        if(broadcastReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(adviceCallback != null){
            // Stops an advice request still in flight when the screen pauses.
            adviceCallback.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(LANGUAGE_KEY, displayLanguage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled: when granted, the snapshot is retried on the map
        // fragment, but only if it is found, visible and attached.
        if (requestCode == AppUtils.EXTERNAL_STORAGE_REQUEST_CODE) {
            // Result of the write permission request
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FragmentMap fragmentMap = (FragmentMap) getSupportFragmentManager().findFragmentByTag(getString(R.string.Fragment_Terminal_Map_Tag));
                if (fragmentMap != null && fragmentMap.isVisible() && !fragmentMap.isDetached()) {
                    fragmentMap.getSnapshot();
                }
            } else {
                Log.d(TAG, "EL usuario no concedio el permiso de escritura.");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void info(Terminal terminal) {
        // The detail replaces the list and is put on the back stack, so back returns to the list
        // using the last two animations.
        FragmentTerminalDetail fragment = FragmentTerminalDetail.newInstance(terminal);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
        ft.addToBackStack(null).replace(R.id.container, fragment, getString(R.string.Fragment_Detail_Terminal_Tag)).commit();
    }

    @Override
    public void terminal(Terminal terminal) {
        // For example a short name "abc" gives the event "ABC_SELECTED".
        String eventName = "[TERMINAL]_SELECTED"
                .replace("[TERMINAL]", terminal.getShortName().toUpperCase());
        AnalyticsTracker.trackScreen(this, eventName);

        NeuronTerminal neuronTerminal = new NeuronTerminal(this);
        neuronTerminal.saveTerminal(terminal);

        Intent goHome = new Intent(this, HomeActivityV2.class);
        // REORDER_TO_FRONT brings an existing HomeActivityV2 forward instead of creating a second
        // one.
        goHome.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(goHome);
        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out);
        finish();
        // A running Selector activity is finished too, so it is not left beneath home.
        if(Selector.runningInstance != null) {
            Selector.runningInstance.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the animation matches how this screen was reached, and
        // the window leaves fullscreen.
        super.onBackPressed();

        if(cameFromSelector){
            overridePendingTransition(R.anim.activity_slide_out_left_to_right, R.anim.activity_slide_out_right_to_left);
        }else{
            overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_out_back);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ScreenUtils.showFixStatusbar();
    }

    private void showRateAppDialog() {
        // One dialog instance is reused until hideRateAppDialog clears it.
        if(rateAppDialog == null){
            rateAppDialog = RateAppDialog.newInstance();
        }

        rateAppDialog.show(getSupportFragmentManager(), "RateApp");
    }

    private void hideRateAppDialog() {
        if(rateAppDialog != null){
            // dismissAllowingStateLoss is needed because this runs from onStop, when state may
            // already be saved.
            rateAppDialog.dismissAllowingStateLoss();
            rateAppDialog = null;
        }
    }

    private void initBroadcastReceiver() {

        // The null check keeps repeated onStart calls from registering a second receiver.
        if(broadcastReceiver== null) {
            broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent != null && intent.getAction() != null) {
                        // The action is uppercased, so NUEVA_NOTIFICACION matches in any case; any
                        // other action is ignored.
                        switch (intent.getAction().toUpperCase()) {
                            case "NUEVA_NOTIFICACION":

                                if (intent.hasExtra(getString(R.string.notificacion_extras_key)))  {

                                    HPHPushNotification notification = null;
                                    try{
                                        // Null extras throw here; the exception is logged and
                                        // notification stays null, which notificationAdvice
                                        // ignores.
                                        notification = intent.getExtras().getParcelable(getString(R.string.notificacion_extras_key));
                                    }catch (NullPointerException e){
                                        Log.e(TAG, e.getMessage(), e);
                                    }

                                    notificationAdvice(notification);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(this.getString(R.string.notificacion_push));

            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onClick() {

    }

    private void notificationAdvice(HPHPushNotification notification) {
        // Only notifications typed ADVICE (in any case) are handled.
        if(notification != null && notification.getType() !=null && notification.getType().equalsIgnoreCase("ADVICE")){

            String adviceId = null;
            try{
                // The advice id is the text before the first '|' in the first id, e.g. "42|x"
                // gives "42"; an empty id list is caught below and leaves adviceId null, so no
                // request is made.
                String advice = notification.getIds().get(0);
                adviceId = advice.split("\\|")[0];
            }catch (IndexOutOfBoundsException e){
                Log.e(TAG, e.getMessage(), e);
            }

            if(!TextUtils.isEmpty(notification.getTerminal()) && adviceId != null && !TextUtils.isEmpty(adviceId)){
                // A request is sent only with a non-empty terminal and advice id;
                // AppUtils.getAdvice then handles the call's result with this notification.
                adviceCallback = apiService.getAdvice(getString(R.string.app_name),
                        "mp4Admin", notification.getTerminal(), adviceId);


                AppUtils.getAdvice(adviceCallback, this, getSupportFragmentManager(), notification, false);
            }
        }
    }

    private void showAdvice() {
        NotificationsDAO notificationsDAO = new NotificationsDAO(this);
        HPHPushNotification latestAdvice = notificationsDAO.getLatestAdvice();
        // Advice already marked as read is not requested again.
        if(latestAdvice != null && !latestAdvice.isNotification_readed()){
            notificationAdvice(latestAdvice);
        }

    }
}
