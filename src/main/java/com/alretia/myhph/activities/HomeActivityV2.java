/*
 * Hosts the app's screens as fragments in one container and keeps several toolbar layouts in step
 * with whichever fragment is visible. Fragment and dialog callbacks arrive through the implemented
 * interfaces. They start Retrofit calls through the Interfaz client and then replace the container
 * fragment and switch toolbars, using growToolbar, shrinkToolbar, cross-fades or the
 * changeToolbar/restoreToolbar stack. onBackPressed undoes those toolbar switches by checking
 * which tagged fragment is visible, so a new screen needs a forward path and a matching back
 * branch. Subscription changes that fail are stored as pending rows and re-sent on the next
 * creation.
 */
package com.alretia.myhph.activities;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.actualizacion.ServiceUpdateVersionAsyncTask;
import com.alretia.myhph.adapters.HamburgerMenuAdapter;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.SimpleBrowserDialog;
import com.alretia.myhph.dialog.WelcomeDialog;
import com.alretia.myhph.fcm.NotificationsJobIntentService;
import com.alretia.myhph.fragmentdialogs.DialogManeuvers;
import com.alretia.myhph.fragments.ContactUsFragment;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentBilling;
import com.alretia.myhph.fragments.FragmentChangePassword;
import com.alretia.myhph.fragments.FragmentForgotPass;
import com.alretia.myhph.fragments.FragmentListBilling;
import com.alretia.myhph.fragments.FragmentListBillingDetail;
import com.alretia.myhph.fragments.FragmentListBills;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.fragments.FragmentLogin;
import com.alretia.myhph.fragments.FragmentManiobras;
import com.alretia.myhph.fragments.FragmentSearch;
import com.alretia.myhph.fragments.FragmentTransportesList;
import com.alretia.myhph.fragments.FragmentVesselTrack;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.ProfileFragment;
import com.alretia.myhph.fragments.RegisterUserFragment;
import com.alretia.myhph.fragments.SettingsFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;
import com.alretia.myhph.fragments.containers.FragmentContainers;
import com.alretia.myhph.fragments.loosecargo.LooseCargoPagerFragment;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.fragments.news.MpNewsDetailFragment;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.Advice;
import com.alretia.myhph.model.BillingResponse;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.CustomerResponse;
import com.alretia.myhph.model.FavoritesService;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.RFC;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Suscription2;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.model.VesselTrack;
import com.alretia.myhph.model.loosecargo.CustomerGoodsResponse;
import com.alretia.myhph.model.loosecargo.LooseCargoResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.DialogUtil;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.RecognizerHelper;
import com.alretia.myhph.utils.SettingsHelper;
import com.alretia.myhph.utils.SuscripcionHelper;
import com.alretia.myhph.utils.SyncHelper;
import com.alretia.myhph.utils.TaskSaveSettings;
import com.alretia.myhph.utils.TaskUnmarkNotification;
import com.alretia.myhph.utils.TaskUpdateNotification;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tng.actividades.Clima;
import tng.actividades.MainActivity;
import tng.actividades.Selector;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.Load;
import tng.modelo.Logout;
import tng.modelo.Noticia;
import tng.modelo.Setting;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

import static androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

