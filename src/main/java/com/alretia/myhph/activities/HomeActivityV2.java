package com.alretia.myhph.activities;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.HamburgerMenuAdapter;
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
import com.alretia.myhph.model.Advice;
import com.alretia.myhph.model.BillingResponse;
import com.alretia.myhph.model.CustomerResponse;
import com.alretia.myhph.model.FavoritesService;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.loosecargo.CustomerGoodsResponse;
import com.alretia.myhph.model.loosecargo.LooseCargoResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.RecognizerHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import okhttp3.ResponseBody;

import retrofit2.Call;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ScreenUtils;
import tng.fragmentos.DialogError;
import tng.modelo.Load;
import tng.modelo.Noticia;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener,
        FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify,
        FragmentNews.Notify, ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener,
        ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify, FragmentContainerPager.Notify,
        FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener,
        DialogError.DialogNotify, NotificationCenterFragment.NotificationCenterInterface,
        NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener,
        LooseCargoPagerFragment.OnFragmentInteractionListener, FragmentListBills.OnFragmentInteractionListener {

    private static final String TAG = "HomeActivityV2";
    public static final String LAST_TOOLBAR_KEY = "lastToolbar";

    public static final String SUSCRIBIR = "SUS";
    public static final String DESUSCRIBIR = "DES";
    public static final String NOTIFICATION_PUSH_SELECTED_ITEM = "PushItem";

    public static final String NOTIFICATION_CAME_FROM_WEAR = "came_from_wear";

    private static final String TNG_ANONYMOUS = "tng_anonimo";
    private static final String HEIGHT_KEY = "height";
    private static final String NEW_HEIGHT_KEY = "new_height";
    private static final String LANGUAJE_KEY = "languaje";

    private static final String QUERY_BILLING_ID = "MP011";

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
    private HphUser hphUser;
    private String email_user;
    private boolean anonimo;
    private long mLastClickTime = 0;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ListView listView1;
    private HPHAppPreferencies hphAppPreferencies;
    private Interfaz apiService;
    private Call<CustomerResponse> callbackRFC;
    private boolean acceptLeaveProcess = false;
    private Toast toast;
    private int newToolbarHeight;
    private NeuronTerminal neuronTerminal;
    private NeuronHphUser neuronHphUser;
    private int originalToolbarHeight = 0;
    private int savedTabsToolbarHeight;
    private Toolbar toolbar;
    private ImageView hamburgerMenu;
    private SharedPreferences preferences;
    private ImageView syncFavorites, editFavorites, updateSchedule;
    private ImageView shareToolbar;
    private View dropShadow;
    private RelativeLayout searchToolbar;
    private ImageView updateManeuversIcon;
    private String displayLanguaje;
    private boolean editMode;
    private RotateAnimation rotation;
    private BroadcastReceiver broadcastReceiver;

    private int savedToolbarId = -1;

    // Toolbars Layouts
    private RelativeLayout homeToolbarLayout, favoritesToolbarLayout, simpleTitleToolbarLayout,
            maneuverToolbarLayout, titleSubtitleToolbarLayout;

    private ConstraintLayout tabsToolbarLayout;
    private List<String> trafficTypes;
    private TabLayout tabLayout;
    private CheckBox notificationCheckbox;

    private boolean favEditableMode;
    private AlertDialog alertDialog;

    private Call<ResponseBody> postSuscription, deleteSuscription;
    private Call<FavoritesService> obtenerFavoritos;
    private boolean removeFragments;
    private Call<ResponseBody> postLogout;
    private Call<List<Noticia>> getNewsCallback;
    private Call<BillingResponse> billingCallback;
    private Call<Advice> adviceCallback;
    private HamburgerMenuAdapter hamburgerMenuAdapter;
    private Call<CustomerGoodsResponse> customerGoodsCallback;
    private Call<LooseCargoResponse> looseCargoCallback;
    private boolean showPendingTab;
    private boolean showPaidTab;
    private boolean showCanceledTab;

    private ConfettiSource source;
    private Bitmap snowBitmap;

    // Sirve para recordar el buscador de comandos por voz.
    private String mUserQuery;

    // Sirve para detectar la hora a la cual se precionó la tecla atrás
    private long mBackPressed;

    // Sirve para recordar un item que e presione en el Hamburger Menu.
    private String itemString;

    private boolean runningGrowShrinkAnimation = false;

    private Stack<Integer> stack = new Stack<>();
    private FragmentManager fragmentManager;
    private ViewPager currentPager;
    /**
     * 28 dp converted to pixels for the current screen. It is used as the confetti source's offset
     * above the navigation view.
     */
    private final int defaultSize = ScreenUtils.dpToPx(28);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate inflates anything, makes every view inflated by this
        // activity go through ViewPump. Moving it into onCreate would leave the layout inflated
        // without it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("onCreate", "OnCreate has been called ...");
        ScreenUtils.fixStatusBar(this);
        setContentView(R.layout.activity_home);
        if (savedInstanceState != null) {
            savedToolbarId = savedInstanceState.getInt(LAST_TOOLBAR_KEY, -1);
            Log.d(TAG, "Restore ID: " + savedToolbarId);
        }
        int nowId = whichToolbarIsShowing();
        Log.d(TAG, "Current ID: " + nowId);

        // -1 means nothing was restored. When the toolbar recorded in onSaveInstanceState differs
        // from the one the freshly inflated layout shows, AppUtils.makeRestartActivity is called
        // so the screen does not come back with the wrong toolbar.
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

        Toolbar toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawerLayout);
        listView1 = navigationView.findViewById(R.id.listView);

        fragmentManager = getSupportFragmentManager();
        hphAppPreferencies = new HPHAppPreferencies(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The hamburger icon shows a dot only when "menu_dot" is true. It defaults to false.
        hamburgerMenu.setImageResource(getHamburgerIcon(preferences.getBoolean("menu_dot", false)));

        // The language code is upper-cased, e.g. "en" becomes "EN".
        displayLanguaje = Locale.getDefault().getLanguage().toUpperCase();
        snowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.snow);

        // Gson returns null for an empty string, so load is null until a "load" preference has
        // been stored.
        load = ((new Gson()).fromJson(preferences.getString("load", ""), Load.class));

        Bundle b = savedInstanceState;
        if (b != null) {
            originalToolbarHeight = b.getInt(HEIGHT_KEY);
            displayLanguaje = b.getString(LANGUAJE_KEY);
            savedToolbarId = b.getInt(LAST_TOOLBAR_KEY, -1);
        }

        // After recreation displayLanguaje holds the saved language, not the current locale, so
        // this call receives the language the activity last ran with.
        AppUtils.makeRestartActivity(this, displayLanguaje);

        // Before API 23 the list is pushed down by the status bar height so its first row is not
        // drawn under the status bar.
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
        // Without a saved user the activity runs anonymously and hphUser stays null. Code using it
        // must check anonimo first.
        if (neuronHphUser.existsUser()) {
            anonimo = false;
            hphUser = neuronHphUser.getSavedUser();
        } else {
            anonimo = true;
            hphUser = null;
        }

        adaptadorBD = new AdaptadorBD(this);
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);

        enviarPendientes(neuronTerminal.getSavedTerminal().getCompanyId());

        checkForAppUpdates();

        // Favorites are downloaded only when "descarga_favs" is set. It defaults to false.
        if (preferences.getBoolean("descarga_favs", false))
            obtenerFavoritos();

        syncOnUpdate();

        suscribirNoticias(false);

        if (terminal != null) {
            terminalNameString = terminal.getShortName();
            terminalName.setText(terminalNameString);
            terminalConstraint.setOnClickListener(this);
        }

        hamburgerMenu.setOnClickListener(this);
        setMenuItems();

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.openDrawer, R.string.closeDrawer) {
            // The chosen menu item is opened only after the drawer has fully closed. itemString is
            // then cleared so each selection is acted on by one close only.
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                openSelectedItem();
                itemString = null;
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // This is repeated on every slide step so the drawer stays drawn above the
                // content. requestLayout applies the new child order.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        loadMainMenu();

        // Full turn around the view's centre, 1000 ms per turn, repeating forever. The linear
        // interpolator keeps the speed constant across repeats: 360° per 1000 ms is 0.36° per ms.
        rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // A push notification payload takes precedence. Voice-query extras are read only when
            // no notification item was passed.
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
        // The navigation view's width is only known after layout, so the confetti source is built
        // here. It spans the full width and sits defaultSize pixels above the top edge. The
        // listener removes itself, so this runs once per onCreate.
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
        initBroadcastReceiver();
        // POST_NOTIFICATIONS is a runtime permission only from API 33. The request is repeated on
        // every start until it is granted.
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
        // TNG_ANONYMOUS defaults to true. If the preferences now say anonymous while this activity
        // still holds a logged-in user, the session ended while the activity was stopped. The flag
        // makes onResume call closeSession.
        if (preferences.getBoolean(TNG_ANONYMOUS, true) && !anonimo) {
            removeFragments = true;
        }

        NotificationCenterFragment frag = (NotificationCenterFragment) fragmentManager.findFragmentByTag(
                getString(R.string.notification_center_tag));
        // A visible notification center refreshes its own list. Otherwise the menu dot and menu
        // items are rebuilt from preferences, which may have changed while the activity was
        // stopped.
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
        // The flag is reset right after closeSession so the session is closed only once per
        // detected logout.
        if (removeFragments) {
            closeSession();
            removeFragments = false;
        }

        whichFragmentIsShowing();
        closeSubmenuIfEmpty();
        showAdvice();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The heights and language are restored in onCreate. A missing key reads back as 0 for the
        // heights.
        outState.putInt(HEIGHT_KEY, originalToolbarHeight);
        outState.putInt(NEW_HEIGHT_KEY, newToolbarHeight);
        outState.putString(LANGUAJE_KEY, displayLanguaje);
        // Read back in onCreate under LAST_TOOLBAR_KEY and compared with the toolbar shown after
        // recreation.
        outState.putInt(LAST_TOOLBAR_KEY, whichToolbarIsShowing());

        Log.d(TAG, "Save ID: " + whichToolbarIsShowing());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra(NOTIFICATION_PUSH_SELECTED_ITEM)) {
            HPHPushNotification selectedNotification = intent.getParcelableExtra(NOTIFICATION_PUSH_SELECTED_ITEM);
            dissmissFromWear(intent, selectedNotification);
            runNotification(selectedNotification);
        } else {
            // Intents without a push item only play the slide transition.
            overridePendingTransition(R.anim.activity_slide_in,
                    R.anim.activity_slide_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pending Retrofit call is cancelled on pause so no response is delivered to a
        // screen that is no longer in front. Cancelling a call that has already finished has no
        // effect.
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

        WelcomeDialog dialog =
                (WelcomeDialog) fragmentManager.findFragmentByTag(getString(R.string.Dialog_Welcome_Tag));
        // getDialog() is null when the welcome fragment has not created its dialog yet, so both
        // checks are needed before dismissing.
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

        // This pairs with initBroadcastReceiver in onStart. Clearing the field lets the next
        // onStart register a fresh receiver.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop already unregisters and clears the field, so this acts only when the receiver is
        // still set at destroy.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
