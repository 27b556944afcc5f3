/*
 * Shows the current weather and a daily forecast for the city passed in the launching intent. It
 * fetches the data through the Retrofit Interfaz.getWeather call and falls back to a per-terminal
 * copy cached as JSON in SharedPreferences when the device is offline or the request fails.
 * onCreate loads that cache and sets up the bottom sheet, then either shows a progress dialog and
 * calls requestWeather or calls loadDefault. A successful response goes through processWeather,
 * which stores a WeatherDataHolder in weatherTerminalsMap before fillViewsWithData renders it.
 * onPause cancels in-flight calls and writes the map back; onResume re-sends a cancelled weather
 * request and checks for an unread advice notification, which the local broadcast receiver also
 * handles when advice pushes arrive.
 */
package tng.actividades;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.R;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.data.ConditionDay;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.model.Advice;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.WeatherDataHolder;
import com.alretia.myhph.services.WeatherService;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class Clima extends AppCompatActivity implements View.OnClickListener, NoConnectionDialog.OnClickListener {

    /**
     * Intent extra holding the terminal short name. It chooses the theme on old API levels, names
     * the analytics screen, and becomes the cache key through AppUtils.getCompanyIdFromShortName.
     */
    public final static String EXTRA_TERMINAL_NAME = "terminal";
    /**
     * Bundle key under which onSaveInstanceState keeps displayLanguage, so a recreated activity
     * reuses it instead of the current default locale.
     */
    public static final String LANGUAGE_KEY = "display_language";
    public static final String TILH = "TILH";
    public static final String TNG = "TNG";
    public final static String TAG = "Clima";
    /**
     * Debounce window in milliseconds for onClick: a click within 1000 ms of the last accepted one
     * is dropped.
     */
    public static final int MIN_CLICK = 1000;
    /**
     * Country code sent as the second argument of every getWeather request.
     */
    private static final String CODE = "mx";
    /**
     * Relative span sizes used by styleTempText: the up and down arrows are drawn at 80% and the
     * unit letters at 60% of the surrounding text size.
     */
    private static final float DEFAULT_RELATIVE_ARROWSIZE = 0.8F;
    private static final float DEFAULT_RELATIVE_CHARSIZE = 0.6F;
    private ProgressDialog dialog;
    private String ciudad;
    private TextView city;
    private TextView date;
    private ConstraintLayout constraintLayout;
    private RelativeLayout toolbar;
    private TextView weatherIcon;
    private TextView minTemp;
    private TextView maxTemp;
    private TextView actualTemp;
    private TextView actualCondition;
    private TextView actualTempUnit;
    private TextView windIcon;
    private TextView speed;
    private TextView labelVelocity;
    private TextView sunrise;
    private TextView sunset;
    private TextView humidityDay;
    private TextView humidityNight;
    private RecyclerView rvForecast;
    private ImageView update;
    /**
     * Spin animation started by animateUpdateIcon. Callers stop it by setting its repeat count to
     * 0, which lets the current turn finish instead of cutting it off.
     */
    private RotateAnimation rotation;
    /**
     * Unit letter, "C" or "F", sent as the units parameter. It is set from the locale in onCreate
     * and flipped by changeGrades.
     */
    private String grades;
    private SharedPreferences preferences;
    /**
     * Cached weather keyed by company id. readSavedData loads it, processWeather updates it,
     * loadDefault reads it and onPause saves it.
     */
    private HashMap<String, WeatherDataHolder> weatherTerminalsMap;
    private Gson gson;
    private String displayLanguage;
    private CardView cardView;
    private View whiteBackground;
    private Button detailButton;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * elapsedRealtime of the last click that passed the debounce check in onClick.
     */
    private long lastTimeClicked;
    private String terminal;
    private BroadcastReceiver broadcastReceiver;
    private Interfaz apiService;
    /**
     * Latest weather call, kept so that onPause can cancel it.
     */
    private Call<WeatherService> weatherServiceCallback;
    /**
     * Set by onFailure when the weather call was cancelled; onResume checks it, clears it and
     * repeats the request.
     */
    private boolean weatherCancelled;
    /**
     * Latest advice call, kept so that onPause can cancel it.
     */
    private Call<Advice> adviceCallback;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered on every start and unregistered in onStop, so advice pushes
        // are handled only while the activity is visible.
        initBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onStop cleanup. The null check plus the reset to null make the second
        // unregister a no-op.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(LANGUAGE_KEY, displayLanguage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate because the theme choice below depends on the
        // terminal, and setTheme must run before the activity creates its views.
        if (getIntent().getExtras() != null) {
            ciudad = getIntent().getExtras().getString("ciudad");
            terminal = getIntent().getExtras().getString(EXTRA_TERMINAL_NAME);
        }

        // Below API 23, any terminal other than TNG (compared ignoring case) gets
        // MobilePortThemeV2. A null terminal keeps the default theme.
        if (Build.VERSION.SDK_INT < 23) {
            if (terminal != null && !terminal.equalsIgnoreCase(TNG))
                setTheme(R.style.MobilePortThemeV2);
        }

        // Stores the city in Util. Later refreshes from onClick and onResume read it back with
        // Util.getCity rather than using the field.
        Util.setCity(ciudad);

        // The language defaults to the device locale and is overridden by the saved value when the
        // activity is recreated.
        displayLanguage = Locale.getDefault().getLanguage();

        if (savedInstanceState != null) {
            displayLanguage = savedInstanceState.getString(LANGUAGE_KEY);
        }

        AppUtils.makeRestartActivity(this, displayLanguage);

        super.onCreate(savedInstanceState);

        ScreenUtils.fixStatusBar(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_weather_v2);

        constraintLayout = findViewById(R.id.constraint_weather);
        toolbar = findViewById(R.id.toolbar);
        city = findViewById(R.id.tv_city);
        date = findViewById(R.id.tv_date);
        LinearLayout rbTemp = findViewById(R.id.container_temperatures);
        whiteBackground = findViewById(R.id.white_background);
        cardView = findViewById(R.id.cardview);
        detailButton = findViewById(R.id.btn_detail);
        update = findViewById(R.id.iv_update);
        weatherIcon = findViewById(R.id.tv_weather_icon);
        minTemp = findViewById(R.id.tv_min_temp);
        maxTemp = findViewById(R.id.tv_max_temp);
        actualTemp = findViewById(R.id.tv_actual_temp);
        actualTempUnit = findViewById(R.id.tv_actual_temp_unit);
        actualCondition = findViewById(R.id.tv_actual_condition);
        windIcon = findViewById(R.id.tv_wind_icon);
        speed = findViewById(R.id.tv_velocity);
        labelVelocity = findViewById(R.id.tv_label_velocity);
        TextView humidityIcon = findViewById(R.id.tv_humidity_icon);
        TextView humidityIconNight = findViewById(R.id.tv_humidity_night_icon);
        humidityDay = findViewById(R.id.tv_humidity_value);
        humidityNight = findViewById(R.id.tv_humidity_value_night);
        TextView sunriseIcon = findViewById(R.id.tv_sunrise_icon);
        sunrise = findViewById(R.id.tv_sunrise_time);
        TextView sunsetIcon = findViewById(R.id.tv_sunset_icon);
        sunset = findViewById(R.id.tv_sunset_time);
        rvForecast = findViewById(R.id.rv_forecast);

        // Weather icon font glyphs
        humidityIcon.setText("\uf07a");
        humidityIconNight.setText("\uf04e");
        sunriseIcon.setText("\uf051");
        sunsetIcon.setText("\uf052");
        update.setOnClickListener(this);
        rbTemp.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        rvForecast.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The initial unit follows the device language: Spanish gives "C", any other language
        // gives "F". The user can flip it later by tapping the temperature container.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
            grades = "C";
        } else {
            grades = "F";
        }

        // Order matters here. The bottom sheet needs cardView already found. readSavedData must
        // run before loadDefault or a response handler touches weatherTerminalsMap, and before
        // onPause uses gson.
        initBottomSheet();
        readSavedData();

        // Online, a non-cancelable progress dialog covers the request. Offline, the cached data
        // for this terminal is shown instead.
        if (Conectividad.hayConectividad(this)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.label_cargando_clima));
            dialog.setCancelable(false);
            dialog.show();
            requestWeather(ciudad, grades);
        } else {
            loadDefault();
        }
        // apiService is used only by notificationAdvice; the weather requests build their own
        // client.
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A weather request cancelled in onPause is sent again.
        if (weatherCancelled) {
            weatherCancelled = false;
            requestWeather(Util.getCity(), grades);
        }
        // Checked on every resume, so an unread stored advice is requested again each time the
        // activity returns.
        showAdvice();
    }

    @Override
    protected void onPause() {
        // Cancelling makes Retrofit call onFailure with a cancelled call, which sets
        // weatherCancelled for onResume.
        if (weatherServiceCallback != null)
            weatherServiceCallback.cancel();
        super.onPause();
        // Serializes the whole cache map as JSON under the key that readSavedData reads, so data
        // from the last response survives restarts.
        preferences.edit().putString(getString(R.string.WEATHER_TERMINAL_DATA_KEY), gson.toJson(weatherTerminalsMap)).apply();
        if (adviceCallback != null)
            adviceCallback.cancel();
    }

    /**
     * Renders one WeatherService into every view: toolbar city and date, current condition, min
     * and max, wind, humidity, sunrise and sunset, and a fresh forecast adapter. It also dismisses
     * the progress dialog and sets the day or night background. Location, units, condition,
     * astronomy, wind and atmosphere are dereferenced without checks, so each must be present.
     */
    public void fillViewsWithData(WeatherService ws) {
        /* Carga la ciudad en el toolbar */
        setToolbarCity(ws.getLocation().getCity());
        setToolbarDate();


        /*Carga datos en la pagina*/
        AnalyticsTng.trackScreen(this, terminal + "_Weather");

        if (dialog != null)
            dialog.dismiss();
        // The unit comes from the response, not from grades. For example, " c" becomes "C".
        String tempUnit = ws.getUnits().getTemperature().trim().toUpperCase();
        actualCondition.setText(ws.getCondition().getDescription());
        weatherIcon.setText(ws.getCondition().getImg(this));

        // The current temperature is shown as its value followed by a degree sign; the unit letter
        // goes in its own view.
        String tempText = ws.getCondition().getTemperature() + "\u00b0";
        actualTemp.setText(styleTempText(tempText, DEFAULT_RELATIVE_ARROWSIZE, DEFAULT_RELATIVE_CHARSIZE));
        actualTempUnit.setText(tempUnit);

        changeBackgroundColor(ws.getAstronomy().getAmanecer(), ws.getAstronomy().getAtardecer());

        // A max of exactly 0 is shown as missing. For example, 31.7 becomes "↑31°C" (the cast
        // truncates), while 0 becomes "↑--".
        double max = ws.getCondition().getTempMax();
        String maxTemperatura = "\u2191";
        maxTemperatura = max != 0 ? (maxTemperatura + (int) max + "\u00b0" + tempUnit) : (maxTemperatura + "--");
        maxTemp.setText(styleTempText(maxTemperatura, DEFAULT_RELATIVE_ARROWSIZE, DEFAULT_RELATIVE_CHARSIZE));

        // Same rule as the max, with the arrow placed after the unit: 18.2 becomes "18°F↓", and 0
        // becomes "--" with no arrow.
        double min = ws.getCondition().getTempMin();
        String minTemperatura =
                (min != 0 ? ((int) min + "\u00b0" + tempUnit + "\u2193") : ("--"));
        minTemp.setText(styleTempText(minTemperatura, DEFAULT_RELATIVE_ARROWSIZE, DEFAULT_RELATIVE_CHARSIZE));

        windIcon.setText(ws.getWind().getImg(this));

        // The speed is expected to hold a value and a unit separated by a space. For example,
        // speed "12 km/h" with direction "NE" splits into ["12", "km/h"], so the speed view shows
        // "12" and the label shows "km/h NE".
        String velocidadDireccion = ws.getWind().getSpeed() + " ";
        String direccion = ws.getWind().getDirection();

        // With an empty direction the text becomes "--". Its split has a single element, so
        // reading index 1 throws and the catch shows "0.00". A speed with no space takes the same
        // path.
        if (ws.getWind().getDirection().equals("")) {
            direccion = "";
            velocidadDireccion = "--";
        }
        try {
            String[] velocidad = velocidadDireccion.split(" ");
            speed.setText(velocidad[0]);
            String direccionVelocity = velocidad[1] + " " + direccion;
            labelVelocity.setText(direccionVelocity);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            speed.setText("0.00");
        }

        // Humidity 0 is treated as missing and shown as "--" in both views. Otherwise, for
        // example, 65 becomes "65%" for both day and night.
        if (ws.getAtmosphere().getHumidity() == 0) {
            humidityDay.setText("--");
            humidityNight.setText("--");
        } else {
            humidityDay.setText(String.format("%s%%", ws.getAtmosphere().getHumidity()));
            humidityNight.setText(String.format("%s%%", ws.getAtmosphere().getHumidity()));
        }


        sunrise.setText(ws.getAstronomy().getAmanecer());
        sunset.setText(ws.getAstronomy().getAtardecer());

        ArrayList<ConditionDay> pronostico = ws.getForecast();

        // A new adapter is built on each fill so that the forecast rows use this response's unit.
        ForecastAdapter forecastAdapter = new ForecastAdapter(pronostico, tempUnit);
        rvForecast.setAdapter(forecastAdapter);
    }

    /**
     * Upper-cases only the first character, for example "marzo" to "Marzo". Null or empty input
     * returns "".
     */
    private String capitalize(String source) {
        String mString = "";
        if (!"".equals(source) && source != null) {
            char[] chars;
            chars = source.toCharArray();
            chars[0] = Character.toUpperCase(chars[0]);
            mString = new String(chars);
        }
        return mString;
    }

    /**
     * Offline fallback. It hides the progress dialog and looks up this terminal's cached data. If
     * an entry exists, it renders it and shows the no-connection dialog; if not, the views stay as
     * they are and no dialog is shown.
     */
    private void loadDefault() {
        if (dialog != null) {
            dialog.hide();
        }
        WeatherDataHolder weatherDataHolder = weatherTerminalsMap.get(AppUtils.getCompanyIdFromShortName(terminal));
        if (weatherDataHolder != null) {
            WeatherService ws = weatherDataHolder.getWeatherData();
            fillViewsWithData(ws);
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks closer than MIN_CLICK to the last accepted click are ignored, which keeps a
        // double tap from starting two requests.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < MIN_CLICK) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.iv_update:
                // The spinner starts before the connectivity check, and both branches end it.
                animateUpdateIcon();
                if (Conectividad.hayConectividad(this)) {
                    dialog = new ProgressDialog(this);
                    dialog.setMessage(getString(R.string.label_cargando_clima));
                    dialog.setCancelable(false);
                    dialog.show();
                    requestWeather(Util.getCity(), grades);
                } else {
                    // Offline, the spin ends after its current turn and the no-connection dialog
                    // replaces the request.
                    if (rotation != null) {
                        rotation.setRepeatCount(0);
                    }
                    ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
                break;
            case R.id.btn_detail:
                // Collapsed goes to expanded; any other state, including dragging or settling,
                // goes to collapsed.
                int state = bottomSheetBehavior.getState();
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    state = BottomSheetBehavior.STATE_EXPANDED;
                } else {
                    state = BottomSheetBehavior.STATE_COLLAPSED;
                }
                bottomSheetBehavior.setState(state);
                break;
            case R.id.container_temperatures:
                animateUpdateIcon();
                if (Conectividad.hayConectividad(this)) {
                    dialog = new ProgressDialog(this);
                    dialog.setMessage(getString(R.string.label_cargando_clima));
                    dialog.setCancelable(false);
                    dialog.show();
                    // The unit is flipped before the request so that the new unit is sent. For
                    // example, with grades "C" the request goes out with "F" and the response's
                    // own unit drives the display.
                    changeGrades();
                    requestWeather(Util.getCity(), grades);

                } else {
                    if (rotation != null) {
                        rotation.setRepeatCount(0);
                    }
                    ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns a forecast date such as "dd MMM yyyy" into "EEEE dd/yy" in the device locale. Double
     * spaces are collapsed first. It tries English month names, then Spanish (Mexico) month names;
     * if both fail, it formats today's date.
     */
    private String parseDate(String fecha) {
        Locale locale = Locale.getDefault();
        SimpleDateFormat spfMonthES = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat spfDateES = new SimpleDateFormat("EEEE dd/yy", locale);
        Date newDate;
        String date;
        fecha = fecha.replace("  ", " ");
        try {
            newDate = spfMonthES.parse(fecha);
            date = spfDateES.format(newDate);
        } catch (ParseException e) {
            try {
                Date myFecha = new SimpleDateFormat("dd MMM yyyy", new Locale("es", "MX")).parse(fecha);
                newDate = myFecha;
                date = spfDateES.format(newDate);
            } catch (Exception err) {
                err.printStackTrace();
                date = spfDateES.format(new Date());
            }
        }
        return (date);
    }

    /**
     * Builds a fresh client for each call and keeps the Call so that onPause can cancel it. The
     * callbacks run after the response arrives, dismissing the dialog and stopping the spinner.
     */
    private void requestWeather(String city, final String units) {
        final String code = CODE;
        weatherServiceCallback = Conectividad.obtenerCliente().create(Interfaz.class).getWeather(city, code, units);
        weatherServiceCallback.enqueue(new Callback<WeatherService>() {
            @Override
            public void onResponse(Call<WeatherService> call, Response<WeatherService> response) {
                dialog.dismiss();
                if (rotation != null) {
                    rotation.setRepeatCount(0);
                }
                WeatherService body = response.body();
                // Only a body whose statusCode is "200" is stored and shown. Any other code leaves
                // the current views and cache unchanged.
                if (body != null) {

                    String statusCode = body.getStatusCode();

                    if (statusCode.equals("200")) {
                        processWeather(body);
                    }

                } else if (response.errorBody() != null) {
                    if (rotation != null) {
                        rotation.setRepeatCount(0);
                    }
                    loadDefault();
                    showErrorBody();
                }
            }

            @Override
            public void onFailure(Call<WeatherService> call, Throwable t) {
                if (rotation != null) {
                    rotation.setRepeatCount(0);
                }
                dialog.dismiss();
                // A cancelled call only sets the flag and returns, so a pause shows no fallback or
                // dialog and onResume repeats the request.
                if (call.isCanceled()) {
                    weatherCancelled = true;
                    return;
                }
                // Any other failure shows cached data first, then an error dialog if the device is
                // online or the no-connection dialog if it is not.
                loadDefault();
                if (Conectividad.hayConectividad(Clima.this)) {
                    showErrorBody();
                } else {
                    ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
            }
        });
    }

    /**
     * Shows a fixed "service not available" message dialog with an error drawable and an accept
     * button.
     */
    private void showErrorBody() {
        String body = getString(R.string.err_msg_service_not_available);
        String btnText = getString(R.string.lbl_aceptar_cambio);
        String title = getString(R.string.label_sorry);
        AppUtils.showMessageDialog(getSupportFragmentManager(), this, title, body, ContextCompat.getDrawable(this, R.drawable.error_v2), btnText, null);
    }

    /**
     * Stores the response under this terminal's company id with the current time in milliseconds,
     * replacing any earlier entry, then renders it. onPause persists the map.
     */
    private void processWeather(WeatherService body) {
        String companyIdFromShortName = AppUtils.getCompanyIdFromShortName(terminal);
        WeatherDataHolder weatherDataHolder = new WeatherDataHolder(companyIdFromShortName, body, new Date().getTime());
        weatherTerminalsMap.put(companyIdFromShortName, weatherDataHolder);
        fillViewsWithData(body);
    }

    /**
     * Both times must match "hh:mm a" with English AM/PM markers. For example, "06:45 AM" and
     * "07:30 PM" at 14:00 give the day color. The range check is inclusive, and because it
     * compares time of day, a sunset earlier than the sunrise makes every time night.
     */
    private void changeBackgroundColor(String horaAmanecer, String horaAnochecer) {
        LocalTime currentTime = new LocalTime();
        LocalTime sunrise = DateTimeFormat.forPattern("hh:mm a").withLocale(Locale.ENGLISH).parseLocalTime(horaAmanecer);
        LocalTime sunset = DateTimeFormat.forPattern("hh:mm a").withLocale(Locale.ENGLISH).parseLocalTime(horaAnochecer);
        if (currentTime.getMillisOfDay() >= sunrise.getMillisOfDay() && currentTime.getMillisOfDay() <= sunset.getMillisOfDay()) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mp_weather_color_day));
            constraintLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mp_weather_color_day));
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mp_weather_color_night));
            constraintLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mp_weather_color_night));
        }
    }

    /**
     * Keeps the text before the first comma, so "City, State" shows "City". A string made only of
     * commas splits to an empty array, and the catch then clears the view.
     */
    private void setToolbarCity(String ciudadActual) {
        try {
            ciudadActual = ciudadActual.split(",")[0];
            city.setText(ciudadActual);
        } catch (IndexOutOfBoundsException e) {
            city.setText("");
        }
    }

    /**
     * The ID string resource chooses the order: "ES" gives "<dd> de <Month>" and anything else
     * gives "<Month> <dd>", with the month name capitalized.
     */
    private void setToolbarDate() {
        String fecha;
        if ("ES".equals(getString(R.string.ID))) {
            fecha = Util.formatDate(new Date(), "dd") + " de " + capitalize(Util.formatDate(new Date(), "MMMM"));
        } else {
            fecha = capitalize(Util.formatDate(new Date(), "MMMM")) + " " + Util.formatDate(new Date(), "dd");
        }
        date.setText(fecha);
    }

    /**
     * Creates a new endless rotation each time: one turn per second about the icon's center at
     * constant speed. It replaces the field so that the callbacks stop the newest animation.
     */
    private void animateUpdateIcon() {
        rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        update.startAnimation(rotation);
    }

    /**
     * "C" (ignoring case) becomes "F"; any other value becomes "C".
     */
    private void changeGrades() {
        if (grades.equalsIgnoreCase("C")) {
            grades = "F";
        } else {
            grades = "C";
        }
    }

    /**
     * Shrinks each up or down arrow to arrowRelativeSize and each c, f, C or F to
     * charRelativeSize, leaving digits and the degree sign full size. For example, in "↑31°C" with
     * the defaults, the arrow is drawn at 0.8 and the C at 0.6.
     */
    private CharSequence styleTempText(String stringText, float arrowRelativeSize, float charRelativeSize) {
        SpannableString spannableString = new SpannableString(stringText);
        for (int i = 0; i < spannableString.length(); i++) {

            char currentChar = spannableString.charAt(i);

            if (currentChar == '\u2191' || currentChar == '\u2193') {
                spannableString.setSpan(new RelativeSizeSpan(arrowRelativeSize), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            }

            if (currentChar == 'c' || currentChar == 'f' || currentChar == 'C' || currentChar == 'F') {
                spannableString.setSpan(new RelativeSizeSpan(charRelativeSize), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return spannableString;
    }

    private void readSavedData() {
        // An empty default makes Gson return null, which the check below replaces with an empty
        // map. The Gson built here is also the one onPause uses to write the map.
        String jsonData = preferences.getString(getString(R.string.WEATHER_TERMINAL_DATA_KEY), "");
        gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
        Type mapType = new TypeToken<HashMap<String, WeatherDataHolder>>() {
        }.getType();
        weatherTerminalsMap = gson.fromJson(jsonData, mapType);
        if (weatherTerminalsMap == null)
            weatherTerminalsMap = new HashMap<>();
    }

    /**
     * The sheet starts expanded and cannot be hidden. Sliding sets the white background's alpha to
     * the absolute slide offset, so it is opaque when expanded (offset 1) and transparent when
     * collapsed (offset 0).
     */
    private void initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(cardView);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                whiteBackground.setAlpha(Math.abs(slideOffset));
            }
        });

        // A one-time layout pass sizes the sheet from measured views. For example, a background
        // 800 px tall and a condition text 60 px tall give a card of 800 + 30 = 830 px. A 120 px
        // button with 16 px top and bottom margins gives a peek height of 152 px. The listener
        // then removes itself, so later layouts do not resize the card again.
        ViewTreeObserver observer = whiteBackground.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = whiteBackground.getMeasuredHeight();
                int actualTempHeight = actualCondition.getMeasuredHeight();
                int halfTempHeight = actualTempHeight / 2;
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) cardView.getLayoutParams();
                layoutParams.height = height + halfTempHeight;
                cardView.setLayoutParams(layoutParams);
                cardView.requestLayout();

                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) detailButton.getLayoutParams();
                int margins = marginLayoutParams.bottomMargin + marginLayoutParams.topMargin;

                bottomSheetBehavior.setPeekHeight(detailButton.getMeasuredHeight() + margins);

                whiteBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Creates and registers the receiver only if none exists, so repeated onStart calls do not
     * register twice. The filter's action comes from a string resource, and onReceive acts only
     * when that action, upper-cased, equals "NUEVA_NOTIFICACION".
     */
    private void initBroadcastReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || intent.getAction() == null) {
                        return;
                    }
                    switch (intent.getAction().toUpperCase()) {
                        case "NUEVA_NOTIFICACION":
                            HPHPushNotification hphPushNotification = null;
                            // A missing extra skips the advice. A NullPointerException while
                            // reading it is logged and null is passed on, and notificationAdvice
                            // ignores null.
                            if (intent.hasExtra(getString(R.string.notificacion_extras_key))) {
                                try {
                                    hphPushNotification = (HPHPushNotification) intent.getExtras().getParcelable(getString(R.string.notificacion_extras_key));
                                } catch (NullPointerException e) {
                                    Log.e(TAG, e.getMessage(), e);
                                }
                                notificationAdvice(hphPushNotification);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getString(R.string.notificacion_push));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Handles only notifications of type "ADVICE" (ignoring case). The id is the text before the
     * first '|' in the first entry of getIds, so "42|x" gives "42". An empty list is logged and
     * leaves id null. The advice is requested only when both the terminal and the id are
     * non-empty, and AppUtils.getAdvice runs the stored call.
     */
    private void notificationAdvice(HPHPushNotification hphPushNotification) {
        if (hphPushNotification != null && hphPushNotification.getType() != null) {
            if (hphPushNotification.getType().equalsIgnoreCase("ADVICE")) {
                String id = null;
                try {
                    id = hphPushNotification.getIds().get(0).split("\\|")[0];
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                if (!TextUtils.isEmpty(hphPushNotification.getTerminal()) && !(id == null || TextUtils.isEmpty(id))) {
                    adviceCallback = apiService.getAdvice(getString(R.string.app_name), "API_TOKEN_PLACEHOLDER", hphPushNotification.getTerminal(), id);
                    AppUtils.getAdvice(adviceCallback, this, getSupportFragmentManager(), hphPushNotification, false);
                }
            }
        }
    }

    /**
     * Reads the newest stored advice and requests it again only if it is not yet marked read.
     */
    private void showAdvice() {
        NotificationsDAO notificationsDAO = new NotificationsDAO(this);
        HPHPushNotification hphPushNotification = notificationsDAO.getLatestAdvice();
        if (hphPushNotification != null && !hphPushNotification.isNotification_readed()) {
            notificationAdvice(hphPushNotification);
        }
    }

    /**
     * Clicks from NoConnectionDialog trigger no action here.
     */
    @Override
    public void onClick() {

    }

    /**
     * Binds one row per forecast day, formatting the date with parseDate and the temperatures with
     * styleTempText. A null list shows no rows.
     */
    private class ForecastAdapter extends RecyclerView.Adapter<ForecastHolder> {

        ArrayList<ConditionDay> forecast;
        String unit;
        boolean isSamsungDevice;

        ForecastAdapter(ArrayList<ConditionDay> forecast, String unit) {
            this.forecast = forecast;
            this.unit = unit;
            isSamsungDevice = ScreenUtils.isSamsungDevice();
        }

        @Override
        public ForecastHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ForecastHolder(LayoutInflater.from(Clima.this).inflate(R.layout.item_weather, parent, false));
        }

        @Override
        public void onBindViewHolder(ForecastHolder holder, int position) {
            ConditionDay forecastObject = forecast.get(position);
            holder.date.setText(parseDate(forecastObject.getDate()));
            // Arrows are drawn at 1.4 when ScreenUtils.isSamsungDevice reports true and at 0.9
            // otherwise; unit letters always use the default 0.6.
            float arrowSize = isSamsungDevice ? 1.4F : 0.9F;
            // The values are truncated: a min of 18.9 becomes "↓18°C" and a max of 31.2 becomes
            // "31°C↑". A zero is shown as is, unlike the "--" rule for the current min and max.
            String temperaturaMin = "\u2193" + ((int) forecastObject.getTemMin()) + "\u00b0" + unit;
            String temperaturaMax = ((int) forecastObject.getTemMax()) + "\u00b0" + unit + "\u2191";
            holder.minTemp.setText(styleTempText(temperaturaMin, arrowSize, DEFAULT_RELATIVE_CHARSIZE));
            holder.maxTemp.setText(styleTempText(temperaturaMax, arrowSize, DEFAULT_RELATIVE_CHARSIZE));
            holder.icon.setText(forecastObject.getImg(Clima.this));
        }

        @Override
        public int getItemCount() {
            return forecast == null ? 0 : forecast.size();
        }
    }

    /**
     * Caches the four text views of one item_weather row so that binding does no lookups.
     */
    class ForecastHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView icon;
        TextView minTemp;
        TextView maxTemp;

        ForecastHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_date);
            minTemp = itemView.findViewById(R.id.tv_min_temp);
            maxTemp = itemView.findViewById(R.id.tv_max_temp);
            icon = itemView.findViewById(R.id.tv_weather_icon);
        }
    }
}
