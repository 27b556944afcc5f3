/*
 * Robolectric tests that start from the home activity, tap an entry in its menu or drawer, wait
 * for the fragment, dialog or activity it opens, and then check the views, the local database or
 * the fake backend's stores. The helpers inherited from the base class do the launching, tapping,
 * waiting and text lookup. publishRelease writes into the backend's "releases" store, so it must
 * run before the home that should see the release is launched. openWeather returns the weather
 * screen's controller so that a test can pause and destroy it. The test that fixes the Joda clock
 * puts the system clock back in a finally block so later tests read real time.
 */
package com.alretia.myhph.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import tng.actividades.Clima;
import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.modelo.Setting;

/** The port's information from the home: news, maneuvers, weather, EVA, about, share and app updates. */
public class PortInfoTest extends HomeSteps {

    @Test
    public void portNewsAreListedUnreadAndOpenAsRead() throws Exception {
        HomeActivityV2 home = openHome();
        tapMenu(home, R.string.Fragment_Main_Menu_Tag, R.string.noticias);

        Fragment news = fragment(home, home.getString(R.string.Fragment_News_Tag));
        ViewPager pager = news.getView().findViewById(R.id.viewpager);
        // Waits for both the pager adapter and exactly two child fragments, because the unread
        // list is read from child fragment 0 below and would have no view before then.
        waitUntil("the news tabs", () -> pager.getAdapter() != null && news.getChildFragmentManager().getFragments().size() == 2);
        // Three news rows must already be stored, so the adapter count below is checked against
        // what the database holds.
        assertEquals(3, new AdaptadorBD(context).obtenerNoticias().size());
        RecyclerView unread = news.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Idling lets the list bind its rows before they are counted and read.
        idleFor(500);
        assertEquals(3, unread.getAdapter().getItemCount());
        View first = rowAt(unread, 0);
        assertEquals("Nuevo horario de recepción", text(first, R.id.newsTitle));
        // The card tap follows 1100 ms of idle time, as do the refresh and unit taps further down;
        // keep that wait ahead of the click if steps are reordered.
        idleFor(1100);
        first.findViewById(R.id.cardView).performClick();

        Fragment detail = fragment(home, home.getString(R.string.Fragment_News_Detail_Tag));
        idleFor(500);
        assertEquals("Nuevo horario de recepción", text(detail.getView(), R.id.newsTitle));
        // Opening the detail marks just that item read: querying status "true" returns one row, id
        // "101", out of the three stored.
        List<MainActivity.ModeloNoticia> read = new AdaptadorBD(context).obtenerStatusNoticia("true");
        assertEquals(1, read.size());
        assertEquals("101", read.get(0).getIdNews());
    }

    @Test
    public void maneuversOfTheTerminalShowOpenRefreshAndOfferTheirAlerts() throws Exception {
        HomeActivityV2 home = openHome();
        tapDrawer(home, R.string.lavel_maniobra_header);

        // The first time, with the maneuver alerts off, the screen offers to turn them on.
        DialogFragment offer = fragment(home, "dialog_maneuvers");
        idleFor(100);
        // The expected message is the label resource formatted with "Maneuvers", so the offer
        // names the segment it would switch on.
        assertEquals(home.getString(R.string.label_maneuvers_dialog, "Maneuvers"),
                text(offer.getDialog().getWindow().getDecorView(), R.id.mensaje));
        offer.getDialog().findViewById(R.id.si).performClick();
        idleFor(500);
        // Scans the settings read back for "1" and keeps the one whose segment id is "600"; if
        // several match, the last one wins.
        Setting maneuvers = null;
        for (Setting setting : new AdaptadorBD(context).obtenerSettings("1", true)) {
            if (setting.getSegmentID().equals("600")) maneuvers = setting;
        }
        // Tapping yes stored "ON" as the mode of that setting's first event.
        assertEquals("ON", maneuvers.getEvents().get(0).getMode());

        Fragment list = fragment(home, home.getString(R.string.Fragment_Maneuvers_Tag));
        RecyclerView alerts = list.getView().findViewById(R.id.recyclerView);
        // Waits until the fake backend's three maneuvers are bound into the list.
        waitUntil("the maneuvers", () -> alerts.getAdapter() != null && alerts.getAdapter().getItemCount() == 3);
        idleFor(1000);
        View first = rowAt(alerts, 0);
        assertEquals("Acceso principal", text(first, R.id.title));
        first.performClick();
        // Tapping a row opens the detail dialog found by its tag, and its status view reads
        // "OPERANDO"; the dialog is closed with its ok button before the refresh.
        assertEquals("OPERANDO", dialogText(home, R.string.Maneuvers_Dialog_Detail_Tag, R.id.status));
        DialogFragment detail = fragment(home, home.getString(R.string.Maneuvers_Dialog_Detail_Tag));
        detail.getDialog().findViewById(R.id.ok).performClick();
        idleFor(500);

        idleFor(1100);
        home.findViewById(R.id.maneuverToolbar).findViewById(R.id.updateManeuvers).performClick();
        // The refresh sends a second query into the backend's "maneuver-queries" store; that
        // entry, keyed "2", carries BU "1".
        waitUntil("the maneuvers asked again", () -> backend.store("maneuver-queries").size() == 2);
        assertEquals("1", backend.store("maneuver-queries").get("2").get("BU").getAsString());
        waitUntil("the maneuvers shown again", () -> alerts.getAdapter().getItemCount() == 3);
    }

