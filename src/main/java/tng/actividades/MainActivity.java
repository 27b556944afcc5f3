/*
 * Runs the TNG main screen. On create it reads the stored terminals, device key, load settings and
 * user from shared preferences, then builds the toolbar and the right-hand drawer and shows the
 * home fragment. Fragments hand fetched data back through the recibe… and …Seleccionado methods.
 * Each stores the chosen item in a field and then calls cambiarFragmento, which reads that field,
 * so the field must be set before its tag is shown. The permisos list is rebuilt from the
 * logged-in user's terminals or from the stored anonymous terminals. This happens on create, on
 * restart, on logout and on local permission broadcasts. Toolbar title, subtitle, hamburger and
 * drawer lock are set by hand on every transition, above all in onBackPressed, to match the screen
 * that ends up visible.
 */
package tng.actividades;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.actualizacion.ServiceUpdateVersionAsyncTask;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.Log;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.SendSurveyTask;
import tng.fragmentos.ChangePasswordFragment;
import tng.fragmentos.DialogConexion;
import tng.fragmentos.DialogGenerico;
import tng.fragmentos.DialogLoading;
import tng.fragmentos.HomeFragment;
import tng.fragmentos.MapFragment;
import tng.fragmentos.NewsDetailFragment;
import tng.fragmentos.NewsFragment;
import tng.fragmentos.PerfilFragment;
import tng.fragmentos.ProjectDetailFragment;
import tng.fragmentos.ProjectFragment;
import tng.fragmentos.ProjectsListFragment;
import tng.fragmentos.QuotationDetailFragment;
import tng.fragmentos.QuotationFragment;
import tng.fragmentos.TeamSaleFragment;
import tng.fragmentos.TeamWorkFragment;
import tng.fragmentos.askforhelp.AskForHelpFragment;
import tng.fragmentos.askforhelp.RateAndReviewFragment;
import tng.modelo.Load;
import tng.modelo.Logout;
import tng.modelo.Noticia;
import tng.modelo.Proyecto;
import tng.modelo.Proyectos;
import tng.modelo.Quotation;
import tng.modelo.QuotationProject;
import tng.modelo.QuotationResponse;
import tng.modelo.TeamSale;
import tng.modelo.TeamWork;
import tng.modelo.TeamWorkProject;
import tng.modelo.Terminal;
import tng.modelo.surveys.Encuesta;
import tng.modelo.surveys.ProjectCustomerAttention;
import tng.modelo.surveys.ProjectSurvey;
import tng.modelo.surveys.QuotationCustomerAttention;
import tng.modelo.surveys.QuotationSurvey;
import tng.modelo.surveys.Rating;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Acts as the callback target for the drawer rows and profile circle (onClick), the HomeFragment
 * and ProjectFragment row selection (marcarFila), the connection dialog (ok) and the generic
 * dialog (clic), besides the public methods fragments call directly.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.SeleccionarFila, View.OnClickListener, ProjectFragment.SeleccionarFila, DialogConexion.ListenerdeOnclick, DialogGenerico.ListenerDeOnClick {
    public static final String TAG = "MainActivity";
    /**
     * Window for the double-back exit on the home screen, in milliseconds. If the first press is
     * at 10,000 the second must come before 12,000 to leave; a press at 12,500 shows the toast
     * again and restarts the window.
     */
    private static final int INTERVALO_TIEMPO = 2 * 1000;
    /**
     * Used both as the fragment tag and as the back-stack name that removeAllFragments pops
     * inclusively, so the same string must be used wherever the projects list is shown.
     */
    public static final String PROJECTS_LIST_FRAGMENT_TAG = "projects_list";
    public static final String RATE_AND_REVIEW_FRAGMENT_TAG = "rate_and_review";
    public static final String ASK_FOR_HELP_FRAGMENT_TAG = "ask_for_help";
    /**
     * Static handle set in onCreate so finishMain can finish this activity from code that has no
     * instance; it points to the most recently created MainActivity.
     */
    public static Activity thisActivity;
    public AdaptadorBD bd;
    public NavigationView vistaNavigation;
    ArrayList<Terminal> terminalArrayList;
    /**
     * Kept in a field so onPause and onDestroy can cancel an in-flight logout; a cancelled call
     * reaches onFailure, which then stays silent.
     */
    Call<ResponseBody> postLogout;
    Proyectos proyectos;
    Proyecto proyecto;
    TeamWorkProject teamWorkProject;
    Noticia noticia;
    TeamWork teamWork;
    Quotation quotation;
    /**
     * Selected quotation for the quotation_detail screen; set by quotationStatusSeleccionado or
     * recibeQuotationResponse before cambiarFragmento reads it.
     */
    private QuotationProject quotationStatus;
    ActionBarDrawerToggle actionBarDrawerToggle;
    RelativeLayout mainView;
    ImageView hamburger;
    List<Noticia> noticias;
    Toolbar toolbar;
    TextView subtitulo;
    TextView iniciales;
    TextView nombreCompleto;
    HphUser usuario;
    Interfaz servicioApi;
    String dpk;
    LinearLayout fila1;
    LinearLayout fila2;
    LinearLayout fila3;
    LinearLayout fila4;
    LinearLayout fila5;
    LinearLayout fila6;
    LinearLayout fila7;
    /**
     * Set from outside through setMostrarAskForHelp and consumed once in onResume, which swaps the
     * rate-and-review screen for ask-for-help and clears the flag.
     */
    boolean mostrarAskForHelp;
    /**
     * Marks that the generic dialog was opened by the switch-to row, so clic() opens Selector and
     * finishes instead of confirming a password change.
     */
    boolean cambio;
    /**
     * Records whether the profile was opened from home (true) or from the project screen (false),
     * so leaving the profile restores the matching toolbar title.
     */
    boolean vieneDeHome;
    View circuloPerfil;
    TextView titulo;
    ImageView logout;
    TextView textoLogut;
    private QuotationSurvey quotationSurvey;
    private ProjectSurvey projectSurvey;
    private QuotationCustomerAttention quotationCustomerAttention;
    private ProjectCustomerAttention projectCustomerAttention;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set when a permission broadcast arrives; the next onBackPressed calls actualizarPermisos
     * once and clears it, so menus are refreshed with the new permissions.
     */
    private boolean cambioPermisos = false;
    /**
     * Set in onRestart when the session was closed while the activity was stopped; onResume then
     * runs sesionCerrada once and clears it.
     */
    private boolean deshabilitarFragments = false;
    private DrawerLayout drawerLayout;


    /**
     * Builds the UI and loads state from preferences. The order matters: the toolbar title views
     * must exist before the user branch, and the terminal list must be parsed before
     * terminalesAnonimo reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Gives the recents entry for this task the app_name2 label instead of the default
        // activity label.
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(getString(R.string.app_name2));
        setTaskDescription(taskDescription);
        setContentView(R.layout.tng_activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        hamburger = (ImageView) toolbar.findViewById(R.id.hamburger);
        mainView = (RelativeLayout) findViewById(R.id.main_view);
        vistaNavigation = (NavigationView) findViewById(R.id.vista_navegacion);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        permisos = new ArrayList<>();
        thisActivity = this;

        logout = (ImageView) vistaNavigation.findViewById(R.id.icono_logout);
        textoLogut = (TextView) vistaNavigation.findViewById(R.id.logout);
        circuloPerfil = vistaNavigation.findViewById(R.id.fotoPerfil);
        iniciales = (TextView) vistaNavigation.findViewById(R.id.iniciales);
        nombreCompleto = (TextView) vistaNavigation.findViewById(R.id.username);

        //Obtenemos la versión de la app
        String versionN = "";
        // Version name for the update check; stays empty if the package lookup fails.
        try {
            versionN = this.getPackageManager().getPackageInfo(this.getBaseContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Comprobación solo en primera instalación
        if (Util.getInstalation() == 0) {
            Log.i("Update", "num install " + Util.getInstalation());
            // Runs only while Util.getInstalation() returns 0, with the version name read above.
            ServiceUpdateVersionAsyncTask serviceUpdateVersionAsyncTask = new ServiceUpdateVersionAsyncTask(getBaseContext(), getSupportFragmentManager(), versionN);
            serviceUpdateVersionAsyncTask.execute();
        }

        // Custom toggle whose slide callback moves the content with the drawer; the open and close
        // overrides only call through to the base class.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content left by the open fraction of the drawer width. A 600 px
                // drawer at offset 0.5 moves mainView by -300 px, and fully open (offset 1) by
                // -600 px, so content and drawer move together.
                mainView.setTranslationX(-slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the translated content; requestLayout applies the
                // new child order.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        };

        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawer opens from the END edge, so every open, close and lock check in this
                // class uses GravityCompat.END or closeDrawers.
                if (drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                else
                    drawerLayout.openDrawer(GravityCompat.END);
            }
        });

        // The title is shown in the custom titulo and subtitulo views from the toolbar layout, so
        // the action bar's own title is turned off.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        titulo = (TextView) toolbar.findViewById(R.id.titulo);
        subtitulo = (TextView) toolbar.findViewById(R.id.subtitulo);
        titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());

        // Keys read here: terminales (JSON list of Terminal), token (device push key kept in dpk),
        // load (JSON Load). Anonymous mode is decided by whether NeuronHphUser has a saved user.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        terminalesJSON = preferences.getString("terminales", "");
        dpk = preferences.getString("token", null);
        NeuronHphUser neuronHphUser = new NeuronHphUser(this);
        anonimo = !neuronHphUser.existsUser();
        String loadJson = preferences.getString("load", "");

        // An empty load value makes Gson return null and a malformed one throws and is caught;
        // either way loadObjeto stays null, and the switch-to row falls back to default strings.
        try {
            Gson gson = new Gson();
            loadObjeto = gson.fromJson(loadJson, Load.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When terminales is empty, terminalArrayList stays null; terminalesAnonimo and getTNG
        // iterate it, so both expect the preference to have been written first.
        if (!terminalesJSON.equals("")) {
            Gson gson = new Gson();
            Type type2 = new TypeToken<List<Terminal>>() {
            }.getType();
            terminalArrayList = gson.fromJson(terminalesJSON, type2);
        }

        if (!anonimo) {
            String usuarioJson = preferences.getString("tng_usuario", "");
            // tng_usuario acts as a one-shot marker: when present, the user is loaded from
            // NeuronHphUser and the key is removed, so later creates take the else branch.
            if (!usuarioJson.equals("")) {
                neuronHphUser = new NeuronHphUser(MainActivity.this);
                usuario = neuronHphUser.getSavedUser();
                preferences.edit().remove("tng_usuario").apply();

            } else {
                if (usuario == null) {
                    neuronHphUser = new NeuronHphUser(MainActivity.this);
                    usuario = neuronHphUser.getSavedUser();
                }
            }

            // Logged-in UI: the drawer shows the initials and full name, the profile circle turns
            // yellow and permisos gets the user's TNG terminal permissions.
            if (usuario != null) {
                Log.e("json Usuario", usuarioJson);
                iniciales.setVisibility(View.VISIBLE);
                nombreCompleto.setVisibility(View.VISIBLE);

                try {
                    // Initials are the first letter of name and last name, so Ana Ruiz gives AR.
                    // An empty name or last name makes substring throw, and the initials are then
                    // left blank.
                    String texto = String.format("%s%s", usuario.getName().substring(0, 1), usuario.getLastName().substring(0, 1));
                    iniciales.setText(texto);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    iniciales.setText("");
                }

                String nombre = String.format("%s %s", usuario.getName(), usuario.getLastName());
                nombreCompleto.setText(nombre);

                terminalesUsuario();
            }
            circuloPerfil.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tng_circulo_relleno_amarillo));
        } else {
            // Anonymous UI: the logout row becomes a login row, and permisos gets the services of
            // the stored TNG terminal.
            logout.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.tng_selector_login));
            textoLogut.setText(R.string.tng_profile_login);
            terminalesAnonimo();
        }
        // Home is shown on every create, after the permission list is filled, so it starts with
        // the right permissions.
        ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), HomeFragment.nuevaInstancia(), "home_fragment");

        fila1 = (LinearLayout) vistaNavigation.findViewById(R.id.linea1);
        fila2 = (LinearLayout) vistaNavigation.findViewById(R.id.linea2);
        fila3 = (LinearLayout) vistaNavigation.findViewById(R.id.linea3);
        fila4 = (LinearLayout) vistaNavigation.findViewById(R.id.linea4);
        fila5 = (LinearLayout) vistaNavigation.findViewById(R.id.linea5);
        fila6 = (LinearLayout) vistaNavigation.findViewById(R.id.linea6);
        fila7 = (LinearLayout) vistaNavigation.findViewById(R.id.linea7);

        // All seven rows and the profile circle share this activity's onClick, which switches on
        // the view id.
        fila1.setOnClickListener(this);
        fila2.setOnClickListener(this);
        fila3.setOnClickListener(this);
        fila4.setOnClickListener(this);
        fila5.setOnClickListener(this);
        fila6.setOnClickListener(this);
        fila7.setOnClickListener(this);
        circuloPerfil.setOnClickListener(this);


    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is dismissed allowing state loss because onPause may run after state
        // is saved, when a normal dismiss could throw.
        DialogLoading progressLogin = (DialogLoading) getSupportFragmentManager().findFragmentByTag("dialog_progress");
        if (progressLogin != null && progressLogin.isVisible()) {
            progressLogin.dismissAllowingStateLoss();
        }

        // Cancelling here makes the callback go to onFailure with a cancelled call, which skips
        // the connection dialog.
        if (postLogout != null) {
            postLogout.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered on every start and unregistered on stop, so permission and
        // session broadcasts are only handled while the activity is visible.
        initLocalBroadcast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The field is cleared after unregistering so initLocalBroadcast creates and registers a
        // new receiver on the next onStart.
        if (broadcastReceiver != null) {
            Log.d("TNG MainActivity", "OnStop unregister receiver");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same cleanup as onPause and onStop, repeated in case those did not run or the call was
        // created afterwards.
        if (postLogout != null) {
            postLogout.cancel();
        }
        if (broadcastReceiver != null) {
            Log.d("TNG MainActivity", "OnDestroy unregister receiver");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Back handling does three things. It closes an open drawer, sends the user home when a
     * project or quotation screen has an empty refreshed list, and otherwise fixes the toolbar for
     * the screen that will be revealed before popping. On home, two presses within
     * INTERVALO_TIEMPO are needed to leave.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        } else {
            ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");
            ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);
            ProjectDetailFragment projectDetail = (ProjectDetailFragment) getSupportFragmentManager().findFragmentByTag("project_detail_fragment");
            TeamWorkFragment teamWorkFragment = (TeamWorkFragment) getSupportFragmentManager().findFragmentByTag("teamwork");
            NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentByTag("news_fragment");
            NewsDetailFragment newsDetailFragment = (NewsDetailFragment) getSupportFragmentManager().findFragmentByTag("news_detail_fragment");
            PerfilFragment perfilFragment = (PerfilFragment) getSupportFragmentManager().findFragmentByTag("perfil_fragment");
            ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) getSupportFragmentManager().findFragmentByTag("change_pass_fragment");
            HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");
            QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");
            TeamSaleFragment teamSaleFragment = (TeamSaleFragment) getSupportFragmentManager().findFragmentByTag("teamsale");
            QuotationDetailFragment quotationDetailFragment = (QuotationDetailFragment) getSupportFragmentManager().findFragmentByTag("quotation_detail");
            MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("project_mapa");

            // Applies a permission change received while another screen was shown; done once, then
            // the flag is cleared.
            if (cambioPermisos) {
                actualizarPermisos();
                cambioPermisos = false;
            }

            // regresarAHome also refreshes the fragment's lists. Because of the ||, the project
            // fragment is not checked when the quotation fragment already gives true. The map and
            // change-password screens are excluded so back from them pops normally.
            if (!((mapFragment != null && mapFragment.isVisible()) || (changePasswordFragment != null && changePasswordFragment.isVisible()))
                    && (regresarAHome(quotationFragment) || regresarAHome(projectFragment))) {
                mostrarHome(homeFragment);
                return;
            }

            // With no projects list on the stack, the toolbar is set for the screen under the
            // visible one. For example, back from a project detail leaves the project screen, so
            // the title becomes the project string and the drawer is unlocked.
            if (projectsList == null) {
                Log.e("MainAct OnBackPress", "projectsList null");
                // Back from a first-level section returns to home, so the home title and subtitle
                // are restored; only news also re-enables the hamburger here.
                if ((projectFragment != null && projectFragment.isVisible()) || (newsFragment != null && newsFragment.isVisible()) || (quotationFragment != null && quotationFragment.isVisible())) {
                    titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
                    titulo.setVisibility(View.VISIBLE);
                    subtitulo.setVisibility(View.VISIBLE);

                    if (newsFragment != null && newsFragment.isVisible()) {
                        hamburger.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                } else {
                    Log.e("MainAct OnBackPress", "project fragment,news,quotation null");
                    if (projectDetail != null && projectDetail.isVisible()) {
                        titulo.setText(getResources().getString(R.string.project));
                        hamburger.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else if (quotationDetailFragment != null && quotationDetailFragment.isVisible()) {
                        titulo.setText(getString(R.string.quotation));
                        hamburger.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else if (teamWorkFragment != null && teamWorkFragment.isVisible()) {
                        titulo.setText(getResources().getString(R.string.project));
                        // The team screens may have a popup open; it is dismissed before the
                        // fragment is popped.
                        teamWorkFragment.dismissPopup();
                        hamburger.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else if (teamSaleFragment != null && teamSaleFragment.isVisible()) {
                        titulo.setText(getResources().getString(R.string.quotation));
                        teamSaleFragment.dismissPopup();
                        hamburger.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else if (newsDetailFragment != null && newsDetailFragment.isVisible()) {
                        titulo.setVisibility(View.VISIBLE);
                        subtitulo.setVisibility(View.VISIBLE);
                        hamburger.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else if (perfilFragment != null && perfilFragment.isVisible()) {
                        titulo.setVisibility(View.VISIBLE);
                        subtitulo.setVisibility(View.VISIBLE);
                        hamburger.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                        // vieneDeHome, set when the profile circle was tapped, decides whether
                        // home or the project screen sits under the profile.
                        if (vieneDeHome) {
                            titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
                            subtitulo.setText(getString(R.string.app_name2));
                        } else {
                            titulo.setText(getString(R.string.project));
                            subtitulo.setVisibility(View.INVISIBLE);
                        }
                    } else if (changePasswordFragment != null && changePasswordFragment.isVisible()) {
                        // The password screen's popup is closed, and the titles are hidden for the
                        // screen beneath it.
                        changePasswordFragment.dismissPopup();
                        titulo.setVisibility(View.INVISIBLE);
                        subtitulo.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // With a projects list present, the project and quotation menus are refreshed
                // first, so their state is current once the list is popped.
                refrescarMenu();
                Log.e("MainAct OnBackPress", "projectsList not null");
                if (perfilFragment != null && perfilFragment.isVisible()) {
                    titulo.setVisibility(View.VISIBLE);
                    subtitulo.setVisibility(View.VISIBLE);
                    hamburger.setVisibility(View.VISIBLE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                    // From the profile, the projects list is removed explicitly, then the platform
                    // back pops the profile; the method returns so the home checks below do not
                    // run.
                    getSupportFragmentManager().beginTransaction()
                            .remove(projectsList)
                            .commit();
                    super.onBackPressed();
                    return;
                }
                if (projectFragment != null || quotationFragment != null) {

                    hamburger.setVisibility(View.VISIBLE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                    Log.e("MainAct OnBackPress", "ProjectFragment != null, projectList not null");
                }
            }

            // On home, the first back press only shows a toast and records the time; leaving needs
            // a second press inside the window.
            if (homeFragment != null && homeFragment.isVisible()) {
                Log.e("MainAct OnBackPress", "HomeFragment != null && visible, projectlist visible");
                titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
                subtitulo.setText(getString(R.string.app_name2));
                subtitulo.setVisibility(View.VISIBLE);

                // For example, with mBackPressed at 10,000 and now at 11,200, the sum 12,000 is
                // later than now, so the platform back closes the activity.
                if (mBackPressed + INTERVALO_TIEMPO > System.currentTimeMillis()) {
                    super.onBackPressed();
                    return;
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.label_exit_home), Toast.LENGTH_SHORT).show();

                mBackPressed = System.currentTimeMillis();
            } else {
                // Every other screen is popped by the platform, then the home titles are restored
                // if that pop revealed home while a projects list is still stored but hidden.
                super.onBackPressed();

                if (homeFragment != null && homeFragment.isVisible() && (projectsList != null && !projectsList.isVisible())) {
                    titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
                    subtitulo.setText(getString(R.string.app_name2));
                    subtitulo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    SharedPreferences preferences;
    String terminalesJSON;
    boolean anonimo;
    /**
     * Time of the last back press on home in milliseconds; 0 until the first press, so the first
     * press never exits.
     */
    private long mBackPressed;
    /**
     * Permission strings for the TNG terminal, built in onCreate and rebuilt after each clear.
     * Fragments read it through getPermisos and receive this same list object.
     */
    private List<String> permisos;

    public List<String> getPermisos() {
        return permisos;
    }

    /**
     * Returns the user's token unless it is the empty string, then the tng_token preference. Needs
     * a non-null usuario, so it is only meaningful when logged in.
     */
    public String obtenerXToken() {
        if (!usuario.getToken().equals("")) {
            return usuario.getToken();
        } else {
            return preferences.getString("tng_token", "");
        }
    }

    /**
     * Same fallback as obtenerXToken: the user's email, or the tng_email preference when it is
     * empty.
     */
    public String obtenerEmail() {
        if (!usuario.getEmail().equals("")) {
            return usuario.getEmail();
        } else {
            return preferences.getString("tng_email", "");
        }
    }

    public HphUser obtenerUsuario() {
        return usuario;
    }

    /**
     * The IV used with AESUtil; the user's value, or tng_iv when the user's value is empty.
     */
    public String obtenerIV() {
        if (!usuario.getIV().equals("")) {
            return usuario.getIV();
        } else {
            return preferences.getString("tng_iv", "");
        }
    }

    @Override
    public void marcarFila(String nombre) {
        switch (nombre) {

            case "fila1":
                break;


            case "fila2":
                break;

            case "fila3":
                break;

            case "fila4":
                break;

            case "fila5":
                break;
        }
    }


    /**
     * Parsed from the load preference in onCreate; may be null. Read by the switch-to row and
     * passed to ChangePasswordFragment.
     */
    Load loadObjeto;

    /**
     * Drawer rows mostly call this class's onBackPressed first; since the rows sit in the open
     * drawer, that normally just closes the drawer before the row's action runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fotoPerfil:

                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");
                ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");

                // Remembers which screen the profile was opened from, for onBackPressed; if
                // neither is visible, the previous value stays.
                if (homeFragment != null && homeFragment.isVisible()) {
                    vieneDeHome = true;
                }
                if (projectFragment != null && projectFragment.isVisible()) {
                    vieneDeHome = false;
                }

                // Anonymous users get nothing from the profile circle. Logged-in users get the
                // profile after a 300 ms delay, posted to the main looper, so the drawer close
                // started by onBackPressed runs first.
                if (!anonimo) {
                    onBackPressed();
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            esconderMenu();
                            titulo.setVisibility(View.INVISIBLE);
                            subtitulo.setVisibility(View.INVISIBLE);
                            ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), PerfilFragment.nuevaInstancia(), "perfil_fragment");
                        }
                    };

                    Handler handler = new Handler();
                    handler.postDelayed(run, 300);
                }
                break;

            case R.id.linea2:
                onBackPressed();
                AnalyticsTng.trackScreen(this, "ContactUs");
                // Contact row: opens the terminal's contact site in a browser. getTNG() must find
                // a TNG terminal, since its URL is read before the connectivity check.
                String site = getTNG().getMobileAppWebSiteContact();
                if (Conectividad.hayConectividad(this)) {

                    if (!site.startsWith("https://") && !site.startsWith("http://")) {
                        site = "http://" + site;
                    }

                    Intent urlSiteMobileApp = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                    // With no app able to handle the intent, the error is only logged.
                    try {
                        startActivity(urlSiteMobileApp);
                    } catch (ActivityNotFoundException e) {
                        Log.d(TAG, e.getMessage() != null ? e.getMessage() : "ActivityNotFoundException");
                    }
                } else
                    Toast.makeText(this, getResources().getString(R.string.no_network_error), Toast.LENGTH_LONG).show();

                break;

            case R.id.linea3:
                onBackPressed();
                // Weather row: passes the TNG terminal's city and short name to Clima after the
                // same 300 ms delay used for the profile, so the drawer closes first.
                Handler handler = new Handler();
                final Intent clima = new Intent(MainActivity.this, Clima.class);
                clima.putExtra("ciudad", getTNG().getCity());
                clima.putExtra("terminal", getTNG().getShortName());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(clima);
                    }
                }, 300);


                break;

            case R.id.linea4:
                onBackPressed();
                AnalyticsTng.trackScreen(this, "About");
                // About row: same scheme fix and browser intent as the contact row, using the
                // terminal's app website.
                String mobileAppWebsite = getTNG().getMobileAppWebsite();
                if (Conectividad.hayConectividad(this)) {

                    if (!mobileAppWebsite.startsWith("https://") && !mobileAppWebsite.startsWith("http://")) {
                        mobileAppWebsite = "http://" + mobileAppWebsite;
                    }

                    Intent urlSiteMobileApp = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileAppWebsite));
                    try {
                        startActivity(urlSiteMobileApp);
                    } catch (ActivityNotFoundException e) {
                        Log.d(TAG, e.getMessage() != null ? e.getMessage() : "ActivityNotFoundException");
                    }
                } else
                    Toast.makeText(this, getResources().getString(R.string.no_network_error), Toast.LENGTH_LONG).show();

                break;

            case R.id.linea5:
                // The logged-in state is re-read from tng_anonimo (default true) rather than
                // trusted from the field, so a logout done elsewhere in the app is seen here.
                anonimo = preferences.getBoolean("tng_anonimo", true);
                if (!anonimo) {
                    consumirLogout();
                } else {
                    cambiarALogin();
                }
                drawerLayout.closeDrawers();
                // If the projects list is on screen, the platform back removes it so the user is
                // not left on a list built from the old session.
                ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);

                if (projectsList != null && projectsList.isVisible()) {
                    super.onBackPressed();
                }
                break;

            case R.id.linea6:
                onBackPressed();
                AnalyticsTng.trackScreen(this, "ShareApp");
                // Share row: sends the share title and app website, separated by a blank line, as
                // plain text through the system chooser.
                String mensaje = getTNG().getMobileAppTitleWebSiteShared();
                String parte = "" + getTNG().getMobileAppWebsite();
                mensaje = mensaje + "\n\n" + parte;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, mensaje);
                sendIntent.setType("text/plain");
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Log.d(TAG, e.getMessage() != null ? e.getMessage() : "ActivityNotFoundException");
                }

                break;

            case R.id.linea7:
                // The flag tells clic() that this dialog's confirmation means switching terminal,
                // not changing the password.
                cambio = true;
                AnalyticsTng.trackScreen(this, "TNG_SWITCH_TO");

                String leyenda;

                // Any missing piece of loadObjeto or its switch-to data throws a
                // NullPointerException here, and the default message and question strings are used
                // instead.
                try {
                    leyenda = loadObjeto.getSwitchTo().getMessage() + "\n\n" + loadObjeto.getSwitchTo().getQuestion();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    leyenda = String.format("%s\n\n%s", getString(R.string.default_switch_to_msg), getString(R.string.default_switch_to_question));
                }

                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogGenerico.nuevaInstancia(getString(R.string.app_name), leyenda), "dialog_generico");

                break;
        }
    }

    /**
     * Runs after onRestart when returning. It applies a pending session close, refreshes the home
     * list and runs a pending ask-for-help swap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TNG MainActivity", "Actualizando homeScreen");

        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");

        // sesionCerrada empties the fragment stack and resets the UI; the hamburger and drawer are
        // re-enabled afterwards in case a screen had locked them.
        if (deshabilitarFragments) {
            sesionCerrada();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            hamburger.setVisibility(View.VISIBLE);
            deshabilitarFragments = false;
        }

        if (homeFragment != null && homeFragment.isVisible()) {
            homeFragment.refreshAdapter();
        }

        if (mostrarAskForHelp) {
            showAskForHelpFragment();
            mostrarAskForHelp = false;
        }
    }

    /**
     * Compares the stored tng_anonimo flag with the in-memory one to catch a logout that happened
     * while stopped, then reloads the saved user and rebuilds permisos for the current mode.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        boolean anonimo = preferences.getBoolean("tng_anonimo", true);

        // Only the logged-in to anonymous change is flagged; onResume performs the cleanup because
        // fragment transactions are not run from here.
        if (anonimo && !this.anonimo) {
            // Sesion cerrada, por lo que se deshabilitaron fragments
            deshabilitarFragments = true;
        }

        if (!anonimo) {
            Log.d("TNG MainActivity", "Actualizando datos del usuario...");
            NeuronHphUser neuronHphUser = new NeuronHphUser(MainActivity.this);
            usuario = neuronHphUser.getSavedUser();
            // Cleared first because terminalesUsuario appends without clearing.
            permisos.clear();
            terminalesUsuario();
        } else {
            permisos.clear();
            terminalesAnonimo();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }


    /**
     * Shows the screen for a tag and sets the toolbar. The data tags read fields that must already
     * be set: proyecto, noticia, teamWorkProject, quotation and quotationStatus. Unknown tags do
     * nothing.
     */
    public void cambiarFragmento(String tag) {

        switch (tag) {
            case "project_fragment":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), ProjectFragment.nuevaInstancia(), tag);
                cambiarTitulo(getResources().getString(R.string.project));
                break;

            case "project_detail_fragment":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), ProjectDetailFragment.nuevaInstancia(proyecto), tag);
                cambiarTitulo(proyecto.getProjectName().getValue());
                break;

            case "news_detail_fragment":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), NewsDetailFragment.nuevaInstancia(noticia), tag);
                titulo.setVisibility(View.INVISIBLE);
                subtitulo.setVisibility(View.INVISIBLE);
                break;

            case "change_pass_fragment":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), ChangePasswordFragment.nuevaInstancia(loadObjeto), tag);
                titulo.setVisibility(View.VISIBLE);
                titulo.setText(getResources().getString(R.string.pass).toUpperCase());
                break;

            case "teamwork":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), TeamWorkFragment.nuevaInstancia(teamWorkProject), tag);
                cambiarTitulo(teamWorkProject.getProjectName().getValue());
                break;

            case "news_fragment":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), NewsFragment.nuevaInstancia(noticias), tag);
                titulo.setText(getResources().getString(R.string.noticias));
                subtitulo.setVisibility(View.VISIBLE);
                break;

            case "quotation_fragment":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), QuotationFragment.nuevaInstancia(), tag);
                cambiarTitulo(getResources().getString(R.string.quotation));
                break;

            case "teamsale":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), TeamSaleFragment.nuevaInstancia(quotation), tag);
                cambiarTitulo(quotation.getQuotationName().getValue());
                break;

            case "quotation_detail":
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), QuotationDetailFragment.nuevaInstancia(quotationStatus), tag);
                cambiarTitulo(quotationStatus.getQuotationName().getValue());
                break;
        }
    }

    /**
     * Sets a section title and hides the subtitle, which is only shown on home and news.
     */
    public void cambiarTitulo(String texto) {
        titulo.setText(texto);
        subtitulo.setVisibility(View.INVISIBLE);
    }


    /**
     * Switches the drawer layout background between the TNG and default drawables; any other value
     * leaves it unchanged.
     */
    public void cambiarFondo(String background) {

        switch (background) {
            case "tng":
                drawerLayout.setBackgroundResource(R.drawable.tng_background);

                break;

            case "default":
                drawerLayout.setBackgroundResource(R.drawable.background);
                break;
        }
    }


    /**
     * Picked from the projects list. super.onBackPressed() runs the platform back directly,
     * skipping this class's toolbar logic, to leave the list before showing the detail.
     * cambiarFragmento then sets the title to the selected project's name.
     */
    public void proyectoSeleccionado(Proyecto proyecto) {
        super.onBackPressed();
        this.proyecto = proyecto;
        titulo.setText(proyectos.getProjects().get(0).getProjectName().getValue());
        cambiarFragmento("project_detail_fragment");
    }

    public void teamWorkSeleccionado(TeamWorkProject teamWork) {
        super.onBackPressed();
        teamWorkProject = teamWork;


        // A project with no team members shows a toast and restores the project screen's icon and
        // menu instead of opening the team screen.
        if (teamWork.getProjectTeam().size() > 0) {
            titulo.setText(teamWork.getProjectName().getValue());

            cambiarFragmento("teamwork");
        } else {
            ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");

            if (projectFragment != null && projectFragment.isVisible()) {
                projectFragment.cambiaIcono();
                projectFragment.refrescarMenu();
            }

            Toast.makeText(getApplicationContext(), R.string.no_team, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as teamWorkSeleccionado for quotation teams: leave the list, then open teamsale,
     * or show a toast when the team is empty.
     */
    public void teamSaleSeleccionado(Quotation quotation) {
        super.onBackPressed();
        this.quotation = quotation;

        if (quotation.getQuotationTeam().size() > 0) {
            titulo.setText(quotation.getQuotationName().getValue());
            cambiarFragmento("teamsale");
        } else {
            QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");

            if (quotationFragment != null && quotationFragment.isVisible()) {
                quotationFragment.cambiaIcono();
            }

            Toast.makeText(getApplicationContext(), R.string.no_team_sale, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens rate-and-review only when the survey is enabled and has questions. Otherwise it opens
     * ask-for-help, using the question from the stored projectCustomerAttention, so
     * recibeProjectCustomerAttention must have run first.
     */
    public void projectCustomerSeleccionado(ProjectSurvey projectSurvey, List<Rating> options, String question) {
        super.onBackPressed(); // Removiendo fragmento de ProjectsListFragment
        refrescarMenu();
        esconderMenu();
        this.projectSurvey = projectSurvey;

        // May disable the survey when a stored copy is still pending, which sends the user to
        // ask-for-help below.
        verificaEstadoEncuesta(projectSurvey);

        if (this.projectSurvey.getProjectInfo().isSurveyEnable() && !this.projectSurvey.getProjectQuestions().isEmpty()) {
            ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                    RateAndReviewFragment.newInstance(projectSurvey, options, question),
                    RATE_AND_REVIEW_FRAGMENT_TAG);
        } else {
            ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                    AskForHelpFragment.newInstance(projectSurvey, projectCustomerAttention.getAskForHelpQuestion()),
                    ASK_FOR_HELP_FRAGMENT_TAG);
        }
    }

    /**
     * Quotation version of projectCustomerSeleccionado. It reads quotationCustomerAttention, so
     * recibeQuotationCustomerAttention must have set it.
     */
    public void quotationCustomerSeleccionado(QuotationSurvey quotationSurvey, List<Rating> options, String question) {
        super.onBackPressed(); // Removiendo fragmento de ProjectsListFragment
        refrescarMenu();
        esconderMenu();
        this.quotationSurvey = quotationSurvey;

        verificaEstadoEncuesta(quotationSurvey);

        if (this.quotationSurvey.getQuotationInfo().isSurveyEnable() && !this.quotationSurvey.getProjectQuestions().isEmpty()) {
            ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                    RateAndReviewFragment.newInstance(quotationSurvey, options, question),
                    RATE_AND_REVIEW_FRAGMENT_TAG);
        } else {
            ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                    AskForHelpFragment.newInstance(quotationSurvey, quotationCustomerAttention.getAskForHelpQuestion()),
                    ASK_FOR_HELP_FRAGMENT_TAG);
        }
    }

    /**
     * Stores the selection before cambiarFragmento reads it; the uppercase title set here is
     * replaced by the name as given when the detail is shown.
     */
    public void quotationStatusSeleccionado(QuotationProject quotationStatus) {
        super.onBackPressed();
        this.quotationStatus = quotationStatus;
        cambiarTitulo(quotationStatus.getQuotationName().getValue().toUpperCase());
        cambiarFragmento("quotation_detail");
    }

    /**
     * Picks the screen by list size. Three projects give a list fragment; one project opens its
     * detail at once with no list in between; zero shows a toast and resets the project screen's
     * icon.
     */
    public void recibeProjects(Proyectos proyectos) {

        if (proyectos.getProjects().size() > 0) {
            if (proyectos.getProjects().size() > 1) {
                this.proyectos = proyectos;

                ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);

                ProjectsListFragment projectsListFragment;
                // An existing list is removed before a new one is built from this data, so only
                // one fragment ever carries the list tag.
                if (projectsList == null) {
                    projectsListFragment = ProjectsListFragment.nuevaInstancia(proyectos);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .remove(projectsList)
                            .commit();
                    projectsListFragment = ProjectsListFragment.nuevaInstancia(proyectos);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                }

            } else {
                proyecto = proyectos.getProjects().get(0);
                titulo.setText(proyectos.getProjects().get(0).getProjectName().getValue());
                cambiarFragmento("project_detail_fragment");
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_projects, Toast.LENGTH_SHORT).show();
            ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");
            if (projectFragment != null && projectFragment.isVisible()) {
                projectFragment.cambiaIcono();
            }
        }
    }

    public void refrescarMenu() {
        ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");
        QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");

        if (projectFragment != null && projectFragment.isVisible()) {
            projectFragment.refrescarMenu();
        }

        if (quotationFragment != null && quotationFragment.isVisible()) {
            quotationFragment.refrescarMenu();
        }
    }

    /**
     * Same size rule as recibeProjects: more than one team-work project gives a list, exactly one
     * opens teamwork directly, none shows a toast.
     */
    public void recibeTeamWork(TeamWork teamWork) {

        if (teamWork.getTeamWorkProjects().size() > 0) {
            if (teamWork.getTeamWorkProjects().size() > 1) {

                ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);

                ProjectsListFragment projectsListFragment;
                if (projectsList == null) {
                    projectsListFragment = ProjectsListFragment.nuevaInstanciaTeamWork(teamWork);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                } else {

                    getSupportFragmentManager().beginTransaction()
                            .remove(projectsList)
                            .commit();
                    projectsListFragment = ProjectsListFragment.nuevaInstanciaTeamWork(teamWork);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                }

            } else {

                TeamWorkProject teamWorkProject = teamWork.getTeamWorkProjects().get(0);
                this.teamWorkProject = teamWorkProject;
                titulo.setText(teamWork.getTeamWorkProjects().get(0).getProjectName().getValue());
                cambiarFragmento("teamwork");
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_projects, Toast.LENGTH_SHORT).show();
            ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");

            if (projectFragment != null && projectFragment.isVisible()) {
                projectFragment.cambiaIcono();
            }
        }
    }


    /**
     * Same size rule for team sales: several quotations give a list, one opens teamsale directly,
     * none shows the no-quotations toast.
     */
    public void recibeTeamSale(TeamSale teamSale) {

        if (teamSale.getQuotations().size() > 0) {
            if (teamSale.getQuotations().size() > 1) {

                ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);

                ProjectsListFragment projectsListFragment;
                if (projectsList == null) {
                    projectsListFragment = ProjectsListFragment.nuevaInstanciaTeamSale(teamSale);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                } else {

                    getSupportFragmentManager().beginTransaction()
                            .remove(projectsList)
                            .commit();
                    projectsListFragment = ProjectsListFragment.nuevaInstanciaTeamSale(teamSale);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                }

            } else {

                Quotation quotation = teamSale.getQuotations().get(0);
                this.quotation = quotation;
                titulo.setText(teamSale.getQuotations().get(0).getQuotationName().getValue());
                cambiarFragmento("teamsale");
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.tng_no_quotations, Toast.LENGTH_SHORT).show();
            QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");

            if (quotationFragment != null && quotationFragment.isVisible()) {
                quotationFragment.cambiaIcono();
            }
        }
    }

    /**
     * Same size rule for quotation status: several give a list, one opens quotation_detail
     * directly, none shows the no-quotations toast.
     */
    public void recibeQuotationResponse(QuotationResponse response) {

        if (response.getQuotations().size() > 0) {
            if (response.getQuotations().size() > 1) {

                ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);

                ProjectsListFragment projectsListFragment;
                if (projectsList == null) {
                    projectsListFragment = ProjectsListFragment.nuevaInstanciaQuotationStatus(response);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                } else {

                    getSupportFragmentManager().beginTransaction()
                            .remove(projectsList)
                            .commit();
                    projectsListFragment = ProjectsListFragment.nuevaInstanciaQuotationStatus(response);
                    ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
                }

            } else {

                QuotationProject quotationProject = response.getQuotations().get(0);
                quotationStatus = quotationProject;
                titulo.setText(response.getQuotations().get(0).getQuotationName().getValue());
                cambiarFragmento("quotation_detail");
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.tng_no_quotations, Toast.LENGTH_SHORT).show();
            QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");

            if (quotationFragment != null && quotationFragment.isVisible()) {
                quotationFragment.cambiaIcono();
            }
        }
    }

    /**
     * Storing this attention and clearing the quotation one marks projects as the active kind.
     * showAskForHelpFragment and the getters rely on exactly one of the two being non-null.
     */
    public void recibeProjectCustomerAttention(ProjectCustomerAttention projectCustomerAttention) {
        this.projectCustomerAttention = projectCustomerAttention;
        quotationCustomerAttention = null;

        if (projectCustomerAttention.getSurveys().size() > 0) {
            if (projectCustomerAttention.getSurveys().size() > 1) {
                ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);
                ProjectsListFragment projectsListFragment;

                // The old list is removed without a new back-stack pop; the new list is then shown
                // under the same tag.
                if (projectsList != null)
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(projectsList)
                            .commit();

                projectsListFragment = ProjectsListFragment.instanciaProjectCustomer(projectCustomerAttention);
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
            } else {

                ProjectSurvey projectSurvey = projectCustomerAttention.getSurveys().get(0);
                this.projectSurvey = projectSurvey;

                // A single survey goes straight to rate-and-review with the attention's rating
                // options and message, or to ask-for-help when the survey is disabled. Unlike the
                // list path, the question list is not checked here.
                if (this.projectSurvey != null) {

                    verificaEstadoEncuesta(this.projectSurvey);

                    if (this.projectSurvey.getProjectInfo().isSurveyEnable()) {
                        ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                                RateAndReviewFragment.newInstance(
                                        projectSurvey,
                                        projectCustomerAttention.getRating(),
                                        projectCustomerAttention.getSurveyRatingMsg()),
                                RATE_AND_REVIEW_FRAGMENT_TAG);
                    } else
                        ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                                AskForHelpFragment.newInstance(
                                        this.projectSurvey,
                                        projectCustomerAttention.getAskForHelpQuestion()),
                                ASK_FOR_HELP_FRAGMENT_TAG);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_projects, Toast.LENGTH_SHORT).show();
            ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");

            if (projectFragment != null && projectFragment.isVisible()) {
                projectFragment.cambiaIcono();
            }
        }
    }

    /**
     * Quotation counterpart of recibeProjectCustomerAttention; it clears the project attention so
     * the quotation survey is the active one.
     */
    public void recibeQuotationCustomerAttention(QuotationCustomerAttention quotationCustomerAttention) {
        this.quotationCustomerAttention = quotationCustomerAttention;
        projectCustomerAttention = null;

        if (quotationCustomerAttention.getSurveys().size() > 0) {
            if (quotationCustomerAttention.getSurveys().size() > 1) {
                ProjectsListFragment projectsList = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);
                ProjectsListFragment projectsListFragment;

                if (projectsList != null)
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(projectsList)
                            .commit();

                projectsListFragment = ProjectsListFragment.instanciaQuotationCustomer(quotationCustomerAttention);
                ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), projectsListFragment, PROJECTS_LIST_FRAGMENT_TAG);
            } else {

                QuotationSurvey quotationSurvey = quotationCustomerAttention.getSurveys().get(0);
                this.quotationSurvey = quotationSurvey;

                if (this.quotationSurvey != null) {

                    verificaEstadoEncuesta(this.quotationSurvey);

                    if (this.quotationSurvey.getQuotationInfo().isSurveyEnable()) {
                        ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                                RateAndReviewFragment.newInstance(
                                        quotationSurvey,
                                        quotationCustomerAttention.getRating(),
                                        quotationCustomerAttention.getSurveyRatingMsg()),
                                RATE_AND_REVIEW_FRAGMENT_TAG);
                    } else
                        ManejadorFragments.mostrarFragmento(getSupportFragmentManager(),
                                AskForHelpFragment.newInstance(
                                        this.quotationSurvey,
                                        quotationCustomerAttention.getAskForHelpQuestion()),
                                ASK_FOR_HELP_FRAGMENT_TAG);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.tng_no_quotations, Toast.LENGTH_SHORT).show();
            QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");

            if (quotationFragment != null && quotationFragment.isVisible()) {
                quotationFragment.cambiaIcono();
            }
        }
    }

    /**
     * Stores only news not already saved locally, matched by id, then shows the full list. With
     * remote ids 1, 2, 3 and local id 2, ids 1 and 3 are inserted; with an empty local table all
     * are inserted.
     */
    public void recibeNoticias(List<Noticia> lista) {
        noticias = lista;

        bd = new AdaptadorBD(this);
        List<ModeloNoticia> listaNoticiasLocal = bd.obtenerNoticias();
        List<Noticia> nuevasNoticias = new ArrayList<>();

        if (listaNoticiasLocal.size() > 0) {
            boolean esta = false;

            for (int i = 0; i < lista.size(); i++) {
                for (int j = 0; j < listaNoticiasLocal.size(); j++) {
                    if (lista.get(i).getId().equals(listaNoticiasLocal.get(j).getIdNews())) {
                        esta = true;
                        break;
                    }
                }
                if (!esta) {
                    nuevasNoticias.add(lista.get(i));
                }
                // Reset for the next remote item, since the flag is shared across iterations of
                // the outer loop.
                esta = false;
            }

            bd.insertarNoticias(nuevasNoticias);

        } else
            bd.insertarNoticias(lista);


        cambiarFragmento("news_fragment");
    }

    /**
     * Appends the permissions of each user terminal whose name uppercases to TNG. Callers clear
     * permisos first, as onRestart and cambioPermisos do.
     */
    public void terminalesUsuario() {
        for (Terminals terminal : usuario.getTerminals()) {
            if (terminal.getName().toUpperCase().equals("TNG")) {
                for (String perm : terminal.getPermissions()) {
                    permisos.add(perm);
                }
            }
        }
    }

    /**
     * Takes the services of stored terminals whose short name is exactly TNG or tng and skips any
     * permission already in the list.
     */
    public void terminalesAnonimo() {

        for (int j = 0; j < terminalArrayList.size(); j++) {
            if (terminalArrayList.get(j).getShortName().equals("TNG") || terminalArrayList.get(j).getShortName().equals("tng")) {
                for (String permiso : terminalArrayList.get(j).getServices()) {
                    if (!permisos.contains(permiso))
                        permisos.add(permiso);
                }
            }
        }
    }

    public String obtenerDPK() {
        return dpk;
    }

    /**
     * Builds the logout request. The device key is the user's own when set, else the token
     * preference. The email is encrypted with the tng_iv preference, or with the user's IV when
     * that preference is empty, and the same IV is sent with it.
     */
    public void consumirLogout() {
        final Logout logout = new Logout();
        if (usuario.getDevicePushKey() == null) {
            logout.setDevicePushKey(dpk);
        } else {
            logout.setDevicePushKey(usuario.getDevicePushKey());
        }
        logout.setToken(obtenerXToken());
        logout.setAplication("mobilePORT");
        logout.setPassword("");
        if (preferences.getString("tng_iv", "").equals("")) {
            logout.setIv(usuario.getIV());
            logout.setUser(AESUtil.encryptString(usuario.getEmail(), usuario.getIV()));
        } else {
            logout.setUser(AESUtil.encryptString(usuario.getEmail(), preferences.getString("tng_iv", "")));
            logout.setIv(preferences.getString("tng_iv", ""));
        }
        logout.setTerminal("TNG");

        // The base URL comes from the TNG terminal, or is empty when none is stored.
        servicioApi = Conectividad.obtenerClienteProjectStatus(getBaseURL()).create(Interfaz.class);

        // The call is created and stored before the connectivity check, so onPause can cancel it
        // even if it is never enqueued.
        postLogout = servicioApi.postLogout(logout);

        // Offline, nothing is sent and the connection dialog is shown; online, a loading dialog
        // stays up until the callback hides it.
        if (Conectividad.hayConectividad(this)) {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogLoading.nuevaInstancia(), "dialog_progress");
            postLogout.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Ocultar progress
                    DialogLoading progressLogin = (DialogLoading) getSupportFragmentManager().findFragmentByTag("dialog_progress");
                    if (progressLogin != null && progressLogin.isVisible()) {
                        progressLogin.dismissAllowingStateLoss();
                    }

                    // Only HTTP 200 closes the session locally; any other status leaves the user
                    // logged in and shows a service error toast.
                    switch (response.code()) {
                        case 200:
                            cerrarSesion();
                            break;

                        default:
                            Toast.makeText(getApplicationContext(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Ocultar progress
                    DialogLoading progressLogin = (DialogLoading) getSupportFragmentManager().findFragmentByTag("dialog_progress");
                    if (progressLogin != null && progressLogin.isVisible()) {
                        progressLogin.dismissAllowingStateLoss();
                    }

                    // onFailure skips the connection dialog for a SocketException or a cancelled
                    // call. Any other failure shows it.
                    if (t instanceof SocketException || call.isCanceled()) {
                        // La solicitud fue cancelada
                    } else {
                        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }
                }
            });
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
        }
    }

    /**
     * Local logout. It clears the stored user data, sets tng_anonimo, and rebuilds permisos from
     * the anonymous terminals. It switches the drawer to login mode and then backs out of any
     * visible project or quotation screen so home is shown.
     */
    public void cerrarSesion() {
        AnalyticsTng.trackScreen(MainActivity.this, "Logout");
        cerrarSesionMP();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("tng_anonimo", true);
        edit.apply();
        anonimo = true;
        // Cleared before terminalesAnonimo, which only skips permissions already in the list, so
        // none from the user session remain.
        permisos.clear();
        logout.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.tng_selector_login));
        textoLogut.setText(R.string.tng_profile_login);
        terminalesAnonimo();
        iniciales.setVisibility(View.INVISIBLE);
        nombreCompleto.setVisibility(View.INVISIBLE);
        circuloPerfil.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_profile));

        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");
        ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");
        ProjectDetailFragment projectDetailFragment = (ProjectDetailFragment) getSupportFragmentManager().findFragmentByTag("project_detail_fragment");
        TeamWorkFragment teamWorkFragment = (TeamWorkFragment) getSupportFragmentManager().findFragmentByTag("teamwork");
        QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");
        QuotationDetailFragment quotationDetailFragment = (QuotationDetailFragment) getSupportFragmentManager().findFragmentByTag("quotation_detail");
        TeamSaleFragment teamSaleFragment = (TeamSaleFragment) getSupportFragmentManager().findFragmentByTag("teamsale");

        // Home only reloads its list. A first-level section needs one pop, while a detail or team
        // screen needs two to pass the section beneath it.
        if (homeFragment != null && homeFragment.isVisible()) {
            homeFragment.refrescarLista();
        } else if (projectFragment != null && projectFragment.isVisible()) {
            super.onBackPressed();
            titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
            subtitulo.setVisibility(View.VISIBLE);
        } else if ((projectDetailFragment != null && projectDetailFragment.isVisible()) || (teamWorkFragment != null && teamWorkFragment.isVisible())) {
            super.onBackPressed();
            super.onBackPressed();
            titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
            subtitulo.setVisibility(View.VISIBLE);
        } else if (quotationFragment != null && quotationFragment.isVisible()) {
            super.onBackPressed();
            titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
            subtitulo.setVisibility(View.VISIBLE);
        } else if ((quotationDetailFragment != null && quotationDetailFragment.isVisible()) || (teamSaleFragment != null && teamSaleFragment.isVisible())) {
            super.onBackPressed();
            super.onBackPressed();
            titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
            subtitulo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the saved user and clears the general token and terminal permission string. It
     * resets every terminal's services to the public permissions for its company id, then re-saves
     * the selected terminal from the refreshed list.
     */
    private void cerrarSesionMP() {
        HPHAppPreferencies hp = new HPHAppPreferencies(getApplicationContext());
        NeuronTerminal neuronTerminal = new NeuronTerminal(getApplicationContext());
        NeuronHphUser neuronHphUser = new NeuronHphUser(getApplicationContext());

        if (!"".equals(hp.get_termianles_permiso().trim())) {
            neuronHphUser.deleteUser();
        } else {
            neuronHphUser.deleteUser();
        }
        hp.set_token_general("");
        hp.set_termianles_permiso("");

        // Each terminal's services are replaced with the public permissions stored for its company
        // id, then the whole list is handed back to Application.
        ArrayList<Terminal> terminales = Application.getInstance().getAllTerminals();

        for (int i = 0; i < terminales.size(); i++) {
            ArrayList<String> permisos = hp.get_permisos_publico(terminales.get(i).getCompanyId());
            terminales.get(i).setServices(permisos);
        }
        Application.getInstance().setTerminals(terminales);
        ArrayList<Terminal> terminales1 = Application.getInstance().getAllTerminals();
        // The saved terminal is replaced by the refreshed copy with the same company id; with no
        // saved terminal, nothing is saved.
        Terminal new_terminal = neuronTerminal.getSavedTerminal();
        for (Terminal term : terminales1) {
            if (new_terminal != null) {
                if (new_terminal.getCompanyId().equals(term.getCompanyId())) {
                    neuronTerminal.saveTerminal(term);
                    break;
                }
            }
        }
    }

    /**
     * Opens the login screen without finishing this one; onRestart then detects whether the login
     * succeeded.
     */
    public void cambiarALogin() {
        Intent intento = new Intent(MainActivity.this, Login.class);
        startActivity(intento);
    }

    @Override
    public void ok() {

    }

    /**
     * Confirmation from DialogGenerico. After the switch-to row it opens Selector and finishes
     * this activity. Otherwise it starts the password change if that screen is visible.
     */
    @Override
    public void clic() {
        if (cambio) {
            cambio = false;
            startActivity(new Intent(MainActivity.this, Selector.class));
            finish();
        } else {
            ChangePasswordFragment changePassword = (ChangePasswordFragment) getSupportFragmentManager().findFragmentByTag("change_pass_fragment");
            if (changePassword != null && changePassword.isVisible()) {
                changePassword.consumirChangePass();
            }
        }
    }

    /**
     * Hides the hamburger and locks the drawer closed so it cannot be swiped open; mostrarMenu
     * undoes both.
     */
    public void esconderMenu() {
        hamburger.setVisibility(View.INVISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The last news item whose id matches is kept. With no match, the previously selected news
     * item stays and is shown. Requires recibeNoticias to have filled noticias.
     */
    public void seleccionaNoticia(String id) {
        for (Noticia noticia : noticias) {
            if (noticia.getId().equals(id)) {
                this.noticia = noticia;
            }
        }
        cambiarFragmento("news_detail_fragment");
    }

    /**
     * Returns 0 before the toolbar has been laid out.
     */
    public int alturaToolbar() {
        return toolbar.getHeight();
    }

    // ******** Sección Para Servicios ********* //
    public String getBaseURL() {
        // Returns the TNG terminal's services base URL, or an empty string when no TNG terminal is
        // stored.
        if (getTNG() != null)
            return getTNG().getServicesURLBase();
        return "";
    }

    /**
     * Uses the static reference from onCreate, so it finishes the latest MainActivity created.
     */
    public static void finishMain() {
        thisActivity.finish();
    }

    /**
     * First stored terminal whose short name uppercases to TNG, or null; terminalArrayList must
     * have been parsed in onCreate.
     */
    public Terminal getTNG() {
        for (Terminal terminal : terminalArrayList) {
            if (terminal.getShortName().toUpperCase().equals("TNG")) {
                return terminal;
            }
        }
        return null;
    }

    /**
     * Local news row returned by AdaptadorBD; recibeNoticias compares idNews with the remote news
     * ids.
     */
    public static class ModeloNoticia {

        String idNews;
        String read;

        public ModeloNoticia(String idNews, String read) {
            this.idNews = idNews;
            this.read = read;
        }

        public String getIdNews() {
            return idNews;
        }

        public void setIdNews(String idNews) {
            this.idNews = idNews;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }
    }

    /**
     * Creates and registers the receiver only when none is held, so repeated starts without a stop
     * do not register twice.
     */
    private void initLocalBroadcast() {

        if (broadcastReceiver == null) {
            Log.d("TNG MainActivity", "Inicializando LocalBroadcast.");
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The saved user is reloaded first, so both handlers below work with the
                    // latest permissions and session data.
                    NeuronHphUser neuronHphUser = new NeuronHphUser(getApplicationContext());
                    usuario = neuronHphUser.getSavedUser();

                    Log.d("TNG MainActivity", "Cambios de Permisos en TNG");
                    // The boolean extra message selects the action: false or missing means
                    // permissions changed, true means the session was closed.
                    if (!intent.getBooleanExtra("message", false))
                        cambioPermisos();
                    else
                        sesionCerrada();
                }
            };

            Log.d("TNG MainActivity", "Registrando localBroadCast");
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                            broadcastReceiver,
                            new IntentFilter(getString(R.string.PERMISSIONS_CHANGED_FILTER)));
        }
    }

    /**
     * Rebuilds permisos from the reloaded user and flags the change for the next back press. It
     * refreshes the visible screens and sends the user home when a visible project, quotation or
     * survey screen now has nothing to show.
     */
    private void cambioPermisos() {
        permisos.clear();
        terminalesUsuario();
        cambioPermisos = true;

        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");
        ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");
        QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");
        ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) getSupportFragmentManager().findFragmentByTag("change_pass_fragment");
        ProjectsListFragment projectsListFragment = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);
        RateAndReviewFragment rateAndReviewFragment = (RateAndReviewFragment) getSupportFragmentManager().findFragmentByTag(RATE_AND_REVIEW_FRAGMENT_TAG);
        AskForHelpFragment askForHelpFragment = (AskForHelpFragment) getSupportFragmentManager().findFragmentByTag(ASK_FOR_HELP_FRAGMENT_TAG);

        if (homeFragment != null && homeFragment.isVisible()) {
            homeFragment.refreshAdapter();
        }

        // Survey screens count as project views here, so a permission change while on them can
        // also trigger the return home.
        boolean desactivarVistas = (rateAndReviewFragment != null && rateAndReviewFragment.isVisible())
                || (askForHelpFragment != null && askForHelpFragment.isVisible());


        if (((projectFragment != null && projectFragment.isVisible()) ||
                (quotationFragment != null && quotationFragment.isVisible()) ||
                desactivarVistas)) {
            if (regresarAHome(quotationFragment) || regresarAHome(projectFragment)) {
                mostrarHome(homeFragment);
            }
        }

        // Menus are only refreshed when the projects list is not covering the section.
        if (projectFragment != null && projectFragment.isVisible()) {
            if (projectsListFragment == null || !projectsListFragment.isVisible()) {
                projectFragment.refrescarMenu();
            }
        }

        if (quotationFragment != null && quotationFragment.isVisible()) {
            if (projectsListFragment == null || !projectsListFragment.isVisible()) {
                quotationFragment.refrescarMenu();
            }
        }
    }

    /**
     * Deferred version of cambioPermisos for the next back press. It refreshes visible menus and
     * home only when neither section's refreshed list is empty; otherwise onBackPressed sends the
     * user home itself.
     */
    private void actualizarPermisos() {
        ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");
        QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");
        ProjectsListFragment projectsListFragment = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);

        if (!regresarAHome(projectFragment) && !regresarAHome(quotationFragment)) {
            if (projectFragment != null && projectFragment.isVisible()) {
                if (projectsListFragment == null || !projectsListFragment.isVisible()) {
                    projectFragment.refrescarMenu();
                }
            }

            if (quotationFragment != null && quotationFragment.isVisible()) {
                if (projectsListFragment == null || !projectsListFragment.isVisible()) {
                    quotationFragment.refrescarMenu();
                }
            }

            if (homeFragment != null && homeFragment.isVisible()) {
                homeFragment.refreshAdapter();
            }
        }
    }

    /**
     * Handles a session closed elsewhere. It clears the fragment stack and performs the local
     * logout. Then it backs out of a profile or quotation detail still visible, and resets the
     * toolbar and drawer to the home state.
     */
    private void sesionCerrada() {
        removeAllFragments();
        cerrarSesion();

        PerfilFragment perfilFragment = (PerfilFragment) getSupportFragmentManager().findFragmentByTag("perfil_fragment");
        QuotationDetailFragment quotationDetailFragment = (QuotationDetailFragment) getSupportFragmentManager().findFragmentByTag("quotation_detail");

        if (perfilFragment != null && perfilFragment.isVisible())
            super.onBackPressed();
        if (quotationDetailFragment != null && quotationDetailFragment.isVisible())
            super.onBackPressed();

        hamburger.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
        titulo.setVisibility(View.VISIBLE);
        subtitulo.setVisibility(View.VISIBLE);
    }

    /**
     * Every known fragment is removed in one transaction committed at the end. Each back-stack
     * entry of the same name is also popped at once, inclusively, so a later back press cannot
     * bring a removed screen back. The news screens are only removed.
     */
    private void removeAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentManager fragmentManager = getSupportFragmentManager();

        ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("project_fragment");
        ProjectsListFragment projectsListFragment = (ProjectsListFragment) getSupportFragmentManager().findFragmentByTag(PROJECTS_LIST_FRAGMENT_TAG);
        ProjectDetailFragment projectDetailFragment = (ProjectDetailFragment) getSupportFragmentManager().findFragmentByTag("project_detail_fragment");
        TeamWorkFragment teamWorkFragment = (TeamWorkFragment) getSupportFragmentManager().findFragmentByTag("teamwork");
        NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentByTag("news_fragment");
        NewsDetailFragment newsDetailFragment = (NewsDetailFragment) getSupportFragmentManager().findFragmentByTag("news_detail_fragment");
        PerfilFragment perfilFragment = (PerfilFragment) getSupportFragmentManager().findFragmentByTag("perfil_fragment");
        ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) getSupportFragmentManager().findFragmentByTag("change_pass_fragment");
        QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation_fragment");
        TeamSaleFragment teamSaleFragment = (TeamSaleFragment) getSupportFragmentManager().findFragmentByTag("teamsale");
        QuotationDetailFragment quotationDetailFragment = (QuotationDetailFragment) getSupportFragmentManager().findFragmentByTag("quotation_detail");
        RateAndReviewFragment rateAndReviewFragment = (RateAndReviewFragment) getSupportFragmentManager().findFragmentByTag(RATE_AND_REVIEW_FRAGMENT_TAG);
        AskForHelpFragment askForHelpFragment = (AskForHelpFragment) getSupportFragmentManager().findFragmentByTag(ASK_FOR_HELP_FRAGMENT_TAG);

        if (projectFragment != null) {
            transaction.remove(projectFragment);
            fragmentManager.popBackStackImmediate("project_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (projectsListFragment != null) {
            transaction.remove(projectsListFragment);
            fragmentManager.popBackStackImmediate(PROJECTS_LIST_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (projectDetailFragment != null) {
            transaction.remove(projectDetailFragment);
            fragmentManager.popBackStackImmediate("project_detail_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (teamWorkFragment != null) {
            transaction.remove(teamWorkFragment);
            fragmentManager.popBackStackImmediate("teamwork", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (newsFragment != null) {
            transaction.remove(newsFragment);
        }

        if (newsDetailFragment != null) {
            transaction.remove(newsDetailFragment);
        }

        if (perfilFragment != null) {
            transaction.remove(perfilFragment);
            fragmentManager.popBackStackImmediate("perfil_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (changePasswordFragment != null) {
            transaction.remove(changePasswordFragment);
            fragmentManager.popBackStackImmediate("change_pass_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (quotationFragment != null) {
            transaction.remove(quotationFragment);
            fragmentManager.popBackStackImmediate("quotation_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (teamSaleFragment != null) {
            transaction.remove(teamSaleFragment);
            fragmentManager.popBackStackImmediate("teamsale", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (quotationDetailFragment != null) {
            transaction.remove(quotationDetailFragment);
            fragmentManager.popBackStackImmediate("quotation_detail", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (rateAndReviewFragment != null) {
            transaction.remove(rateAndReviewFragment);
            fragmentManager.popBackStackImmediate(RATE_AND_REVIEW_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (askForHelpFragment != null) {
            transaction.remove(askForHelpFragment);
            fragmentManager.popBackStackImmediate(ASK_FOR_HELP_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Commit runs after the pops; home is not in this set and stays.
        transaction.commit();
    }

    /**
     * Clears every other screen, shows home again in case it was hidden, and restores the home
     * toolbar with the drawer unlocked.
     */
    private void mostrarHome(HomeFragment homeFragment) {
        removeAllFragments();
        getSupportFragmentManager()
                .beginTransaction()
                .show(homeFragment)
                .commit();

        titulo.setText(getString(R.string.loguin_succesfull).toUpperCase());
        titulo.setVisibility(View.VISIBLE);
        subtitulo.setVisibility(View.VISIBLE);
        hamburger.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * True only for a ProjectFragment or QuotationFragment whose refreshed element list is empty;
     * null or any other fragment gives false. Calling it always refreshes the fragment's lists as
     * a side effect.
     */
    private boolean regresarAHome(Fragment fragment) {
        boolean listaProyectosVacia = true;

        if (fragment != null && fragment instanceof ProjectFragment) {
            ProjectFragment projectFragment = (ProjectFragment) fragment;
            projectFragment.updateLists(); // Actualizando lista de proyectos del fragment
            if (projectFragment.getElementos().size() == 0)
                listaProyectosVacia = true;
            else
                listaProyectosVacia = false;
        } else if (fragment != null && fragment instanceof QuotationFragment) {
            QuotationFragment quotationFragment = (QuotationFragment) fragment;
            quotationFragment.updateLists(); // Actualizando lista de proyectos del fragment
            if (quotationFragment.getElementos().size() == 0)
                listaProyectosVacia = true;
            else
                listaProyectosVacia = false;
        } else
            listaProyectosVacia = false;

        return listaProyectosVacia;
    }

    public void mostrarMenu() {
        hamburger.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void esconderTitulos() {
        titulo.setVisibility(View.INVISIBLE);
        subtitulo.setVisibility(View.INVISIBLE);
    }

    /**
     * Read and cleared by onResume, which then replaces rate-and-review with ask-for-help.
     */
    public void setMostrarAskForHelp(boolean mostrarAskForHelp) {
        this.mostrarAskForHelp = mostrarAskForHelp;
    }

    public QuotationCustomerAttention getQuotationCustomerAttention() {
        return quotationCustomerAttention;
    }

    public ProjectCustomerAttention getProjectCustomerAttention() {
        return projectCustomerAttention;
    }

    /**
     * Builds ask-for-help from whichever attention is active, with the stored survey of the same
     * kind. It removes rate-and-review and pops its back-stack entry before showing the new
     * screen.
     */
    private void showAskForHelpFragment() {

        AskForHelpFragment askForHelpFragment = null;

        if (projectCustomerAttention != null) {
            String askForHelp = projectCustomerAttention.getAskForHelpQuestion();
            askForHelpFragment = AskForHelpFragment.newInstance(
                    projectSurvey,
                    askForHelp);
        } else if (quotationCustomerAttention != null) {
            String askForHelp = quotationCustomerAttention.getAskForHelpQuestion();
            askForHelpFragment = AskForHelpFragment.newInstance(
                    quotationSurvey,
                    askForHelp);
        }

        // Expects rate-and-review to be present, since it is removed unconditionally.
        RateAndReviewFragment rateAndReviewFragment = (RateAndReviewFragment) getSupportFragmentManager().findFragmentByTag(RATE_AND_REVIEW_FRAGMENT_TAG);
        getSupportFragmentManager().beginTransaction()
                .remove(rateAndReviewFragment)
                .commit();
        getSupportFragmentManager().popBackStackImmediate(RATE_AND_REVIEW_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        ManejadorFragments.mostrarFragmento(getSupportFragmentManager(), askForHelpFragment, ASK_FOR_HELP_FRAGMENT_TAG);
    }

    /**
     * Resends a stored survey in the background for the current user.
     */
    public void reenviarEncuesta(Encuesta encuesta) {
        new SendSurveyTask(MainActivity.this, obtenerUsuario()).execute(encuesta);
    }

    /**
     * Stored surveys are matched by contract number. A match with status P, ignoring case,
     * disables the survey on this object, so callers show ask-for-help, and it is resent.
     */
    public void verificaEstadoEncuesta(ProjectSurvey survey) {

        bd = new AdaptadorBD(MainActivity.this);

        // Stored surveys are looked up by the contract number as stored.
        Encuesta encuestaEnviada = bd.obtenerEncuesta(survey.getProjectInfo().getContractNumber().getValue());
        if (encuestaEnviada != null && encuestaEnviada.getStatus().equalsIgnoreCase("P")) {
            survey.getProjectInfo().setSurveyEnable(false);
            reenviarEncuesta(encuestaEnviada);
        }
    }

    /**
     * Same check as for projects, keyed by the pre-contract number.
     */
    public void verificaEstadoEncuesta(QuotationSurvey survey) {

        bd = new AdaptadorBD(MainActivity.this);

        Encuesta encuestaEnviada = bd.obtenerEncuesta(survey.getQuotationInfo().getPreContractNumber().getValue());
        // Same effect as the project check: disable the survey and resend the stored copy.
        if (encuestaEnviada != null && encuestaEnviada.getStatus().equalsIgnoreCase("P")) {
            survey.getQuotationInfo().setSurveyEnable(false);
            reenviarEncuesta(encuestaEnviada);
        }
    }
}
