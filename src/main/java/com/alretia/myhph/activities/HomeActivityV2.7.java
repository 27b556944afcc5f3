package com.alretia.myhph.activities;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.WelcomeDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentListBills;
import com.alretia.myhph.fragments.FragmentLogin;
import com.alretia.myhph.fragments.FragmentManiobras;
import com.alretia.myhph.fragments.FragmentSearch;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.ProfileFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;
import com.alretia.myhph.fragments.containers.FragmentContainers;
import com.alretia.myhph.fragments.loosecargo.LooseCargoPagerFragment;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.DialogUtil;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.SettingsHelper;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.Logout;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class HomeActivityV2 extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener, FragmentManiobras.Notify,
        FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify,
        ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener, ScheduleFragment.Notify,
        TabScheduleFragment.Notify, FragmentSearch.Notify, FragmentContainerPager.Notify, FragmentContainers.Notify,
        TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener, DialogError.DialogNotify,
        NotificationCenterFragment.NotificationCenterInterface, NotificationTabFragment.NotificationTabInterface,
        CompoundButton.OnCheckedChangeListener, LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener {

    private SharedPreferences preferences;
    private Call<ResponseBody> postLogout;

    private boolean anonimo;

    private FragmentManager fragmentManager;
    private Interfaz apiService;
    private Terminal terminal;
    private TabLayout tabLayout;
    private List<String> trafficTypes;


    private boolean showPendingTab, showPaidTab, showCanceledTab;
    private HPHAppPreferencies hphAppPreferencies;
    private NeuronHphUser neuronHphUser;
    private HphUser hphUser;
    private NeuronTerminal neuronTerminal;
    private String email_user;
    private ViewPager currentPager;
    private boolean editMode;
    private CheckBox notificationCheckbox;
    private ImageView updateSchedule;



    /**
     * Ends the session on the server and, only on HTTP 200, switches the app to anonymous mode
     * locally. On any other code or a transport failure, local user data is kept and only an error
     * dialog is shown.
     */
    private void requestLogout() {
        // The loading dialog is hidden first thing in both callbacks, so every path out of the
        // request closes it.
        showLoadingDialog();

        Logout logout = new Logout();
        logout.setDevicePushKey(hphAppPreferencies.getAppGCMPushToken());
        // Requires a saved user and a saved terminal; the token, email and IV all come from the
        // saved user.
        logout.setToken(neuronHphUser.getSavedUser().getToken());
        logout.setAplication("mobilePORT");
        logout.setPassword("");
        logout.setIv(hphAppPreferencies.get_user_IV_login());
        // The email is encrypted with the IV stored on the saved user itself.
        logout.setUser(AESUtil.encryptString(neuronHphUser.getSavedUser().getEmail(),
                neuronHphUser.getSavedUser().getIV()));
        logout.setTerminal(neuronTerminal.getSavedTerminal().getCompanyId());


        // The call is kept in a field so the running request stays reachable from the activity.
        postLogout = apiService.postLogout(logout);
        postLogout.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before any other dialog is shown so the welcome or error dialog is not
                // covered by the spinner.
                hideLoadingDialog();
                if (response.code() == 200) {
                    ManejadorFragments.mostrarDialogo(fragmentManager, WelcomeDialog.newInstance(true), getString(R.string.Dialog_Welcome_Tag));
                    SharedPreferences.Editor editor = preferences.edit();
                    // apply() updates the in-memory preferences at once, so the read of
                    // "tng_anonimo" further down already sees true.
                    editor.putBoolean("tng_anonimo", true);
                    editor.apply();
                    // The email is copied before deleteUser() clears the saved user, because the
                    // delayed analytics call still needs it.
                    email_user = neuronHphUser.getSavedUser().getEmail();
                    // A fresh NeuronHphUser replaces the old one before the saved user is deleted.
                    neuronHphUser = new NeuronHphUser(HomeActivityV2.this);
                    if (!"".equals(hphAppPreferencies.get_termianles_permiso().trim()))
                        neuronHphUser.deleteUser();
                    else
                        neuronHphUser.deleteUser();

                    // The general token and the terminal permissions are blanked so nothing from
                    // the logged-in session stays in preferences.
                    hphAppPreferencies.set_token_general("");
                    hphAppPreferencies.set_termianles_permiso("");

                    // Every known terminal has its service list replaced by the public (anonymous)
                    // permissions for that terminal.
                    ArrayList<Terminal> allTerminales = Application.getInstance().getAllTerminals();
                    for (int i = 0; i < allTerminales.size(); i++) {
                        String tempTerminal = allTerminales.get(i).getCompanyId();
                        // Terminals without a company id are keyed by their short name in upper
                        // case, e.g. a short name "abc" is looked up as "ABC".
                        if (tempTerminal == null) {
                            tempTerminal = AppUtils.getCompanyIdFromShortName(allTerminales.get(i).getShortName().toUpperCase());
                        }
                        ArrayList<String> servicesPublic = hphAppPreferencies.get_permisos_publico(tempTerminal);
                        allTerminales.get(i).setServices(servicesPublic);
                    }
                    Application.getInstance().setTerminals(allTerminales);

                    // The saved terminal is replaced by its refreshed copy from the list, so it
                    // carries the public services set above. If no company id matches, the saved
                    // terminal is left unchanged.
                    ArrayList<Terminal> terminals = Application.getInstance().getAllTerminals();
                    Terminal currentTerminal = neuronTerminal.getSavedTerminal();
                    for (Terminal terminal : terminals){
                        if (currentTerminal.getCompanyId().equals(terminal.getCompanyId())){
                            neuronTerminal.saveTerminal(terminal);
                            break;
                        }
                    }


                    // Writes user settings for every terminal, keyed by company id, after the user
                    // has been removed.
                    for (Terminal terminal : terminals){
                        String companyId = terminal.getCompanyId();
                        SettingsHelper helper = new SettingsHelper(HomeActivityV2.this, companyId);
                        helper.insertarUserSettings();
                    }

                    // A no-argument Handler posts to the current thread's looper. Retrofit on
                    // Android delivers callbacks on the main thread, so this runnable runs on the
                    // UI thread 300 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("AnalyticsTracker", "Logout");
                            AnalyticsTracker.trackScreen(HomeActivityV2.this, "Logout", email_user);
                            MainMenuFragment fragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
                            // Steps back only when the main menu is not already the visible
                            // screen, so the menu is shown again before it is rebuilt.
                            if (fragment == null || !fragment.isVisible()) onBackPressed();

                            // The menu is rebuilt for the anonymous state. The fields set just
                            // below are already updated by the time this runs, because the
                            // runnable is delayed.
                            setMenuItems();
                            loadMainMenu();

                        }
                    }, 300);

                    // These assignments run synchronously, before the delayed runnable, so the
                    // runnable always sees hphUser null, anonimo true and the refreshed terminal.
                    hphUser = null;
                    anonimo = preferences.getBoolean("tng_anonimo", true);
                    terminal = neuronTerminal.getSavedTerminal();

                } else{
                    // Posted through the application so the alert is created on that handler's
                    // thread. The message distinguishes "no network" from a server-side refusal.
                    Application.getInstance().handlerPost(new Runnable() {
                        @Override
                        public void run() {
                            String error = "";
                            if (Conectividad.hayConectividad(HomeActivityV2.this)) {
                                error = getString(R.string.error_logout);
                            } else error = getString(R.string.no_network_error);
                            DialogUtil.showAlertYesNo(HomeActivityV2.this, "Error", error, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingDialog();
                // Same dialog as a non-200 response; the text depends on connectivity at the
                // moment the failure is handled.
                Application.getInstance().handlerPost(new Runnable() {
                    @Override
                    public void run() {
                        String error = "";
                        if (Conectividad.hayConectividad(HomeActivityV2.this)) {
                            error = getString(R.string.error_logout);
                        } else error = getString(R.string.no_network_error);
                        DialogUtil.showAlertYesNo(HomeActivityV2.this, "Error", error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }


    public void showLoadingDialog() {
        ManejadorFragments.mostrarDialogo(fragmentManager, DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));
    }

    /**
     * Each step is null-checked because the dialog may never have been shown or may already be
     * gone.
     */
    public void hideLoadingDialog() {
        DialogLoading dialogLoading = (DialogLoading) fragmentManager.findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
        if (dialogLoading != null) {
            if (dialogLoading.getDialog() != null) {
                if (dialogLoading.getDialog().isShowing()) {
                    // dismissAllowingStateLoss() allows the dismiss even when the response arrives
                    // after the activity's state has been saved.
                    dialogLoading.dismissAllowingStateLoss();
                }
            }
        }
    }

    private void showConfirmLeaveProcess(String title, String message) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance();
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        ManejadorFragments.mostrarDialogo(fragmentManager, confirmDialog, getString(R.string.Dialog_Confirm_ListPrices));
    }

    /**
     * At most one confirm dialog is dismissed: the first tag found in this order wins.
     */
    private void dismissConfirmDialogs() {
        String[] confirmDialogs = new String[]{getString(R.string.Dialog_Confirm_Logout), getString(R.string.Dialog_Confirm_ListPrices), getString(R.string.Dialog_Confirm_Change_Pass), getString(R.string.Dialog_Confirm_Switch)};
        for (String string : confirmDialogs) {
            ConfirmDialog confirmDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(string);
            if (confirmDialog != null) {
                confirmDialog.dismiss();
                break;
            }
        }
    }

    /**
     * Rebuilds the tab strip from scratch for the given screen. If the inflater service is
     * unavailable, the tab layout is left empty. Tab positions are passed to the pager as page
     * indexes, so the order tabs are added must match the pager's page order.
     */
    private void setTabs(String currentTab) {
        tabLayout.removeAllTabs();
        LayoutInflater inflaterService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflaterService == null) return;

        View tabMP1;
        View tabMP2;
        View tabMP3;
        TextView tvMP1;
        TextView tvMP2;
        TextView tvMP3;

        switch (currentTab) {
            case "SCHEDULE":
                tabMP1 = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                tabMP2 = LayoutInflater.from(this).inflate(R.layout.mp_tab_layout, tabLayout, false);
                tabMP3 = LayoutInflater.from(this).inflate(R.layout.mp_tab_layout, tabLayout, false);
                tvMP1 = (TextView) tabMP1.findViewById(R.id.title);
                tvMP2 = (TextView) tabMP2.findViewById(R.id.title);
                tvMP3 = (TextView) tabMP3.findViewById(R.id.title);
                tvMP1.setText(getString(R.string.day));
                tvMP2.setText(getString(R.string.by_week));
                tvMP3.setText("Por Fecha");

                // measure(0, 0) uses UNSPECIFIED specs, giving the width the view wants with the
                // text it holds at that moment. A result of 0 falls back to 180 px.
                tabMP3.measure(0, 0);
                int measuredWith = tabMP3.getMeasuredWidth();
                int minWithItem = 180;
                if (measuredWith > 0) {
                    minWithItem = tabMP3.getMeasuredWidth();
                }

                // All three schedule tabs get the same width, taken from the third tab.
                tabMP1.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                tabMP2.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                TabLayout.Tab tab1 = tabLayout.newTab();
                TabLayout.Tab tab2 = tabLayout.newTab();
                TabLayout.Tab tab3 = tabLayout.newTab();
                tvMP3.setText(getString(R.string.by_date));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT);
                tabMP3.setLayoutParams(layoutParams);
                tab1.setCustomView(tabMP1);
                tab2.setCustomView(tabMP2);
                tab3.setCustomView(tabMP3);
                tabLayout.addTab(tab1);
                tabLayout.addTab(tab2);
                tabLayout.addTab(tab3);
                tabMode(minWithItem);
                break;
            case "NEWS":
                tabMP1 = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                tabMP2 = LayoutInflater.from(this).inflate(R.layout.mp_tab_layout, tabLayout, false);
                tvMP2 = (TextView) tabMP2.findViewById(R.id.title);
                tvMP1 = (TextView) tabMP1.findViewById(R.id.title);
                tvMP2.setText(getString(R.string.readTab));
                tvMP1.setText("Sin Leer");
                // The width is taken from the first tab with the text it holds at this point; its
                // title is set again afterwards.
                tabMP1.measure(0, 0);
                minWithItem = 180;
                if (tabMP1.getMeasuredWidth() > 0) minWithItem = tabMP1.getMeasuredWidth();
                tabMP2.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                tab1 = tabLayout.newTab();
                tab2 = tabLayout.newTab();
                tvMP1.setText(getString(R.string.newTab));
                layoutParams = new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT);
                tabMP1.setLayoutParams(layoutParams);
                tab1.setCustomView(tabMP1);
                tab2.setCustomView(tabMP2);
                tabLayout.addTab(tab1);
                tabLayout.addTab(tab2);
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
            case "IMPO_EXPO":
                // Requires trafficTypes to be set and non-empty, since tabs.get(index) is read
                // after the loop.
                ArrayList<View> tabs = new ArrayList<>();
                int currentSize = 0;
                int index = 0;

                // the widest title decides the width of every tab
                for (int i = 0; i < trafficTypes.size(); i++) {
                    View tabMP = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                    TextView textView = (TextView) tabMP.findViewById(R.id.title);
                    textView.setText(trafficTypes.get(i));
                    // Width is chosen by character count, not measured pixels. On a tie, the
                    // earlier title is kept.
                    if (currentSize < trafficTypes.get(i).length()) {
                        currentSize = trafficTypes.get(i).length();
                        index = i;
                    }
                    tabs.add(tabMP);
                }

                tabs.get(index).measure(0, 0);
                measuredWith = 180;
                if (tabs.get(index).getMeasuredWidth() > 0) {
                    measuredWith = tabs.get(index).getMeasuredWidth();
                }

                for (View tab : tabs) {
                    tab.setLayoutParams(new ViewGroup.LayoutParams(measuredWith, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TabLayout.Tab tabItem = tabLayout.newTab();
                    tabItem.setCustomView(tab);
                    tabLayout.addTab(tabItem);
                }

                tabMode(measuredWith);
                break;
            // Tabs are added in the order canceled, pending, paid, each only if its flag is set.
            case "BILLING":
                View tabMP = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                View tabMP4 = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                tabMP2 = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                tabMP3 = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                TextView tvMP = (TextView) tabMP.findViewById(R.id.title);
                TextView tvMP4 = (TextView) tabMP4.findViewById(R.id.title);
                tvMP2 = (TextView) tabMP2.findViewById(R.id.title);
                tvMP3 = (TextView) tabMP3.findViewById(R.id.title);
                tvMP.setText(getString(R.string.billing_canceled));
                tvMP2.setText(getString(R.string.billing_paid));
                tvMP3.setText(getString(R.string.billing_pendings));
                tvMP4.setText(getString(R.string.billing_all));
                tabMP.measure(0, 0);
                // Every billing tab uses the width of the "canceled" tab, or 180 px when the
                // measurement is 0.
                int minimumWithItem = tabMP.getMeasuredWidth();
                minWithItem = 180;
                if (minimumWithItem > 0) minWithItem = tabMP.getMeasuredWidth();
                tabMP.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                tabMP2.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                tabMP3.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                tabMP4.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                TabLayout.Tab tabMP1Custom = tabLayout.newTab();
                TabLayout.Tab tabMP2Custom = tabLayout.newTab();
                TabLayout.Tab tabMP3Custom = tabLayout.newTab();
                TabLayout.Tab tab_todos = tabLayout.newTab();
                tabMP1Custom.setCustomView(tabMP);
                tabMP2Custom.setCustomView(tabMP2);
                tabMP3Custom.setCustomView(tabMP3);
                tab_todos.setCustomView(tabMP4);
                if (showCanceledTab) {
                    tabLayout.addTab(tabMP1Custom);
                }
                if (showPendingTab) {
                    tabLayout.addTab(tabMP3Custom);
                }

                if (showPaidTab) {
                    tabLayout.addTab(tabMP2Custom);
                }

                // the "all" tab is only added when more than one tab is shown
                if (tabLayout.getTabCount() == 1) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                } else {
                    tabLayout.addTab(tab_todos);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                break;
            case "NOTIFICATIONS":
                tabMP1 = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                tabMP2 = LayoutInflater.from(this).inflate(R.layout.mp_tab_layout, tabLayout, false);
                tvMP2 = (TextView) tabMP2.findViewById(R.id.title);
                tvMP1 = (TextView) tabMP1.findViewById(R.id.title);
                tvMP2.setText(getString(R.string.readTab));
                tvMP1.setText("Sin Leer");
                tabMP1.measure(0, 0);
                minWithItem = 180;
                if (tabMP1.getMeasuredWidth() > 0) minWithItem = tabMP1.getMeasuredWidth();
                tabMP2.setLayoutParams(new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT));
                tab1 = tabLayout.newTab();
                tab2 = tabLayout.newTab();
                tvMP1.setText(getString(R.string.newTab));
                layoutParams = new ViewGroup.LayoutParams(minWithItem, ViewGroup.LayoutParams.WRAP_CONTENT);
                tabMP1.setLayoutParams(layoutParams);
                tab1.setCustomView(tabMP1);
                tab2.setCustomView(tabMP2);
                tabLayout.addTab(tab1);
                tabLayout.addTab(tab2);
                tabMode(minWithItem);
                break;

        }

        // Clearing first keeps repeated setTabs calls from stacking listeners. It also removes any
        // tab-selected listener added elsewhere.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (currentPager != null) {
                            // A tab tap moves the pager only when a pager has been registered
                            // through setUpViewPager.
                            currentPager.setCurrentItem(tab.getPosition());
                        }

                        // Switching tabs always leaves notification edit mode, even if the
                        // notification center is not visible.
                        if(editMode){
                            editMode = false;

                            NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
                            if (notificationCenterFragment != null && notificationCenterFragment.isVisible() && !notificationCenterFragment.isDetached()) {
                                // Tab 0 is passed as 1 and any other tab as 0. The header then
                                // goes back to the edit icon with the checkbox hidden.
                                notificationCenterFragment.setEditMode(tab.getPosition() == 0 ? 1 : 0, false);
                                notificationCheckbox.setVisibility(View.GONE);
                                updateSchedule.setVisibility(View.VISIBLE);
                                updateSchedule.setImageResource(R.drawable.editar);
                            }
                        }

                        ScheduleFragment scheduleFragment = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
                        // Schedule fragments are told about the tab only while visible and
                        // attached.
                        if (scheduleFragment != null && scheduleFragment.isVisible() && !scheduleFragment.isDetached()) {
                            scheduleFragment.tabSelected(tab.getPosition(), false);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
    }


    @Override
    public void setUpViewPager(ViewPager pager) {
        if (pager != null) {
            currentPager = pager;
            if (tabLayout != null) {
                currentPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            }
        }
    }


}