/**
 * Activity en la cual se hospedan los fragmentos de la aplicación
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener,
        FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify,
        FragmentNews.Notify, ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener,
        ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify, FragmentContainerPager.Notify,
        FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener,
        DialogError.DialogNotify, NotificationCenterFragment.NotificationCenterInterface,
        NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener,
        LooseCargoPagerFragment.OnFragmentInteractionListener, FragmentListBills.OnFragmentInteractionListener,
        DialogManeuvers.YesPressed {

    private static final String TAG = "HomeActivityV2";
    /**
     * Bundle key for the toolbar id returned by whichToolbarIsShowing. onSaveInstanceState writes
     * it, and onCreate compares the restored value with the id reported after inflation,
     * restarting the activity through AppUtils when they differ.
     */
    public static final String LAST_TOOLBAR_KEY = "lastToolbar";

    /**
     * Action values a SuscripcionAlerta carries. obtenerPendientesSuscripcion and
     * obtenerPendientesDesuscripcion compare stored rows against these same literals, ignoring
     * case, to split pending work into subscribes and unsubscribes.
     */
    public static final String SUSCRIBIR = "SUS";
    public static final String DESUSCRIBIR = "DES";
    /**
     * Intent extra holding the HPHPushNotification. onCreate and onNewIntent read it and hand it
     * to runNotification, which opens the matching screen after a short delay.
     */
    public static final String NOTIFICATION_PUSH_SELECTED_ITEM = "PushItem";

    /**
     * Boolean extra name; dissmissFromWear reads the same literal and, when it is true, cancels
     * the posted system notification for that notification type.
     */
    public static final String NOTIFICATION_CAME_FROM_WEAR = "came_from_wear";

    /**
     * Preference key whose value is true while no user is logged in. requestLogout writes it, and
     * onRestart compares it with the anonimo field to notice a logout that happened while this
     * activity was stopped.
     */
    private static final String TNG_ANONYMOUS = "tng_anonimo";
    /**
     * Bundle keys used by onSaveInstanceState so the toolbar heights and the display language
     * survive recreation and are read back in onCreate.
     */
    private static final String HEIGHT_KEY = "height";
    private static final String NEW_HEIGHT_KEY = "new_height";
    private static final String LANGUAJE_KEY = "languaje";

    private static final String QUERY_BILLING_ID = "MP011";

    /**
     * Request code sent with the notification permission request and matched in
     * onRequestPermissionsResult to pick out its result.
     */
    private static final int REQUEST_POST_NOTIFICATIONS = 12022019;

    private static final String MANEUVERS_ID = "mp012";
    private static final String LIST_PRICES_ID = "mp013";

    private static final String TABS_IMPO_EXPO = "IMPO_EXPO";
    private static final String TABS_BILLING = "BILLING";

    private TextView terminalName;
    private AdaptadorBD adaptadorBD;
    private Terminal terminal;
    private Load load;
    private String terminalNameString;
    //information from saved preferences
    private HphUser hphUser;
    private String email_user;
    private boolean anonimo;
    /**
     * elapsedRealtime of the last accepted click. onClick drops clicks less than 1000 ms after it;
     * for example, a click at 5.4 s after one accepted at 5.0 s is ignored, while one at 6.1 s is
     * handled.
     */
    private long mLastClickTime = 0;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ListView listView1;
    private HPHAppPreferencies hphAppPreferencies;
    private Interfaz apiService;
    private Call<CustomerResponse> callbackRFC;
    /**
     * Set by the yes button of a leave-process confirmation. The guarded branch in onBackPressed
     * then lets the screen close and clears the flag, so the next visit asks again.
     */
    private boolean acceptLeaveProcess = false;
    private Toast toast;
    /**
     * Height in pixels the toolbar was last grown to. shrinkToolbar and hideToolbar animate down
     * from it, showToolbar animates up to it, and it is saved across recreation.
     */
    private int newToolbarHeight;
    private NeuronTerminal neuronTerminal;
    private NeuronHphUser neuronHphUser;
    /**
     * Height measured from the layout faded out by growToolbar, or the target measured by
     * shrinkToolbar. restoreToolbar falls back to 50 dp when it is still 0.
     */
    private int originalToolbarHeight = 0;
    /**
     * Copy of newToolbarHeight taken when changeToolbar leaves the hidden-toolbar state, so
     * restoreToolbar can bring the tabs toolbar back at its earlier height.
     */
    private int savedTabsToolbarHeight;
    private Toolbar toolbar;
    private ImageView hamburgerMenu;
    private SharedPreferences preferences;
    //favorite
    private ImageView syncFavorites, editFavorites, updateSchedule;
    private ImageView shareToolbar;
    private View dropShadow;
    private RelativeLayout searchToolbar;
    private ImageView updateManeuversIcon;
    private String displayLanguaje;
    /**
     * True while the notification center is in selection mode. It is toggled by the tabs toolbar
     * button and reset by a tab change or by disableEditMode.
     */
    private boolean editMode;
    /**
     * A single endless spin animation shared by the schedule, maneuvers and favorites refresh
     * icons. Setting its repeat count to 0 lets the current turn finish and then stops whichever
     * icon is spinning.
     */
    private RotateAnimation rotation;
    /**
     * Local broadcast receiver, registered in onStart and unregistered in onStop or onDestroy. A
     * null value means none is registered, which initBroadcastReceiver relies on to avoid
     * registering twice.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Toolbar id restored from the saved state, or -1 when the activity starts without one; -1
     * skips the restart check in onCreate.
     */
    private int savedToolbarId = -1;

    // Toolbars Layouts
    private RelativeLayout homeToolbarLayout, favoritesToolbarLayout, simpleTitleToolbarLayout,
            maneuverToolbarLayout, titleSubtitleToolbarLayout;

    private ConstraintLayout tabsToolbarLayout;
    /**
     * Tab titles for the IMPO_EXPO tab set. They must be filled before setTabs("IMPO_EXPO") runs,
     * because that branch iterates over them.
     */
    private List<String> trafficTypes;
    private TabLayout tabLayout;
    private CheckBox notificationCheckbox;

    /**
     * True while the favorites list is in edit mode. The sync icon then acts as done, and the edit
     * icon acts as delete.
     */
    private boolean favEditableMode;
    private AlertDialog alertDialog;

    private Call<ResponseBody> postSuscription, deleteSuscription;
    private Call<FavoritesService> obtenerFavoritos;
    /**
     * Set in onRestart when preferences say anonymous but this activity still holds a user.
     * onResume then calls closeSession once and clears it.
     */
    private boolean removeFragments;
    private Call<ResponseBody> postLogout;
    private Call<List<Noticia>> getNewsCallback;
    private Call<BillingResponse> billingCallback;
    private Call<Advice> adviceCallback;
    private HamburgerMenuAdapter hamburgerMenuAdapter;
    private Call<CustomerGoodsResponse> customerGoodsCallback;
    private Call<LooseCargoResponse> looseCargoCallback;
    /**
     * Flags choosing which of the canceled, pending and paid tabs the BILLING tab set adds.
     */
    private boolean showPendingTab;
    private boolean showPaidTab;
    private boolean showCanceledTab;

    /**
     * Line from which snowflakes are emitted. It is set once the navigation view has a measured
     * width.
     */
    private ConfettiSource source;
    private Bitmap snowBitmap;

    // Sirve para recordar el buscador de comandos por voz.
    private String mUserQuery;

    // Sirve para detectar la hora a la cual se precionó la tecla atrás
    private long mBackPressed;//used to detect double back press at MainMenuFragment

    // Sirve para recordar un item que e presione en el Hamburger Menu.
    private String itemString;

    /**
     * True from the start of a grow or shrink until its height animation begins. onBackPressed
     * ignores presses meanwhile, so a second toolbar switch cannot start during the fade.
     */
    private boolean runningGrowShrinkAnimation = false;

    /**
     * Toolbar ids pushed by changeToolbar and popped by restoreToolbar. The value 0 stands for the
     * collapsed toolbar used while the news detail shows, and callers check that the stack is not
     * empty before restoring.
     */
    private Stack<Integer> stack = new Stack<>();
    private FragmentManager fragmentManager;
    /**
     * Pager of the fragment that last called setUpViewPager. Tab taps move it through the listener
     * in setTabs, and its page changes move the tabs back.
     */
    private ViewPager currentPager;
    /**
     * Largest snowflake size in pixels; it is also the distance above the drawer's top edge where
     * flakes start, so they enter from outside the view.
     */
    private final int defaultSize = ScreenUtils.dpToPx(28);

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity passes through
     * its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("onCreate", "OnCreate has been called ...");
        ScreenUtils.fixStatusBar(this);
        setContentView(R.layout.activity_home);
        // Reads the toolbar id saved before a recreation. It stays -1 when there is no saved
        // state, which skips the comparison below.
        if (savedInstanceState != null) {
            savedToolbarId = savedInstanceState.getInt(LAST_TOOLBAR_KEY, -1);
            Log.d(TAG, "Restore ID: " + savedToolbarId);
        }
        int nowId = whichToolbarIsShowing();
        Log.d(TAG, "Current ID: " + nowId);

        // When the toolbar that was showing differs from the one reported now, the activity
        // restarts through AppUtils instead of trying to rebuild that toolbar state in place.
        if (savedToolbarId != -1 && savedToolbarId != nowId) {
            AppUtils.makeRestartActivity(this);
        }

        terminalName = findViewById(R.id.terminalName);
        toolbar = findViewById(R.id.toolbar);
        dropShadow = findViewById(R.id.dropShadow);

        // Containers
        homeToolbarLayout = findViewById(R.id.homeToolbarLayout);
        simpleTitleToolbarLayout = findViewById(R.id.simpleTitleToolbar);
        maneuverToolbarLayout = findViewById(R.id.maneuverToolbar);
        titleSubtitleToolbarLayout = findViewById(R.id.titleSubtitleToolbar);
        favoritesToolbarLayout = findViewById(R.id.favoritesToolbar);

        // The favorites toolbar icons and the share icon use this activity as their listener.
        // onClick then dispatches on the view id.
        editFavorites = favoritesToolbarLayout.findViewById(R.id.editFavorites);
        syncFavorites = favoritesToolbarLayout.findViewById(R.id.syncFavorites);

        editFavorites.setOnClickListener(this);
        syncFavorites.setOnClickListener(this);
        shareToolbar = titleSubtitleToolbarLayout.findViewById(R.id.share);
        shareToolbar.setOnClickListener(this);

        // Tabs Container
        tabsToolbarLayout = findViewById(R.id.tabsToolbar);
        updateSchedule = tabsToolbarLayout.findViewById(R.id.updateSchedule);
        notificationCheckbox = tabsToolbarLayout.findViewById(R.id.notificationCheck);
        tabLayout = tabsToolbarLayout.findViewById(R.id.tabs);

        ConstraintLayout terminalConstraint = homeToolbarLayout.findViewById(R.id.terminalButton);
        searchToolbar = findViewById(R.id.search_toolbar);
        hamburgerMenu = homeToolbarLayout.findViewById(R.id.hamburgerMenu);

        // This local Toolbar is the one handed to the drawer toggle below. It shadows the field of
        // the same name.
        Toolbar toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawerLayout);
        listView1 = navigationView.findViewById(R.id.listView);

        fragmentManager = getSupportFragmentManager();
        hphAppPreferencies = new HPHAppPreferencies(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The hamburger icon shows a dot while the menu_dot preference is true; getHamburgerIcon
        // picks the drawable.
        hamburgerMenu.setImageResource(getHamburgerIcon(preferences.getBoolean("menu_dot", false)));

        // Upper-cased default language. It is replaced by the saved value on recreation and passed
        // to AppUtils.makeRestartActivity.
        displayLanguaje = Locale.getDefault().getLanguage().toUpperCase();
        snowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.snow);

        // Deserialises the stored load settings. Gson returns null for an empty string, so without
        // a stored value load is null and showChristmasEffect returns false.
        load = ((new Gson()).fromJson(preferences.getString("load", ""), Load.class));

        Bundle b = savedInstanceState;
        if (b != null) {
            originalToolbarHeight = b.getInt(HEIGHT_KEY);
            displayLanguaje = b.getString(LANGUAJE_KEY);
            savedToolbarId = b.getInt(LAST_TOOLBAR_KEY, -1);
        }

        // Called on each creation with the display language; whether the activity restarts is
        // decided inside AppUtils.
        AppUtils.makeRestartActivity(this, displayLanguaje);

        // Below API 23 the drawer list is pushed down by the status bar height so it is not drawn
        // under it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            ((ViewGroup.MarginLayoutParams) listView1.getLayoutParams()).
                    setMargins(0, ScreenUtils.getStatusBarHeight(HomeActivityV2.this), 0, 0);
        listView1.setOnItemClickListener(this);

        neuronTerminal = new NeuronTerminal(this);
        terminal = neuronTerminal.getSavedTerminal();

        neuronHphUser = new NeuronHphUser(this);
        Bundle bundle = savedInstanceState;
        if (bundle != null) {
            originalToolbarHeight = bundle.getInt(HEIGHT_KEY);
            newToolbarHeight = bundle.getInt(NEW_HEIGHT_KEY);
            displayLanguaje = bundle.getString(LANGUAJE_KEY);
        }
        // A stored user means a logged-in session. Otherwise hphUser stays null, which
        // setMenuItems, existsPermission and others treat as anonymous.
        if (neuronHphUser.existsUser()) {
            anonimo = false;
            hphUser = neuronHphUser.getSavedUser();
        } else {
            anonimo = true;
            hphUser = null;
        }

        adaptadorBD = new AdaptadorBD(this);
        // Retrofit client used for the network calls started by this activity.
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);

        // Re-sends subscription changes left pending by earlier failures, filtered by the saved
        // terminal's company id.
        enviarPendientes(neuronTerminal.getSavedTerminal().getCompanyId());

        checkForAppUpdates();

        // descarga_favs stays true after a favorites download failed, so the download is retried
        // on the next creation.
        if (preferences.getBoolean("descarga_favs", false))
            obtenerFavoritos();

        syncOnUpdate();

        // Sends the news subscription for terminals whose initial push has not yet been marked as
        // sent.
        suscribirNoticias(false);

        // Without a saved terminal, the terminal button gets no click listener and the name keeps
        // its inflated text.
        if (terminal != null) {
            terminalNameString = terminal.getShortName();
            terminalName.setText(terminalNameString);
            terminalConstraint.setOnClickListener(this);
        }

        hamburgerMenu.setOnClickListener(this);
        setMenuItems();

        // Toggle for the drawer on the end side. Item navigation runs in onDrawerClosed, so the
        // fragment change starts only after the drawer has finished closing.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                openSelectedItem();
                // Cleared so that a later close without a tapped item opens nothing.
                itemString = null;
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Keeps the drawer drawn above the content and relayouts while it slides.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        loadMainMenu();

        // One full turn per second around the view's centre, repeated until the repeat count is
        // set to 0.
        rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());

        // A launch from a push notification opens that notification's screen. Otherwise a voice
        // query from the extras may navigate automatically through executeQueryAutoNavigation.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (getIntent().hasExtra(NOTIFICATION_PUSH_SELECTED_ITEM)) {
                HPHPushNotification selectedNotification = getIntent().getParcelableExtra(NOTIFICATION_PUSH_SELECTED_ITEM);
                dissmissFromWear(getIntent(), selectedNotification);
                runNotification(selectedNotification);
            } else {
                if (extras != null) {
                    String userQuery = extras.getString("userQuery", null);
                    executeQueryAutoNavigation(extras.getString(RecognizerHelper.QUERY_TYPE, null), userQuery);
                }
            }
        }
        // The snow source needs the navigation view's width, which is known only after layout, so
        // the listener sets up the effect once and then removes itself.
        navigationView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        source = new ConfettiSource(0, -defaultSize, navigationView.getWidth(), -defaultSize);
                        configSnowEffect();
                        navigationView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver lives between onStart and onStop, so broadcasts sent while the activity is
        // stopped are not handled here.
        initBroadcastReceiver();
        // POST_NOTIFICATIONS exists from API 33. At that level the permission is checked on each
        // start and requested again until it is granted.
        if (Build.VERSION.SDK_INT >= 33) { // android 13 = 33
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED) {
                // Solicitar permiso
                requestPostNotificationPermission();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Another screen may have logged the user out while this one was stopped. The cleanup is
        // only flagged here and runs in onResume.
        if (preferences.getBoolean(TNG_ANONYMOUS, true) && !anonimo) {
            removeFragments = true;
        }

        // A visible notification center reloads its list. Otherwise the menu icon and the drawer
        // items are rebuilt from the preferences.
        NotificationCenterFragment frag = (NotificationCenterFragment) fragmentManager.findFragmentByTag(
                getString(R.string.notification_center_tag));
        if (frag != null && frag.isVisible() && !frag.isDetached()) {
            frag.reloadItems();
        } else {
            hamburgerMenu.setImageResource(getHamburgerIcon(preferences.getBoolean("menu_dot", false)));
            setMenuItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Deferred logout cleanup from onRestart runs once, before the terminal and menus are
        // refreshed.
        if (removeFragments) {
            closeSession();
            removeFragments = false;
        }

        // Refreshes the terminal and menus, closes an empty submenu, then shows an unread advice,
        // in that order.
        whichFragmentIsShowing();
        closeSubmenuIfEmpty();
        showAdvice();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(HEIGHT_KEY, originalToolbarHeight);
        outState.putInt(NEW_HEIGHT_KEY, newToolbarHeight);
        outState.putString(LANGUAJE_KEY, displayLanguaje);
        // Stores the toolbar currently shown so onCreate can detect a mismatch after recreation.
        outState.putInt(LAST_TOOLBAR_KEY, whichToolbarIsShowing());

        Log.d(TAG, "Save ID: " + whichToolbarIsShowing());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new push intent opens its screen; any other intent only plays the slide transition.
        if (intent != null && intent.hasExtra(NOTIFICATION_PUSH_SELECTED_ITEM)) {
            HPHPushNotification selectedNotification = intent.getParcelableExtra(NOTIFICATION_PUSH_SELECTED_ITEM);
            dissmissFromWear(intent, selectedNotification);
            runNotification(selectedNotification);
        } else {
            overridePendingTransition(R.anim.activity_slide_in,
                    R.anim.activity_slide_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling a Retrofit call makes its callback receive onFailure. A cancelled favorites
        // download therefore marks descarga_favs for retry, and a cancelled new subscription is
        // stored as pending.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();

        if (postSuscription != null) postSuscription.cancel();
        if (deleteSuscription != null) deleteSuscription.cancel();
        if (obtenerFavoritos != null) obtenerFavoritos.cancel();
        if (postLogout != null) postLogout.cancel();
        if (getNewsCallback != null) getNewsCallback.cancel();
        if (billingCallback != null) billingCallback.cancel();
        if (callbackRFC != null) callbackRFC.cancel();
        if (adviceCallback != null) adviceCallback.cancel();
        if (customerGoodsCallback != null) customerGoodsCallback.cancel();
        if (looseCargoCallback != null) looseCargoCallback.cancel();

        // The welcome, loading and confirm dialogs are closed so none stays attached while the
        // activity is paused.
        WelcomeDialog dialog =
                (WelcomeDialog) fragmentManager.findFragmentByTag(getString(R.string.Dialog_Welcome_Tag));
        if (dialog != null)
            if (dialog.getDialog() != null)
                dialog.getDialog().dismiss();

        hideLoadingDialog();
        dismissConfirmDialogs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideLoadingDialog();

        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the unregistration in case onStop did not run it; the null check keeps it from
        // running twice.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        // Looked up before the switch because both favorites buttons need it.
        FavoritosFragment favoritosFragment = (FavoritosFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Favorites_Tag));
        // Ignore clicks that arrive less than a second after the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            // The same button reads either login or logout, and its current label decides which
            // flow starts.
            case R.id.quickAccessButton:
                if (((Button) view.findViewById(R.id.quickAccessButton)).getText().toString().equalsIgnoreCase(getString(R.string.btn_login))) {
                    showLoginFragment();
                } else {
                    showConfirmLogoutDialog();
                }
                return;
            // Opens the terminal selector; on return, whichFragmentIsShowing picks up the newly
            // saved terminal.
            case R.id.terminalButton:
                Intent startSelector = new Intent(this, TerminalSelectorActivity.class);
                startSelector.putExtra("cameFromHome", true);
                startActivity(startSelector);
                return;
            case R.id.share:
                whichFragmentShouldTakeScreenshot();
                return;
            // updateSchedule is reused by several screens with different icons. The visible
            // fragment claims the click: schedule refreshes the selected tab, container pager
            // toggles the booking favorite, and loose cargo shares a screenshot.
            case R.id.updateSchedule:
                fragment = fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
                ScheduleFragment scheduleFragment;
                if (fragment != null) {
                    scheduleFragment = (ScheduleFragment) fragment;
                    if (scheduleFragment.isVisible() && !scheduleFragment.isDetached()) {
                        updateSchedule.startAnimation(rotation);
                        scheduleFragment.tabSelected(tabLayout.getSelectedTabPosition(), true);
                    }
                }

                FragmentContainerPager fragmentContainerPager = (FragmentContainerPager) fragmentManager.findFragmentByTag(getString(R.string.container_pager_tag));
                if (fragmentContainerPager != null) {

                    if (fragmentContainerPager.isVisible() && !fragmentContainerPager.isDetached()) {

                        fragmentContainerPager.modifyBookingFavorite(view);
                    }
                }

                LooseCargoPagerFragment looseCargoPagerFragment = (LooseCargoPagerFragment) fragmentManager.findFragmentByTag(getString(R.string.loose_cargo_pager_tag));
                if (looseCargoPagerFragment != null) {
                    if (looseCargoPagerFragment.isVisible() && !looseCargoPagerFragment.isDetached()) {
                        whichFragmentShouldTakeScreenshot();
                    }
                }
                break;

            case R.id.hamburgerMenu:
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            // The maneuvers screen sits under one of two tags, depending on whether it was opened
            // from the menu or from a notification.
            case R.id.updateManeuvers:
                fragment = fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
                if (fragment == null) {
                    fragment = fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Not_Tag));
                }
                if (fragment != null) {
                    FragmentManiobras fragmentManiobras = (FragmentManiobras) fragment;
                    if (fragmentManiobras.isVisible() && !fragmentManiobras.isDetached()) {
                        updateManeuversIcon.startAnimation(rotation);
                        fragmentManiobras.updateManeuvers();
                    }
                }
                break;
            // Outside edit mode this icon syncs favorites from the server. Inside edit mode it
            // acts as done and leaves edit mode without deleting.
            case R.id.syncFavorites:
                if (favoritosFragment != null && favoritosFragment.isVisible() && !favoritosFragment.isDetached()) {
                    if (!favEditableMode) {
                        syncFavorites.startAnimation(rotation);
                        obtenerFavoritos();
                    } else {
                        favEditableMode = false;
                        syncFavorites.setImageResource(R.drawable.update_blue);
                        editFavorites.setImageResource(R.drawable.editar);
                        favoritosFragment.disableEditMode();
                    }
                }
                break;
            // Outside edit mode this icon enters edit mode and swaps both icons. Inside edit mode
            // it deletes the selected items and returns to normal.
            case R.id.editFavorites:
                if (favoritosFragment != null && favoritosFragment.isVisible() && !favoritosFragment.isDetached()) {
                    if (!favEditableMode) {
                        favEditableMode = true;
                        syncFavorites.setImageResource(R.drawable.done);
                        editFavorites.setImageResource(R.drawable.trash);
                        favoritosFragment.enableEditMode();
                    } else {
                        favEditableMode = false;
                        favoritosFragment.deleteItems();
                        syncFavorites.setImageResource(R.drawable.update_blue);
                        editFavorites.setImageResource(R.drawable.editar);
                    }
                }
                break;

            // Shares the terminal's app title and website. The empty-string prefix turns a null
            // website into the text "null" instead of throwing.
            case R.id.shareIcon:
                AnalyticsTracker.trackScreen(this, "ShareApp");
                String mobileAppTitle = terminal.getMobileAppTitleWebSiteShared();
                String mobileAppWebsite = "" + terminal.getMobileAppWebsite();
                AppUtils.shareText(this, mobileAppTitle + "\n\n" + mobileAppWebsite);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //Handle double back pressed event
        Log.w("onBackPressed", "On back pressed clicked");
        // An open drawer only closes; nothing else runs for that press.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        } else {
            // Presses during a toolbar grow or shrink are dropped.
            if (runningGrowShrinkAnimation) {
                return;
            }
            // Tagged fragments are looked up first. Each branch below acts on a visible, attached
            // one and either adjusts the toolbar and falls through to the final pop, or returns to
            // keep the screen.
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            FragmentNews fragmentNews = (FragmentNews) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Tag));
            MainMenuFragment fragmentMainMenu = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
            FragmentManiobras fragmentManiobras = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
            FragmentManiobras fragmentNotifications = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Not_Tag));
            FragmentLogin fragmentLogin = (FragmentLogin) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Login_Tag));
            ProfileFragment profileFragment = (ProfileFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Profile_Tag));
            FragmentListPrices fragmentListPrices = (FragmentListPrices) fragmentManager.findFragmentByTag(getString(R.string.Fragment_List_Prices_Tag));
            MpNewsDetailFragment fragmentNewsDetail = (MpNewsDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Detail_Tag));
            FragmentForgotPass fragmentForgotPassword = (FragmentForgotPass) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Forgot_Password_Tag));
            FragmentChangePassword fragmentChangePassword = (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));
            RegisterUserFragment fragmentRegisterUser = (RegisterUserFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Register_Tag));
            ScheduleFragment fragmentSchedule = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
            TimelineDetailFragment timelineDetailFragment = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));
            TimelineDetailFragment timelineDetailFragmentInsidePager =
                    (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
            TimelineDetailFragment timelineDetailFragmentInsideFavorites =
                    (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
            FragmentBilling fragmentBilling = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));
            FragmentBilling customerGoodsFragment = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.customer_goods_fragment_tag));
            FragmentListBilling fragmentListBilling = (FragmentListBilling) fragmentManager.findFragmentByTag(getString(R.string.FRagment_List_Billing_Tag));
            FragmentListBillingDetail fragmentListBillingDetail = (FragmentListBillingDetail) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Detail));
            FragmentSearch fragmentSearch = (FragmentSearch) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Search_Tag));
            FragmentVesselTrack fragmentVesselTrack = (FragmentVesselTrack) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_VESSELTRACK_TAG));
            FragmentContainerPager fragmentContainerPager = (FragmentContainerPager) fragmentManager.findFragmentByTag(getString(R.string.container_pager_tag));
            FragmentTransportesList fragmentTransport = (FragmentTransportesList) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Transports_List_Tag));
            SettingsFragment fragmentSettings = (SettingsFragment) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_SETTINGS_TAG));
            NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
            ContactUsFragment contactUsFragment = (ContactUsFragment) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_CONTACTUS_TAG));
            TextView subtitleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
            LooseCargoPagerFragment looseCargoPagerFragment = (LooseCargoPagerFragment) fragmentManager.findFragmentByTag(getString(R.string.loose_cargo_pager_tag));
            // Tab screens give way to the home toolbar when left.
            if ((fragmentNews != null && fragmentNews.isVisible() && !fragmentNews.isDetached()) ||
                    (fragmentSchedule != null && fragmentSchedule.isVisible() && !fragmentSchedule.isDetached()) ||
                    (notificationCenterFragment != null && notificationCenterFragment.isVisible() && !notificationCenterFragment.isDetached())) {
                dropShadow.setVisibility(View.VISIBLE);
                shrinkToolbar(homeToolbarLayout, tabsToolbarLayout);
            }
            // Inside the container pager, an open container tracking view consumes the press.
            // Otherwise the tabs toolbar grows back.
            if (timelineDetailFragmentInsidePager != null && timelineDetailFragmentInsidePager.isVisible() && !timelineDetailFragmentInsidePager.isDetached()) {
                if (timelineDetailFragmentInsidePager.isContainerTrackingShowing()) {
                    return;
                } else {
                    growToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
                }
            }
            // A timeline reached from search with an empty stack returns to the search toolbar,
            // unless a transport list is open or tracking is showing. Otherwise the stacked
            // toolbar is restored, or the tabs toolbar grows back.
            if (timelineDetailFragment != null && timelineDetailFragment.isVisible() && !timelineDetailFragment.isDetached()) {
                if (fragmentSearch != null && stack.isEmpty()) {
                    if (fragmentTransport == null) {
                        if (timelineDetailFragment.isContainerTrackingShowing()) {
                            return;
                        } else {
                            growToolbar(titleSubtitleToolbarLayout, searchToolbar);
                        }
                    }
                } else {
                    // Returning to page index 2 of the pager hides the drop shadow.
                    if (currentPager != null && currentPager.getCurrentItem() == 2) {
                        dropShadow.setVisibility(View.INVISIBLE);
                    }
                    if (!stack.empty()) {
                        restoreToolbar();
                    } else {
                        if (timelineDetailFragment.isContainerTrackingShowing()) {
                            return;
                        }
                        growToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
                    }
                }
            }
            // Maneuvers opened from a notification use the toolbar stack. When the stack is empty,
            // either an empty submenu sends the user to the main menu or the tabs toolbar returns.
            if (fragmentNotifications != null && fragmentNotifications.isVisible() && !fragmentNotifications.isDetached()) {
                if (!stack.empty()) {
                    restoreToolbar();
                } else {
                    if (returnToMainMenu()) {
                        showMainMenu(fragmentMainMenu);
                    } else {
                        growToolbar(maneuverToolbarLayout, tabsToolbarLayout);
                    }
                }
            }
            if (fragmentManiobras != null && fragmentManiobras.isVisible() && !fragmentManiobras.isDetached()) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, maneuverToolbarLayout, homeToolbarLayout);
                }
            }
            // When canGoBack is true the press leaves Settings. Otherwise, unless close is set,
            // the press shows progress, starts a TaskSaveSettings if none exists, and stays on the
            // screen.
            if (fragmentSettings != null && fragmentSettings.isVisible() && !fragmentSettings.isDetached()) {
                if (fragmentSettings.canGoBack) {
                    fragmentSettings.canGoBack = false;
                    fragmentSettings.taskSaveSettings = null;
                    fragmentSettings.close = true;
                    if (returnToMainMenu()) {
                        showMainMenu(fragmentMainMenu);
                    } else {
                        AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
                    }
                } else {
                    if (!fragmentSettings.close) {
                        fragmentSettings.showProgressDialog();
                        if (fragmentSettings.taskSaveSettings == null) {
                            fragmentSettings.taskSaveSettings = new TaskSaveSettings(new WeakReference<>(fragmentSettings));
                            fragmentSettings.taskSaveSettings.execute();
                        }
                        return;
                    }
                }
            }
            // Registration asks for confirmation unless the form was submitted, a forced close was
            // requested, or the user already confirmed. Yes sets acceptLeaveProcess and presses
            // back again.
            if (fragmentRegisterUser != null && fragmentRegisterUser.isVisible() && !fragmentRegisterUser.isDetached()) {
                if (acceptLeaveProcess || fragmentRegisterUser.formSubmitted || fragmentRegisterUser.forceToClose) {
                    AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, titleSubtitleToolbarLayout);
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.lbl_registro).toUpperCase(), getString(R.string.list_prices_confirm_msg));
                    return;
                }
            }
            if ((fragmentLogin != null && fragmentLogin.isVisible() && !fragmentLogin.isDetached()) ||
                    (profileFragment != null && profileFragment.isVisible() && !profileFragment.isDetached())) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
                }
            }
            // News detail had collapsed the toolbar. With an empty stack, the plain title bars are
            // hidden and the tabs toolbar slides back.
            if (fragmentNewsDetail != null && fragmentNewsDetail.isVisible() && !fragmentNewsDetail.isDetached()) {
                if (!stack.empty()) {
                    restoreToolbar();
                } else {
                    maneuverToolbarLayout.setVisibility(View.GONE);
                    titleSubtitleToolbarLayout.setVisibility(View.GONE);
                    simpleTitleToolbarLayout.setVisibility(View.GONE);
                    showToolbar();
                }
            }
            // Going back from forgot password restores the login texts on the title-subtitle
            // toolbar.
            if (fragmentForgotPassword != null && fragmentForgotPassword.isVisible() && !fragmentForgotPassword.isDetached()) {
                TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                titleTextView.setText(getString(R.string.btn_login));
                subtitleToolbar.setText(String.format(getString(R.string.discover_label), getString(R.string.app_name)));
                AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, titleSubtitleToolbarLayout);
            }
            // Going back from change password restores the profile texts.
            if (fragmentChangePassword != null && fragmentChangePassword.isVisible() && !fragmentChangePassword.isDetached()) {
                TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                titleTextView.setText(terminalNameString);
                subtitleTextView.setText(getString(R.string.info));
                AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, titleSubtitleToolbarLayout);
            }
            // Leaving the price list follows the same confirm-then-repeat pattern as registration.
            if (fragmentListPrices != null && fragmentListPrices.isVisible() && !fragmentListPrices.isDetached()) {
                if (acceptLeaveProcess || fragmentListPrices.isFormSubmitted()) {
                    if (returnToMainMenu()) {
                        showMainMenu(fragmentMainMenu);
                    } else {
                        AppUtils.fadeInOutAnimation(400, simpleTitleToolbarLayout, homeToolbarLayout);
                    }
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.nav_view_rate).toUpperCase(), getString(R.string.list_prices_confirm_msg));
                    return;
                }
            }
            // Leaving billing detail returns to the billing list, so the tabs toolbar buttons are
            // hidden and the share icon is made invisible.
            if (fragmentListBillingDetail != null && fragmentListBillingDetail.isVisible() && !fragmentListBillingDetail.isDetached()) {
                notificationCheckbox.setVisibility(View.GONE);
                updateSchedule.setVisibility(View.GONE);
                updateSchedule.setOnClickListener(null);
                shareToolbar.setVisibility(View.INVISIBLE);
            }
            // Leaving the billing list needs confirmation. After it, the billing search screen's
            // subtitle and share icon come back.
            if (fragmentListBilling != null && fragmentListBilling.isVisible() && !fragmentListBilling.isDetached()) {
                if (acceptLeaveProcess) {
                    subtitleToolbar.setText(getString(R.string.lbl_share_billing));
                    shareToolbar.setVisibility(View.VISIBLE);
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.facturacion).toUpperCase(), getString(R.string.confirm_leave_billing));
                    return;
                }
            }
            if ((fragmentBilling != null && fragmentBilling.isVisible() && !fragmentBilling.isDetached()) ||
                    (customerGoodsFragment != null && customerGoodsFragment.isVisible() && !customerGoodsFragment.isDetached())) {
                AppUtils.fadeInOutAnimation(400, titleSubtitleToolbarLayout, homeToolbarLayout);
            }
            if (fragmentSearch != null && fragmentSearch.isVisible() && !fragmentSearch.isDetached()) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    shrinkToolbar(homeToolbarLayout, searchToolbar);
                }
            }
            // A full-screen vessel image is closed first, and that press ends there.
            if (fragmentVesselTrack != null && fragmentVesselTrack.isVisible() && !fragmentVesselTrack.isDetached()) {
                subtitleToolbar.setText(getString(R.string.vessel_detail));
                if (fragmentVesselTrack.isImageShowing()) {
                    fragmentVesselTrack.hideImage();
                    return;
                }
                dropShadow.setVisibility(View.VISIBLE);
            }
            // Records the search toolbar's measured height as the current toolbar height for the
            // next grow.
            if (fragmentContainerPager != null && fragmentContainerPager.isVisible() && !fragmentContainerPager.isDetached()) {
                shrinkToolbar(searchToolbar, tabsToolbarLayout);
                newToolbarHeight = searchToolbar.getMeasuredHeight();
            }
            // Leaving loose cargo needs confirmation, then the tabs toolbar shrinks back to the
            // title-subtitle bar.
            if (looseCargoPagerFragment != null && looseCargoPagerFragment.isVisible() && !looseCargoPagerFragment.isDetached()) {
                if (acceptLeaveProcess) {
                    shrinkToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.loose_cargo).toUpperCase(), getString(R.string.confirm_leave_loose));
                    return;
                }
            }
            // The transport list returns to a stacked toolbar if one was pushed, otherwise to the
            // search toolbar.
            if (fragmentTransport != null && fragmentTransport.isVisible() && !fragmentTransport.isDetached()) {
                if (!stack.isEmpty()) {
                    restoreToolbar();
                } else {
                    growToolbar(titleSubtitleToolbarLayout, searchToolbar);
                }
            }
            if(contactUsFragment != null && contactUsFragment.isVisible() && !contactUsFragment.isDetached()){
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
                }
            }
            // Favorites is recognised by the fragment in the container rather than by its tag.
            if (currentFragment instanceof FavoritosFragment) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, favoritesToolbarLayout, homeToolbarLayout);
                }
            }
            // A timeline opened from favorites restores the stacked toolbar, or cross-fades back
            // to the favorites bar unless tracking is showing.
            if (timelineDetailFragmentInsideFavorites != null && timelineDetailFragmentInsideFavorites.isVisible() && !timelineDetailFragmentInsideFavorites.isDetached()) {
                if (!stack.isEmpty()) {
                    restoreToolbar();
                } else {
                    if (timelineDetailFragmentInsideFavorites.isContainerTrackingShowing()) {
                        return;
                    } else {
                        AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, favoritesToolbarLayout);
                    }
                }
            }
            // On the main menu, a second press within 3500 ms exits. Presses at 10.0 s and 12.0 s
            // exit; presses at 10.0 s and 14.0 s only show the toast again. Any other screen pops
            // the back stack.
            if (fragmentMainMenu != null && fragmentMainMenu.isVisible() && !fragmentMainMenu.isDetached()) {
                if (mBackPressed + 3500 > SystemClock.elapsedRealtime()) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    super.onBackPressed();
                    return;
                } else {
                    toast = Toast.makeText(getApplicationContext(), getString(R.string.label_exit_home), Toast.LENGTH_LONG);
                    toast.show();
                }
                mBackPressed = SystemClock.elapsedRealtime();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void requestPostNotificationPermission() {
        // After an earlier denial the rationale dialog comes first. Its accept button repeats the
        // request, and its deny button does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            // Permission has already been denied
            showRationaleDialogForNotificationAccess();
        } else {
            // Ask for the permission directly
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_POST_NOTIFICATIONS);
        }
    }

    private void showRationaleDialogForNotificationAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.post_notification_rationale_message)
                .setCancelable(false)
                .setTitle(R.string.app_name)
                .setPositiveButton(R.string.lbl_aceptar_cambio, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HomeActivityV2.this,
                                new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
                    }
                })
                .setNegativeButton(R.string.deny_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant is logged. Without a grant, the check runs again on the next onStart.
        if (requestCode == REQUEST_POST_NOTIFICATIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("HomeActivityV2", "Notification permission granted");
            }
        }
    }

    /**
     * Builds the drawer list in display order. openSelectedItem later matches taps by these same
     * label texts, so a changed string affects both. Login state decides the quick access label
     * and whether the user's name row or the menu row appears, and existsPermission gates three
     * entries.
     */
    private void setMenuItems() {
        String name = "", lastname = "";
        TextView appVersion = navigationView.findViewById(R.id.appVersion);
        ImageView shareIcon = navigationView.findViewById(R.id.shareIcon);
        Button quickAccess = navigationView.findViewById(R.id.quickAccessButton);
        appVersion.setText("2.3.0");

        shareIcon.setOnClickListener(this);
        quickAccess.setOnClickListener(this);

        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.nav_view_manage));
        String text = "";

        // A getter that throws NullPointerException leaves that name empty. The full-name row is
        // added only when both parts have text after trimming.
        if (hphUser != null) {
            try {
                name = hphUser.getName();
            } catch (NullPointerException e) {
            }
            try {
                lastname = hphUser.getLastName();
            } catch (NullPointerException e) {
            }

            if (name != null && lastname != null && !TextUtils.isEmpty(name.trim()) && !TextUtils.isEmpty(lastname.trim())) {
                text = name + " " + lastname;
                items.add(text);
            }
            quickAccess.setText(getString(R.string.profile_log_out));
        } else {
            quickAccess.setText(getString(R.string.btn_login));
            items.add(getString(R.string.nav_view_menu));
        }

        items.add(getString(R.string.config_profile));
        items.add(getString(R.string.nav_view_favs));
        if (existsPermission("MP016")) {
            items.add(getString(R.string.evaport));
        }
        items.add(getString(R.string.lbl_notifications_title));
        items.add(getString(R.string.nav_view_settings));
        items.add(getString(R.string.nav_view_about));
        items.add(getString(R.string.contact_us));
        items.add(getString(R.string.nav_view_extras));
        items.add(getString(R.string.weather));
        if (existsPermission("mp012")) {
            items.add(getString(R.string.lavel_maniobra_header));
        }
        if (existsPermission("mp013")) {
            items.add(getString(R.string.nav_view_rate));
        }
        items.add(getString(R.string.app_name2));

        // The adapter is created on the first call and refilled, with the terminal name, on later
        // calls.
        if (hamburgerMenuAdapter != null) {
            hamburgerMenuAdapter.addAll(items, terminalNameString);
        } else {
            hamburgerMenuAdapter = new HamburgerMenuAdapter(this, items, terminalNameString);
            listView1.setAdapter(hamburgerMenuAdapter);
        }

        if (hamburgerMenuAdapter != null) {
            // The dot in the list follows the menu_dot preference each time the items are rebuilt.
            hamburgerMenuAdapter.notificationDotOn = preferences.getBoolean("menu_dot", false);
            hamburgerMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only remembers the tapped label and closes the drawer. openSelectedItem acts on it once
        // the drawer has closed.
        TextView textView = view.findViewById(R.id.menuTitle);
        itemString = textView.getText().toString();
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * Runs the action for the remembered drawer label. Labels are compared ignoring case, and the
     * checks are separate ifs, so two entries with equal text would both run.
     */
    private void openSelectedItem() {
        if (itemString == null) {
            return;
        }
        // The last entry asks for confirmation before switching to the selector.
        if (itemString.equalsIgnoreCase(getString(R.string.app_name2))) {
            shouldShowSelector();
        }

        // Weather needs connectivity and receives the terminal's city and its upper-cased short
        // name.
        if (itemString.equalsIgnoreCase(getString(R.string.weather))) {
            if (Conectividad.hayConectividad(this)) {
                Intent intent = new Intent(this, Clima.class);
                intent.putExtra("ciudad", terminal.getCity());
                intent.putExtra("terminal", terminal.getShortName().toUpperCase());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_out_back);
            } else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }

        // The maneuver toolbar's refresh icon is looked up and wired here, when this screen opens.
        // The drawer stays locked until unlockDrawer is called.
        if (itemString.equalsIgnoreCase(getString(R.string.lavel_maniobra_header))) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, FragmentManiobras.nuevaInstancia(terminalNameString), getString(R.string.Fragment_Maneuvers_Tag))
                    .addToBackStack(getString(R.string.Fragment_Maneuvers_Tag))
                    .commit();

            TextView title = maneuverToolbarLayout.findViewById(R.id.maneuverTitle);
            updateManeuversIcon = maneuverToolbarLayout.findViewById(R.id.updateManeuvers);
            updateManeuversIcon.setOnClickListener(this);
            title.setText(terminalNameString);
            AppUtils.fadeInOutAnimation(400, homeToolbarLayout, maneuverToolbarLayout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Profile needs a non-empty token; without one the login screen opens instead.
        if (itemString.equalsIgnoreCase(getString(R.string.config_profile))) {
            if (hphUser != null && hphUser.getToken() != null && !TextUtils.isEmpty(hphUser.getToken())) {
                ProfileFragment profileFragment = ProfileFragment.newInstance();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
                fragmentTransaction.addToBackStack(getString(R.string.Fragment_Profile_Tag))
                        .replace(R.id.container, profileFragment, getString(R.string.Fragment_Profile_Tag))
                        .commit();
                TextView titleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                TextView subtitleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                shareToolbar.setVisibility(View.INVISIBLE);
                titleToolbar.setText(terminalNameString);
                subtitleToolbar.setText(getString(R.string.info));
                AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                showLoginFragment();
            }
        }

        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_rate))) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, FragmentListPrices.newInstance(), getString(R.string.Fragment_List_Prices_Tag))
                    .addToBackStack(getString(R.string.Fragment_List_Prices_Tag))
                    .commit();
            TextView title = simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
            title.setText(getString(R.string.lbl_title_tarifario));
            AppUtils.fadeInOutAnimation(400, homeToolbarLayout, simpleTitleToolbarLayout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // About opens the terminal website in a browser. A missing browser or a null website is
        // logged, and the screen view is tracked either way.
        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_about))) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(terminal.getMobileAppWebsite())));
            } catch (ActivityNotFoundException | NullPointerException e) {
                Log.e("HomeActivityV2", "" + e.getMessage(), e);
            }
            AnalyticsTracker.trackScreen(this, terminal.getShortName() + "_ABOUT");
        }

        // Contact us needs connectivity and receives the current user, which may be null.
        if (itemString.equalsIgnoreCase(getString(R.string.contact_us))) {
            if (Conectividad.hayConectividad(this)) {
                setTitleSubtitleTexts(terminalNameString, getString(R.string.contact_us), false);
                fadeFragmentAnimation(ContactUsFragment.Companion.newInstance(hphUser), getString(R.string.FRAGMENT_CONTACTUS_TAG));
                AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                ManejadorFragments.mostrarDialogo(fragmentManager, NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }

        // Favorites starts outside edit mode, with the sync and edit icons shown.
        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_favs))) {
            favEditableMode = false;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
            fragmentTransaction.addToBackStack(getString(R.string.Fragment_Favorites_Tag))
                    .replace(R.id.container, FavoritosFragment.nuevaInstancia(), getString(R.string.Fragment_Favorites_Tag))
                    .commit();
            TextView titleToolbar = favoritesToolbarLayout.findViewById(R.id.titleText);
            syncFavorites.setImageResource(R.drawable.update_blue);
            editFavorites.setImageResource(R.drawable.editar);
            titleToolbar.setText(terminalNameString);
            AppUtils.fadeInOutAnimation(200, homeToolbarLayout, favoritesToolbarLayout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_settings))) {
            fadeFragmentAnimation(SettingsFragment.nuevaInstancia(), getString(R.string.FRAGMENT_SETTINGS_TAG));
            TextView titleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
            TextView subtitleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
            shareToolbar.setVisibility(View.INVISIBLE);
            titleToolbar.setText(terminalNameString);
            subtitleToolbar.setText(getString(R.string.config_alerts));
            AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Opening notifications clears the menu_dot preference and the dot.
        if (itemString.equalsIgnoreCase(getString(R.string.lbl_notifications_title))) {
            if (preferences.getBoolean("menu_dot", false)) {
                preferences.edit().putBoolean("menu_dot", false).apply();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                setDotHamburgerMenu(false);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
            fragmentTransaction.addToBackStack(getString(R.string.notification_center_tag))
                    .replace(R.id.container, NotificationCenterFragment.Companion.newInstance(), getString(R.string.notification_center_tag))
                    .commit();

            TextView terminalToolbar = tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView titleToolbar = tabsToolbarLayout.findViewById(R.id.title);
            updateSchedule.setImageResource(R.drawable.editar);
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.VISIBLE);
            editMode = false;

            // The tabs toolbar button becomes the notification center's edit toggle. Edit mode
            // starts only if setEditMode accepts the current tab. The checkbox then replaces the
            // button, and it is unchecked before its listener is attached so the reset does not
            // reach onCheckedChanged.
            updateSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editMode) {
                        notificationCheckbox.setChecked(false);
                        editMode = false;
                        notificationCheckbox.setOnCheckedChangeListener(null);
                    } else {
                        editMode = true;
                        int position = tabLayout.getSelectedTabPosition();
                        NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
                        if (notificationCenterFragment != null && notificationCenterFragment.isVisible() && !notificationCenterFragment.isDetached()) {
                            if (notificationCenterFragment.setEditMode(position, editMode)) {
                                notificationCheckbox.setVisibility(View.VISIBLE);
                                updateSchedule.setVisibility(View.GONE);
                                notificationCheckbox.setChecked(false);
                                notificationCheckbox.setOnCheckedChangeListener(HomeActivityV2.this);
                            } else {
                                notificationCheckbox.setChecked(false);
                                notificationCheckbox.setOnCheckedChangeListener(null);
                                editMode = false;
                            }
                        }
                    }
                }
            });
            titleToolbar.setText(getString(R.string.lbl_notifications_title));
            setTabs("NOTIFICATIONS");
            terminalToolbar.setText(terminalNameString);
            growToolbar(homeToolbarLayout, tabsToolbarLayout);
        }

        if (itemString.equalsIgnoreCase(getString(R.string.evaport))) {
            evaPORT();
        }
    }

    /**
     * Opens a chat page in an in-app browser dialog. When logged in, the user's email and name are
     * added as query parameters, and the terminal's company id is added as bu. The host and path
     * depend on Util.isPrueba().
     */
    private void showEVADialog() {

        AnalyticsTracker.trackScreen(this, "[TERMINAL]_EVAPORT".replace("[TERMINAL]",terminalNameString));
        String evaUrl;
        String userName="", userEmail="";

        // Each getter is guarded separately. A failure leaves that value empty, and the matching
        // query parameter is left out; a failed first name also skips the last name.
        if (neuronHphUser.existsUser() && hphUser != null) {
            try {
                userName = hphUser.getName()+" ";
            } catch (NullPointerException e) {
                Log.e("HomeActivityV2", e.getMessage() != null ? e.getMessage() : "", e);
            }

            if(!TextUtils.isEmpty(userName)){
                try {
                    userName +=hphUser.getLastName();
                } catch (NullPointerException e) {
                    Log.e("HomeActivityV2", e.getMessage() != null ? e.getMessage() : "", e);
                }
            }

            try {
                userEmail = hphUser.getEmail();
            } catch (NullPointerException e) {
                Log.e("HomeActivityV2", e.getMessage() != null ? e.getMessage() : "", e);
            }
        }

        Uri.Builder eaBuilder = new Uri.Builder();
        eaBuilder.scheme("https")
                .authority(Util.isPrueba()?"apps.staging-host.example":"chatbot-host.example");

        if(Util.isPrueba()){
            eaBuilder.appendPath("Images")
                    .appendPath("Bots")
                    .appendPath("botdirectline.html");
        }
        else{
            eaBuilder.appendPath("EVA")
                    .appendPath("index.html");
        }

        // Empty values add no query parameter.
        if(!TextUtils.isEmpty(userEmail)){
            eaBuilder.appendQueryParameter("id", userEmail);
        } if(!TextUtils.isEmpty(userName)){
            eaBuilder.appendQueryParameter("name", userName);
        }

        eaBuilder.appendQueryParameter("bu", neuronTerminal.getSavedTerminal().getCompanyId().trim());
        evaUrl = eaBuilder.toString();

        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), SimpleBrowserDialog.newEVAInstance(evaUrl, true), getString(R.string.EVA_Dialog_Tag));
    }

    /**
     * Asks before switching to the selector. Empty preference texts fall back to the default
     * strings, and the answer arrives in onClickYesButton under the Dialog_Confirm_Switch tag.
     */
    private void shouldShowSelector() {
        String message = hphAppPreferencies.get_swichto_message();
        String question = hphAppPreferencies.get_swichto_question();
        if (message.equals("")) {
            message = getString(R.string.default_switch_to_msg);
        }
        if (question.equals("")) {
            question = getString(R.string.default_switch_to_question);
        }

        ConfirmDialog instance = ConfirmDialog.newInstance();
        instance.setTitle(getString(R.string.app_name));
        instance.setMessage(message + "\n" + question);
        ManejadorFragments.mostrarDialogo(fragmentManager, instance, getString(R.string.Dialog_Confirm_Switch));
    }

    /**
     * Adds the main menu once, with add and no back stack entry, so it stays as the base of the
     * container. When it already exists, only its permissions are reloaded for the current
     * terminal, and an open submenu gets the same reload.
     */
    private void loadMainMenu() {
        MainMenuFragment fragmentHome = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
        MainMenuFragment fragmentSubmenu = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        if (fragmentHome != null) {
            fragmentHome.reloadTerminalPermissions(terminal);
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.container, MainMenuFragment.newInstance(terminal), getString(R.string.Fragment_Main_Menu_Tag))
                    .commit();
        }
        if (fragmentSubmenu != null) {
            fragmentSubmenu.reloadTerminalPermissions(terminal);
        }
    }

    @Override
    public void newsSelected() {
        getNews();
    }

    /**
     * Offline, the no-connection dialog is shown and the current screen stays.
     */
    @Override
    public void scheduleSelected() {
        if (Conectividad.hayConectividad(this)){
            ScheduleFragment fragment;
            String title;

            // Company id "5" gets ScheduleFragment.newInstance(false) with the railway schedule
            // title; any other id gets true with the regular title.
            if (terminal.getCompanyId().equals("5")) {
                fragment = ScheduleFragment.newInstance(false);
                title = getString(R.string.itineratio_title_ferrocarril);

            } else {
                fragment = ScheduleFragment.newInstance(true);
                title = getString(R.string.itineratio_title);
            }

            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                            R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, fragment, getString(R.string.Fragment_Schedule_Tag))
                    .addToBackStack(getString(R.string.Fragment_Schedule_Tag))
                    .commit();

            growToolbar(homeToolbarLayout, tabsToolbarLayout);
            TextView terminalName = tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView titleToolbar = tabsToolbarLayout.findViewById(R.id.title);

            updateSchedule.setImageResource(R.drawable.update_blue);
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.VISIBLE);
            // The shared tabs button becomes the schedule refresh, handled in onClick.
            updateSchedule.setOnClickListener(this);
            terminalName.setText(terminalNameString);
            titleToolbar.setText(title);

            setTabs("SCHEDULE");
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    /**
     * Opens a submenu restricted to the billing code. MainMenuFragment receives the list of codes
     * to show.
     */
    @Override
    public void billingSelected() {
        ArrayList<String> codigoBillings = new ArrayList<>();
        codigoBillings.add("MP011");
        slideFragmentAnimation(MainMenuFragment.newInstance(terminal, codigoBillings),
                getString(R.string.Fragment_SubMenu_Tag));
    }

    /**
     * Opens a submenu restricted to the query codes listed here.
     */
    @Override
    public void querySelected() {
        ArrayList<String> codigosConsulta = new ArrayList<>(Arrays.asList(
                "MP005",
                "MP006",
                "MP007",
                "MP008",
                "MP009",
                "MP010",
                "MP014",
                "MP015"));
        slideFragmentAnimation(MainMenuFragment.newInstance(terminal, codigosConsulta),
                getString(R.string.Fragment_SubMenu_Tag));

    }

    @Override
    public void loginSelected() {
        showLoginFragment();
    }

    @Override
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Search screens share this pattern: set the search toolbar texts, show frame2 only for
     * transport and LCL cargo, grow from the home toolbar, hand the toolbar to FragmentSearch, and
     * lock the drawer. The code passed to FragmentSearch selects what it searches.
     */
    @Override
    public void containerSelected() {
        TextView mTitleText = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleText = searchToolbar.findViewById(R.id.subtitleText);
        mTitleText.setText(terminalNameString);
        mSubtitleText.setText(getString(R.string.label_container));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP005");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void documentSelected() {
        TextView mTitleText = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleText = searchToolbar.findViewById(R.id.subtitleText);
        mTitleText.setText(terminalNameString);
        mSubtitleText.setText(getString(R.string.pedimento));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP006");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void plateSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleText = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleText.setText(getString(R.string.placa));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP007");

        // A voice query stored in mUserQuery pre-fills the search.
        if (mUserQuery != null) {
            searchFragment = FragmentSearch.newInstance("MP007", mUserQuery);
        }
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void transportSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.transportistas));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.VISIBLE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP008");
        if (mUserQuery != null) {
            searchFragment = FragmentSearch.newInstance("MP008", mUserQuery);
        }
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void bookingSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.booking));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP009");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void billOfLadingSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.boleta));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP010");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Billing starts by fetching the customer's RFC list; the billing screen opens from that
     * request's callback.
     */
    @Override
    public void queryBillsSelected() {
        if (Conectividad.hayConectividad(this)){
            requestCustomerRFC();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            ManejadorFragments.mostrarDialogo(fragmentManager,
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void sendPendings() {
        // Re-sends pending subscription changes for the current terminal's company id.
        enviarPendientes(terminal.getCompanyId());
    }

    @Override
    public void cargoLCLSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.lcl_cargo));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.VISIBLE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP014");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void looseCargoSelected() {
        if (Conectividad.hayConectividad(this)){
            requestCustomerGoodsTypes();
        }else {
            ManejadorFragments.mostrarDialogo(fragmentManager,
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void evaPORT() {
        if (Conectividad.hayConectividad(this)){
            showEVADialog();
        }else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    /**
     * Fetches the goods types for the logged-in customer and opens the loose cargo form with them.
     * Without a token, email or company id, it shows the service-not-available message and sends
     * nothing.
     */
    private void requestCustomerGoodsTypes() {
        String companyId;

        // If reading the company id throws, the id AppUtils derives from the short name is used
        // instead.
        try {
            companyId = neuronTerminal.getSavedTerminal().getCompanyId();
        } catch (NullPointerException e) {
            companyId = AppUtils.getCompanyIdFromShortName(neuronTerminal.getSavedTerminal().getShortName());
        }

        if (hphUser != null && hphUser.getToken() != null && hphUser.getEmail() != null && neuronTerminal != null) {

            if (neuronTerminal.getSavedTerminal() != null && companyId != null) {
                showLoadingDialog();

                customerGoodsCallback = apiService.getCustomerGoodsTypes(getString(R.string.app_name),
                        hphUser.getToken(),
                        hphUser.getEmail(),
                        companyId);
                customerGoodsCallback.enqueue(new Callback<CustomerGoodsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CustomerGoodsResponse> call, @NonNull Response<CustomerGoodsResponse> response) {

                        hideLoadingDialog();
                        CustomerGoodsResponse customerGoodsResponse = response.body();
                        // Success needs a body whose status code is "200". Otherwise an error body
                        // is shown, or the generic message when there is none.
                        if (customerGoodsResponse != null && customerGoodsResponse.getStatusCode().equals("200")) {
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                            AppUtils.fadeInOutAnimation(300, homeToolbarLayout, titleSubtitleToolbarLayout);
                            TextView title = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                            TextView subtitle = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                            title.setText(terminal.getShortName().toUpperCase());
                            subtitle.setText(R.string.loose_cargo);
                            shareToolbar.setVisibility(View.INVISIBLE);
                            FragmentBilling fragment = FragmentBilling.newLooseCargoInstance(customerGoodsResponse);
                            fadeFragmentAnimation(fragment, getString(R.string.customer_goods_fragment_tag));

                        } else if (response.errorBody() != null) {
                            AppUtils.showErrorBody(HomeActivityV2.this, getSupportFragmentManager(), response.errorBody());
                        } else {
                            AppUtils.showMessageDialog(getSupportFragmentManager(),
                                    HomeActivityV2.this,
                                    getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                                    ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2),
                                    getString(R.string.lbl_aceptar_cambio),
                                    null);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CustomerGoodsResponse> call, @NonNull Throwable t) {
                        hideLoadingDialog();

                        // A SocketException is shown as the service being unavailable; other
                        // failures show the no-connection dialog.
                        if (t instanceof SocketException) {

                            AppUtils.showMessageDialog(getSupportFragmentManager(),
                                    HomeActivityV2.this,
                                    getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                                    ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2),
                                    getString(R.string.lbl_aceptar_cambio),
                                    null);
                        } else if (getSupportFragmentManager() != null) {
                            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                                    NoConnectionDialog.newInstance(),
                                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
                        }
                    }
                });
            } else {
                AppUtils.showMessageDialog(getSupportFragmentManager(),
                        this,
                        getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                        ContextCompat.getDrawable(this, R.drawable.error_v2),
                        getString(R.string.lbl_aceptar_cambio),
                        null);
            }
        } else AppUtils.showMessageDialog(getSupportFragmentManager(),
                this,
                getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                ContextCompat.getDrawable(this, R.drawable.error_v2),
                getString(R.string.lbl_aceptar_cambio),
                null);
    }

    /**
     * Opens login with the title-subtitle toolbar, hides the share icon, and locks the drawer.
     */
    private void showLoginFragment() {
        FragmentLogin loginRegisterFragment = FragmentLogin.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
        fragmentTransaction.addToBackStack(getString(R.string.Fragment_Login_Tag))
                .replace(R.id.container, loginRegisterFragment, getString(R.string.Fragment_Login_Tag))
                .commit();
        TextView title = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitle = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
        title.setText(getString(R.string.btn_login));
        shareToolbar.setVisibility(View.INVISIBLE);
        subtitle.setText(String.format(getString(R.string.discover_label), getString(R.string.app_name)));
        AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Callback with no view. When the registration screen has asked to be closed, a back press
     * removes it.
     */
    @Override
    public void onClick() {
        RegisterUserFragment registerUserFragment = (RegisterUserFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Register_Tag));
        if (registerUserFragment != null && registerUserFragment.forceToClose){
            onBackPressed();
        }
    }

    /**
     * Builds one subscription body for news segment "500" across terminals and posts it once.
     * Terminals already marked as sent are skipped unless the argument forces them. The first
     * match forms the base, and later ones are appended as Suscription2 entries. For example, two
     * unsent terminals give one POST holding two terminal entries.
     */
    private void suscribirNoticias(boolean enviarDeteminadoTerminal){
        SuscripcionAlerta cuerpo = null;
        for (Terminal terminal : Application.getInstance().getAllTerminals()) {
            if (!hphAppPreferencies.is_send_push_inicial(terminal.getCompanyId()) || enviarDeteminadoTerminal) {
                SuscripcionHelper suscripcionHelper = new SuscripcionHelper(this);
                ArrayList<Setting> services = adaptadorBD.obtenerSettings(terminal.getCompanyId(), true);
                if (services != null) {
                    for (Setting servicio : services) {
                        if (servicio.getSegmentID().equals("500")) {
                            if (cuerpo != null) {
                                ArrayList<Suscription2> temporal = cuerpo.getSuscripciones();
                                SuscripcionAlerta nuevo = suscripcionHelper.construirCuerpoGenerico("NEWS", servicio.getEvents(), terminal.getCompanyId(), false);
                                Suscription2 gen = new Suscription2();
                                // The appended entry takes the genericos of the last subscription
                                // in the generated body.
                                for(Suscription2 susc : nuevo.getSuscripciones()){
                                    gen.setGenericos(susc.getGenericos());
                                }
                                gen.setTerminal(terminal.getCompanyId());
                                temporal.add(gen);
                                cuerpo.setSuscripciones(temporal);
                            } else {
                                cuerpo = suscripcionHelper.construirCuerpoGenerico("NEWS", servicio.getEvents(), terminal.getCompanyId(), false);
                            }
                            // Marked as sent before the request runs; if the POST fails, suscribir
                            // stores the body as a pending row instead.
                            hphAppPreferencies.set_send_push_inicial(terminal.getCompanyId(), true);
                            // One news setting per terminal is enough, so the scan stops at the
                            // first.
                            break;

                        }
                    }
                }
            }
        }
        if (cuerpo != null) {
            suscribir(cuerpo, false);
        }
    }

    // DialogManeuvers: "yes" to the maneuver alerts subscribes to them.
    @Override
    public void suscribeManeuvers(SuscripcionAlerta suscripcion) {
        suscribir(suscripcion, false);
    }

    // Failed new subscriptions are stored as pending; accepted pending ones are removed.
    public void suscribir(final SuscripcionAlerta suscripcionAlerta, boolean pendiente) {
        if (suscripcionAlerta != null) {
            // The call is kept in postSuscription so onPause can cancel it. A later call replaces
            // the reference, so only the latest one is cancelled.
            postSuscription = apiService.postSuscripcion(suscripcionAlerta);
            postSuscription.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // HTTP 200 and 202 count as accepted. An accepted re-sent pending row is
                    // deleted, and a rejected one stays stored. A rejected or failed new request
                    // is stored as pending.
                    if ((response.code() == 202) || (response.code() == 200)) {
                        if (pendiente) adaptadorBD.eliminarPendiente(suscripcionAlerta);
                    } else {
                        if (!pendiente) adaptadorBD.insertarPendiente(suscripcionAlerta);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!pendiente) adaptadorBD.insertarPendiente(suscripcionAlerta);
                }
            });
        }
    }

    /**
     * Mirrors suscribir for unsubscribing. A new request that is rejected or fails is stored as
     * pending, and an accepted pending one is deleted.
     */
    public void desuscribir(final SuscripcionAlerta suscripcion, final boolean esPendiente) {
        if (suscripcion != null) {
            deleteSuscription = apiService.deleteSuscripcion(suscripcion);
            deleteSuscription.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {
                    if (response.code() == 200 || response.code() == 202) { // HTTP 200 / 202
                        if (esPendiente) {
                            adaptadorBD.eliminarPendiente(suscripcion);
                        }
                    } else {
                        if (!esPendiente) {
                            adaptadorBD.insertarPendiente(suscripcion);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!esPendiente) {
                        adaptadorBD.insertarPendiente(suscripcion);
                    }
                }
            });
        }
    }

    /**
     * Passes the installed version name to ServiceUpdateVersionAsyncTask; if the package lookup
     * fails, an empty name is sent.
     */
    private void checkForAppUpdates() {
        String versionName = "";

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        new ServiceUpdateVersionAsyncTask(this, getSupportFragmentManager(), versionName).execute();
    }

    /**
     * On a start where the stored version code is below 58, records 58, clears ubicacion and
     * downloads favorites again.
     */
    private void syncOnUpdate() {
        int codigo_version = preferences.getInt("codigo_version", 0);
        //TODO Cambiar estatico inyectado a datos obtenidos
        if (codigo_version < 58) {
            Log.i("HomeActivityV2", "Cambio de versión o nueva instalación actualizando favs");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("codigo_version", 58);
            editor.putString("ubicacion", null);
            editor.apply();
            obtenerFavoritos();
        }

        // codigo_version still holds the value read before it was updated. On that same start, if
        // the saved terminal is marked as sent, the news subscription is sent again for every
        // terminal.
        if ( hphAppPreferencies.is_send_push_inicial( neuronTerminal.getSavedTerminal().getCompanyId() ) && 58 > codigo_version ) {
            Log.d("HomeActivityV2", "Suscripcion de noticias por actualización");
            suscribirNoticias(true);
        }
    }

    /**
     * Downloads favorites by the stored user's email, or else by a device id kept under
     * PREF_IMEI_KEY. An empty id is replaced by a random UUID, which is saved for later calls. A
     * 200 response clears descarga_favs and hands the body to SyncHelper; any other result sets
     * the flag so onCreate retries.
     */
    public void obtenerFavoritos() {
        String imei = preferences.getString(getString(R.string.PREF_IMEI_KEY), "");

        HphUser user = adaptadorBD.obtenerUsuario();
        String email = null;

        try {
            email = user.getEmail();
        } catch (NullPointerException e) {
            Log.e("HomeActivityV2", "" +e);
        }

        if (email == null) {
            if (imei.trim().isEmpty()) {
                imei = UUID.randomUUID().toString();
                obtenerFavoritos = apiService.obtenerFavoritos("mobilePORT", null, null, "", imei);
                preferences.edit().putString(getString(R.string.PREF_IMEI_KEY), imei).apply();
            } else {
                obtenerFavoritos = apiService.obtenerFavoritos("mobilePORT", null, null, "", imei);
            }
        } else {
            //TODO Estatico a refactorizar
            obtenerFavoritos = apiService.obtenerFavoritos("mobilePORT", email, "mp4Admin", "", null);
        }

        obtenerFavoritos.enqueue(new Callback<FavoritesService>() {
            @Override
            public void onResponse( Call<FavoritesService> call,  Response<FavoritesService> response) {

                // Stops the refresh spin after its current turn.
                if (syncFavorites != null && rotation != null) {
                    rotation.setRepeatCount(0);
                }
                // Se obtiene una respuesta 200
                if (response.code() == 200) {
                    descargaFavsExitosa();
                    String currentTerminal = neuronTerminal.getSavedTerminal().getShortName().toUpperCase().trim();
                    // An empty terminal name is tracked as INSTALL.
                    currentTerminal = currentTerminal.equals("") ? "INSTALL" : currentTerminal;
                    AnalyticsTracker.trackScreen(HomeActivityV2.this, currentTerminal + "_FAVORITES_SYNCHRONIZED");
                    if (response.body() != null) {
                        sync(response.body());
                    }
                } else {
                    descargaFavsPendiente();
                }

            }

            @Override
            public void onFailure(Call<FavoritesService> call, Throwable t) {
                if (syncFavorites != null && rotation != null) {
                    rotation.setRepeatCount(0);
                }

                descargaFavsPendiente();
            }
        });
    }

    private void sync(FavoritesService body) {
        SyncHelper syncHelper = new SyncHelper(this, body);
        syncHelper.execute();
    }

    /**
     * Marks the favorites download as still needed; onCreate checks this flag.
     */
    private void descargaFavsPendiente() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("descarga_favs", true);
        editor.apply();
    }

    private void descargaFavsExitosa() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("descarga_favs", false);
        editor.apply();
    }

    /**
     * The logout confirmation needs connectivity. The answer comes back in onClickYesButton under
     * the Dialog_Confirm_Logout tag.
     */
    public void showConfirmLogoutDialog() {
        if (Conectividad.hayConectividad(HomeActivityV2.this)) {
            ConfirmDialog confirmDialog =
                    ConfirmDialog.newInstance();
            ManejadorFragments.mostrarDialogo(fragmentManager, confirmDialog, getString(R.string.Dialog_Confirm_Logout));
        } else {
            NoConnectionDialog noConnectionDialog = NoConnectionDialog.newInstance();
            ManejadorFragments.mostrarDialogo(fragmentManager, noConnectionDialog, getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    /**
     * Both checks act on the same shared rotation, so either icon being set stops whichever view
     * is spinning after its current turn.
     */
    @Override
    public void stopUpdateAnimation() {

        if (updateManeuversIcon != null) {
            if (rotation != null) {
                rotation.setRepeatCount(0);
            }
        }

        if (updateSchedule != null) {
            if (rotation != null) {
                rotation.setRepeatCount(0);
            }
        }
    }

    /**
     * Opens the vessel timeline and shows the drop shadow 300 ms later, once the transition is
     * under way.
     */
    @Override
    public void vesselDetailSelected(Vessel2 vessel) {

        // Drop Shadow
        Runnable delay = new Runnable() {
            @Override
            public void run() {
                dropShadow.setVisibility(View.VISIBLE);
            }
        };
        new Handler().postDelayed(delay, 300);

        TimelineDetailFragment timelineFragment = TimelineDetailFragment.newInstance(vessel, false);

        changeToTimeline(timelineFragment, "VESSEL", terminalNameString);
    }

    @Override
    public void railwayDetailSelected(Railway2 railway) {

        // Drop Shadow
        Runnable delay = new Runnable() {
            @Override
            public void run() {
                dropShadow.setVisibility(View.VISIBLE);
            }
        };
        new Handler().postDelayed(delay, 300);

        TimelineDetailFragment timelineFragment = TimelineDetailFragment.newInstance(railway, false);

        changeToTimeline(timelineFragment, "FFCC", terminalNameString);
    }

    @Override
    public void changeDropShadowVisibility(int visibility) {
        // 0 = Visible; otro valor solo se aplica en la pestaña 2
        if (visibility == 0 || tabLayout.getSelectedTabPosition() == 2 ) {
            dropShadow.setVisibility(visibility);
        }
    }

    /**
     * Opens a timeline with a slide transition and switches to the title-subtitle toolbar through
     * changeToolbar, so the previous toolbar is pushed for restoreToolbar. The type picks the
     * subtitle, and favorites types use the fragment_timeline_fav tag, which onBackPressed and
     * timelineUpdated look up separately.
     */
    public void changeToTimeline(TimelineDetailFragment timelineFragment, String type,
                                 String terminalName) {
        String tag = getString(R.string.fragment_timeline);

        TextView title = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitle = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);

        // Share button visible
        shareToolbar.setVisibility(View.VISIBLE);

        title.setText(terminalName);
        changeToolbar(R.id.titleSubtitleToolbar);

        switch (type) {
            case "VESSEL": subtitle.setText(getString(R.string.vessel_detail)); break;
            case "FFCC": subtitle.setText(getString(R.string.railway_detail)); break;
            case "CONTAINER_NOT":
                subtitle.setText(R.string.label_container);
                break;
            case "CONTAINER_FAV":
                subtitle.setText(R.string.label_container);
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "VESSEL_FAV":
                subtitle.setText(getString(R.string.vessel_detail));
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "FFCC_NOT":
                subtitle.setText(getString(R.string.railway_detail));
                break;
            case "RAILWAY_FAV":
                subtitle.setText(getString(R.string.railway_detail));
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "TRANSPORT_NOT":
                subtitle.setText(R.string.transport_detail);
                break;
            case "TRANSPORT_FAV":
                subtitle.setText(R.string.transport_detail);
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "CARGO_LCL":
                subtitle.setText(R.string.lcl_cargo);
                break;
            default: break;
        }

        // commit throws IllegalStateException once the state has been saved; the transition is
        // then dropped and logged.
        try {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.container, timelineFragment, tag).addToBackStack(tag).commit();
        } catch (IllegalStateException e){
            Log.e( tag, e.getMessage() != null ? e.getMessage() : "", e );
        }
    }

    /**
     * Called from onResume. While a menu fragment is added, it re-reads the saved terminal (the
     * selector may have changed it) and rebuilds the drawer and menus. No refresh happens when
     * neither menu fragment is added.
     */
    private void whichFragmentIsShowing() {
        MainMenuFragment mainMenuFragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
        MainMenuFragment subMenu = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));

        if (mainMenuFragment != null && mainMenuFragment.isAdded() && !mainMenuFragment.isDetached()) {
            if (terminal != null) {
                terminal = neuronTerminal.getSavedTerminal();
                terminalNameString = terminal.getShortName();
                terminalName.setText(terminalNameString);
            }
            setMenuItems();
            loadMainMenu();
        }

        if (subMenu != null && subMenu.isAdded() && !subMenu.isDetached()) {
            if (terminal != null) {
                terminal = neuronTerminal.getSavedTerminal();
                terminalNameString = terminal.getShortName();
                terminalName.setText(terminalNameString);
            }
            setMenuItems();
            loadMainMenu();
        }
    }

    /**
     * Shows the welcome dialog and takes the stored user. After 300 ms it presses back to close
     * login and rebuilds the drawer items.
     */
    @Override
    public void userHasLoggedIn() {
        WelcomeDialog dialogoBienvenida = WelcomeDialog.newInstance(false);
        // Mostrar el dialogo de bienvenida
        ManejadorFragments.mostrarDialogo(fragmentManager, dialogoBienvenida, getString(R.string.Dialog_Welcome_Tag));
        hphUser = neuronHphUser.getSavedUser();
        anonimo = false;

        Runnable delay = new Runnable() {
            @Override
            public void run() {
                // Hide Fragment Login
                onBackPressed();

                // Show / Hide Menu Items
                setMenuItems();
            }
        };
        new Handler().postDelayed(delay, 300);
    }

    /**
     * Opens forgot password with the simple title toolbar and locks the drawer.
     */
    @Override
    public void userHasForgottenPass() {
        FragmentForgotPass fragmentForgotPass;
        fragmentForgotPass = FragmentForgotPass.newInstance();

        // Setup Animations Forgot Password
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
        fragmentTransaction.addToBackStack(getString(R.string.Fragment_Forgot_Password_Tag)).replace(R.id.container, fragmentForgotPass, getString(R.string.Fragment_Forgot_Password_Tag)).commit();

        // Set Title to ToolBar
        TextView simpleTitleTextView = (TextView) simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
        simpleTitleTextView.setText(getString(R.string.lbl_title_forgot));

        AppUtils.fadeInOutAnimation(200, homeToolbarLayout, simpleTitleToolbarLayout);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Shared yes handler for ConfirmDialog. The tag of the dialog found decides the action:
     * logout, leaving a guarded process, changing the password, or switching to the selector.
     */
    @Override
    public void onClickYesButton() {
        drawerLayout.closeDrawers();
        ConfirmDialog cDialog =
                (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Confirm_Logout));

        if (cDialog != null) {
            cDialog.dismiss();
            requestLogout();
        }

        cDialog = (ConfirmDialog) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.Dialog_Confirm_ListPrices));

        // Leave-process confirmations all use the Dialog_Confirm_ListPrices tag. The flag plus a
        // repeated back press after 300 ms lets the guarded branch in onBackPressed pass.
        if (cDialog != null) {
            acceptLeaveProcess = true;
            cDialog.dismiss();

            Runnable delay = new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            };

            new Handler().postDelayed(delay, 300);
        }

        // Confirming the password change runs it on the visible change-password screen.
        cDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Confirm_Change_Pass));

        if (cDialog != null) {
            cDialog.dismiss();
            FragmentChangePassword changePasswordFragment =
                    (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));
            if (changePasswordFragment != null && changePasswordFragment.isVisible() && !changePasswordFragment.isDetached()) {
                changePasswordFragment.cambiarPassword();
            }
        }

        // Switching starts the selector, stores selector=services and finishes this activity.
        cDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Confirm_Switch));
        if (cDialog != null) {
            cDialog.dismiss();

            AnalyticsTracker.trackScreen(this, terminal.getShortName() + "_SWITCH_TO");
            Intent intent = new Intent(this, Selector.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("selector", "services");
            editor.apply();
            finish();
        }
    }

    @Override
    public void onClickNoButton() {
        drawerLayout.closeDrawers();
        dismissConfirmDialogs();
    }

    /**
     * Posts the logout with the push key, token and the email encrypted with the user's IV. On
     * HTTP 200 it marks the app anonymous, deletes the stored user, resets each terminal's
     * services to its public permissions, runs insertarUserSettings per terminal, and rebuilds the
     * menus after 300 ms. Other outcomes show an error.
     */
    private void requestLogout() {
        showLoadingDialog();

        Logout logout = new Logout();
        logout.setDevicePushKey(hphAppPreferencies.getAppGCMPushToken());
        logout.setToken(neuronHphUser.getSavedUser().getToken());
        logout.setAplication("mobilePORT");
        logout.setPassword("");
        logout.setIv(hphAppPreferencies.get_user_IV_login());
        logout.setUser(AESUtil.encryptString(neuronHphUser.getSavedUser().getEmail(),
                neuronHphUser.getSavedUser().getIV()));
        logout.setTerminal(neuronTerminal.getSavedTerminal().getCompanyId());


        postLogout = apiService.postLogout(logout);
        postLogout.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoadingDialog();
                if (response.code() == 200) {
                    ManejadorFragments.mostrarDialogo(fragmentManager, WelcomeDialog.newInstance(true), getString(R.string.Dialog_Welcome_Tag));
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("tng_anonimo", true);
                    editor.apply();
                    email_user = neuronHphUser.getSavedUser().getEmail();
                    neuronHphUser = new NeuronHphUser(HomeActivityV2.this);
                    if (!"".equals(hphAppPreferencies.get_termianles_permiso().trim()))
                        neuronHphUser.deleteUser();
                    else
                        neuronHphUser.deleteUser();

                    hphAppPreferencies.set_token_general("");
                    hphAppPreferencies.set_termianles_permiso("");

                    ArrayList<Terminal> allTerminales = Application.getInstance().getAllTerminals();
                    for (int i = 0; i < allTerminales.size(); i++) {
                        String tempTerminal = allTerminales.get(i).getCompanyId();
                        // A missing company id is derived from the upper-cased short name.
                        if (tempTerminal == null) {
                            tempTerminal = AppUtils.getCompanyIdFromShortName(allTerminales.get(i).getShortName().toUpperCase());
                        }
                        ArrayList<String> servicesPublic = hphAppPreferencies.get_permisos_publico(tempTerminal);
                        allTerminales.get(i).setServices(servicesPublic);
                    }
                    Application.getInstance().setTerminals(allTerminales);

                    ArrayList<Terminal> terminals = Application.getInstance().getAllTerminals();
                    Terminal currentTerminal = neuronTerminal.getSavedTerminal();
                    for (Terminal terminal : terminals){
                        // The saved terminal is replaced by its refreshed copy so it carries the
                        // public services.
                        if (currentTerminal.getCompanyId().equals(terminal.getCompanyId())){
                            neuronTerminal.saveTerminal(terminal);
                            break;
                        }
                    }


                    for (Terminal terminal : terminals){
                        String companyId = terminal.getCompanyId();
                        SettingsHelper helper = new SettingsHelper(HomeActivityV2.this, companyId);
                        helper.insertarUserSettings();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("AnalyticsTracker", "Logout");
                            AnalyticsTracker.trackScreen(HomeActivityV2.this, "Logout", email_user);
                            MainMenuFragment fragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
                            // Pops the current screen unless the main menu is already visible.
                            if (fragment == null || !fragment.isVisible()) onBackPressed();

                            setMenuItems();
                            loadMainMenu();

                        }
                    }, 300);

                    hphUser = null;
                    anonimo = preferences.getBoolean("tng_anonimo", true);
                    terminal = neuronTerminal.getSavedTerminal();

                } else{
                    Application.getInstance().handlerPost(new Runnable() {
                        @Override
                        public void run() {
                            String error = "";
                            if (Conectividad.hayConectividad(HomeActivityV2.this)) {
                                // The message depends on whether the device is online when the
                                // error is shown.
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


    /**
     * Shows the loading dialog under Dialog_Progress_Tag, the tag hideLoadingDialog looks up.
     */
    public void showLoadingDialog() {
        ManejadorFragments.mostrarDialogo(fragmentManager, DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));
    }

    /**
     * dismissAllowingStateLoss lets this run from onPause, onStop and late callbacks, after the
     * state may have been saved.
     */
    public void hideLoadingDialog() {
        DialogLoading dialogLoading = (DialogLoading) fragmentManager.findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
        if (dialogLoading != null) {
            if (dialogLoading.getDialog() != null) {
                if (dialogLoading.getDialog().isShowing()) {
                    dialogLoading.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Confirmations for every guarded screen share the Dialog_Confirm_ListPrices tag, which
     * onClickYesButton checks.
     */
    private void showConfirmLeaveProcess(String title, String message) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance();
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        ManejadorFragments.mostrarDialogo(fragmentManager, confirmDialog, getString(R.string.Dialog_Confirm_ListPrices));
    }

    /**
     * Stops at the first dialog found, so at most one confirm dialog is dismissed per call.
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
     * Rebuilds the tabs toolbar for the given set, sizing tabs from one measured width, then
     * replaces the selection listener. An unknown name leaves the tab strip empty but still
     * installs the new listener.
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

                // The third tab is measured with a fixed label before its real text is set, and
                // that width is used for all three. A zero measurement falls back to 180 px.
                tabMP3.measure(0, 0);
                int measuredWith = tabMP3.getMeasuredWidth();
                int minWithItem = 180;
                if (measuredWith > 0) {
                    minWithItem = tabMP3.getMeasuredWidth();
                }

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
            // NEWS uses fixed mode with centre gravity without checking against the screen width.
            case "NEWS":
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
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
            case "IMPO_EXPO":
                // Requires trafficTypes to be set. An empty list adds no tabs and keeps the
                // default width.
                ArrayList<View> tabs = new ArrayList<>();
                int currentSize = 0;
                int index = 0;

                // the widest title decides the width of every tab
                for (int i = 0; i < trafficTypes.size(); i++) {
                    View tabMP = inflaterService.inflate(R.layout.mp_tab_layout, tabLayout, false);
                    TextView textView = (TextView) tabMP.findViewById(R.id.title);
                    textView.setText(trafficTypes.get(i));
                    // Width is judged by character count, and the first of equal lengths wins; for
                    // example, titles IMPO and EXPORT give index 1.
                    if (currentSize < trafficTypes.get(i).length()) {
                        currentSize = trafficTypes.get(i).length();
                        index = i;
                    }
                    tabs.add(tabMP);
                }

                measuredWith = 180;
                if (!tabs.isEmpty()) {
                    tabs.get(index).measure(0, 0);
                    if (tabs.get(index).getMeasuredWidth() > 0) {
                        measuredWith = tabs.get(index).getMeasuredWidth();
                    }
                }

                for (View tab : tabs) {
                    tab.setLayoutParams(new ViewGroup.LayoutParams(measuredWith, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TabLayout.Tab tabItem = tabLayout.newTab();
                    tabItem.setCustomView(tab);
                    tabLayout.addTab(tabItem);
                }

                tabMode(measuredWith);
                break;
            // Billing tabs take the canceled tab's measured width, or 180 px when it measures 0.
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
                // Tabs are added in the order canceled, pending, paid, each one only when its show
                // flag is set.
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
            // NOTIFICATIONS builds the same two tabs as NEWS but sets the mode through tabMode.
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

        // Clearing first keeps a single listener, even though setTabs runs on each screen change.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (currentPager != null) {
                            currentPager.setCurrentItem(tab.getPosition());
                        }

                        // Changing tabs leaves notification edit mode. The fragment is told to end
                        // edit mode for the tab being left; selecting tab 0 ends it for tab 1.
                        if(editMode){
                            editMode = false;

                            NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
                            if (notificationCenterFragment != null && notificationCenterFragment.isVisible() && !notificationCenterFragment.isDetached()) {
                                notificationCenterFragment.setEditMode(tab.getPosition() == 0 ? 1 : 0, false);
                                notificationCheckbox.setVisibility(View.GONE);
                                updateSchedule.setVisibility(View.VISIBLE);
                                updateSchedule.setImageResource(R.drawable.editar);
                            }
                        }

                        ScheduleFragment scheduleFragment = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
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


    /**
     * Links page swipes to the tabs. Tab taps move the pager through the listener set in setTabs.
     */
    @Override
    public void setUpViewPager(ViewPager pager) {
        if (pager != null) {
            currentPager = pager;
            if (tabLayout != null) {
                currentPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            }
        }
    }

    /**
     * Loads news, stores new items, and opens the news list with only the TERMINALS category.
     */
    private void getNews() {
        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));
        getNewsCallback = apiService.getNews();

        getNewsCallback.enqueue(new Callback<List<Noticia>>() {
            @Override
            public void onResponse(Call<List<Noticia>> call, Response<List<Noticia>> response) {

                DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if (dialogLoading != null && dialogLoading.getDialog() != null) {
                    dialogLoading.getDialog().dismiss();
                }

                if (response.code() == 200 || response.code() == 202) {
                    AnalyticsTracker.trackScreen(HomeActivityV2.this, "NEWS");
                    List<Noticia> newsList = response.body();
                    if (newsList != null) {
                        /**We need to compare the data from the response with the saved news**/
                        List<MainActivity.ModeloNoticia> loadedNews = adaptadorBD.obtenerNoticias();
                        List<Noticia> noticias = new ArrayList<>();
                        // Only items whose id is not stored yet are inserted. For example, server
                        // ids 1, 2 and 3 with 2 stored insert 1 and 3; with an empty store the
                        // whole list is inserted.
                        if (loadedNews.size() > 0) {
                            for (Noticia n2 : newsList) {
                                boolean exists = false;
                                for (MainActivity.ModeloNoticia n1 : loadedNews) {
                                    if (n2.getId() != null && n1.getIdNews() != null && n2.getId().equals(n1.getIdNews())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (!exists) {
                                    noticias.add(n2);
                                }
                            }
                            adaptadorBD.insertarNoticias(noticias);
                        } else {
                            adaptadorBD.insertarNoticias(newsList);
                        }

                        List<Noticia> noticiaList = new ArrayList<>();
                        for (Noticia n : newsList) {
                            if (n.getCategory() != null && n.getCategory().equals("TERMINALS")) {
                                noticiaList.add(n);
                            }
                        }
                        FragmentNews fragmentNews = FragmentNews.newInstance(noticiaList);
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                                .replace(R.id.container, fragmentNews, getString(R.string.Fragment_News_Tag)).addToBackStack(getString(R.string.Fragment_News_Tag)).commit();

                        TextView terminalName = (TextView) tabsToolbarLayout.findViewById(R.id.terminalName);
                        TextView title = (TextView) tabsToolbarLayout.findViewById(R.id.title);
                        notificationCheckbox.setVisibility(View.GONE);
                        updateSchedule.setVisibility(View.GONE);
                        updateSchedule.setOnClickListener(null);
                        title.setText(getString(R.string.news_push));
                        setTabs("NEWS");
                        terminalName.setText(terminalNameString);
                        growToolbar(homeToolbarLayout, tabsToolbarLayout);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Noticia>> call, Throwable t) {
                DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if (dialogLoading != null && dialogLoading.getDialog() != null) {
                    dialogLoading.getDialog().dismiss();
                }
                // SocketException failures end quietly. Others show the no-connection dialog,
                // committed allowing state loss because the failure may arrive after
                // onSaveInstanceState.
                if (!(t instanceof SocketException)) {
                    getSupportFragmentManager().beginTransaction()
                            .add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG)).commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * News detail has no toolbar, so hideToolbar collapses it.
     */
    @Override
    public void singleNewsSelected(Noticia noticia) {
        AnalyticsTracker.trackScreen(this, "NEWS_" + noticia.getTitle());
        MpNewsDetailFragment newsDetailFragment = MpNewsDetailFragment.newInstance(noticia);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                .replace(R.id.container, newsDetailFragment, getString(R.string.Fragment_News_Detail_Tag)).addToBackStack(getString(R.string.Fragment_News_Detail_Tag)).commit();
        hideToolbar();
    }

    /**
     * Fades the tabs toolbar out, then animates the toolbar height from newToolbarHeight to 0. The
     * set's 300 ms duration applies to each of the two steps.
     */
    private void hideToolbar() {

        dropShadow.setVisibility(View.GONE);

        ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(newToolbarHeight, 0);
        mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                params.height = val;
                toolbar.requestLayout();

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tabsToolbarLayout, View.ALPHA, 1f, 0f);
        animatorSet.setDuration(300);
        animatorSet.playSequentially(alphaAnimator, mSlideUpAnimator);
        animatorSet.start();

    }

    /**
     * Reverse of hideToolbar: the height grows from 0 to newToolbarHeight, then the tabs toolbar
     * fades in. newToolbarHeight must already hold the target.
     */
    private void showToolbar() {
        dropShadow.setVisibility(View.VISIBLE);
        ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(0, newToolbarHeight);
        mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                params.height = val;
                toolbar.requestLayout();

            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tabsToolbarLayout, View.ALPHA, 0f, 1f);


        animatorSet.playSequentially(mSlideUpAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Switches to a taller layout. It fades viewToFade out in 200 ms and hides it, animates the
     * toolbar height from the faded layout's height to viewToShow's measured height, then fades
     * viewToShow in. The two heights it sets are read later by shrinkToolbar and restoreToolbar.
     */
    private void growToolbar(final View viewToFade, final View viewToShow) {

        runningGrowShrinkAnimation = true;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        originalToolbarHeight = viewToFade.getMeasuredHeight();
        // viewToShow may be GONE, so it is measured here, at most as wide as the current layout
        // and with unbounded height, to get its natural height.
        viewToShow.measure(View.MeasureSpec.makeMeasureSpec(viewToFade.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        newToolbarHeight = viewToShow.getMeasuredHeight();

        viewToFade.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                viewToFade.setVisibility(View.GONE);
                ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(originalToolbarHeight, newToolbarHeight);
                mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                        params.height = val;
                        toolbar.requestLayout();

                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorSet.setDuration(300);
                viewToShow.setAlpha(0);
                viewToShow.setVisibility(View.VISIBLE);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewToShow, View.ALPHA, 0, 1);


                animatorSet.playSequentially(mSlideUpAnimator, alphaAnimator);
                animatorSet.start();
                // Cleared when the height animation starts, not when it ends.
                runningGrowShrinkAnimation = false;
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
     * Reverse of growToolbar. It fades viewToHide out, animates the height from newToolbarHeight
     * down to viewToShow's measured height plus 20 px, then fades viewToShow in.
     */
    public void shrinkToolbar(final View viewToShow, final View viewToHide) {

        // Measured at most at its current width and 400 px tall; a layout measuring 140 px targets
        // 160 px.
        viewToShow.measure(View.MeasureSpec.makeMeasureSpec(viewToShow.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        originalToolbarHeight = viewToShow.getMeasuredHeight() + 20;
        runningGrowShrinkAnimation = true;

        // A maneuver toolbar measuring over 200 px is capped at 50 dp; for example, 260 px at 3x
        // density becomes 150 px.
        if (viewToShow.getId() == R.id.maneuverToolbar && originalToolbarHeight > 200) {
            originalToolbarHeight = ScreenUtils.dpToPx(50);
        }

        viewToHide.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                viewToHide.setVisibility(View.GONE);
                ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(newToolbarHeight, originalToolbarHeight);
                mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                        params.height = val;
                        toolbar.requestLayout();

                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                viewToShow.setAlpha(0);
                viewToShow.setVisibility(View.VISIBLE);
                animatorSet.setDuration(300);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewToShow, View.ALPHA, 0, 1);

                animatorSet.playSequentially(mSlideUpAnimator, alphaAnimator);
                animatorSet.start();
                runningGrowShrinkAnimation = false;

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });


    }

    public HphUser getHphUser() {
        return hphUser;
    }

    @Override
    public void userWantsToChangePass() {
        FragmentChangePassword changePassword = FragmentChangePassword.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
        transaction.addToBackStack(getString(R.string.Fragment_Change_Password_Tag)).replace(R.id.container, changePassword, getString(R.string.Fragment_Change_Password_Tag)).commit();
        TextView title = (TextView) simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
        title.setText(getString(R.string.lbl_cambio_password));
        AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, simpleTitleToolbarLayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    /**
     * Cross-fades from the given layout to the simple title toolbar, showing the given title.
     */
    public void setSimpleToolbar(String title, View backLayout) {
        TextView titleText = (TextView) simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
        titleText.setText(title);
        AppUtils.fadeInOutAnimation(400, backLayout, simpleTitleToolbarLayout);

    }

    public View getTitleSubtitleToolbarLayout() {
        return titleSubtitleToolbarLayout;
    }

    public View getTabsToolbarLayout() {
        return tabsToolbarLayout;
    }

    public View getSearchToolbarLayout() {
        return searchToolbar;
    }

    /**
     * For a logged-in user, true when one of the user's terminal entries has the current company
     * id and the upper-cased code is in that entry's permissions or in the terminal's services.
     * For an anonymous user, true when the terminal's services contain the code ignoring case. For
     * example, mp012 matches MP012.
     */
    private boolean existsPermission(String permissionCode) {
        if (hphUser != null) {
            List<Terminals> userTerminals = hphUser.getTerminals();
            if (userTerminals != null) {
                for (Terminals t : userTerminals) {
                    if (t.getCompanyId() != null && t.getCompanyId().equalsIgnoreCase(terminal.getCompanyId())) {
                        if (terminalHasPermission(t.getPermissions(), permissionCode.toUpperCase()) ||
                                terminalHasPermission(terminal.getServices(), permissionCode.toUpperCase())) {
                            return true;
                        }
                    }
                }
            }
        } else {
            if (terminal.getServices() != null) {
                for (String s : terminal.getServices()) {
                    if (s.equalsIgnoreCase(permissionCode)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Replaces the container with a slide transition and a back stack entry named by the tag.
     */
    public void slideFragmentAnimation(Fragment fragment, String tag) {
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.activity_slide_in, R.anim.activity_slide_out, R.anim.activity_slide_out_left_to_right, R.anim.activity_slide_out_right_to_left)
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag).commit();
    }

    /**
     * Same as slideFragmentAnimation but with the fade-scale transitions; the tag names both the
     * fragment and its back stack entry.
     */
    public void fadeFragmentAnimation(Fragment fragment, String tag) {
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                .replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * Needs a logged-in hphUser. On status "200" it opens the billing search with the customer's
     * RFCs and shows the share icon; a stored voice query makes that fragment search at once.
     */
    private void requestCustomerRFC() {
        showLoadingDialog();
        callbackRFC = apiService.getCustomerRFC(getString(R.string.app_name), hphUser.getToken(), hphUser.getEmail(), neuronTerminal.getSavedTerminal().getCompanyId());
        callbackRFC.enqueue(new Callback<CustomerResponse>() {
            @Override
            public void onResponse(Call<CustomerResponse> call, Response<CustomerResponse> response) {
                hideLoadingDialog();
                CustomerResponse body = response.body();
                if (body != null && body.getStatusCode().equals("200")) {
                    AppUtils.fadeInOutAnimation(300, homeToolbarLayout, titleSubtitleToolbarLayout);
                    TextView tittleText = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                    TextView subTittleText = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                    tittleText.setText(terminal.getShortName().toUpperCase());
                    subTittleText.setText(R.string.lbl_facturacion);

                    ImageView shareInfoBttn = (ImageView) titleSubtitleToolbarLayout.findViewById(R.id.share);
                    shareInfoBttn.setVisibility(View.VISIBLE);
                    FragmentBilling fragmentBilling = FragmentBilling.newInstance(body.getCustomer());
                    if (mUserQuery != null) {
                        fragmentBilling.shouldPerformSearch(true);
                    }
                    fadeFragmentAnimation(fragmentBilling, getString(R.string.Fragment_Billing_Tag));
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    try {
                        // showErrorBody also covers a missing error body: it then shows the
                        // "service not available" message.
                        AppUtils.showErrorBody(HomeActivityV2.this, getSupportFragmentManager(), errorBody);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerResponse> call, Throwable t) {
                hideLoadingDialog();
                // Failures show no connection when offline, or the service-not-available message
                // when online.
                if (!Conectividad.hayConectividad(HomeActivityV2.this))
                    ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG));
                else {
                    AppUtils.showMessageDialog(getSupportFragmentManager(),
                            HomeActivityV2.this,
                            getString(R.string.label_sorry),
                            getString(R.string.err_msg_service_not_available),
                            ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2),
                            getString(R.string.lbl_aceptar_cambio), null);
                }
            }
        });
    }

    /**
     * Date range for billing. It needs the billing fragment present, because its selected RFC is
     * read. Success stores the period and opens the billing list; a body with another status shows
     * its error detail.
     */
    @Override
    public void onRangeSelected(DialogFragment dialog, String fechaInicial, String fechaFinal) {
        dialog.dismiss();
        showLoadingDialog();

        FragmentBilling billing = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));

        RFC rfc = billing.getSelectedRFC();
        billingCallback = apiService.getBilling(getString(R.string.app_name), hphUser.getEmail(),
                hphUser.getToken(), neuronTerminal.getSavedTerminal().getCompanyId(),
                fechaInicial, fechaFinal, rfc.getRFC());
        billingCallback.enqueue(new Callback<BillingResponse>() {
            @Override
            public void onResponse(Call<BillingResponse> call,
                                   Response<BillingResponse> response) {

                hideLoadingDialog();
                BillingResponse billingResponse = response.body();
                if (null != billingResponse) {

                    if (billingResponse.getStatusCode() != null && billingResponse.getStatusCode().equals("200")) {
                        AnalyticsTracker.trackScreen(HomeActivityV2.this, "[TERMINAL]_BILLING".replace("[TERMINAL]", terminalNameString));
                        hphAppPreferencies.setPeriodoFromBilling(fechaInicial);
                        hphAppPreferencies.setPeriodoToBilling(fechaFinal);
                        fadeFragmentAnimation(FragmentListBilling.newInstance(billingResponse), getString(R.string.FRagment_List_Billing_Tag));
                        notificationCheckbox.setVisibility(View.GONE);
                        updateSchedule.setVisibility(View.GONE);
                        updateSchedule.setOnClickListener(null);
                        TextView subtitle = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                        subtitle.setText(getString(R.string.facturacion));
                        terminalName.setText(terminalNameString);
                        shareToolbar.setVisibility(View.INVISIBLE);
                    } else {
                        com.alretia.myhph.model.billing.Error errorResponse = billingResponse.getError();
                        if (errorResponse != null) {
                            AppUtils.showMessageDialog(fragmentManager, HomeActivityV2.this, getString(R.string.label_sorry), errorResponse.getMessageDetail(), ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
                        }
                    }

                } else if (response.errorBody() != null) {

                    AppUtils.showErrorBody(HomeActivityV2.this, fragmentManager, response.errorBody());

                }
            }

            @Override
            public void onFailure(Call<BillingResponse> call,
                                  Throwable t) {
                hideLoadingDialog();

                if (Conectividad.hayConectividad(HomeActivityV2.this)) {
                    AppUtils.showMessageDialog(fragmentManager, HomeActivityV2.this, getString(R.string.app_name), getString(R.string.err_msg_service_not_available), null, getString(R.string.lbl_aceptar_cambio).toUpperCase(), null);
                } else {
                    ManejadorFragments.mostrarDialogo(fragmentManager, NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
            }
        });
    }

    /**
     * Forwards the chosen dates to the visible schedule fragment's date search.
     */
    @Override
    public void scheduleRangeSelected(DialogFragment dialog, Date fechaInicial, Date fechaFinal) {
        dialog.dismiss();
        ScheduleFragment scheduleFragment = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
        if (scheduleFragment != null && scheduleFragment.isVisible() && !scheduleFragment.isDetached()) {
            scheduleFragment.byDateSearch(fechaInicial, fechaFinal);
        }
    }

    /**
     * Collects the company id, token, email, and the form's RFC and good type. If any is missing
     * or the form is absent, it shows the service-not-available message and sends nothing.
     */
    @Override
    public void looseCargoRangeSelected(DialogFragment dialog, String dateStart, String dateEnd) {
        boolean error = false;
        String companyId = "";
        String strRFC = null;
        String goodType = null;
        String token = null;
        String email = null;

        try {
            companyId = neuronTerminal.getSavedTerminal().getCompanyId();
        } catch (NullPointerException e) {
            companyId = AppUtils.getCompanyIdFromShortName(neuronTerminal.getSavedTerminal().getShortName());
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage() == null ? "" : e.getMessage(), e);
        }

        try {
            token = hphUser.getToken();
        } catch (NullPointerException e) {
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage() == null ? "" : e.getMessage(), e);
        }

        try {
            email = hphUser.getEmail();
        } catch (NullPointerException e) {
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage() == null ? "" : e.getMessage(), e);
        }

        dialog.dismiss();

        FragmentBilling billing = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.customer_goods_fragment_tag));

        if (billing != null) {
            strRFC = billing.getSelectedRFCString();
            goodType = billing.getSelectedGoodType();
        } else {
            error = true;
        }

        if (!error && token != null && email != null && companyId != null && strRFC != null && goodType != null) {
            showLoadingDialog();
            looseCargoCallback = apiService.getLooseCargo(getString(R.string.app_name), hphUser.getToken(),
                    hphUser.getEmail(), neuronTerminal.getSavedTerminal().getCompanyId(), dateStart, dateEnd, strRFC, goodType);

            looseCargoCallback.enqueue(new Callback<LooseCargoResponse>() {
                @Override
                public void onResponse(Call<LooseCargoResponse> call, Response<LooseCargoResponse> response) {
                    hideLoadingDialog();
                    LooseCargoResponse looseCargoResponse = response.body();
                    // HTTP 200 also counts as success without a body; showLooseCargoPager then
                    // does nothing for a null response.
                    if ((null != looseCargoResponse && looseCargoResponse.getStatusCode().equals("200")) || response.code() == 200) {
                        hphAppPreferencies.setPeriodoFromLooseCargo(dateStart);
                        hphAppPreferencies.setPeriodoToLooseCargo(dateEnd);
                        AnalyticsTracker.trackScreen(HomeActivityV2.this, "[TERMINAL]_LOOSE_CARGO".replace("[TERMINAL]", terminalNameString));
                        showLooseCargoPager(looseCargoResponse);
                    } else if (response.errorBody() != null) {
                        AppUtils.showErrorBody(HomeActivityV2.this, getSupportFragmentManager(), response.errorBody());
                    } else {
                        AppUtils.showMessageDialog(getSupportFragmentManager(), HomeActivityV2.this, getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
                    }
                }

                @Override
                public void onFailure(Call<LooseCargoResponse> call, Throwable t) {
                    hideLoadingDialog();
                    if (t instanceof SocketException) {
                        AppUtils.showMessageDialog(getSupportFragmentManager(), HomeActivityV2.this, getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
                    } else {
                        if (getSupportFragmentManager() != null) {
                            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                        }
                    }
                }
            });
        } else {
            AppUtils.showMessageDialog(getSupportFragmentManager(), this, getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), ContextCompat.getDrawable(this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
        }
    }

    /**
     * Switches to scrollable when the tabs, plus 30 px each, exceed the screen width. For example,
     * 3 tabs of 220 px need 750 px, so a 720 px screen scrolls, while a 1080 px screen keeps
     * fixed, centred tabs.
     */
    public void tabMode(int w) {
        int widthScreen = ScreenUtils.getScreenWidthPixels();
        if ((w + 30) * tabLayout.getTabCount() > widthScreen) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

    }

    /**
     * Shares a screenshot of the visible screen and tracks an event. The timeline is looked up
     * under the plain, pager and favorites tags in that order, and the favorites one is retried
     * when the found one is hidden.
     */
    private void whichFragmentShouldTakeScreenshot() {
        String stringEvent = null;
        TimelineDetailFragment timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));

        FragmentBilling billing = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));

        FragmentListBillingDetail detail = (FragmentListBillingDetail) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Detail));

        LooseCargoPagerFragment looseCargoFragment = (LooseCargoPagerFragment) fragmentManager.findFragmentByTag(getString(R.string.loose_cargo_pager_tag));

        if (timelineDetail == null) {
            timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
        }

        if (timelineDetail == null) {
            timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        }

        if (timelineDetail != null && !timelineDetail.isVisible()) {
            timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        }

        FragmentVesselTrack vesselTrack = (FragmentVesselTrack) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.FRAGMENT_VESSELTRACK_TAG));

        if (timelineDetail != null && timelineDetail.isVisible() && !timelineDetail.isDetached()) {
            AppUtils.takeScreenshot(HomeActivityV2.this, timelineDetail.getShareSubject());
            // LCLCARGO and TRANSPORT timelines share one event name.
            if (timelineDetail.getDetailType() != null) {
                switch (timelineDetail.getDetailType()) {
                    case "VESSEL":
                        stringEvent = terminalNameString + "_SCHEDULE_VESSEL_SHARED";
                        break;
                    case "CONTAINER":
                        stringEvent = terminalNameString + "_CONTAINER_SHARED";
                        break;
                    case "RAILWAY":
                        stringEvent = terminalNameString + "_SCHEDULE_FFCC_SHARED";
                        break;
                    case "LCLCARGO":
                    case "TRANSPORT":
                        stringEvent = terminalNameString + "_LCLCARGO_DETAIL_SHARED";
                        break;
                }
            }
        }

        // For the vessel map, the fragment takes the snapshot itself.
        if (vesselTrack != null && vesselTrack.isVisible() && !vesselTrack.isDetached()) {
            vesselTrack.getSnapshot();
            stringEvent = terminalNameString + "_SCHEDULE_VESSEL_MAP_SHARED";
        }

        if (billing != null && billing.isVisible()) {
            AnalyticsTracker.trackScreen(this, "[TERMINAL]_BILLING_SHARE".replace("[TERMINAL]", terminalNameString));
            AppUtils.takeScreenshot(HomeActivityV2.this, getString(R.string.lbl_share_billing));
        }

        if (detail != null && detail.isVisible()) {
            AnalyticsTracker.trackScreen(this, "[TERMINAL]_BILLING_SHARE_DETAIL".replace("[TERMINAL]", terminalNameString));
            AppUtils.takeScreenshot(HomeActivityV2.this, getString(R.string.lbl_share_billing_detail));
        }

        if (looseCargoFragment != null && looseCargoFragment.isVisible()) {
            AnalyticsTracker.trackScreen(this, "[TERMINAL]_LOOSE_CARGO_SHARED".replace("[TERMINAL]", terminalNameString));
            AppUtils.takeScreenshot(HomeActivityV2.this, getString(R.string.loose_cargo));
        }

        if (stringEvent != null) {
            AnalyticsTracker.trackScreen(this, stringEvent);
        }
    }

    /**
     * Opens a container timeline from inside the container pager and shrinks the tabs toolbar to
     * the title-subtitle bar. This path does not use the toolbar stack; its pager tag lets
     * onBackPressed grow the tabs toolbar back.
     */
    @Override
    public void containerSelected(Container2 container) {
        TextView title = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitle = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
        title.setText(terminalNameString);
        subtitle.setText(R.string.label_container);
        shrinkToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
        fadeFragmentAnimation(TimelineDetailFragment.newInstance(container, false), getString(R.string.fragment_timeline_inside_pager));
    }

    /**
     * Opens the container pager for a search result, with tabs per traffic type. The document code
     * configures the tabs toolbar: booking MP009 shows the favorite button, handled in onClick,
     * and the other two codes hide it. A null list does nothing.
     */
    @Override
    public void showContainerPager(ArrayList<Container2> containers, String bookingRef, String documentType) {
        if (null != containers) {
            String subTitleText = "";
            TextView terminal = (TextView) tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView title = (TextView) tabsToolbarLayout.findViewById(R.id.title);
            switch (documentType) {
                case "MP009":
                    updateSchedule.setImageResource(R.drawable.favorite);
                    notificationCheckbox.setVisibility(View.GONE);
                    updateSchedule.setVisibility(View.VISIBLE);
                    updateSchedule.setOnClickListener(this);
                    subTitleText = getString(R.string.booking) + ": " + bookingRef;
                    break;
                case "MP010":
                    notificationCheckbox.setVisibility(View.GONE);
                    updateSchedule.setVisibility(View.GONE);
                    updateSchedule.setOnClickListener(null);
                    subTitleText = getString(R.string.boleta) + ": " + bookingRef;
                    break;
                case "MP006":
                    notificationCheckbox.setVisibility(View.GONE);
                    updateSchedule.setVisibility(View.GONE);
                    updateSchedule.setOnClickListener(null);
                    subTitleText = getString(R.string.pedimento) + ": " + bookingRef;
                    break;
            }
            terminal.setText(terminalNameString);
            title.setText(subTitleText);


            // Starts from the first container that has a traffic value.
            trafficTypes = new ArrayList<>();
            for (Container2 container : containers) {
                if (container.getTraffic() != null) {
                    trafficTypes.add(container.getTraffic());
                    break;
                }
            }

            // Adds the first traffic that differs from that one. ListIterator.add places it after
            // the cursor, so the loop ends after one pass and the list holds at most two entries.
            // IMPO, IMPO, EXPO gives IMPO and EXPO; all IMPO gives IMPO.
            ListIterator<String> trafficIterator = trafficTypes.listIterator();

            while (trafficIterator.hasNext()) {
                String currentTraffic = trafficIterator.next();
                for (Container2 container : containers) {
                    if (!currentTraffic.equalsIgnoreCase(container.getTraffic())) {
                        trafficIterator.add(container.getTraffic());
                        break;
                    }

                }
            }

            setTabs("IMPO_EXPO");
            growToolbar(searchToolbar, tabsToolbarLayout);

            FragmentContainerPager containerPager = FragmentContainerPager.newInstance(containers, trafficTypes);
            containerPager.setFavIcon(updateSchedule);
            containerPager.setBookingReference(bookingRef);

            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in,
                    R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, containerPager, getString(R.string.container_pager_tag))
                    .addToBackStack(getString(R.string.container_pager_tag)).commit();
        }
    }

    /**
     * Re-sends stored subscription changes, filtered by the given value (the terminal's company id
     * at both call sites). Rows from before version code 31 are deleted first. Unsubscribes are
     * enqueued before subscribes, both with the pending flag, so success deletes a row and failure
     * keeps it.
     */
    private void enviarPendientes(String correo_usr) {
        int codigoVersion;
        Log.d(HomeActivityV2.class.getSimpleName(), "INICIO DE PROCESO DE ENVIAR PENDIENTES");
        codigoVersion = preferences.getInt("codigo_version", 0);

        if(codigoVersion < 31)
        {
            Log.d(HomeActivityV2.class.getSimpleName(), "Eliminando pendientes de versiones anteriores a 1.13.0");
            adaptadorBD.eliminarPendientes();
        }

        ArrayList<SuscripcionAlerta> pendientes = adaptadorBD.obtenerPendientes(correo_usr);
        Log.d(HomeActivityV2.class.getSimpleName(), "PENDIENTES A PROCESAR: " + pendientes.size());

        ArrayList<SuscripcionAlerta> pendientes_desuscripcion = obtenerPendientesDesuscripcion(pendientes);
        ArrayList<SuscripcionAlerta> pendientes_suscripcion = obtenerPendientesSuscripcion(pendientes);


        //Enviar pendientes de desuscripcion
        for (SuscripcionAlerta sus : pendientes_desuscripcion)
            desuscribir(sus, true);

        //Enviar pendientes de suscripcion
        for (SuscripcionAlerta sus : pendientes_suscripcion)
            suscribir(sus, true);
    }

    /**
     * Keeps rows whose action is DES, ignoring case; each row needs a non-null action.
     */
    private ArrayList<SuscripcionAlerta> obtenerPendientesDesuscripcion(ArrayList<SuscripcionAlerta> pendientes) {
        ArrayList<SuscripcionAlerta> list = new ArrayList<>();
        for (SuscripcionAlerta s : pendientes) {
            if (s.getAccion().equalsIgnoreCase("DES"))
                list.add(s);
        }
        return list;
    }

    /**
     * Keeps rows whose action is SUS, ignoring case.
     */
    private ArrayList<SuscripcionAlerta> obtenerPendientesSuscripcion(ArrayList<SuscripcionAlerta> pendientes) {
        ArrayList<SuscripcionAlerta> list = new ArrayList<>();
        for (SuscripcionAlerta s : pendientes) {
            if (s.getAccion().equalsIgnoreCase("SUS"))
                list.add(s);
        }
        return list;
    }

    /**
     * The map screen gets a back stack entry with no name and hides the drop shadow. onBackPressed
     * restores the subtitle and the shadow.
     */
    @Override
    public void showVesselTrack(Vessel2 vessel, VesselTrack track) {
        TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
        subtitleTextView.setText(getString(R.string.vessel_location));

        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                            R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, FragmentVesselTrack.newInstance(vessel, track),
                            getString(R.string.FRAGMENT_VESSELTRACK_TAG))
                    .addToBackStack(null)
                    .commit();
        }

        AnalyticsTracker.trackScreen(this, getString(R.string.vesseltrack_analytics,
                terminal.getShortName().toUpperCase()));
        dropShadow.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens a favorites container timeline under the favorites tag, pushing the current toolbar
     * through changeToolbar.
     */
    @Override
    public void showContainer(Container2 container) {
        TimelineDetailFragment fragment = TimelineDetailFragment.newInstance(container, true);
        String fragmentTag = getString(R.string.fragment_timeline_fav);

        TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);

        shareToolbar.setVisibility(View.VISIBLE);

        titleTextView.setText(terminalNameString);
        subtitleTextView.setText(R.string.label_container);

        changeToolbar(R.id.titleSubtitleToolbar);

        try {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                            R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit();
        } catch (IllegalStateException e) {
            Log.e(fragmentTag, e.getMessage() != null ? e.getMessage() : "", e);
        }
    }

    /**
     * Favorite items open their timeline through changeToTimeline with a *_FAV type, after a
     * connectivity check.
     */
    @Override
    public void favoriteVessel(Vessel2 vessel) {
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "VESSEL_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(vessel, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void favoriteRailway(Railway2 railway) {
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "RAILWAY_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(railway, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void favoriteContainer(Container2 container) {
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "CONTAINER_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(container, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void favoriteTransport(HPHTransport transport) {
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "TRANSPORT_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(transport, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    /**
     * Creates and registers the receiver once; a call while it is registered does nothing.
     */
    private void initBroadcastReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getAction() != null) {
                        // Actions are upper-cased before matching, so the registered resource
                        // actions must equal these literals ignoring case.
                        switch (intent.getAction().toUpperCase()) {
                            case "PERMISSIONS_CHANGED":
                                // A false message extra refreshes permissions in place. A true
                                // extra, or no extras at all, ends the session.
                                if (intent.getExtras() != null && !intent.getExtras().getBoolean("message", false))
                                    updatePermissions();
                                else
                                    closeSession();
                                break;

                            case "NUEVA_NOTIFICACION":
                                // A visible notification center reloads its list. Otherwise the
                                // menu dot is set and a visible favorites list refreshes. An
                                // ADVICE notification also fetches its advice without storing it
                                // again.
                                if (intent.hasExtra(getString(R.string.notificacion_extras_key))) {
                                    NotificationCenterFragment fragment = (NotificationCenterFragment) fragmentManager.
                                            findFragmentByTag(getString(R.string.notification_center_tag));
                                    if (fragment != null && fragment.isVisible() && !fragment.isDetached()) {
                                        fragment.reloadItems();
                                    } else {
                                        setDotHamburgerMenu(true);
                                        FavoritosFragment favoritosFragment = (FavoritosFragment) fragmentManager
                                                .findFragmentByTag(getString(R.string.Fragment_Favorites_Tag));
                                        if (favoritosFragment != null && favoritosFragment.isVisible() && !favoritosFragment.isDetached()) {
                                            favoritosFragment.refrescarFavoritos();
                                        }
                                    }

                                    HPHPushNotification notification = null;
                                    try {
                                        notification = intent.getExtras().getParcelable(getString(R.string.notificacion_extras_key));
                                    } catch (NullPointerException e) {
                                        Log.e("HomeActivityV2", e.getMessage(), e);
                                    }

                                    if (notification != null && notification.getType() != null
                                            && notification.getType().equalsIgnoreCase("ADVICE")) {
                                        notificationAdvice(notification, false);
                                    }
                                }
                                break;
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.PERMISSIONS_CHANGED_FILTER));
            filter.addAction(getString(R.string.notificacion_push));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Metodo que obtiene un nuevo usuario con los permisos actualizado
     */
    private void updatePermissions() {
        //Get updateHphUser
        hphUser = neuronHphUser.getSavedUser();

        // Rebuilds the drawer, closes a submenu left empty, and reloads the menus for the new
        // permissions.
        setMenuItems();

        closeSubmenuIfEmpty();
        loadMainMenu();
    }

    /**
     * Closes the current session of the user
     */
    private void closeSession() {
        // Clears the user, shows the logged-out welcome dialog, removes the session screens, and
        // returns to the home toolbar.
        hphUser = null;
        anonimo = preferences.getBoolean("tng_anonimo", true);
        ManejadorFragments.mostrarDialogo(fragmentManager, WelcomeDialog.newInstance(true),
                getString(R.string.Dialog_Welcome_Tag));
        removeFragments();
        setMenuItems();
        loadMainMenu();
        showHomeToolbar();
    }

    /**
     * Switches each visible toolbar layout back to the home one. The fixed layouts cross-fade,
     * while search and tabs shrink.
     */
    private void showHomeToolbar(){
        if (titleSubtitleToolbarLayout != null && titleSubtitleToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
        if (simpleTitleToolbarLayout != null && simpleTitleToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, homeToolbarLayout);
        if (favoritesToolbarLayout != null && favoritesToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, favoritesToolbarLayout, homeToolbarLayout);
        if (maneuverToolbarLayout != null && maneuverToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, maneuverToolbarLayout, homeToolbarLayout);
        if (searchToolbar != null && searchToolbar.getVisibility() == View.VISIBLE)
            shrinkToolbar(homeToolbarLayout, searchToolbar);
        if (tabsToolbarLayout != null && tabsToolbarLayout.getVisibility() == View.VISIBLE)
            shrinkToolbar(homeToolbarLayout, tabsToolbarLayout);
    }

    /**
     * Removes each listed screen found by tag and pops its back stack entry with
     * POP_BACK_STACK_INCLUSIVE, which also pops any entry added after it. The collected removals
     * are committed at the end, and the main menu stays.
     */
    private void removeFragments(){
        FragmentNews fragmentNews = (FragmentNews) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Tag));
        FragmentManiobras fragmentManiobras = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
        FragmentLogin fragmentLogin = (FragmentLogin) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Login_Tag));
        ProfileFragment fragmentProfile = (ProfileFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Profile_Tag));
        FragmentListPrices fragmentPrecios = (FragmentListPrices) fragmentManager.findFragmentByTag(getString(R.string.Fragment_List_Prices_Tag));
        MpNewsDetailFragment fragmentDetailNews = (MpNewsDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Detail_Tag));
        FragmentForgotPass fragmentForgotPass = (FragmentForgotPass) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Forgot_Password_Tag));
        FragmentChangePassword fragmentChangePassword = (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));
        RegisterUserFragment fragmentRegistrarUsuario = (RegisterUserFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Register_Tag));
        ScheduleFragment fragmentScheduleOpciones = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
        TimelineDetailFragment fragmentTimelineOfVessel = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));
        TimelineDetailFragment fragmentTimelineInsidePager = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
        TimelineDetailFragment fragmentTimelineOfVesselFav = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        FragmentBilling fragmentBilling = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));
        FragmentListBilling fragmentListBilling = (FragmentListBilling) fragmentManager.findFragmentByTag(getString(R.string.FRagment_List_Billing_Tag));
        FragmentListBillingDetail fragmentListBillingDetail = (FragmentListBillingDetail) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Detail));
        FragmentSearch fragmentSearch = (FragmentSearch) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Search_Tag));
        FragmentVesselTrack fragmentVesselTrack = (FragmentVesselTrack) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_VESSELTRACK_TAG));
        FragmentContainerPager fragmentContainerPager = (FragmentContainerPager) fragmentManager.findFragmentByTag(getString(R.string.container_pager_tag));
        FragmentTransportesList fragmentTransportList = (FragmentTransportesList) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Transports_List_Tag));
        SettingsFragment fragmentSettings = (SettingsFragment) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_SETTINGS_TAG));
        MainMenuFragment savedSubmenuFragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentNews != null) {
            transaction.remove(fragmentNews);
            // popBackStackImmediate runs at once, while the removals wait for the final commit.
            fragmentManager.popBackStackImmediate(fragmentNews.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (savedSubmenuFragment != null) {
            transaction.remove(savedSubmenuFragment);
            fragmentManager.popBackStackImmediate(savedSubmenuFragment.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentManiobras != null) {
            transaction.remove(fragmentManiobras);
            fragmentManager.popBackStackImmediate(fragmentManiobras.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentLogin != null) {
            transaction.remove(fragmentLogin);
            fragmentManager.popBackStackImmediate(fragmentLogin.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentProfile != null) {
            transaction.remove(fragmentProfile);
            fragmentManager.popBackStackImmediate(fragmentProfile.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentPrecios != null) {
            transaction.remove(fragmentPrecios);
            fragmentManager.popBackStackImmediate(fragmentPrecios.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentDetailNews != null) {
            transaction.remove(fragmentDetailNews);
            fragmentManager.popBackStackImmediate(fragmentDetailNews.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentForgotPass != null) {
            transaction.remove(fragmentForgotPass);
            fragmentManager.popBackStackImmediate(fragmentForgotPass.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentChangePassword != null) {
            transaction.remove(fragmentChangePassword);
            fragmentManager.popBackStackImmediate(fragmentChangePassword.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentRegistrarUsuario != null) {
            transaction.remove(fragmentRegistrarUsuario);
            fragmentManager.popBackStackImmediate(fragmentRegistrarUsuario.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentScheduleOpciones != null) {
            transaction.remove(fragmentScheduleOpciones);
            fragmentManager.popBackStackImmediate(fragmentScheduleOpciones.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTimelineOfVessel != null) {
            transaction.remove(fragmentTimelineOfVessel);
            fragmentManager.popBackStackImmediate(fragmentTimelineOfVessel.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTimelineInsidePager != null) {
            transaction.remove(fragmentTimelineInsidePager);
            fragmentManager.popBackStackImmediate(fragmentTimelineInsidePager.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTimelineOfVesselFav != null) {
            transaction.remove(fragmentTimelineOfVesselFav);
            fragmentManager.popBackStackImmediate(fragmentTimelineOfVesselFav.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentBilling != null) {
            transaction.remove(fragmentBilling);
            fragmentManager.popBackStackImmediate(fragmentBilling.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentListBilling != null) {
            transaction.remove(fragmentListBilling);
            fragmentManager.popBackStackImmediate(fragmentListBilling.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentListBillingDetail != null) {
            transaction.remove(fragmentListBillingDetail);
            fragmentManager.popBackStackImmediate(fragmentListBillingDetail.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentSearch != null) {
            transaction.remove(fragmentSearch);
            fragmentManager.popBackStackImmediate(fragmentSearch.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentVesselTrack != null) {
            transaction.remove(fragmentVesselTrack);
            fragmentManager.popBackStackImmediate(fragmentVesselTrack.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentContainerPager != null) {
            transaction.remove(fragmentContainerPager);
            fragmentManager.popBackStackImmediate(fragmentContainerPager.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTransportList != null) {
            transaction.remove(fragmentTransportList);
            fragmentManager.popBackStackImmediate(fragmentTransportList.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentSettings != null) {
            transaction.remove(fragmentSettings);
            fragmentManager.popBackStackImmediate(fragmentSettings.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        transaction.commit();
    }

    public void showTitleSubtitleShareIcon(){
        if (titleSubtitleToolbarLayout != null)
            titleSubtitleToolbarLayout.findViewById(R.id.share).setVisibility(View.VISIBLE);
    }

    public void hideTitleSubtitleShareIcon(){
        if (titleSubtitleToolbarLayout != null)
            titleSubtitleToolbarLayout.findViewById(R.id.share).setVisibility(View.INVISIBLE);
    }

    /**
     * After a dialog's OK, leaves the change-password screen if it is visible.
     */
    @Override
    public void okSelected() {
        FragmentChangePassword changePassword = (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));

        if (changePassword != null && changePassword.isVisible() && !changePassword.isDetached()) {
            onBackPressed();
        }
    }

    /**
     * Maps a voice query type to a screen. The screen opens 1500 ms later from a posted runnable,
     * after the open screens are removed. A missing permission shows access_denied and stops, and
     * unknown types show the same toast.
     */
    private void executeQueryAutoNavigation(String query, final String userQuery) {
        if(query != null) {

            Log.d("HomeActivityV2", "En método executeQueryAutoNatigation");

            Runnable runnable = null;

            switch(query.toLowerCase().trim()) {
                case "containers":
                case "container":
                    // In this case the screens are removed before the permission check.
                    removeFragments();
                    if(!existsPermission("MP005")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            querySelected();

                            TextView titleText = searchToolbar.findViewById(R.id.titleText);
                            TextView subtitleText = searchToolbar.findViewById(R.id.subtitleText);

                            titleText.setText(terminalNameString);
                            subtitleText.setText(getString(R.string.label_container));

                            searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

                            growToolbar(homeToolbarLayout, searchToolbar);

                            FragmentSearch fragment;
                            if(userQuery != null) {
                                fragment = FragmentSearch.newInstance("MP005", userQuery);
                            }
                            else {
                                fragment = FragmentSearch.newInstance("MP005");
                            }

                            fragment.setSearchToolbar(searchToolbar);

                            fadeFragmentAnimation(fragment, getString(R.string.Fragment_Search_Tag));
                        }
                    };
                    break;
                case "plate":
                    if(!existsPermission("MP007")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The spoken query is stored so plateSelected can pre-fill it.
                            mUserQuery = userQuery;
                            plateSelected();
                        }
                    };
                    break;
                case "transports":
                case "transport":
                    if(!existsPermission("MP008")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            mUserQuery = userQuery;
                            transportSelected();
                        }
                    };
                    break;
                case "schedule":
                case "schedules":
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            scheduleSelected();
                        }
                    };
                    break;
                case "billing":
                case "billings":
                    removeFragments();
                    if(!existsPermission("MP011")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            billingSelected();
                            // Only these two phrases are kept as the query, which makes the
                            // billing screen search right away.
                            if(userQuery != null && (userQuery.equalsIgnoreCase("billingfromlastweek") || userQuery.equalsIgnoreCase("billingsfromlastweek"))) {
                                mUserQuery = userQuery;
                            }
                            requestCustomerRFC();
                        }
                    };
                    break;
                case "new":
                case "news":
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            newsSelected();
                        }
                    };
                    break;
                default:
                    Toast.makeText(this, R.string.access_denied, Toast.LENGTH_LONG).show();
                    break;
            }

            if(runnable != null) {
                Log.d("HomeActivityV2", "ejecutando runnable");
                new Handler().postDelayed(runnable, 1500);
            }
        }
    }

    // region ALGUNAS FUNCIONES

    private int whichToolbarIsShowing() {
        // Returns 0 while the news detail is visible. Otherwise it returns the id of the first
        // shown layout in the order tabs, title-subtitle, simple, favorites, maneuver, search, and
        // the home id when none is shown. isShown needs the view attached, so before attachment
        // this gives the home id.
        int toolbar = R.id.homeToolbarLayout;

        MpNewsDetailFragment newsDetail = (MpNewsDetailFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.Fragment_News_Detail_Tag));

        if (newsDetail != null && newsDetail.isVisible() && !newsDetail.isDetached()) {
            toolbar = 0;
        }

        else if(tabsToolbarLayout != null && tabsToolbarLayout.isShown()) {
            toolbar = R.id.tabsToolbar;
        }

        else if(titleSubtitleToolbarLayout != null && titleSubtitleToolbarLayout.isShown()) {
            toolbar = R.id.titleSubtitleToolbar;
        }

        else if(simpleTitleToolbarLayout != null && simpleTitleToolbarLayout.isShown()) {
            toolbar = R.id.simpleTitleToolbar;
        }

        else if(favoritesToolbarLayout != null && favoritesToolbarLayout.isShown()) {
            toolbar = R.id.favoritesToolbar;
        }

        else if(maneuverToolbarLayout != null && maneuverToolbarLayout.isShown()) {
            toolbar = R.id.maneuverToolbar;
        }

        else if(searchToolbar != null && searchToolbar.isShown()) {
            toolbar = R.id.search_toolbar;
        }

        return toolbar;
    }

    /**
     * Sets both texts on the title-subtitle toolbar and shows or hides its share icon.
     */
    public void setTitleSubtitleTexts(String title, String subtitle, boolean shareIcon) {
        if(    titleSubtitleToolbarLayout != null) {
            TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
            TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
            titleTextView.setText(title);
            subtitleTextView.setText(subtitle);
            if(shareIcon) {
                showTitleSubtitleShareIcon();
            }
            else {
                hideTitleSubtitleShareIcon();
            }
        }
    }

    /**
     * Opens the vessel from a notification when the notification's terminal grants MP001 and there
     * is a connection. The fragment keeps the notification and its terminal, and without
     * permission nothing happens.
     */
    @Override
    public void notificationVessel(Vessel2 vessel, HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP001")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(vessel, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "VESSEL", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    /**
     * Same as notificationVessel, for containers, gated by MP005.
     */
    @Override
    public void notificationContainer(Container2 container, HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP005")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(container, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "CONTAINER_NOT", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    /**
     * Same as notificationVessel, for railways, with the FFCC_NOT type.
     */
    @Override
    public void notificationFFCC(Railway2 railway, HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP001")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(railway, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "FFCC_NOT", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    /**
     * Same as notificationVessel, for transports, gated by MP008.
     */
    @Override
    public void notificationTransport(HPHTransport transport, HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP008")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(transport, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "TRANSPORT_NOT", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    /**
     * Fetches news to open the pushed item. Both notification tasks run before the status is
     * checked, so they run even when the response fails.
     */
    @Override
    public void notificationNews(String id, final HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP002")) {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));

            final String singleNewsID = id;
            getNewsCallback = apiService.getNews();
            getNewsCallback.enqueue(new Callback<List<Noticia>>() {
                @Override
                public void onResponse(Call<List<Noticia>> call, Response<List<Noticia>> response) {
                    DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));

                    if (dialogLoading != null && dialogLoading.getDialog() != null) {
                        dialogLoading.getDialog().dismiss();
                    }

                    new TaskUpdateNotification(new WeakReference<>(HomeActivityV2.this), notification).execute(true);
                    new TaskUnmarkNotification(new WeakReference<>(HomeActivityV2.this)).execute();

                    if (response.code() == 200 || response.code() == 202) {
                        List<Noticia> arrivals = response.body();

                        if (arrivals != null) {
                            List<MainActivity.ModeloNoticia> noticiasInsertar = adaptadorBD.obtenerNoticias();

                            //Añadir todas cuyo ID no esté ya en BD
                            List<Noticia> noticiasNuevas = new ArrayList<>();
                            if (noticiasInsertar.size() > 0) {
                                for (Noticia n : arrivals) {
                                    boolean yaAdded = false;
                                    for (MainActivity.ModeloNoticia nN : noticiasInsertar) {
                                        if (n.getId() != null && nN.getIdNews() != null && n.getId().equals(nN.getIdNews())) {
                                            yaAdded = true;
                                            break;
                                        }
                                    }
                                    if (!yaAdded) {
                                        noticiasNuevas.add(n);
                                    }
                                }
                                adaptadorBD.insertarNoticias(noticiasNuevas);
                            } else {
                                adaptadorBD.insertarNoticias(arrivals);
                            }

                            Noticia pushNews = null;

                            // The last TERMINALS item with the pushed id wins; with no match,
                            // nothing opens.
                            for (Noticia n : arrivals) {
                                if (n.getCategory() != null && n.getCategory().equals("TERMINALS") && singleNewsID != null && singleNewsID.equalsIgnoreCase(n.getId())) {
                                    pushNews = n;
                                }
                            }

                            if (pushNews != null) {
                                AnalyticsTracker.trackScreen(HomeActivityV2.this, "NEWS_" + pushNews.getTitle());
                                MpNewsDetailFragment fragment = MpNewsDetailFragment.newInstance(pushNews);
                                fragmentManager.beginTransaction()
                                        .setCustomAnimations(
                                                R.anim.fade_scale_in,
                                                R.anim.fade_scale_out,
                                                R.anim.fade_scale_in_back,
                                                R.anim.fade_scale_out_back)
                                        .replace(R.id.container, fragment, getString(R.string.Fragment_News_Detail_Tag))
                                        .addToBackStack(getString(R.string.Fragment_News_Detail_Tag))
                                        .commit();
                                // changeToolbar(0) pushes the current toolbar and collapses it.
                                changeToolbar(0);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Noticia>> callIntento, Throwable t) {
                    DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));

                    if (dialogLoading != null && dialogLoading.getDialog() != null) {
                        dialogLoading.getDialog().dismiss();
                    }

                    if (!(t instanceof SocketException)) {
                        getSupportFragmentManager().beginTransaction().add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG)).commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void notificationItemRemoved() {
        NotificationCenterFragment fragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));

        if(fragment != null && fragment.isVisible() && !fragment.isDetached()) {
            fragment.notifyItemRemoved();
        }
    }

    /**
     * Non-news notifications first try to refresh an open timeline of the same item. When that
     * works, an unread notification is saved and nothing opens; otherwise the type, ignoring case,
     * selects the screen.
     */
    private void showNotificationDetail(HPHPushNotification notification) {

        if(!notification.getType().toLowerCase().contains("new") && timelineUpdated(notification)) {
            if(!notification.isNotification_readed()) {
                NotificationsDAO notificationsDAO = new NotificationsDAO(HomeActivityV2.this);
                notificationsDAO.addNotification(notification);
            }
            return;
        }

        switch(notification.getType().toUpperCase()) {
            case "VESSEL":
                notificationVessel(NotificationTabFragment.Companion.setVessel(notification), notification);
                break;
            case "CONTAINER":
                notificationContainer(NotificationTabFragment.Companion.setContainer(notification), notification);
                break;
            case "FFCC":
                notificationFFCC(NotificationTabFragment.Companion.setRailway(notification), notification);
                break;
            case "TRANSPORT":
                notificationTransport(NotificationTabFragment.Companion.setTransport(notification), notification);
                break;
            //For news (new and news) the first ID has the form id|company; only the id part is used
            case "NEWS":
            case "NEW":
                String sIdNew = null;
                try {
                    sIdNew = notification.getIds().get(0).split("\\|")[0];
                } catch (Exception ex) {
                    Log.e("HomeActivityV2", ex.getMessage(), ex);
                }
                notificationNews(sIdNew, notification);
                break;
            case "MANEUVER":
            case "MANEUVERS":
                notificationManeuver(notification);
                break;
            case "ADVICE":
                notificationAdvice(notification, true);
                break;
        }

        //Join the first two news IDs back into a single id|company entry
        if(notification.getType().toLowerCase().contains("new")) {
            String id = notification.getIds().get(0) + "|" + notification.getIds().get(1);
            notification.setIds(new ArrayList<>(Collections.singletonList(id)));
        }


    }

    @Override
    public void disableEditMode() {
        notificationCheckbox.setVisibility(View.GONE);
        updateSchedule.setVisibility(View.VISIBLE);
        editMode = false;
    }

    @Override
    public void newCheckboxStatus(boolean status) {
        // The listener is detached while the state is set, so a change driven by the fragment is
        // not echoed back through onCheckedChanged.
        notificationCheckbox.setOnCheckedChangeListener(null);
        notificationCheckbox.setChecked(status);
        notificationCheckbox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Applies the select-all state to the notifications of the current tab.
        NotificationCenterFragment fragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));

        if(fragment != null && fragment.isVisible() && !fragment.isDetached()) {
            fragment.setCheckStatus(tabLayout.getSelectedTabPosition(), b);
        }
    }

    // endregion

    /**
     * Refreshes the visible timeline if it shows the item the notification refers to
     *
     * @param notification HPHPushNotification data structure containing the updated item
     *
     * @return          true if a visible timeline shows the same vessel, container, railway or transport
     */
    private boolean timelineUpdated(HPHPushNotification notification) {

        TimelineDetailFragment timeline;

        timeline = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));
        if (timeline == null) timeline = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        if (timeline == null) timeline = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
        if (timeline != null) {
            if (timeline.isVisible() && !timeline.isDetached()) {
                // Item types are tried in turn. A null model throws NullPointerException, which is
                // caught so the next type is tried; a container timeline fails the vessel check
                // and then matches on the container number.
                try {
                    Vessel2 oldVessel = timeline.getVesselModel();
                    Vessel2 newVessel = NotificationTabFragment.Companion.setVessel(notification);
                    if (oldVessel.getReference().getValue().equalsIgnoreCase(newVessel.getReference().getValue())) {
                        timeline.getVessel();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    Container2 oldContainer = timeline.getContainerModel();
                    Container2 newContainer = NotificationTabFragment.Companion.setContainer(notification);
                    if (oldContainer != null && oldContainer.getContainer().equalsIgnoreCase(newContainer.getContainer())) {
                        timeline.getContainer();
                        return true;
                    } else if((oldContainer = timeline.getTILHContainer()) != null && oldContainer.getContainer().equalsIgnoreCase(newContainer.getContainer())) {
                        timeline.updateTILHTimeline();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    Railway2 oldRailway = timeline.getRailwayModel();
                    Railway2 newRailway = NotificationTabFragment.Companion.setRailway(notification);
                    if (oldRailway.getReference().getValue().equalsIgnoreCase(newRailway.getReference().getValue())) {
                        timeline.getRailway();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    HPHTransport oldTransport = timeline.getTransportModel();
                    HPHTransport newTransport = NotificationTabFragment.Companion.setTransport(notification);
                    // Transports match only when both COMPANY and SPF are equal.
                    if (oldTransport.getCOMPANY().equalsIgnoreCase(newTransport.getCOMPANY()) &&
                            oldTransport.getSPF().equalsIgnoreCase(newTransport.getSPF())) {
                        timeline.getTransport();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public void changeDeleteColor(boolean disable) {
        NotificationCenterFragment notifications = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
        if (notifications != null && notifications.isVisible() && !notifications.isDetached()) {
            notifications.changeDeleteColor(disable);
        }
    }

    /**
     * Needs mp012 for the notification's terminal. A visible maneuvers screen for that terminal
     * just refreshes; otherwise a new one opens under the notification tag, with the maneuver
     * toolbar pushed through changeToolbar.
     */
    @Override
    public void notificationManeuver(HPHPushNotification notification) {

        if (AppUtils.existsPermission(this,
                AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "mp012")) {

            FragmentManiobras maneuvers = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
            if (maneuvers == null)
                maneuvers = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Not_Tag));
            // A null terminal on the screen compares as an empty string.
            if (maneuvers != null && maneuvers.isVisible() && !maneuvers.isDetached()
                    && (maneuvers.getTerminal() != null ? maneuvers.getTerminal() : "").equalsIgnoreCase(notification.getTerminal())) {
                maneuvers.updateManeuvers();
            } else {
                TextView maneuverTitle = (TextView) maneuverToolbarLayout.findViewById(R.id.maneuverTitle);
                updateManeuversIcon = (ImageView) maneuverToolbarLayout.findViewById(R.id.updateManeuvers);
                updateManeuversIcon.setOnClickListener(this);
                maneuverTitle.setText(notification.getTerminal());
                changeToolbar(R.id.maneuverToolbar);
                maneuvers = FragmentManiobras.nuevaInstancia(notification.getTerminal());
                maneuvers.notification = notification;
                fadeFragmentAnimation(maneuvers, getString(R.string.Fragment_Maneuvers_Not_Tag));
            }
        }

    }

    @Override
    public void reloadItems() {

        NotificationCenterFragment notifications = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
        if (notifications != null && notifications.isVisible() && !notifications.isDetached()) {
            notifications.reloadItems();
        }
    }

    /**
     * Change the toolbar being shown
     *
     * @param toolbar the XML id of the toolbar to change to
     */
    public void changeToolbar(int toolbar) {

        // The current toolbar is pushed first so restoreToolbar can return to it. Target 0
        // collapses the toolbar. From tabs or search, the toolbar shrinks into the target; from
        // the collapsed state, the tabs height is saved and the target grows. Otherwise the two
        // layouts cross-fade.
        int visibleToolbar = whichToolbarIsShowing();
        stack.push(visibleToolbar);

        if (toolbar == 0) {
            hideToolbar();
        } else if (visibleToolbar == R.id.tabsToolbar) {
            shrinkToolbar(findViewById(toolbar), findViewById(visibleToolbar));
        } else if (visibleToolbar == R.id.search_toolbar) {
            shrinkToolbar(findViewById(toolbar), searchToolbar);
        } else if (visibleToolbar == 0) {
            changeDropShadowVisibility(View.VISIBLE);
            savedTabsToolbarHeight = newToolbarHeight;
            growToolbar(tabsToolbarLayout, findViewById(toolbar));
        } else {
            AppUtils.fadeInOutAnimation(200, findViewById(visibleToolbar), findViewById(toolbar));
        }
    }

    /**
     * Restores the toolbar previously shown
     */
    private void restoreToolbar() {

        // Needs a non-empty stack, which callers check, and mirrors the branches of changeToolbar.
        int visibleToolbar = whichToolbarIsShowing();
        int previousToolbar = stack.pop();

        // Returning to the collapsed state re-shows a GONE tabs toolbar at its saved height before
        // collapsing it.
        if (previousToolbar == 0) {
            if (tabsToolbarLayout.getVisibility() == View.GONE) {
                newToolbarHeight = savedTabsToolbarHeight;
                tabsToolbarLayout.setVisibility(View.VISIBLE);
            }
            hideToolbar();
        } else if (previousToolbar == R.id.tabsToolbar) {
            if (visibleToolbar == 0) {
                showToolbar();
            } else {
                tabsToolbarLayout.setVisibility(View.VISIBLE);
                growToolbar(findViewById(visibleToolbar), findViewById(previousToolbar));
                titleSubtitleToolbarLayout.setVisibility(View.GONE);
                maneuverToolbarLayout.setVisibility(View.GONE);
                simpleTitleToolbarLayout.setVisibility(View.GONE);
            }
        } else if (visibleToolbar == 0) {
            changeDropShadowVisibility(View.VISIBLE);
            if (previousToolbar == R.id.search_toolbar) {
                growToolbar(tabsToolbarLayout, searchToolbar);
            } else {
                // From the collapsed state the height target becomes 50 dp when nothing was
                // measured yet, and is otherwise capped at originalToolbarHeight; new 300 and
                // original 160 slide to 160.
                if (originalToolbarHeight == 0)
                    newToolbarHeight = originalToolbarHeight = ScreenUtils.dpToPx(50);
                else if (newToolbarHeight > originalToolbarHeight)
                    newToolbarHeight = originalToolbarHeight;
                showToolbar();
            }
        } else if (previousToolbar == R.id.search_toolbar) {
            growToolbar(findViewById(visibleToolbar), searchToolbar);
        } else {
            AppUtils.fadeInOutAnimation(200, findViewById(visibleToolbar), findViewById(previousToolbar));
        }

    }

    /**
     * Run local notification action
     *
     * @param selectedNotification HPHPushNotification data structure with all the info required to run the action
     */
    private void runNotification(final HPHPushNotification selectedNotification) {

        // Waits 400 ms, then opens the notification only while the screen is interactive. A
        // missing PowerManager counts as on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean isScreenOn = powerManager == null || powerManager.isInteractive();
                if (isScreenOn) showNotificationDetail(selectedNotification);
            }
        }, 400);

    }

    private boolean terminalHasPermission(List<String> terminals, String terminalName) {

        // A null name, or a null or empty list, gives false. Names match ignoring case.
        if (terminalName != null && terminals != null) {
            for (String item : terminals) {
                if (item.equalsIgnoreCase(terminalName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true if the submenu is empty
     */
    private boolean returnToMainMenu() {
        // An existing submenu with zero items means the screen should go back to the main menu.
        MainMenuFragment fragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        return (fragment != null && fragment.getItemsCount() == 0);
    }

    /**
     * Shows the main menu
     */
    private void showMainMenu(Fragment fragment) {
        // Clears the stacked screens, shows the main menu fragment, returns to the home toolbar
        // and unlocks the drawer.
        removeFragments();
        fragmentManager.beginTransaction().
                setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                .show(fragment)
                .commit();
        showHomeToolbar();
        unlockDrawer();
    }

    /**
     * Close the submenu if it's empty
     */
    private void closeSubmenuIfEmpty() {
        MainMenuFragment fragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        if (fragment != null) {
            // Permissions are reloaded first. A visible submenu left with no items is then closed
            // with a back press.
            fragment.reloadTerminalPermissions(terminal);
            if (fragment.isVisible() && fragment.getItemsCount() == 0) {
                onBackPressed();
            }
        }
    }

    /**
     * Runs only when the stored load enables Christmas. Flakes fall from the line above the
     * drawer's top edge, at emission rate 1 after 2 initial flakes, with an emission duration of
     * Long.MAX_VALUE.
     */
    private void configSnowEffect() {
        if (!showChristmasEffect()) {
            return;
        }

        final int minSize = ScreenUtils.dpToPx(12);
        final int defaultSpeedY = getResources().getDimensionPixelOffset(R.dimen.default_velocity_slow);

        //create an action to perform fall of snowflakes
        new ConfettiManager(this, new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                // nextInt(defaultSize) gives 0 to defaultSize-1, raised to minSize. At 3x density
                // that is 84 px at most, so flakes range from 36 to 83 px.
                int width = Math.max(minSize, random.nextInt(defaultSize));
                Bitmap bitmap = Bitmap.createScaledBitmap(snowBitmap, width, width, false);
                return new BitmapConfetto(bitmap);
            }
        }, source, navigationView)

                .setEmissionRate(1)
                .setNumInitialCount(2)
                .setVelocityX(0f, 0f)
                .setVelocityY(defaultSpeedY, 50f)
                .setRotationalVelocity(90f, 40f)
                .setEmissionDuration(Long.MAX_VALUE)
                .animate();
    }

    private boolean showChristmasEffect() {
        // True only when load exists and its christmas value is exactly "1".
        return load != null
                && load.getChristmas() != null
                && load.getChristmas().equals("1");
    }

    //Request the advice of the notification and show its dialog
    @Override
    public void notificationAdvice(HPHPushNotification notification, boolean addNotification) {
        String content = null;
        try {
            // The advice id is the part before the first | of the first id. A missing list leaves
            // it null, and then nothing is requested.
            content = notification.getIds().get(0).split("\\|")[0];
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage(), e);
        }

        if (!TextUtils.isEmpty(notification.getTerminal()) && content != null && !TextUtils.isEmpty(content)) {

            adviceCallback = apiService.getAdvice(getString(R.string.app_name),
                    "mp4Admin", notification.getTerminal(), content);

            // When storing a notification while offline, the no-connection dialog is shown
            // instead; otherwise AppUtils.getAdvice runs the call.
            if (addNotification && !Conectividad.hayConectividad(this)) {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            } else {
                AppUtils.getAdvice(adviceCallback, this, getSupportFragmentManager(),
                        notification, addNotification);
            }
        }
    }

    /**
     * The toolbar icon follows the menu_dot preference while the list dot follows the argument, so
     * the two can differ. The adapter built in setMenuItems must exist.
     */
    public void setDotHamburgerMenu(boolean active) {
        hamburgerMenu.setImageResource(getHamburgerIcon(preferences.getBoolean("menu_dot", false)));
        hamburgerMenuAdapter.notificationDotOn = active;
        hamburgerMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the latest stored advice again when it is unread and no advice dialog is open.
     */
    private void showAdvice() {
        NotificationsDAO dao = new NotificationsDAO(this);
        HPHPushNotification notification = dao.getLatestAdvice();

        if (notification != null) {
            if (!notification.isNotification_readed()) {
                SimpleBrowserDialog dialog = (SimpleBrowserDialog) fragmentManager.findFragmentByTag(getString(R.string.Advice_Dialog_Tag));
                if (dialog == null || (dialog != null && dialog.getDialog() == null)) {
                    notificationAdvice(notification, false);
                }
            }
        }
    }

    //Show pager for impo-expo loose cargo
    private void showLooseCargoPager(LooseCargoResponse response) {
        if (response != null) {

            TextView terminal = (TextView) tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView title = (TextView) tabsToolbarLayout.findViewById(R.id.title);

            String titleText = getString(R.string.loose_cargo);
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.GONE);
            updateSchedule.setOnClickListener(null);

            terminal.setText(terminalNameString);
            title.setText(titleText);

            // A tab is added for import and for export only when that side has items, so the pager
            // may get zero, one or two tabs.
            trafficTypes = new ArrayList<>();

            if (response.getImpoGoods() != null && AppUtils.hasImpoExpoItems(response.getImpoGoods()))
                trafficTypes.add(getString(R.string.loose_impo));

            if (response.getExpoGoods() != null && AppUtils.hasImpoExpoItems(response.getExpoGoods()))
                trafficTypes.add(getString(R.string.loose_expo));

            setTabs("IMPO_EXPO");
            growToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);

            LooseCargoPagerFragment fragment = LooseCargoPagerFragment.Companion.newInstance(response, (ArrayList<String>) trafficTypes);
            fragmentManager.beginTransaction().
                    setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, fragment, getString(R.string.loose_cargo_pager_tag))
                    .addToBackStack(getString(R.string.loose_cargo_pager_tag))
                    .commit();

            // The shared tabs button becomes share, handled by the loose cargo branch of onClick.
            updateSchedule.setImageResource(R.drawable.compartir);
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.VISIBLE);
            updateSchedule.setOnClickListener(this);
        }
    }

    public void dissmissFromWear(Intent intent, HPHPushNotification notification) {
        // When the came_from_wear extra is true, cancels the posted notification using the id
        // NotificationsJobIntentService assigns to this type.
        boolean cameFromWear = intent.hasExtra("came_from_wear") ? intent.getBooleanExtra("came_from_wear", false) : false;

        if (cameFromWear) {
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            int notificationId = NotificationsJobIntentService.getNotificationIdFromType(notification.getType());
            notificationManager.cancel(notificationId);
        }
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public int getContainerHeight() {
        // Current pixel height of the fragment container, for fragments that size their content to
        // it.
        return findViewById(R.id.container).getHeight();
    }

    /**
     * Clears the menu_dot preference and the dots in both the icon and the list.
     */
    public void unmarkDotNotifications() {
        preferences.edit().putBoolean("menu_dot", false).apply();
        setDotHamburgerMenu(false);
    }

    private int getHamburgerIcon(boolean dotNotifications) {
        // Picks the hamburger drawable with or without the notification dot.
        return dotNotifications ? R.drawable.hamburguer_menu_notification : R.drawable.hamburguer_menu;
    }
}
