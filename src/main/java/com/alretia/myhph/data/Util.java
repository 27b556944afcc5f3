package com.alretia.myhph.data;

import android.content.Context;
import android.util.Patterns;

import androidx.core.app.NotificationManagerCompat;

import com.alretia.myhph.R;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.utils.FragmentNotifier;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import mx.com.lanvivan.myhph.FlavorCheckout;

/**
 * Shared helpers: environment, weather icons and city, form checks, session and a few flags that
 * live for the process.
 */
public class Util {

    /**
     * Wind icon string per Beaufort level, index 0 to 12 (Weather Icons font glyphs).
     */
    public static List<Integer> icon_viento = Arrays.asList(
            R.string.wi_wind_beaufort_0, R.string.wi_wind_beaufort_1, R.string.wi_wind_beaufort_2,
            R.string.wi_wind_beaufort_3, R.string.wi_wind_beaufort_4, R.string.wi_wind_beaufort_5,
            R.string.wi_wind_beaufort_6, R.string.wi_wind_beaufort_7, R.string.wi_wind_beaufort_8,
            R.string.wi_wind_beaufort_9, R.string.wi_wind_beaufort_10, R.string.wi_wind_beaufort_11,
            R.string.wi_wind_beaufort_12);

    /** Receives the picks of the client-type and phone-code dialogs. */
    public static FragmentNotifier notifier;

    private static final Pattern PHONE = Pattern.compile("^\\d{7,15}$");
    /** RFC: 3 letters (company) or 4 (person), date as YYMMDD, 3-character homoclave. */
    private static final Pattern RFC = Pattern.compile(
            "^[A-ZÑ&]{3,4}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])[A-Z\\d]{3}$",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    private static String city;
    private static int instalation;
    private static boolean alertUpdateReleased;

    /**
     * True for test builds: staging hosts and logging.
     */
    public static boolean isPrueba() {
        return !FlavorCheckout.IS_PRODUCTION;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        Util.city = city;
    }

    /**
     * Icon string (Weather Icons font glyph) for a weather condition code (0 to 47, 3200 for not
     * available).
     */
    public static int getIconWeather(int code) {
        switch (code) {
            case 0: case 1: case 2:
                return R.string.wi_tornado;
            case 3: case 4: case 37: case 38: case 39: case 45: case 47:
                return R.string.wi_thunderstorm;
            case 5: case 6: case 7: case 18:
                return R.string.wi_rain_mix;
            case 8: case 9: case 11: case 12: case 40:
                return R.string.wi_showers;
            case 10:
                return R.string.wi_rain;
            case 13: case 14: case 15: case 16: case 41: case 42: case 43: case 46:
                return R.string.wi_snow;
            case 17: case 35:
                return R.string.wi_hail;
            case 19: case 20: case 21: case 22:
                return R.string.wi_fog;
            case 23: case 24:
                return R.string.wi_windy;
            case 25:
                return R.string.wi_snowflake_cold;
            case 26:
                return R.string.wi_cloudy;
            case 27: case 29:
                return R.string.wi_night_alt_cloudy;
            case 28: case 30: case 44:
                return R.string.wi_day_cloudy;
            case 31: case 33:
                return R.string.wi_night_clear;
            case 32: case 34:
                return R.string.wi_day_sunny;
            case 36:
                return R.string.wi_hot;
            default:
                return R.string.wi_na;
        }
    }

    /**
     * Install counter checked before the update request; 0 until something counts.
     */
    public static int getInstalation() {
        return instalation;
    }

    public static boolean isAlertUpdateReleased() {
        return alertUpdateReleased;
    }

    public static void setAlertUpdateReleased(boolean released) {
        alertUpdateReleased = released;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * EMAIL: an e-mail address; TELEFONO: 7 to 15 digits (the country code is picked apart); RFC:
     * a Mexican tax id; any other type: text that is not blank.
     */
    public static boolean isValidRegEX(String text, FragmentListPrices.TYPE_VALIDATION type) {
        switch (type) {
            case EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(text).matches();
            case TELEFONO:
                return PHONE.matcher(text).matches();
            case RFC:
                return RFC.matcher(text).matches();
            default:
                return !text.trim().isEmpty();
        }
    }

    /**
     * A session exists when the user has a token, the rule NeuronHphUser.existsUser also uses.
     */
    public static boolean sessionExists(HphUser user) {
        return user != null && user.getToken() != null && !user.getToken().isEmpty();
    }
}
