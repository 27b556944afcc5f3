/*
 * Runs the sign-in screen. It checks the email and password fields locally, encrypts them, posts
 * them to the login service, then stores the returned session and opens MainActivity. Values
 * restored in onCreate from the default shared preferences set the service base URL, the minimum
 * password length and the push key sent with each request: the cached terminal list, the load
 * object and the push token. Field errors appear as PopupWindows under each field, and layout and
 * scroll listeners hide, re-show or move them as the keyboard opens and the fields scroll. While a
 * request runs, the login button has no listener; habilitarBoton or the connection dialog's ok()
 * puts it back.
 */
package tng.actividades;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.model.FavoritesService;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.SettingsHelper;
import com.alretia.myhph.utils.SyncHelper;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ErrorUtils;
import tng.auxiliares.GeneradorDePopups;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.auxiliares.Utilidades;
import tng.fragmentos.DialogConexion;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.APIError;
import tng.modelo.DispositivoLogin;
import tng.modelo.Load;
import tng.modelo.PermisosTerminal;
import tng.modelo.Terminal;
import tng.modelo.Usuario;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class Login extends AppCompatActivity implements View.OnClickListener, DialogConexion.ListenerdeOnclick {

    /**
     * Log Cat
     */
    private static final String TAG = "Login TNG";
    /**
     * Request code passed by requestPhoneStatePermission and matched in
     * onRequestPermissionsResult; any other code falls through that switch with no effect.
     */
    private static final int REQUEST_PHONE_PERMISSION_CODE = 100;

    /**
     * Variables Globales
     **/
    DispositivoLogin dispositivoLogin;
    /**
     * Initial vector from the latest encriptador call; the same value is stored in
     * dispositivoLogin, saved as tng_iv and copied into the user after a successful login.
     */
    String encryptionInitialVector;

    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime, used by onClick to drop
     * clicks that come sooner than MIN_TIME_CLICK milliseconds after it.
     */
    private long lastTimeClicked = 0;
    /**
     * Throttle window for onClick in milliseconds; at 0 no click is dropped, since elapsed
     * realtime never goes backwards.
     */
    private int MIN_TIME_CLICK = 0;

    GeneradorDePopups generadorDePopups;

    /**
     * Terminals parsed from the "terminales" preference in onCreate; it stays null when that
     * preference is empty, and both getBaseURL and the privacy link iterate it.
     */
    ArrayList<Terminal> terminalArrayList;
    private HPHAppPreferencies hphPreferences;
    private NeuronHphUser nHphUser;
    private NeuronTerminal neuronTerminal;

    private SharedPreferences preferences;
    private AlertDialog alertDialog;

    /**
     * Validation popups: user and pass for empty fields, email for a malformed address, Menor and
     * Mayor for a password below the minimum or above 20 characters. Each one is replaced by a
     * freshly built popup whenever its message is shown again.
     */
    PopupWindow popupWindowUser, popupWindowPass, popupWindowMenor, popupWindowMayor,
            popupWindowEmail;
    View vista;

    RelativeLayout mainVista;

    Button registrar, iniciarSesion;
    TextView anonimo, privacidad, olvide;
    EditText usuario, password;

    /**
     * Push token read from the "token" preference, possibly null; encriptador puts it in every
     * login request as the device push key.
     */
    String dpk;

    Load loadObjeto;
    Interfaz servicioApi;
    /**
     * Current login call, kept so onPause and onDestroy can cancel it.
     */
    Call<Usuario> postDeviceLogin;
    Call<FavoritesService> obtenerFavoritos;
    /**
     * Hash codes, as strings, of popups dismissed only because their field scrolled out of view,
     * so the usuario scroll listener can show them again; cleared when the keyboard closes and at
     * the start of each validation.
     */
    Set<String> popupsDismissed = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tng_activity_login);

        mainVista = findViewById(R.id.vista);
        registrar = findViewById(R.id.registrar);
        iniciarSesion = findViewById(R.id.iniciar_sesion);
        usuario = findViewById(R.id.usuario);
        password = findViewById(R.id.password);
        privacidad = findViewById(R.id.privacidad);
        olvide = findViewById(R.id.olvide);
        anonimo = findViewById(R.id.anonimo);
        vista = getWindow().getDecorView().getRootView();

        registrar.setOnClickListener(this);
        iniciarSesion.setOnClickListener(this);
        privacidad.setOnClickListener(this);
        olvide.setOnClickListener(this);
        anonimo.setOnClickListener(this);

        hphPreferences = new HPHAppPreferencies(this.getApplicationContext());
        neuronTerminal = new NeuronTerminal(this.getApplicationContext());

        // Removing the transformation method keeps the button labels as written, instead of
        // transformed by a theme, for example to all caps.
        registrar.setTransformationMethod(null);
        iniciarSesion.setTransformationMethod(null);

        dispositivoLogin = new DispositivoLogin();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dpk = sharedPreferences.getString("token", null);
        generadorDePopups = new GeneradorDePopups(vista, getApplicationContext());

        // The cached terminal list must be parsed before getBaseURL runs further down, because the
        // API client is built from the base URL it returns.
        String terminalesTemp = sharedPreferences.getString("terminales", "");
        if(!terminalesTemp.equals("")){
            // TypeToken carries the generic List<Terminal> type so Gson builds Terminal objects
            // rather than maps.
            Type t1 = new TypeToken<List<Terminal>>(){}.getType();
            terminalArrayList = new Gson().fromJson(terminalesTemp, t1);
        }

        // Gson returns null for an empty string, so a missing "load" preference leaves loadObjeto
        // null; passOK then keeps its default minimum of 8.
        String loadTemp = sharedPreferences.getString("load", "");
        try {
            loadObjeto = new Gson().fromJson(loadTemp, Load.class);
        } catch (Exception e){
            e.printStackTrace();
        }

        // The API client is created once here; when no terminal matches, the empty string from
        // getBaseURL is passed to Conectividad as it is.
        servicioApi = Conectividad.obtenerClienteProjectStatus(getBaseURL()).create(Interfaz.class);

        usuario.setOnClickListener(this);
        password.setOnClickListener(this);

        /*** Detectar apertura o cierre de teclado **/
        mainVista.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mainVista.getWindowVisibleDisplayFrame(r);

                int screenHeight = mainVista.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                Log.d("Login resize", "keypadHeight = " + keypadHeight);

                // With a 2000 px root view the threshold is 800. An r.bottom of 1900 gives 100 and
                // counts as closed, hiding all popups and forgetting the scrolled-away ones. An
                // r.bottom of 1100 gives 900 and counts as open, leaving them alone.
                if (keypadHeight < screenHeight * 0.4) {
                    // keypad is closed
                    hidePopUps();
                    popupsDismissed.clear();
                }
            }
        });

        // When the email field leaves the visible area, whichever of the user or email popup is
        // showing is dismissed and its hash recorded. When the field is visible again, the
        // recorded one is shown under it again and the showing one is moved to follow the field.
        // The else-if chains handle only one of the two popups per event.
        usuario.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect scrollBounds = new Rect();

                usuario.getHitRect(scrollBounds);
                if (!usuario.getLocalVisibleRect(scrollBounds)) {
                    if (popupWindowUser != null && popupWindowUser.isShowing()) {
                        popupWindowUser.dismiss();
                        popupsDismissed.add("" + popupWindowUser.hashCode());
                    } else if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                        popupWindowEmail.dismiss();
                        popupsDismissed.add("" + popupWindowEmail.hashCode());
                    }
                } else {
                    if (popupWindowUser != null && popupsDismissed.contains("" + popupWindowUser.hashCode())) {
                        popupsDismissed.remove("" + popupWindowUser.hashCode());
                        popupWindowUser.showAsDropDown(usuario);
                    } else if (popupWindowEmail != null && popupsDismissed.contains("" + popupWindowEmail.hashCode())) {
                        popupsDismissed.remove("" + popupWindowEmail.hashCode());
                        popupWindowEmail.showAsDropDown((usuario));
                    }

                    if (popupWindowUser != null && popupWindowUser.isShowing()) {
                        updatePopUpPosition(popupWindowUser, usuario);
                    } else if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                        updatePopUpPosition(popupWindowEmail, usuario);
                    }
                }
            }
        });

        // Password popups are only repositioned on scroll; unlike the email field's popups, they
        // are not dismissed when the field scrolls away.
        password.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (popupWindowPass != null && popupWindowPass.isShowing()) {
                    updatePopUpPosition(popupWindowPass, password);
                } else if (popupWindowMayor != null && popupWindowMayor.isShowing()) {
                    updatePopUpPosition(popupWindowMayor, password);
                } else if (popupWindowMenor != null && popupWindowMenor.isShowing()) {
                    updatePopUpPosition(popupWindowMenor, password);
                }
            }
        });

        // The keyboard's Go action runs the same validation as the login button through
        // login(password); other actions return false so their default handling still applies.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login(password);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Leaving the screen dismisses the progress dialog without saving state and cancels any login
     * call. Retrofit then reports the cancel through onFailure, whose isCanceled branch
     * re-attaches the login listener.
     */
    @Override
    public void onPause() {
        super.onPause();
        DialogLoading dialog = (DialogLoading) getSupportFragmentManager()
                .findFragmentByTag("dialog_progress");
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissAllowingStateLoss();
        }

        if(postDeviceLogin != null) {
            postDeviceLogin.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(postDeviceLogin != null){
            postDeviceLogin.cancel();
        }
    }

    /**
     * Returns the services base URL of the first terminal whose short name is exactly TNG or tng.
     * The comparison is case-sensitive, so a mixed-case name such as Tng does not match; with no
     * match the result is an empty string.
     */
    public String getBaseURL(){
        for(Terminal t : terminalArrayList){
            if(t.getShortName().equals("TNG") || t.getShortName().equals("tng")){
                return t.getServicesURLBase();
            }
        }
        return "";
    }

    /**
     * Called only after local validation passed and the login listener was removed. When offline,
     * a DialogConexion is shown after 200 ms unless one with the same tag already exists. Its ok()
     * callback restores the listener, so no request is sent until the user taps the button again.
     */
    public void hayConexion() {
        if (Conectividad.hayConectividad(getApplicationContext())) {
            consumirLogin3();
        } else {
            DialogConexion dialog = (DialogConexion) getSupportFragmentManager()
                    .findFragmentByTag("dialog_conexion");
            if (dialog == null) {
                // The Handler is created on the main thread, so the dialog is shown on that thread
                // once the delay ends.
                Handler updateHandler = new Handler();
                updateHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        ManejadorFragments.mostrarDialogo(fragmentManager,
                                DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }
                }, 200);
            }
        }
    }


    /**
     * Shows the progress dialog, encrypts the trimmed field values into dispositivoLogin and
     * enqueues the login call. The result arrives in the callbacks below, which both dismiss the
     * progress dialog first.
     */
    public void consumirLogin3() {

        DialogLoading progress = DialogLoading.nuevaInstancia();
        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), progress,
                "dialog_progress");

        String email = usuario.getText().toString().trim();
        String password2 = password.getText().toString().trim();

        encriptador(email, password2);

        postDeviceLogin = servicioApi.iniciarSesion(dispositivoLogin);

        postDeviceLogin.enqueue(new Callback<Usuario>() {
            @Override
            public void onResponse(Call<Usuario> call, @NonNull Response<Usuario> response) {
                DialogLoading dialog = (DialogLoading) getSupportFragmentManager()
                        .findFragmentByTag("dialog_progress");
                if (dialog != null && dialog.isVisible()) {
                    dialog.dismissAllowingStateLoss();
                }
                // The listener is restored for every HTTP status, so a rejected login can be
                // retried at once.
                habilitarBoton();
                // A 200 hands the body to cambiarActividad, which saves the session and leaves
                // this screen. A 406 shows the server's message detail in an error dialog; any
                // other code only shows a toast.
                switch (response.code()) {
                    case 200:
                        cambiarActividad(response.body());
                        break;
                    case 406:
                        // ErrorUtils turns the error body into an APIError, whose messageDetail is
                        // shown under the app name as title.
                        APIError error = ErrorUtils.parseApiError(response);
                        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                                DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                        error.getMessageDetail()), "dialog_error");
                        break;
                    default:
                        Toast.makeText(Login.this, R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<Usuario> call, @NonNull Throwable t) {
                Log.d("Error", t.toString());
                DialogLoading dialog = (DialogLoading) getSupportFragmentManager()
                        .findFragmentByTag("dialog_progress");
                if (dialog != null && dialog.isVisible()) {
                    dialog.dismissAllowingStateLoss();
                }

                // Failures other than SocketException or a cancel show the connection dialog,
                // whose ok() restores the login listener; otherwise it is restored here.
                if (!(t instanceof SocketException) && !call.isCanceled()) {
                    ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                            DialogConexion.nuevaInstancia(), "dialog_conexion");
                } else {
                    habilitarBoton();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if ((SystemClock.elapsedRealtime() - lastTimeClicked) < MIN_TIME_CLICK) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            // Login button path. Every popup is hidden first. With both fields filled, the email
            // format and then the password length are checked, and only if both pass is the
            // listener removed before hayConexion, so a second tap cannot send a duplicate
            // request. With a field empty, only feedback popups are shown and no request is made.
            case R.id.iniciar_sesion: {
                popupsDismissed.clear();
                hidePopUps();
                // r first holds the field's hit rectangle, then getLocalVisibleRect reuses it to
                // test whether the field is on screen. A popup made for an off-screen field is
                // dismissed at once and recorded in popupsDismissed, so scrolling back shows it
                // again.
                Rect r = new Rect();
                usuario.getHitRect(r);
                if (!Utilidades.estaVacio(usuario) && !Utilidades.estaVacio(password)) {
                    if (popupWindowUser != null && popupWindowUser.isShowing()) {
                        popupWindowUser.dismiss();
                    }
                    if (popupWindowPass != null && popupWindowPass.isShowing()) {
                        popupWindowPass.dismiss();
                    }

                    if (!Utilidades.emailValido(usuario.getText().toString().trim())) {
                        if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                            popupWindowEmail.dismiss();
                            popupWindowEmail = generadorDePopups.makePopup(
                                    getString(R.string.label_email_invalido), usuario, false);
                        } else {
                            popupWindowEmail = generadorDePopups.makePopup(
                                    getString(R.string.label_email_invalido), usuario, false);
                        }
                        // An invalid email leaves the switch here, so the password length is not
                        // checked.
                        break;
                    }
                    if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                        popupWindowEmail.dismiss();
                    }
                    // passOK shows its own popup when it fails, so nothing else is needed on that
                    // path.
                    if (passOK()) {
                        iniciarSesion.setOnClickListener(null);
                        ocultarTeclado(v);
                        hayConexion();
                    }
                    break;
                }
                // At least one field is empty from here on: the length popups are dropped because
                // the empty-field messages take their place.
                if (popupWindowMenor != null && popupWindowMenor.isShowing()) {
                    popupWindowMenor.dismiss();
                }
                if (popupWindowMayor != null && popupWindowMayor.isShowing()) {
                    popupWindowMayor.dismiss();
                }
                if (Utilidades.estaVacio(usuario)) {
                    if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                        popupWindowEmail.dismiss();
                    }
                    if (popupWindowUser != null && popupWindowUser.isShowing()) {
                        popupWindowUser.dismiss();
                        popupWindowUser = generadorDePopups.makePopup(
                                getString(R.string.empty_user), usuario, false);
                    } else {
                        popupWindowUser = generadorDePopups.makePopup(
                                getString(R.string.empty_user), usuario, false);
                        if (!usuario.getLocalVisibleRect(r)) {
                            popupWindowUser.dismiss();
                            popupsDismissed.add("" + popupWindowUser.hashCode());
                        }
                    }
                } else if (!Utilidades.estaVacio(usuario)) {
                    if (!Utilidades.emailValido(usuario.getText().toString().trim())) {
                        if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                            popupWindowEmail.dismiss();
                            popupWindowEmail = generadorDePopups.makePopup(
                                    getString(R.string.label_email_invalido), usuario, false);
                        } else {
                            popupWindowEmail = generadorDePopups.makePopup(
                                    getString(R.string.label_email_invalido), usuario, false);
                            if (!usuario.getLocalVisibleRect(r)) {
                                popupWindowEmail.dismiss();
                                popupsDismissed.add("" + popupWindowEmail.hashCode());
                            }
                        }
                    } else {
                        if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                            popupWindowEmail.dismiss();
                        }
                    }
                }
                if (Utilidades.estaVacio(password)) {
                    if (popupWindowPass != null && popupWindowPass.isShowing()) {
                        popupWindowPass.dismiss();
                        popupWindowPass = generadorDePopups.makePopup(
                                getString(R.string.empty_password), password, false);
                    } else {
                        popupWindowPass = generadorDePopups.makePopup(
                                getString(R.string.empty_password), password, false);
                    }
                } else if (!Utilidades.estaVacio(password)) {
                    // A non-empty password still gets its length popups here; the result is
                    // ignored because this path never sends a request.
                    passOK();
                }
                break;
            }
            // Anonymous entry stores tng_anonimo as true before opening MainActivity;
            // cambiarActividad sets it back to false on a real login.
            case R.id.anonimo:
                Log.d("Home", "Llamar a home");
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = p.edit();
                editor.putBoolean("tng_anonimo", true);
                editor.apply();
                anonimo();
                break;
            case R.id.registrar:
                Log.d("Registrar", "Ventana de registro");
                break;
            // Tapping either field hides all validation popups.
            case R.id.password:
                hidePopUps();
                break;
            case R.id.usuario:
                hidePopUps();
                break;
            case R.id.olvide:
                Intent ii = new Intent(Login.this, ForgotPassword.class);
                startActivity(ii);
                break;
            case R.id.privacidad:
                for (Terminal terminal : terminalArrayList) {
                    if (terminal.getShortName().toUpperCase().equals("TNG")) {
                        String url = terminal.getPrivacy();
                        if (terminal.getShortName().toUpperCase().equals("TNG")) {
                            if (Conectividad.hayConectividad(this)) {

                                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                                    url = "http://" + url;
                                }
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                try {
                                    AnalyticsTng.trackScreen(this, "Privacy");
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.no_network_error), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Metodo para el encriptado de las credenciales
     **/
    public void encriptador(String user, String password) {
        // Both fields are encrypted with one initial vector from AESUtil, created anew on each
        // call, and that vector is sent with them through setIv. The request body is the shared
        // dispositivoLogin, so this must run before iniciarSesion is called with it.
        String secure_user = "";
        String secure_password = "";

        //generamos el vector inicial para encriptacion
        encryptionInitialVector = AESUtil.generateRandomIV(16);

        secure_user = AESUtil.encryptString(user, encryptionInitialVector);

        secure_password = AESUtil.encryptString(password, encryptionInitialVector);

        // The application name and push key are set again on every call, so the same object serves
        // every attempt.
        dispositivoLogin.setAplication("mobilePORT");
        dispositivoLogin.setDevicePushKey(dpk);
        dispositivoLogin.setUser(secure_user);
        dispositivoLogin.setPassword(secure_password);
        dispositivoLogin.setIv(encryptionInitialVector);

    }

    /**
     * Uses the given view's window token; any view attached to this window works.
     */
    public void ocultarTeclado(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Re-attaches this activity as the login button listener after it was set to null while a
     * request ran.
     */
    public void habilitarBoton() {
        iniciarSesion.setOnClickListener(this);
    }

    /**
     * Saves the anonymous flag, email, token and this login's vector, copies the user into HphUser
     * storage and starts the favourites fetch before leaving. apply() runs before startActivity,
     * so MainActivity already reads the new values from the in-memory preferences.
     * MainActivity.finishMain() runs before the new MainActivity starts, and this screen then
     * finishes.
     */
    public void cambiarActividad(Usuario usuario) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean("tng_anonimo", false);
        editor.putString("tng_email", usuario.getEmail());
        editor.putString("tng_token", usuario.getToken());
        editor.putString("tng_iv", dispositivoLogin.getIv());
        // Must come before usuarioMP, which copies getiV into the HphUser.
        usuario.setiV(dispositivoLogin.getIv());
        usuarioMP(usuario);
        AnalyticsTng.trackScreen(this, "Login");
        obtenerFavoritos();
        Intent intent = new Intent(this, MainActivity.class);
        editor.apply();
        MainActivity.finishMain();
        startActivity(intent);
        finish();
    }

    /**
     * Copies the service user into an HphUser and turns each PermisosTerminal into a Terminals
     * entry with its company id, name and permission list. It then stores the token and email in
     * hphPreferences and saves the user through NeuronHphUser.
     */
    private void usuarioMP(Usuario uTNG) {

        HphUser user = new HphUser();
        List<Terminals> terminalList = new ArrayList<>();
        user.setName(uTNG.getName());
        user.setApplication(uTNG.getApplication());
        user.setUser(uTNG.getApplication());
        user.setPassword(uTNG.getPassword());

        for (PermisosTerminal i : uTNG.getTerminals()) {
            Terminals term = new Terminals();
            term.setCompanyId(i.getCompanyId());
            term.setName(i.getName());
            term.setPermissions((ArrayList<String>) i.getPermissions());
            terminalList.add(term);
        }
        user.setTerminals(terminalList);
        user.setDevicePushKey(uTNG.getDevicePushKey());
        user.setLastName(uTNG.getLastName());
        user.setSecondLastName(uTNG.getSecondLastName());
        user.setCompany(uTNG.getCompany());
        user.setCompanyClass(uTNG.getCompanyClass());
        user.setEmail(uTNG.getEmail());
        user.setSelectedTerminals(uTNG.getSelectedTerminals());
        user.setWantToBeVic(uTNG.getWantToBeVic());
        user.setToken(uTNG.getToken());
        user.setIV(uTNG.getiV());
        user.setLanguage(uTNG.getLanguage());
        user.setPhone(uTNG.getPhoneNumber());
        user.setRFC("");
        user.setComments("");
        user.setPhoneCode("");
        user.setTerminal(uTNG.getTerminal());
        String term = "";
        hphPreferences.set_token_general(uTNG.getToken());
        hphPreferences.set_user_login(uTNG.getEmail());
        if (nHphUser == null) {
            nHphUser = new NeuronHphUser(this.getApplicationContext());
        }
        // The terminal list here comes from the Application instance, not from terminalArrayList
        // read in onCreate.
        ArrayList<Terminal> terminales = Application.getInstance().getAllTerminals();
        nHphUser.saveUser(user);
        // Builds a comma list of all terminal short names, each trimmed. For terminals A and B the
        // loop gives "A,B," and the substring drops the final comma to store "A,B".
        for (Terminal t : terminales) {
            term = term + t.getShortName().trim() + ",";
        }
        term = term.substring(0, term.length() - 1);
        hphPreferences.set_termianles_permiso(term);

        // When the user has terminal permissions, each app terminal whose short name equals a
        // permission entry's name gets that entry's permissions as its services, and user settings
        // are inserted for its company id. Unmatched terminals are kept unchanged, and the rebuilt
        // list replaces the Application's terminals.
        if (user.getTerminals() != null && !user.getTerminals().isEmpty()) {
            ArrayList<Terminal> terminalesNuevas = new ArrayList<>();
            Terminal t;
            for (Terminal terminal : terminales) {

                t = null;
                for (Terminals term2 : user.getTerminals()) {
                    if (terminal.getShortName().equals(term2.getName())) {

                        Log.e("TERMINAL", "TERMINAL ENCONTRADA " + terminal.getShortName());


                        terminal.setServices(term2.getPermissions());
                        SettingsHelper settingsHelper = new SettingsHelper(this, terminal.getCompanyId());

                        settingsHelper.insertarUserSettings();
                        t = terminal;
                        break;
                    }
                }

                // Runs once per terminal, matched or not, clearing the public settings changed
                // state.
                hphPreferences.set_public_settings_changed_state(null);
                terminal = (t != null) ? t : terminal;
                terminalesNuevas.add(terminal);
            }
            Application.getInstance().setTerminals(terminalesNuevas);
            ArrayList<Terminal> terminalessinoMP = Application.getInstance().getAllTerminals();
            // The previously saved terminal, matched by company id, is saved again from the
            // rebuilt list so it carries the new services; nothing happens when no terminal was
            // saved.
            Terminal savedT = neuronTerminal.getSavedTerminal();
            for (Terminal terminal : terminalessinoMP) {
                if (savedT != null && savedT.getCompanyId().equals(terminal.getCompanyId())) {
                    neuronTerminal.saveTerminal(terminal);
                    break;
                }
            }
        }


    }

    /**
     * Leaves for MainActivity without a session; the caller has already stored the anonymous flag.
     */
    public void anonimo() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Callback from DialogConexion; restores the login listener that was removed before
     * hayConexion.
     */
    @Override
    public void ok() {
        iniciarSesion.setOnClickListener(this);
    }

    /**
     * Acepta o deniega permisos
     *
     * @param requestCode  Código de permisos
     * @param permission   Permisos que pidio el sistema
     * @param grantResults Resultado de acpetar permisos
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permission[], int[] grantResults) {
        // Only the phone state request is handled. Granting retries obtenerFavoritos; a denial, or
        // an empty result array as the platform delivers for an interrupted request, goes to
        // AppUtils.showMissionPermissions.
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSION_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    obtenerFavoritos();
                } else {
                    AppUtils.showMissionPermissions(this);
                }
                break;
        }
    }

    /**
     * Checks the trimmed password length against a minimum and a fixed maximum of 20, shows or
     * clears the matching popup, and returns true only when both pass. The minimum is 8 unless the
     * load object's message type size is a non-empty integer string. A null load object or message
     * type throws a NullPointerException and a non-numeric size a NumberFormatException, both
     * caught, keeping 8. With size "6", "abc12" fails with the minimum popup and "abc123" passes.
     */
    public boolean passOK() {
        Rect r = new Rect();
        password.getHitRect(r);

        int con_minimo = 8;
        try {
            if (loadObjeto.getMessageType().getSize() != null && !loadObjeto.getMessageType().getSize().equals("")) {
                try {
                    con_minimo = Integer.parseInt(loadObjeto.getMessageType().getSize());
                } catch (NumberFormatException nfe) {
                    Log.d("nfe servicio load", "entero no v\u00e1lido");
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The minimum check returns first, so a too-short password never reaches the maximum
        // popup.
        if (password.getText().toString().trim().length() < con_minimo) {
            String msg_porter = getResources().getString(R.string.minimo, con_minimo);
            if (popupWindowMenor != null && popupWindowMenor.isShowing()) {
                popupWindowMenor.dismiss();
                popupWindowMenor = generadorDePopups.makePopup(
                        msg_porter, password, false);
            } else {
                popupWindowMenor = generadorDePopups.makePopup(
                        msg_porter, password, false);
            }

            return false;
        } else if (popupWindowMenor != null && popupWindowMenor.isShowing()) {
            popupWindowMenor.dismiss();
        }

        // validamos que la contraseña no rebase los 20 caracteres

        if (password.getText().toString().trim().length() > 20) {
            String msg_porter1 = getResources().getString(R.string.maximo, 20);

            if (popupWindowMayor != null && popupWindowMayor.isShowing()) {
                popupWindowMayor.dismiss();
                popupWindowMayor = generadorDePopups.makePopup(
                        msg_porter1, password, false);
            } else {
                popupWindowMayor = generadorDePopups.makePopup(
                        msg_porter1, password, false);
            }

            return false;

        } else if (popupWindowMayor != null && popupWindowMayor.isShowing()) {
            popupWindowMayor.dismiss();
        }

        return true;
    }

    /**
     * Dismisses every showing validation popup but leaves popupsDismissed alone; callers clear
     * that set themselves when needed.
     */
    private void hidePopUps() {
        if (popupWindowUser != null && popupWindowUser.isShowing()) {
            popupWindowUser.dismiss();
        }
        if (popupWindowPass != null && popupWindowPass.isShowing()) {
            popupWindowPass.dismiss();
        }
        if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
            popupWindowEmail.dismiss();
        }
        if (popupWindowMenor != null && popupWindowMenor.isShowing()) {
            popupWindowMenor.dismiss();
        }
        if (popupWindowMayor != null && popupWindowMayor.isShowing()) {
            popupWindowMayor.dismiss();
        }
    }

    /**
     * Moves a popup according to the field's on-screen rectangle relative to the root view's
     * center. For a 1080 by 2000 root and a field from (40,300) to (1040,400), the center is
     * (540,1000) and the field center (540,350). offsetY is -650 and offsetX is 0, because 540 is
     * not left of 540, so the popup goes to (0, -650 plus 35 dp). Both offsetY branches compute y
     * minus parent_cy, and an off-screen field keeps both offsets at 0.
     */
    private void updatePopUpPosition(PopupWindow popUp, View view) {
        Rect mRect = new Rect();
        int offsetX = 0;
        int offsetY = 0;
        boolean visible = view.getGlobalVisibleRect(mRect);
        if (visible) {
            View parent = view.getRootView();
            //Calcular la posición absoluta del centro del padre en los ejes x e y.
            int parent_cx = parent.getRight() / 2;
            int parent_cy = parent.getBottom() / 2;

            //Calcula el punto absoluto del view.
            int y = (mRect.bottom - mRect.top) / 2 + mRect.top;
            int x = (mRect.right - mRect.left) / 2 + mRect.left;

            if (y <= parent_cy) {
                offsetY = -(parent_cy - y);
            } else {
                offsetY = y - parent_cy;
            }

            if (x < parent_cx) {
                offsetX = x - parent_cx;
            } else {
                offsetX = 0;
            }
        }
        popUp.update(offsetX, offsetY + ScreenUtils.dpToPx(35), popUp.getWidth(), popUp.getHeight());
    }

    /**
     * Same validation as the login button in onClick, run from the keyboard's Go action with the
     * password field as v for hiding the keyboard. Unlike onClick, an empty-password popup created
     * while its field is off screen is also dismissed and recorded. An invalid email ends the
     * attempt without a password check.
     */
    private void login(View v) {
        popupsDismissed.clear();
        hidePopUps();
        Rect r = new Rect();
        usuario.getHitRect(r);
        if (Utilidades.estaVacio(usuario) || Utilidades.estaVacio(password)) {
            if (popupWindowMenor != null && popupWindowMenor.isShowing()) {
                popupWindowMenor.dismiss();
            }
            if (popupWindowMayor != null && popupWindowMayor.isShowing()) {
                popupWindowMayor.dismiss();
            }
            if (Utilidades.estaVacio(usuario)) {
                if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                    popupWindowEmail.dismiss();
                }
                if (popupWindowUser != null && popupWindowUser.isShowing()) {
                    popupWindowUser.dismiss();
                    popupWindowUser = generadorDePopups.makePopup(
                            getString(R.string.empty_user), usuario, false);
                } else {
                    popupWindowUser = generadorDePopups.makePopup(
                            getString(R.string.empty_user), usuario, false);
                    if (!usuario.getLocalVisibleRect(r)) {
                        popupWindowUser.dismiss();
                        popupsDismissed.add("" + popupWindowUser.hashCode());
                    }
                }
            } else if (!Utilidades.estaVacio(usuario)) {
                if (Utilidades.emailValido(usuario.getText().toString().trim()) == false) {
                    if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                        popupWindowEmail.dismiss();
                        popupWindowEmail = generadorDePopups.makePopup(
                                getString(R.string.label_email_invalido), usuario, false);
                    } else {
                        popupWindowEmail = generadorDePopups.makePopup(
                                getString(R.string.label_email_invalido), usuario, false);
                        if (!usuario.getLocalVisibleRect(r)) {
                            popupWindowEmail.dismiss();
                            popupsDismissed.add("" + popupWindowEmail.hashCode());
                        }
                    }
                } else {
                    if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                        popupWindowEmail.dismiss();
                    }
                }
            }
            if (Utilidades.estaVacio(password)) {
                if (popupWindowPass != null && popupWindowPass.isShowing()) {
                    popupWindowPass.dismiss();
                    popupWindowPass = generadorDePopups.makePopup(
                            getString(R.string.empty_password), password, false);
                } else {
                    popupWindowPass = generadorDePopups.makePopup(
                            getString(R.string.empty_password), password, false);
                    if (!password.getLocalVisibleRect(r)) {
                        popupWindowPass.dismiss();
                        popupsDismissed.add("" + popupWindowPass.hashCode());
                    }
                }
            } else if (!Utilidades.estaVacio(password)) {
                passOK();
            }
        } else {
            if (popupWindowUser != null && popupWindowUser.isShowing()) {
                popupWindowUser.dismiss();
            }
            if (popupWindowPass != null && popupWindowPass.isShowing()) {
                popupWindowPass.dismiss();
            }

            if (!Utilidades.emailValido(usuario.getText().toString().trim())) {
                if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                    popupWindowEmail.dismiss();
                    popupWindowEmail = generadorDePopups.makePopup(
                            getString(R.string.label_email_invalido), usuario, false);
                } else {
                    popupWindowEmail = generadorDePopups.makePopup(
                            getString(R.string.label_email_invalido), usuario, false);
                    if (!usuario.getLocalVisibleRect(r)) {
                        popupWindowEmail.dismiss();
                        popupsDismissed.add("" + popupWindowEmail.hashCode());
                    }
                }
            } else {
                if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                    popupWindowEmail.dismiss();
                }
                // This is the only branch that sends a request; the listener is removed first, so
                // the button cannot start another login until habilitarBoton or ok() runs.
                if (passOK()) {
                    iniciarSesion.setOnClickListener(null);
                    ocultarTeclado(v);
                    hayConexion();
                }
            }
        }
    }

    /**
     * Obtiene los favoritos del usuario desde el servicio {@link tng.servicios.Interfaz}
     * Si no hay permiso ni IMEI guardado solicita los permisos necesarios
     */
    private void obtenerFavoritos() {
        // The fetch goes ahead if the phone state permission is granted or an IMEI was stored
        // earlier. Otherwise the permission is requested, and onRequestPermissionsResult calls
        // this method again once it is granted.
        String strIMEI = preferences.getString(getString(R.string.PREF_IMEI_KEY), "");
        boolean isGrated = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        if (isGrated || !strIMEI.trim().isEmpty()) {
            AdaptadorBD adaptadorBD = new AdaptadorBD(this);
            // A missing local user makes getEmail throw; the exception is caught and email stays
            // null, so the lookup falls back to the device identifier.
            HphUser user = adaptadorBD.obtenerUsuario();
            String email = null;
            try {
                email = user.getEmail();
            }catch(NullPointerException e){
                Log.e(TAG, "" +e);
            }
            // Without an email, favourites are requested by device id: the stored IMEI when
            // present, else the one read from TelephonyManager. With an email, they are requested
            // by email with the fixed second argument and no device id.
            if (email == null) {
                if (strIMEI.isEmpty()) {
                    TelephonyManager tm = (TelephonyManager) (this.getSystemService(TELEPHONY_SERVICE));
                    final String device_id = tm.getDeviceId();
                    obtenerFavoritos = servicioApi.obtenerFavoritos("mobilePORT", null, null, "", device_id);
                } else {
                    obtenerFavoritos = servicioApi.obtenerFavoritos("mobilePORT", null, null, "", strIMEI);
                }
            } else {
                obtenerFavoritos =servicioApi.obtenerFavoritos("mobilePORT", email,
                        "mp4Admin", "", null);
            }

            obtenerFavoritos.enqueue(new Callback<FavoritesService>() {
                @Override
                public void onResponse(Call<FavoritesService> call, Response<FavoritesService> response) {
                    // A 200 clears the descarga_favs flag and syncs a non-null body; any other
                    // status, or a failure, sets it to true to mark the download as pending.
                    if (response != null) {
                        if (response.code() == 200) {//si entcontro registros favoritos
                            descargaFavsExitosa();

                            if (response.body() != null) {
                                sync(response.body());
                            }
                        } else {
                            descargaFavsPendiente();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FavoritesService> call, Throwable t) {
                    descargaFavsPendiente();
                }

            });
        } else {//si el IMEI está vacio entonces solicita permisos para obtenerlo.
            requestPhoneStatePermission();
        }
    }

    /**
     * Ejecuta hilo {@link SyncHelper} para sincronizar datos y favoritos de cada usuario.
     *
     * @param favoritesService Respuesta servicio favoritos
     */
    private void sync(FavoritesService favoritesService) {
        // Starts SyncHelper through execute() with this activity and the favourites response.
        SyncHelper syncHelper = new SyncHelper(this, favoritesService);
        syncHelper.execute();
    }

    /**
     * descarga_favs true marks the favourites download as still pending.
     */
    private void descargaFavsPendiente() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("descarga_favs", true);
        editor.apply();
    }

    /**
     * Set to false after a 200 response, before the sync runs.
     */
    private void descargaFavsExitosa() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("descarga_favs", false);
        editor.apply();
    }

    /**
     * Pedir permiso para poder obtener el estado del telefono,
     * permiso usado para el IMEI
     */
    private void requestPhoneStatePermission() {
        // When the platform says a rationale should be shown, the dialog explains the request
        // first; otherwise the permission is requested at once with REQUEST_PHONE_PERMISSION_CODE.
        String perm = Manifest.permission.READ_PHONE_STATE;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
            showRationaleDialogForPhoneState();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{perm},
                    REQUEST_PHONE_PERMISSION_CODE);
        }
    }

    /**
     * Muestra razón de permisos solicitados.
     */
    private void showRationaleDialogForPhoneState() {
        // Not cancelable, so the user must choose: accepting calls requestPhoneStatePermission
        // again and denying finishes this activity. The built dialog is kept in alertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(R.string.read_phone_state_rationale_message);
        builder.setPositiveButton(R.string.lbl_aceptar_cambio, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPhoneStatePermission();
            }
        });
        builder.setNegativeButton(R.string.deny_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setTitle(R.string.app_name);
        alertDialog = builder.create();
        alertDialog.show();
    }

}