    @Test
    public void evaOpensTheChatbotPageForTheUserAndTerminal() throws Exception {
        // The customer and two permission codes are saved before the home opens, so EVA has a
        // logged-in user to build its page for.
        saveUser(context, CUSTOMER, "MP001", "MP016");
        HomeActivityV2 home = openHome();
        tapMenu(home, R.string.Fragment_Main_Menu_Tag, R.string.evaport);

        DialogFragment eva = fragment(home, home.getString(R.string.EVA_Dialog_Tag));
        idleFor(200);
        WebView page = eva.getDialog().findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last URL loaded; parsing it lets the test read
        // its query parameters one by one.
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("https", url.getScheme());
        assertEquals(CUSTOMER, url.getQueryParameter("id"));
        // The name parameter carries the saved user's full name, and bu is "1".
        assertEquals("Laura Méndez", url.getQueryParameter("name"));
        assertEquals("1", url.getQueryParameter("bu"));
    }

    @Test
    public void aboutOpensTheTerminalSiteAndShareSendsTheApp() throws Exception {
        HomeActivityV2 home = openHome();
        tapDrawer(home, R.string.nav_view_about);
        // The about entry starts a VIEW intent on the terminal's site instead of opening a screen
        // inside the app.
        Intent site = nextIntent(home);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://icave.example", site.getDataString());

        // Tapping the share icon in the navigation view yields the shared intent, whose text is
        // the app line, a blank line and then the site URL.
        Intent shared = share(home, home.findViewById(R.id.navigationView).findViewById(R.id.shareIcon));
        assertEquals("Internacional de Contenedores de Veracruz en mobilePORT\n\nhttps://icave.example",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Publishes an app release on the backend, as Load then tells the app. */
    void publishRelease(String type, String version) {
        JsonObject release = new JsonObject();
        release.addProperty("LastAppUpdateAndroidType", type);
        release.addProperty("LastAppUpdateAndroidVersion", version);
        // The build number is the version without its dots, so "2.4.0" gives "240".
        release.addProperty("LastAppUpdateAndroidBuild", version.replace(".", ""));
        // Releases are keyed by version: a second version is added beside the first, and the same
        // version replaces its entry.
        backend.store("releases").put(version, release);
    }

    @Test
    public void aNewerReleaseIsForcedOrOptionalAsTheBackendSays() throws Exception {
        // A required release is published before the home starts, so the home's update check meets
        // it at launch.
        publishRelease("REQUIRED", "2.4.0");
        HomeActivityV2 home = openHome();
        DialogFragment forced = fragment(home, "Alert Dialog Fragment");
        idleFor(200);
        View prompt = forced.getDialog().getWindow().getDecorView();
        assertEquals(home.getString(R.string.label_actualizacion_forzada), text(prompt, R.id.tv_update_msg));
        assertEquals(home.getString(R.string.label_btn_exit), text(prompt, R.id.btn_cancel));
        // A forced update hides the checkbox and labels its cancel button as exit; tapping it
        // finishes the home and starts an intent with the HOME category.
        assertEquals(View.GONE, prompt.findViewById(R.id.checkBox1).getVisibility());
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertTrue(home.isFinishing());
        assertTrue(nextIntent(home).hasCategory(Intent.CATEGORY_HOME));

        // A newer recommended release is added while the required one stays in the store, and a
        // fresh home is launched to pick it up.
        publishRelease("RECOMMENDED", "2.5.0");
        HomeActivityV2 again = this.<HomeActivityV2>launch(new Intent(context, HomeActivityV2.class)).get();
        DialogFragment optional = fragment(again, "Alert Dialog Fragment");
        idleFor(200);
        prompt = optional.getDialog().getWindow().getDecorView();
        assertEquals(again.getString(R.string.label_actualizacion_opcional), text(prompt, R.id.tv_update_msg));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.checkBox1).getVisibility());
        // Cancelling an optional update only dismisses the dialog: the home stays open and the
        // main menu fragment remains.
        prompt.findViewById(R.id.btn_cancel).performClick();
        idleFor(200);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("Alert Dialog Fragment"));
        assertFalse(again.isFinishing());
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag(again.getString(R.string.Fragment_Main_Menu_Tag)));
    }

    /** Opens the weather from the drawer and returns the screen with the terminal's weather. */
    ActivityController<Clima> openWeather() throws Exception {
        HomeActivityV2 home = openHome();
        tapDrawer(home, R.string.weather);
        // The drawer starts the weather activity through an intent carrying the city and terminal
        // extras; the test checks them and then launches that same intent itself.
        Intent weather = nextStarted(home);
        assertEquals("Veracruz", weather.getStringExtra("ciudad"));
        assertEquals("ICAVE", weather.getStringExtra("terminal"));
        ActivityController<Clima> clima = launch(weather);
        // The city name appearing in its view is the sign that the weather data has been loaded
        // and bound.
        waitUntil("the weather", () -> "Veracruz".equals(text(clima.get().getWindow().getDecorView(), R.id.tv_city)));
        return clima;
    }

    @Test
    public void weatherShowsTheConditionsAndForecastInEitherUnit() throws Exception {
        Clima clima = openWeather().get();
        View screen = clima.getWindow().getDecorView();
        // Outside Spanish the app asks in Fahrenheit.
        assertEquals("F", text(screen, R.id.tv_actual_temp_unit));
        assertEquals("80°", text(screen, R.id.tv_actual_temp));
        assertEquals("↑86°F", text(screen, R.id.tv_max_temp));
        assertEquals("Parcialmente nublado", text(screen, R.id.tv_actual_condition));
        assertEquals("74%", text(screen, R.id.tv_humidity_value));
        RecyclerView forecast = screen.findViewById(R.id.rv_forecast);
        assertEquals(3, forecast.getAdapter().getItemCount());

        idleFor(1100);
        // Tapping the temperatures container switches the shown unit to Celsius.
        screen.findViewById(R.id.container_temperatures).performClick();
        waitUntil("the weather in Celsius", () -> "C".equals(text(screen, R.id.tv_actual_temp_unit)));
        // The Celsius values match the Fahrenheit ones converted and rounded: (80 − 32) × 5/9 ≈
        // 26.7 gives 27, and 86 gives 30.
        assertEquals("27°", text(screen, R.id.tv_actual_temp));
        assertEquals("↑30°C", text(screen, R.id.tv_max_temp));
        // The forecast rows switch unit too, not just the current conditions.
        assertEquals("↓23°C", text(rowAt(forecast, 0), R.id.tv_min_temp));
    }

    @Test
    public void betweenSunriseAndSunsetTheWeatherIsInDayColours() throws Exception {
        // The terminal's sun rises at 06:58 AM and sets at 05:52 PM.
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(12, 0, 0, 0).getMillis());
        try {
            Clima clima = openWeather().get();
            // The toolbar's background colour is compared with the day colour resource.
            assertEquals(ContextCompat.getColor(clima, R.color.mp_weather_color_day),
                    ((ColorDrawable) clima.findViewById(R.id.toolbar).getBackground()).getColor());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void offlineTheWeatherShowsWhatWasLastSeenForThatTerminal() throws Exception {
        ActivityController<Clima> seen = openWeather();
        Intent weather = seen.getIntent();
        // Destroying the screen must leave the cached weather in preferences; that text contains
        // "1" in quotes, the key of the terminal just shown.
        seen.pause().stop().destroy();
        assertTrue(prefs().getString(context.getString(R.string.WEATHER_TERMINAL_DATA_KEY), "").contains("\"1\""));

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the relaunched screen see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        // The same intent is launched again offline: it shows the cached city and temperature and
        // adds the no-connection dialog.
        Clima offline = this.<Clima>launch(weather).get();
        idleFor(500);
        assertEquals("Veracruz", text(offline.getWindow().getDecorView(), R.id.tv_city));
        assertEquals("80°", text(offline.getWindow().getDecorView(), R.id.tv_actual_temp));
        assertNotNull(offline.getSupportFragmentManager().findFragmentByTag(offline.getString(R.string.NO_CONNECTION_DIALOG_TAG)));

        // Nothing was seen for another terminal: its screen stays empty.
        Clima other = this.<Clima>launch(new Intent(context, Clima.class)
                .putExtra("ciudad", "Lazaro Cardenas").putExtra("terminal", "LCT")).get();
        idleFor(500);
        // With no cache entry for that terminal, the city view stays empty.
        assertEquals("", text(other.getWindow().getDecorView(), R.id.tv_city));
    }
}
