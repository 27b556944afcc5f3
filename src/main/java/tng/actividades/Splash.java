/*
 * Runs the app's start screen: it plays an entry animation, then starts a chain that gets the
 * device ready and opens the next screen. When the animation ends, processSplash copies the saved
 * user into the local database and checks Play Services. It then gets an FCM push token and, if
 * needed, a location, and every branch ends in hayConexion. Online, the device is posted to the
 * terminals endpoint and the reply is stored, settings are synced on a worker thread, the "load"
 * config is fetched and the app moves on. Offline or on error, terminals cached in preferences are
 * used instead, or the no-connection dialog is shown. The fields dpk, ubicacionActual, selector
 * and primeraVez are shared state that decide which branch each step takes.
 */
package tng.actividades;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.TerminalSelectorActivity;
import com.alretia.myhph.activities.WalkthroughActivity;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.bd.SearchDAO;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.PublicSettingTerminal;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Suscription2;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.preferences.RecuperarPreferencias;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.LocationCallbackSplash;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.NotificationUtils;
import com.alretia.myhph.utils.RecognizerHelper;
import com.alretia.myhph.utils.SettingsHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.auxiliares.SendSurveyTask;
import tng.modelo.Dispositivo;
import tng.modelo.Event;
import tng.modelo.Load;
import tng.modelo.Notificar;
import tng.modelo.Setting;
import tng.modelo.Terminal;
import tng.modelo.surveys.Encuesta;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Each implemented callback feeds back into the same start-up chain: the dialog button retries
 * through onResume, location callbacks store a fix and call hayConexion, and the settings check
 * and permission result each pick the next location step.
 */
public class Splash extends AppCompatActivity
    implements NoConnectionDialog.OnClickListener,
    LocationListener,
    OnCompleteListener<LocationSettingsResponse>,
    ActivityCompat.OnRequestPermissionsResultCallback {


  private static final String TAG = "Splash";
  /**
   * Request code handed to the Play Services error dialog shown by checkPlayServices.
   */
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

  /**
   * Request code that ties requestPermissions calls to the branch in onRequestPermissionsResult.
   */
  private static final int REQUEST_LOCATION_CODE = 100;
  private ImageView bgSplash;
  private ImageView fgSplash;

  ProgressBar cargando;
  /**
   * Read from "tng_anonimo" and true when unset; while true, notificarBackEnd and
   * enviarEncuestasPendientes send nothing.
   */
  boolean anonimo;
  /**
   * Read from "tng_primera"; it picks Tutorial over MainActivity for the "tng" selector, and
   * tngUpdate checks it before giving a default selector.
   */
  boolean primeraVez = true;

  /**
   * Set only in onClick and cleared in onResume, so each return from system settings retries once.
   */
  boolean clicOk;
  private HPHAppPreferencies hphAppPrefs;


  SharedPreferences preferences;
  AdaptadorBD bd;

  String regid;
  /**
   * FCM push token, first read from the "token" preference. Null means processSplash must fetch it
   * before anything else; the value is sent as the device push key and in notificarBackEnd.
   */
  String dpk;

  /**
   * Persisted menu choice; null sends the user to the walkthrough, and tngUpdate may fill it with
   * "mp".
   */
  String selector;

  Interfaz servicioApi;
  /**
   * Kept so onPause and onDestroy can cancel the terminals request while it is in flight.
   */
  Call<List<Terminal>> postDevice;

  /**
   * Location update intervals in milliseconds: 10 s normal and 5 s fastest.
   */
  public static final long INTERVALO_MILISEGUNDOS = 10000;
  public static final long INTERVALO_MAS_RAPIDO = 5000;
  protected LocationRequest solicitudUbicacion;
  private LocationCallbackSplash locationCallbackSplash;
  /**
   * Last known position, from the saved "ubicacion" preference or from the fused provider. When it
   * is non-null, processSplash skips the location lookup, and consumirTerminals2 sends it as
   * "lat,lng".
   */
  protected Location ubicacionActual;
  /**
   * Request code compared in onActivityResult to pick up the GPS resolution result.
   */
  protected static final int CODIGO_SOLICITUD_GPS = 1;
  /**
   * Set back to null after unregistering, so registerBroadcastReceiver builds a new one on the
   * next onStart.
   */
  private BroadcastReceiver broadcastReceiver;

  /**
   * Voice-search values taken from the launch intent and passed as extras to
   * TerminalSelectorActivity.
   */
  private String query, queryType;

  private ImageView brandHeader;
  private TextView versionName;

  /**
   * Window focus can change many times, and this flag keeps the animation, and with it the
   * start-up chain, to one run per activity instance.
   */
  private boolean animated = false;

  @Override
  protected void attachBaseContext(final Context newBase) {
    // Wraps the base context with ViewPump so view inflation in this activity passes through its
    // interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so FCM token broadcasts are received only while the
    // activity is started.
    registerBroadcastReceiver();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Only reads state and binds views here; no network or location work starts until the
    // animation ends and calls processSplash.
    super.onCreate(savedInstanceState);

    ScreenUtils.fixStatusBar(this);
    setContentView(R.layout.activity_splash_v2);
    bd = new AdaptadorBD(this);

    // Check if the intent uses ACTION_SEARCH action
    if(getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("com.google.android.gms.actions.SEARCH_ACTION")
        && getIntent().getExtras() != null) {
      // Query dictated via voice search
      Bundle bundle  = getIntent().getExtras();
      String rawQuery = bundle.getString("query");
      // queryType is kept even when it is not an allowed keyword, but query stays null in that
      // case and only a toast is shown.
      queryType = RecognizerHelper.identifySearchAction(rawQuery);
      if(RecognizerHelper.isAllowedSearchKeywords(queryType)) {
        query = RecognizerHelper.getQuery(rawQuery);
        // The query is upper-cased before it is forwarded, e.g. "lct" becomes "LCT".
        query = query.toUpperCase();
      }
      else{
        Toast.makeText(this, R.string.voice_search_error, Toast.LENGTH_SHORT).show();
      }
    }

    // The same instance must be passed to requestLocationUpdates and removeLocationUpdates;
    // otherwise the updates cannot be removed.
    locationCallbackSplash = new LocationCallbackSplash(this);

    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    // Revisar el menú seleccionado
    if (preferences != null) {
      // Stays null when no menu was ever chosen, which routes to WalkthroughActivity in
      // cambiarActividad.
      selector = preferences.getString("selector", null);
    }

    cargando = (ProgressBar) findViewById(R.id.cargando);
    brandHeader = findViewById(R.id.iv_brand);
    bgSplash = findViewById(R.id.shape_splash_background);
    fgSplash = findViewById(R.id.shape_splash_foreground);
    versionName = findViewById(R.id.tv_version);

    anonimo = preferences.getBoolean("tng_anonimo", true);
    primeraVez = preferences.getBoolean("tng_primera",true);

    // Saved as "lat,lng" by guardarUbicacion; a blank or missing value leaves ubicacionActual
    // null, so processSplash will look for a location.
    String ubicacion = preferences.getString("ubicacion", null);
    AppUtils.setCompaniesIDs(this);
    // Ultimas ubicación guardada por el usuario
    if(ubicacion != null && !TextUtils.isEmpty(ubicacion.trim()))
      ubicacionActual = obtenerUbicacionGuardada(ubicacion);

    // A null token here makes processSplash request one from FCM.
    dpk = preferences.getString("token", null);
    hphAppPrefs = new HPHAppPreferencies(getApplicationContext());

    // Below API 23 the status bar is made translucent, and the layout is padded by its height so
    // content does not sit under it.
    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
    {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      ConstraintLayout layout = findViewById(R.id.splash_layout);
      layout.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);

    }

    // Obtenemos la versión del app y se asigna a la etiqueta para mostrarla al usuario
    versionName.setText(getVersionApp());

   NotificationUtils notificationUtils = new NotificationUtils(this);

  }

  @Override
  protected void onStop() {
    // Unregisters the token receiver registered in onStart and clears the field, so the next
    // onStart registers it again.
    super.onStop();
    if (broadcastReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
      broadcastReceiver = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancelling makes Retrofit deliver onFailure on the callback, which falls back to the cached
    // terminals.
    if (postDevice != null) postDevice.cancel();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (postDevice != null) postDevice.cancel();
    if (broadcastReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
      broadcastReceiver = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // clicOk is only set by the no-connection dialog's button. When the user returns from the
    // system settings it opened, the token fetch is retried if there is still no token, and the
    // terminals request is retried otherwise.
    if (clicOk) {
      clicOk = false;
      if (dpk == null) {
        getFCMRegisterToken();
      } else {
        hayConexion();
      }
    }
  }

  /**
   * Every branch of the start-up chain ends here: with connectivity the terminals are requested,
   * without it the copy cached in preferences is used.
   */
  public void hayConexion() {
    if (Conectividad.hayConectividad(this)) {
      consumirTerminals2();
    } else {
      cargarTerminalesGuardadas();
    }
  }

  /**
   * Builds the device record (app, platform, push key, user token, stable id, model, location) and
   * posts it. The reply decides between a live start and the cached fallback.
   */
  public void consumirTerminals2() {
    SharedPreferences preferences = this.preferences;
    String PREF_IMEI_KEY = getString(R.string.PREF_IMEI_KEY);
    // The "" default makes the isEmpty check below treat a missing key as "no id yet".
    String imeiGuardado = preferences.getString(PREF_IMEI_KEY, "");

    cargando.setVisibility(View.VISIBLE);
    servicioApi = Conectividad.obtenerCliente().create(Interfaz.class);
    Dispositivo dispositivo = new Dispositivo();
    dispositivo.setAplicacion("mobilePORT");
    dispositivo.setPlataforma("Android");
    dispositivo.setLlavePush(dpk);

    NeuronHphUser neuronHphUser = new NeuronHphUser(Splash.this);

    // The catch covers a null saved user or token, which leaves the device token unset and lets
    // the request continue.
    if (neuronHphUser.existsUser()) {
      HphUser user = neuronHphUser.getSavedUser();
      try {
        dispositivo.setToken(user.getToken());
      } catch (NullPointerException ex) {
        Log.e(TAG, ex.getMessage() != null ? ex.getMessage() : "", ex);
      }
    }

    // A random UUID is created once and stored under PREF_IMEI_KEY, so later launches send the
    // same id instead of a new one.
    if (imeiGuardado.isEmpty()) {
      dispositivo.setImei(UUID.randomUUID().toString());
      preferences.edit()
          .putString(getString(R.string.PREF_IMEI_KEY), dispositivo.getImei())
          .apply();
    } else {
      dispositivo.setImei(imeiGuardado);
    }

    dispositivo.setModeloDispositivo(Build.MODEL);
    // Sent only when a location is known, as "lat,lng"; e.g. 19.05 and -104.31 give
    // "19.05,-104.31".
    if (ubicacionActual != null)
      dispositivo.setUbicacionUsuario(String.valueOf(ubicacionActual.getLatitude()) + "," + String.valueOf(ubicacionActual.getLongitude()));
    postDevice = servicioApi.obtenerTerminales(dispositivo);
    postDevice.enqueue(new Callback<List<Terminal>>() {
      @Override
      public void onResponse(Call<List<Terminal>> call, Response<List<Terminal>> response) {
        // Any code other than 200, such as 204 or 500, is treated like a network failure and falls
        // back to the cache.
        if (response.code() != 200) {
          cargarTerminalesGuardadas();
        } else {
          List<Terminal> terminals = response.body();
          // Settings sync runs on its own thread while consumirLoad goes on over the network; the
          // two proceed independently.
          loadTerminalsSettings(terminals);
          consumirLoad(response.body());
          notificarBackEnd();
          enviarEncuestasPendientes();

          AnalyticsTracker.trackScreen(Splash.this, "Session");
        }
      }

      @Override
      public void onFailure(Call<List<Terminal>> call, Throwable t) {
        // Hides the spinner before the fallback, which may show the no-connection dialog or route
        // after a delay.
        cargando.setVisibility(View.INVISIBLE);
        cargarTerminalesGuardadas();
      }
    });
  }

  /**
   * On a worker thread, each terminal is first compared with its stored settings, then gets the
   * synthetic updates row and has its public permissions saved. The list of change flags is then
   * stored as JSON before terminalesMobilePORT runs, which resets that state to null at its end.
   */
  private void loadTerminalsSettings(final List<Terminal> terminals) {
    Runnable r = () -> {

      ArrayList<PublicSettingTerminal> publicSettingsChangedState = new ArrayList<>();
      if (terminals != null) {
        for (Terminal t_loop : terminals) {
          // The comparison runs before agregarFilaActualizaciones, so the synthetic row added next
          // never counts as a change.
          publicSettingsChangedState.add(compareTerminalPublicSettingsWithLocal(t_loop));
          t_loop.setSettings(agregarFilaActualizaciones(t_loop));
          hphAppPrefs.set_permisos_publico(t_loop);
        }
      }

      hphAppPrefs.set_public_settings_changed_state(new Gson().toJson(publicSettingsChangedState));

      terminalesMobilePORT(terminals);

    };
    Thread t = new Thread(r);
    t.start();
  }

  /**
   * Loads the stored settings for the terminal's company and compares every remote event with
   * every local one. The first pair with the same event id but a different mode marks the terminal
   * changed and returns at once. E.g. remote event "12" in "ON" against local "12" in "OFF" gives
   * hasChanged true. With no stored settings the result stays unchanged.
   */
  private PublicSettingTerminal compareTerminalPublicSettingsWithLocal(Terminal terminal) {

    PublicSettingTerminal mPublicSettingTerminal = new PublicSettingTerminal();
    mPublicSettingTerminal.setTerminalID(terminal.getCompanyId());

    AdaptadorBD adaptadorBD = new AdaptadorBD(Splash.this);
    ArrayList<Setting> lsts = adaptadorBD.obtenerSettings(terminal.getCompanyId(), false);

    if (lsts != null) {
      for (Setting setting : terminal.getSettings()) {
        for (Event mEvent : setting.getEvents()) {
          for (Setting local_setting : lsts) {
            for (Event local_event : local_setting.getEvents()) {
              if (!mEvent.getMode().equals(local_event.getMode())) {
                if (mEvent.getEventID().equals(local_event.getEventID())) {
                  mPublicSettingTerminal.setHasChanged(true);
                  return mPublicSettingTerminal;
                }
              }
            }

          }
        }
      }
    }

    return mPublicSettingTerminal;
  }

  // Notifica al backend con la llave push del dispositivo
  public void notificarBackEnd() {

    Interfaz s = Conectividad.obtenerCliente().create(Interfaz.class);
    if (!anonimo) {
      Notificar n = new Notificar();
      n.setDone("1");
      n.setDevicePushKey(dpk);
      n.setToken(preferences.getString("tng_token", ""));
      n.setEmail(preferences.getString("tng_email", ""));
      Call<ResponseBody> response = s.notificar(n);
      response.enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          if (response.code() == 200) {
            // BackEnd OK
          } else {
            // Hubo un error en el servidor
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          // Fallo la conexion
        }
      });
    }
  }

  /**
   * Every outcome ends in cambiarActividad, so navigation never waits on this config. Only a 200
   * reply stores the body as JSON under "load", and other codes leave the previous value in place.
   */
  public void consumirLoad(final List<Terminal> terminales) {
    Interfaz servicioApi = Conectividad.obtenerCliente().create(Interfaz.class);
    Call<Load> postLoad = servicioApi.obtenerLoad();
    postLoad.enqueue(new Callback<Load>() {
      @Override
      public void onResponse(Call<Load> call, Response<Load> response) {
        if (response.code() != 200) {
          cambiarActividad(terminales);
        } else {
          Load load = response.body();
          // Guardamos el load obtenido
          SharedPreferences.Editor editor = preferences.edit();
          editor.putString("load", new Gson().toJson(load));
          editor.apply();
          cambiarActividad(terminales);
          cargando.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void onFailure(Call<Load> call, Throwable t) {
        cargando.setVisibility(View.INVISIBLE);
        cambiarActividad(terminales);
      }
    });
  }

  // Gracias al preferences, podemos saber si se trata de la primera ejecución, de ser así mostramos el walkthrough
  public void cambiarActividad(List<Terminal> terminales) {

    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putString("terminales", new Gson().toJson(terminales));
    editor.apply();

    // Must run before the selector is read, because it may change a null selector to "mp".
    tngUpdate();

    // Routing by selector: null opens Walkthrough; "tng" opens Tutorial on first run and
    // MainActivity otherwise; "mp" opens the terminal selector with any voice extras; "services"
    // (any case) opens Selector. Any other value starts nothing and does not finish this activity.
    if (selector != null) {
      if (selector.equals("tng")) {
        if (primeraVez) {
          startActivity(new Intent(this.getApplicationContext(), Tutorial.class));
          this.finish();
        } else {
          startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
          this.finish();
        }
      } else if (selector.equals("mp")) {
        Intent intent = new Intent(Splash.this, TerminalSelectorActivity.class);
        if (queryType != null) intent.putExtra(RecognizerHelper.QUERY_TYPE, queryType);
        if (query != null) intent.putExtra("userQuery", query);
        startActivity(intent);
        finish();
      }else if(selector.equalsIgnoreCase("services")){
        // Uses brandHeader as a shared element so the logo moves into Selector through a scene
        // transition.
        ActivityOptionsCompat options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(Splash.this,brandHeader,ViewCompat.getTransitionName(brandHeader));
        Intent intent = new Intent(Splash.this, Selector.class);
        startActivity(intent,options.toBundle());
        finish();
      }
    } else {
      startActivity(new Intent(this, WalkthroughActivity.class));
      this.finish();
    }
  }


  /**
   * Returns false, which stops processSplash, for any result other than SUCCESS. A fixable error
   * shows the Play Services dialog; anything else logs and finishes the activity.
   */
  private boolean checkPlayServices() {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
    if (resultCode != ConnectionResult.SUCCESS) {
      if (apiAvailability.isUserResolvableError(resultCode)) {
        apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
            .show();
      } else {
        Log.i("Play Services", "This device is not supported.");
        finish();
      }
      return false;
    }
    return true;
  }

  public void getFCMRegisterToken() {
    // On success the token is saved under "token", which onCreate and the TNG side read, and
    // under the app key the mobilePORT account calls read. The flow then goes straight to
    // hayConexion without asking for a location.
    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
      if (token != null) {
        dpk = token;

        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putString("token", token)
            .apply();
        // Also stored in the app preferences, where the mobilePORT account calls read it.
        hphAppPrefs.setAppGCMPushToke(token);

        hayConexion();
      }
    });
    // The failure listener sits on its own getToken task. A failure hides the spinner and shows
    // the no-connection dialog, whose button leads to onClick.
    FirebaseMessaging.getInstance().getToken().addOnFailureListener(e -> {
      Log.d(TAG, e.getMessage() != null ? e.getMessage() : "", e);
      Log.d(TAG, "Something went wrong couldn't communicate with FCM");

      cargando.setVisibility(View.INVISIBLE);

      ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), "dialog_conexion");
    });
  }

  @Override
  public void onClick() {
    clicOk = true;
    startActivity(new Intent(Settings.ACTION_SETTINGS));

  }

  /**
   * Offline fallback. A cached terminal counts as public when every setting outside segment "0"
   * has a non-null favorito. One such terminal is enough to route after 1 s; otherwise, or with no
   * cache at all, the no-connection dialog is shown.
   */
  public void cargarTerminalesGuardadas() {

    String j_terminales = preferences.getString("terminales", "");
    if (!j_terminales.equals("")) {

      Type type = new TypeToken<List<Terminal>>() {
      }.getType();
      ArrayList<Terminal> terminales = new Gson().fromJson(j_terminales, type);

      boolean isPublicData = false;
      for (Terminal terminal : terminales) {
        // Terminals cached without settings neither count as public nor have their permissions
        // saved.
        if (terminal.getSettings() != null) {
          boolean esPublico = true;
          for (Setting setting : terminal.getSettings()) {
            // Segment "0" is the synthetic updates row from agregarFilaActualizaciones, so it
            // never blocks public access. E.g. segments "0" and "3" with favorito null on "3" make
            // the terminal non-public.
            if (!setting.getSegmentID().equals("0")) {
              if (setting.getFavorito() == null) {
                esPublico = false;
              }
            }
          }

          // OR-ing with false leaves the flag as it was, so once any terminal is public the flag
          // stays true.
          if(!esPublico) isPublicData = isPublicData || false;
          else{
            isPublicData = true;
          }
          hphAppPrefs.set_permisos_publico(terminal);
        }
      }

      if (!isPublicData) {
        cargando.setVisibility(View.INVISIBLE);

        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), "dialog_conexion");
      } else {

        Handler handler = new Handler();
        // Waits 1000 ms on the main thread before routing, so the splash stays up for that second.
        handler.postDelayed(() -> cambiarActividad(terminales), 1000);
      }
    } else {
      cargando.setVisibility(View.INVISIBLE);
      ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), "dialog_conexion");

    }
  }

  /**
   * Runs on the worker thread from loadTerminalsSettings. It migrates LCTPC data first and inserts
   * user settings for each terminal, then publishes the list on the Application singleton. Finally
   * it refreshes the saved terminal from the fresh list, so the saved copy carries current
   * settings.
   */
  public void terminalesMobilePORT(List<Terminal> terms) {
    migrarLCTPC(terms);

    for (Terminal terminal : terms) {
      SettingsHelper settingsHelper = new SettingsHelper(this, terminal.getCompanyId());
      settingsHelper.insertarUserSettings();
    }

    hphAppPrefs.set_public_settings_changed_state(null);
    Application.getInstance().setTerminals(terms);
    NeuronTerminal neuronTerminal = new NeuronTerminal(this);
    if (neuronTerminal.getSavedTerminal() != null) {
      // Matches by company id ignoring case; only when the saved terminal has no company id does
      // it fall back to short name. With no match the saved terminal is left as it was.
      if (neuronTerminal.getSavedTerminal().getCompanyId() != null && !TextUtils.isEmpty(neuronTerminal.getSavedTerminal().getCompanyId())) {

        String companyID = neuronTerminal.getSavedTerminal().getCompanyId();
        for (Terminal terminal : terms) {
          if (terminal.getCompanyId() != null && !TextUtils.isEmpty(terminal.getCompanyId())) {
            if (terminal.getCompanyId().equalsIgnoreCase(companyID)) {
              neuronTerminal.saveTerminal(terminal);

              break;
            }
          }
        }
      } else if (neuronTerminal.getSavedTerminal().getShortName() != null) {
        String terminal = neuronTerminal.getSavedTerminal().getShortName().toUpperCase();
        for (Terminal t : terms) {
          if (t.getShortName() != null && !TextUtils.isEmpty(t.getShortName())) {
            if (t.getShortName().equalsIgnoreCase(terminal)) {
              neuronTerminal.saveTerminal(t);
              break;

            }
          }
        }
      }
    }
  }

  /**
   * When any of the three login values is empty: if first_time_in is set, or the permissions
   * string is non-empty, nothing changes. Otherwise a first run with no selector and
   * mostrar_selector unset gets "mp" persisted. When all three are present, a missing
   * "tng_usuario" with a saved user also defaults the selector to "mp" and marks the session
   * non-anonymous, unless mostrar_selector is set.
   */
  private void tngUpdate() {
    if (TextUtils.isEmpty(hphAppPrefs.get_user_IV_login()) || TextUtils.isEmpty(hphAppPrefs.get_user_login()) || TextUtils.isEmpty(hphAppPrefs.get_token_general())) {
      if (!hphAppPrefs.is_first_time_in()) {
        if (!hphAppPrefs.get_termianles_permiso().equals("")) {
          return;
        } else {
          if (!preferences.getBoolean("mostrar_selector", false) && primeraVez && selector == null) {
            selector = "mp";
            preferences.edit().putString("selector", selector).apply();
          }
        }
      }
      return;
    }
    if (TextUtils.isEmpty(preferences.getString("tng_usuario", null))) {

      NeuronHphUser neuronHphUser = new NeuronHphUser(getApplicationContext());
      if (neuronHphUser.existsUser()) {
        if (!preferences.getBoolean("mostrar_selector", false)) {
          if (selector == null) {
            selector = "mp";
          }

          // Two separate editors are each applied; both keys are written asynchronously.
          preferences.edit().putString("selector", selector).apply();
          preferences.edit().putBoolean("tng_anonimo", false).apply();
        }
      }
    }
  }

  /**
   * Copies the terminal's settings and appends one synthetic row: segment "0", module "mp000", and
   * a single event "0" in mode "ON" named for application updates. Segment "0" is the one
   * cargarTerminalesGuardadas exempts from the favorito check.
   */
  private ArrayList<Setting> agregarFilaActualizaciones(Terminal mTerminal) {
    ArrayList<Setting> sitngs = new ArrayList<>(mTerminal.getSettings());

    Setting setting = new Setting();
    setting.setNameEN("");
    setting.setNameES("");
    ArrayList<String> modules = new ArrayList<>();
    modules.add("mp000");
    setting.setModules(modules);
    setting.setSegmentID("0");

    Event event = new Event();
    event.setNameEN("Application Updates");
    event.setNameES("Actualizaciones");
    event.setEventID("0");
    event.setMode("ON");

    ArrayList<Event> events = new ArrayList<>();
    events.add(event);

    setting.setEvents(events);

    sitngs.add(setting);

    return sitngs;
  }

  // Recorre la tabla de encuestas pendientes y las envía al servidor
  private void enviarEncuestasPendientes() {
    if (!anonimo) {
      if (bd != null) {
        List<Encuesta> encuestas = bd.obtenerEncuestas("P");

        HphUser user = bd.obtenerUsuario();

        for (Encuesta e : encuestas) {
          Log.d(TAG, "Enviando encuesta pendiente de envío");

          SendSurveyTask sendSurveyTask = new SendSurveyTask(getApplicationContext(), user);
          sendSurveyTask.execute(e);
        }

      }
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    newLocation(location);
  }

  /**
   * Saves the first fix and removes the updates, so later fixes are not used. It then moves on to
   * hayConexion.
   */
  public void newLocation(Location location) {
    Log.i(TAG, "Recibimos ubicación");
    ubicacionActual = location;
    Log.d(TAG, String.valueOf(ubicacionActual.getLatitude()) + String.valueOf(ubicacionActual.getLongitude()));
    if (ubicacionActual != null) {
      guardarUbicacion(ubicacionActual);
      detenerSolicitudUbicacion();
    }

    hayConexion();
  }

  /**
   * Builds the live request (10 s interval, 5 s fastest, high accuracy) that
   * comenzarARecibirUbicacion uses, so this must run before updates start. It then checks the
   * device location settings.
   */
  protected void crearSolicitudUbicacion() {
    solicitudUbicacion = new com.google.android.gms.location.LocationRequest();
    solicitudUbicacion.setInterval(INTERVALO_MILISEGUNDOS);
    solicitudUbicacion.setFastestInterval(INTERVALO_MAS_RAPIDO);
    solicitudUbicacion.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);

    checarGPS();
  }

  /**
   * Asks for the permission only when it is missing and no location is known. Otherwise it tries
   * the last known location: a fix is saved and the chain continues, while a null result or a
   * failure falls back to a live request through crearSolicitudUbicacion.
   */
  private void obtenerUbicacion() {
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ubicacionActual == null) {
      // Sin permiso ni ubicación guardada: se solicita el permiso
      requestLocationPermission();
      return;
    }
    FusedLocationProviderClient providerClient = LocationServices.getFusedLocationProviderClient(this);
    Task<Location> ubicacionTask = providerClient.getLastLocation();
    ubicacionTask.addOnSuccessListener(location -> {
      ubicacionActual = location;
      if (ubicacionActual != null) {
        Log.d(TAG, "Obtuvimos última ubicación");
        Log.d(TAG, "Ubicación: " + String.valueOf(ubicacionActual.getLatitude()) + "," + String.valueOf(ubicacionActual.getLongitude()));
        guardarUbicacion(ubicacionActual);

        hayConexion();
      } else {
        Log.d(TAG, "No obtuvimos ubicación solicitando");
        crearSolicitudUbicacion();
      }
    });

    ubicacionTask.addOnFailureListener(e -> {
      Log.d(TAG, "Error al obtener ubicación", e);
      crearSolicitudUbicacion();
    });
  }

  /**
   * Same permission gate as obtenerUbicacion. Updates go to locationCallbackSplash on the main
   * looper, using the request built in crearSolicitudUbicacion.
   */
  private void comenzarARecibirUbicacion() {
    Log.d(TAG, "Comenzando actualizaciones de ubicación");

    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ubicacionActual == null) {
      // Sin permiso ni ubicación guardada: se solicita el permiso
      requestLocationPermission();
      return;
    }
    FusedLocationProviderClient providerClient = LocationServices.getFusedLocationProviderClient(this);

    providerClient.requestLocationUpdates(solicitudUbicacion, locationCallbackSplash, getMainLooper());
  }

  private void detenerSolicitudUbicacion() {
    Log.d(TAG, "Deteniendo actualizaciones de ubicación");
    LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallbackSplash);
  }

  /**
   * A separate high-accuracy request is used only to check the settings. setAlwaysShow asks for
   * the system dialog to be shown, and the result arrives in onComplete.
   */
  protected void checarGPS() {
    Log.i(TAG, "Checando si hay GPS");
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest);

    builder.setAlwaysShow(true);
    SettingsClient settingsClient = LocationServices.getSettingsClient(this);
    Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
    task.addOnCompleteListener(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CODIGO_SOLICITUD_GPS) {
      if (resultCode == RESULT_OK) {
        Log.i(TAG, "GPS encendido");
        comenzarARecibirUbicacion();
      } else {
        Log.i(TAG, "No se encendió GPS no hay ubicación");
        hayConexion();
      }
    }
  }

  /**
   * Parses the "lat,lng" format written by guardarUbicacion. E.g. "19.05,-104.31" gives a Location
   * with provider "guardada". A string with no comma hits the caught index error and returns null.
   */
  private Location obtenerUbicacionGuardada(String ubicacion) {
    String[] sUbicacion = ubicacion.split(",");
    Double latitud = null, longitud = null;
    try {
      latitud = Double.parseDouble(sUbicacion[0]);
      longitud = Double.parseDouble(sUbicacion[1]);
    } catch (IndexOutOfBoundsException e) {
      Log.e(TAG, "Error al parsear ubicación", e);
    }

    Location loc = null;

    if (latitud != null && longitud != null) {
      loc = new Location("guardada");
      loc.setLatitude(latitud);
      loc.setLongitude(longitud);

      Log.d(TAG, "Ubicación guardada: " + ubicacion);
    }

    return loc;
  }

  /**
   * Writes "lat,lng" in the format obtenerUbicacionGuardada parses, e.g. 19.05 and -104.31 become
   * "19.05,-104.31".
   */
  private void guardarUbicacion(Location ubicacion) {
    if (ubicacion != null) {
      Double latitud = ubicacion.getLatitude();
      Double longitud = ubicacion.getLongitude();

      String ub = String.valueOf(latitud) + "," + String.valueOf(longitud);

      if (!TextUtils.isEmpty(ub.trim())) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ubicacion", ub);
        editor.apply();

        Log.d(TAG, "Ubicación guardada: " + ub);
      }
    }
  }

  /**
   * Runs only when the full terminal list holds "LCTPC" and the fresh list holds "LCT". It renames
   * the terminal in memory and then rewrites everything stored under the old short name to the new
   * one: favorites, the user's terminals, the saved terminal, the permission list, search history,
   * notifications and pending subscriptions.
   */
  private void migrarLCTPC(List<Terminal> terms) {
    List<Terminal> terminalsAll = Application.getInstance().getAllTerminals();
    boolean terminalChanged = false;
    Terminal terminalLCTPC = null;
    if (terminalsAll != null)
      for (Terminal term : terminalsAll) {
        for (Terminal t : terms) {
          // "LCTPC" is matched ignoring case, but "LCT" must match exactly; after the rename
          // terminalLCTPC holds the renamed entry.
          if (term.getShortName().equalsIgnoreCase("LCTPC") && t.getShortName().equals("LCT")) {
            term.setShortName(t.getShortName());
            terminalLCTPC = term;
            terminalChanged = true;
          }
        }
      }
    if (terminalChanged) {
      Application.getInstance().setTerminals(terminalsAll);
      //MIGRATE FAVORITES
      FavoritesDAO favoritesDAO = new FavoritesDAO(this);
      ArrayList<Vessel2> lctpVessels = favoritesDAO.getFavoriteVesselsTerminal("LCTPC");
      ArrayList<Container2> lctpCtn = favoritesDAO.getFavoriteContainersTerminal("LCTPC");
      ArrayList<HPHTransport> lctpTrn = favoritesDAO.getFavoriteTransportsTerminal("LCTPC");
      if (lctpVessels != null && lctpVessels.size() > 0) {
        for (Vessel2 vsl : lctpVessels) {
          favoritesDAO.addVesselToFavorites(vsl, terminalLCTPC.getShortName());
        }
      }

      if (lctpCtn != null && lctpCtn.size() > 0) {
        for (Container2 ctn : lctpCtn) {
          favoritesDAO.addFavoriteContainer(ctn, terminalLCTPC.getShortName());
        }
      }

      if (lctpTrn != null && lctpTrn.size() > 0) {
        for (HPHTransport trn : lctpTrn) {
          favoritesDAO.addTransportLCTPC(trn, terminalLCTPC.getShortName());
        }
      }

      // The user is rewritten by delete then insert so the renamed terminal names are stored.
      HphUser user = bd.obtenerUsuario();
      if (user != null) {
        List<Terminals> terminalsList = user.getTerminals();
        for (Terminals t : terminalsList) {
          if (t.getName().equalsIgnoreCase("LCTPC")) {
            t.setName("LCT");
          }
        }
        user.setTerminals(terminalsList);
        bd.eliminarUsuario();
        bd.insertarUsuario(user);
      }

      NeuronTerminal neuronTerminal = new NeuronTerminal(this);

      if (neuronTerminal.getSavedTerminal() != null && neuronTerminal.getSavedTerminal().getShortName().equalsIgnoreCase("LCTPC")){
        Terminal newTerminal = neuronTerminal.getSavedTerminal();
        newTerminal.setShortName("LCT");
        neuronTerminal.saveTerminal(newTerminal);
      }

      HPHAppPreferencies appPreferences = new HPHAppPreferencies(this);
      String savedTerminals = appPreferences.get_termianles_permiso();
      // The permission list is a comma-separated string, e.g. "ABC,LCTPC" is written back as
      // "ABC,LCT".
      String[] stArray = savedTerminals.split(",");
      for (int i = 0; i < stArray.length; i++) {
        if (stArray[i].equalsIgnoreCase("LCTPC")) {
          stArray[i] = "LCT";
        }
      }

      appPreferences.set_termianles_permiso(TextUtils.join(",", stArray));

      //MIGRATE SEARCH
      SearchDAO searchDAO = new SearchDAO(this);
      searchDAO.updateTerminalSearch("LCTPC", terminalLCTPC.getShortName());


      //MIGRATE NOTIFICATIONS
      NotificationsDAO notificationsDAO = new NotificationsDAO(this);
      // Only entries whose terminal is still "LCTPC" are re-added under the new short name.
      ArrayList<HPHPushNotification> hphPushNotifications = notificationsDAO.getNotifications("LCTPC");
      if (hphPushNotifications != null && hphPushNotifications.size() > 0) {
        for (HPHPushNotification notif : hphPushNotifications) {
          if (notif.getTerminal().equalsIgnoreCase("LCTPC")) {
            notif.setTerminal(terminalLCTPC.getShortName());
            notificationsDAO.addNotification(notif);
          }
        }
      }

      //Migrar Subscripciones Pendientes

      ArrayList<SuscripcionAlerta> pendingSubscriptions = bd.obtenerPendientes("LCTPC");

      // Each pending alert has its inner subscriptions renamed and is then updated as a whole in
      // the database.
      if(pendingSubscriptions != null && pendingSubscriptions.size() > 0){

        for(SuscripcionAlerta pendingSuscription : pendingSubscriptions){
          ArrayList<Suscription2> pendingSuscriptionSuscriptions = pendingSuscription.getSuscripciones();

          if(pendingSuscriptionSuscriptions !=null && pendingSuscriptionSuscriptions.size() > 0){
            for(Suscription2 suscription : pendingSuscriptionSuscriptions)
              suscription.setTerminal(terminalLCTPC.getShortName());

            bd.actualizarPendiente(pendingSuscription);
          }

        }
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == REQUEST_LOCATION_CODE) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        //  Permission accepted
        obtenerUbicacion();
      } else if (grantResults.length > 0) {
        // Permission declined
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
          //"Don't ask again" selected
          AppUtils.showMissionPermissions(this);
        } else {
          //Retry permission
          showRationaleDialogForLocationAccess();

        }
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Requests the location permission, showing a rationale first when required
   */
  private void requestLocationPermission() {

    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
      showRationaleDialogForLocationAccess();
    } else {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
    }
  }

  /**
   * The dialog cannot be cancelled: accepting requests the permission again, and denying finishes
   * the activity.
   */
  private void showRationaleDialogForLocationAccess() {
    AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
    builder.setMessage(R.string.access_location_rationale_message).setCancelable(false)
        .setTitle(R.string.app_name)
        .setPositiveButton(R.string.lbl_aceptar_cambio, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            //Request permission
            ActivityCompat.requestPermissions(Splash.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
          }
        }).setNegativeButton(R.string.deny_permission, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        //Close app if user declines to give location access.
        finish();
      }
    });
    builder.create().show();
  }

  /**
   * Chains three animations. The brand fades in over 300 ms and then shows the header and version.
   * The background slides up, and when it ends the foreground animation is attached. When that one
   * ends the spinner appears and processSplash runs after 200 ms. Hardware layers are used only
   * while a view animates and are reset afterwards.
   */
  private void animateSplash() {

    brandHeader.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null);

    AlphaAnimation brandAnimator = new AlphaAnimation(0, 1);

    brandAnimator.setDuration(300);
    brandAnimator.setInterpolator(new LinearInterpolator());
    brandAnimator.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        brandHeader.setVisibility(View.VISIBLE);
        versionName.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    brandHeader.startAnimation(brandAnimator);

    Animation bgAnimator = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom_and_alpha);
    Animation animationFg = AnimationUtils.loadAnimation(this, R.anim.animate_foreground_shape);
    animationFg.setInterpolator(new LinearInterpolator());

    fgSplash.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null);


    bgAnimator.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {

        bgSplash.setVisibility(View.VISIBLE);
        bgSplash.setLayerType(ImageView.LAYER_TYPE_NONE, null);

        fgSplash.setAnimation(animationFg);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    animationFg.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        fgSplash.setVisibility(View.VISIBLE);
        fgSplash.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        brandHeader.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        cargando.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            processSplash();
          }
        }, 200);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    bgAnimator.setInterpolator(new LinearInterpolator());


    bgSplash.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null);
    bgSplash.setAnimation(bgAnimator);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Starting on the first focus gain means the views are laid out before they animate, and the
    // flag stops it from running again.
    if (hasFocus && !animated) {
      animateSplash();
      animated = true;
    }
  }

  /**
   * Copies the stored user into the database, then gates on Play Services. It fetches the token if
   * missing, else the location if missing, else goes straight to hayConexion.
   */
  private void processSplash() {
    HphUser user = RecuperarPreferencias//Obtiene el usuario desde el HPHPortPref
        .recuperarUsuarioSP(this);

    if (user != null) {
      bd.insertarUsuario(user);
    }

    if (checkPlayServices()) {
      if (dpk == null) {
        getFCMRegisterToken();
      } else {
        if (ubicacionActual == null) {
          obtenerUbicacion();
        } else {
          hayConexion();
        }
      }
    }
  }

  /**
   * Get the app version
   *
   * @return string with version for display
   */
  private String getVersionApp() {
    // Shown as the version when the package lookup fails.
    String versionName = "2.0.0";
    try {
      versionName = this.getPackageManager().
          getPackageInfo(this.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // application not found
      e.printStackTrace();
    }
    return versionName;
  }

  private void registerBroadcastReceiver() {
    // The null check prevents a second registration when onStart runs again; LocalBroadcastManager
    // delivers only broadcasts sent within this process.
    if(broadcastReceiver == null) {
      // Initialize broadcast receiver
      broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm_token_action")){
            tokenReceivedOnBroadcast(intent);
          }
        }
      };
      // Register broadcast receiver for token action
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("fcm_token_action");
      LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver), intentFilter);
    }

  }

  /**
   * A token extra is stored and, when no location is known, starts the location lookup; when a
   * location is already known nothing further is started here. An intent without the token hides
   * the spinner and shows the no-connection dialog.
   */
  private void tokenReceivedOnBroadcast(Intent intent){
    if (intent.getExtras() != null && intent.getExtras().containsKey("token")) {
      dpk = intent.getExtras().getString("token");
      hphAppPrefs.setAppGCMPushToke(dpk);

      if(ubicacionActual == null) obtenerUbicacion();

    } else {
      cargando .setVisibility(View.INVISIBLE);
      ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), "dialog_conexion");
    }
  }

  @Override
  public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
    // A usable GPS starts live updates. A switched-off or missing GPS or a null response skips
    // location and goes on to the terminals request.
    task.addOnSuccessListener(response -> {
      if (response == null) {
        Log.e("LocationSettingsStateGPS", "Error al obtener estado gps");
        hayConexion();
      } else {
        LocationSettingsStates locationSetting = response.getLocationSettingsStates();
        if (locationSetting.isGpsPresent()) {
          if (locationSetting.isGpsUsable()) {
            comenzarARecibirUbicacion();
          } else {
            Log.i(TAG, "Esta apagado el gps no hacer nada");
            hayConexion();
          }
        } else {
          hayConexion();
        }
      }
    });
    // Any failure of the settings check, including settings that are not satisfied, goes on to the
    // terminals request without a location.
    task.addOnFailureListener(e -> {
      Log.e("LocationSettingsStateGPS", "Error al obtener estado gps", e);
      hayConexion();
    });
  }


}
