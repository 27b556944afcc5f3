/*
 * Drives start-up on Robolectric from the home-screen launch onwards. Splash is built as the
 * launcher would start it, and the intent it starts next is the route taken. The "selector" and
 * "tng_primera" preferences choose among the walkthrough, Selector, Tutorial, the TNG MainActivity
 * and the terminal selector. Network state is switched through the shadow ConnectivityManager.
 * Launches through Splash register the device and cache terminals and settings, which later checks
 * read back from the inherited backend's stores, the preferences and the local database.
 */
package tng.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.AppTest;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.activities.TerminalSelectorActivity;
import com.alretia.myhph.activities.WalkthroughActivity;
import com.alretia.myhph.fragmentdialogs.RateAppDialog;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronTerminal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Event;
import tng.modelo.Setting;
import tng.servicios.Conectividad;

/** Start-up jobs: launch and route, walkthrough, choose service, pick a terminal, home. */
public class StartupTest extends AppTest {

    /**
     * Each call builds a fresh Splash, so a single test can launch several times and see the
     * effect of changed preferences or network.
     */
    private Intent launchSplash() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Window focus is reported as a real launch would report it, before the test waits for the
        // next started activity.
        splash.windowFocusChanged(true);
        return nextStarted(splash.get());
    }

    /** A first launch offline, which has nothing cached: Splash says there is no connection. */
    private ActivityController<Splash> offlineWithNothingCached(ConnectivityManager connectivity) {
        // A null active network is how the shadow reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup();
        splash.windowFocusChanged(true);
        // Looks up the no-connection dialog by its tag, so the offline state is confirmed before
        // the controller is returned.
        fragment(splash.get(), "dialog_conexion");
        return splash;
    }

    private static void online(ConnectivityManager connectivity) {
        // A connected Wi-Fi network, the counterpart of the null network used for offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Clicks a row the RecyclerView has already bound. A viewId of 0 means the whole row, and any
     * other id means a child view inside it. Unbound rows have no holder, so callers wait for the
     * holder before calling this.
     */
    private static void clickRow(RecyclerView list, int position, int viewId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        View target = viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId);
        target.performClick();
    }

    @Test
    public void firstLaunchRegistersTheDeviceAndOpensTheWalkthrough() {
        Intent next = launchSplash();

        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, backend.store("devices").size());
        // The cached terminal list is stored as JSON text, so a substring match on its ShortName
        // field is enough to find the expected terminal.
        assertTrue(prefs().getString("terminales", "").contains("\"ShortName\":\"ICAVE\""));
        assertTrue(prefs().getString("load", "").contains("2.3.0"));
    }

    @Test
    public void theChosenServiceDecidesWhereStartUpGoes() {
        // Each row holds the selector value, the tng_primera flag and the expected next activity:
        // services goes to Selector, tng with the flag true goes to Tutorial, and tng with false
        // goes to MainActivity.
        String[][] routes = {{"services", "true", Selector.class.getName()},
                {"tng", "true", Tutorial.class.getName()}, {"tng", "false", MainActivity.class.getName()}};
        for (String[] route : routes) {
            prefs().edit().putString("selector", route[0]).putBoolean("tng_primera", Boolean.parseBoolean(route[1])).apply();
            // The selector value is the failure message, so a failure names the route that went
            // wrong.
            assertEquals(route[0], route[2], launchSplash().getComponent().getClassName());
        }
        // Across the three launches, at least one SESSION analytics event must have been logged.
        assertTrue(Application.getInstance().getmFirebaseAnalytics().getLoggedEvents().stream()
                .anyMatch(e -> e.name.equals("SESSION")));
    }

    @Test
    public void offlineStartUpUsesTheCachedTerminalsOrSaysThereIsNoConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network and no cache, start-up stops at the no-connection dialog and routes
        // nowhere.
        ActivityController<Splash> splash = offlineWithNothingCached(connectivity);

        online(connectivity);
        // Once online, a launch routes to the walkthrough and caches the terminals.
        assertEquals(WalkthroughActivity.class.getName(), launchSplash().getComponent().getClassName());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline again, the cached terminals let start-up reach the walkthrough instead of the
        // dialog.
        assertEquals(WalkthroughActivity.class.getName(), launchSplash().getComponent().getClassName());
        // The device was registered once in all, by the online launch.
        assertEquals(1, backend.store("devices").size());
    }

    @Test
    public void backFromTheSettingsThatNoConnectionOpensStartUpGoesOn() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ActivityController<Splash> splash = offlineWithNothingCached(connectivity);
        // The test calls Splash's no-argument onClick as the dialog's action, and it must open the
        // system settings screen.
        splash.get().onClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash.get()).getNextStartedActivity().getAction());

        online(connectivity);
        // Coming back from settings is played as pause, stop, restart, start and resume, the order
        // Android uses when an activity returns to the front. Start-up must then carry on and
        // route.
        splash.pause().stop().restart().start().resume();
        assertEquals(WalkthroughActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
        assertEquals(1, backend.store("devices").size());
    }

    @Test
    public void aNewAlertEventJoinsTheUsersOwnChoices() {
        // The first launch caches the default settings, read back here for key "1".
        launchSplash();
        AdaptadorBD db = new AdaptadorBD(context);
        ArrayList<Setting> mine = db.obtenerSettings("1", true);
        // Before the terminal added "Departure" to its vessel alerts, the user had turned
        // "Estimated arrival" off.
        List<Event> vessels = mine.get(0).getEvents();
        // Index 2 is the event added later, so the stored list now lacks it.
        vessels.remove(2);
        vessels.get(0).setMode("OFF");
        db.insertarUserSettings("1", mine);

        // The next launch merges the server's events into the stored ones. The count is back to
        // three, the user's OFF is kept, and the re-added event sits last with id 103.
        launchSplash();
        List<Event> merged = new AdaptadorBD(context).obtenerSettings("1", true).get(0).getEvents();
        assertEquals(3, merged.size());
        assertEquals("OFF", merged.get(0).getMode());
        assertEquals("103", merged.get(2).getEventID());
    }

    @Test
    public void aServerErrorFallsBackToTheCachedTerminals() {
        // The first launch fills the terminal cache that the later launch must fall back on.
        launchSplash();
        System.setProperty("myhph.server", backend.url() + "missing/");
        // The static client is cleared together with the address change, so a client built for the
        // working address is not reused.
        Conectividad.retrofit = null;
        prefs().edit().putString("selector", "services").apply();
        // Although the server fails, start-up still reaches Selector from the cache.
        assertEquals(Selector.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void tngForTheFirstTimeShowsTheTutorialThenTheHome() throws Exception {
        Selector selector = this.<Selector>launch(new Intent(context, Selector.class)).get();
        RecyclerView services = findRecycler(selector.findViewById(android.R.id.content));
        // Rows are bound asynchronously, so the test waits for row 1, the TNG service, before
        // clicking it.
        waitUntil("the services", () -> services.findViewHolderForAdapterPosition(1) != null);
        clickRow(services, 1, R.id.container);
        Intent tutorialIntent = nextStarted(selector);
        assertEquals(Tutorial.class.getName(), tutorialIntent.getComponent().getClassName());

        Tutorial tutorial = this.<Tutorial>launch(tutorialIntent).get();
        ViewPager pages = tutorial.findViewById(R.id.pager);
        assertEquals(5, pages.getAdapter().getCount());
        // Index 4 is the last of the five pages. The idle lets the page change settle before the
        // swipe.
        pages.setCurrentItem(4);
        idleFor(500);
        long t = SystemClock.uptimeMillis();
        // A drag from x 600 to x 50 within 100 ms is a leftward fling, which goes past the last
        // page and ends the tutorial.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));

        assertEquals(MainActivity.class.getName(), nextStarted(tutorial).getComponent().getClassName());
        // Finishing the tutorial records tng and clears the first-time flag, so the next launch
        // goes straight to MainActivity.
        assertEquals("tng", prefs().getString("selector", null));
        assertFalse(prefs().getBoolean("tng_primera", true));
    }

    @Test
    public void theRateAppPromptWaitsThreeDaysSinceItLastAsked() throws Exception {
        HPHAppPreferencies appPrefs = new HPHAppPreferencies(context);
        // Asked two days ago is under the three-day wait, so no RateApp fragment may appear after
        // half a second.
        appPrefs.setLastTimeAskedRateApp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        TerminalSelectorActivity early = this.<TerminalSelectorActivity>launch(new Intent(context, TerminalSelectorActivity.class)).get();
        idleFor(500);
        assertEquals(null, early.getSupportFragmentManager().findFragmentByTag("RateApp"));

        // Three days ago meets the wait, so the dialog must appear. This time it is found by its
        // type rather than by its tag.
        appPrefs.setLastTimeAskedRateApp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        TerminalSelectorActivity later = this.<TerminalSelectorActivity>launch(new Intent(context, TerminalSelectorActivity.class)).get();
        waitUntil("the rate-app prompt", () -> later.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RateAppDialog));
    }

    @Test
    public void swipingPastTheLastWalkthroughPageOpensTheServiceSelector() throws Exception {
        WalkthroughActivity walkthrough = this.<WalkthroughActivity>launch(
                new Intent(context, WalkthroughActivity.class)).get();
        ViewPager pager = walkthrough.findViewById(R.id.viewpager);
        // Index 2 is the last walkthrough page, and the same leftward fling goes past it.
        pager.setCurrentItem(2);
        idleFor(500);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));

        assertEquals(Selector.class.getName(), nextStarted(walkthrough).getComponent().getClassName());
        // Leaving the walkthrough stores services, the selector value that routes later launches
        // to Selector.
        assertEquals("services", prefs().getString("selector", null));
    }

    @Test
    public void choosingMobilePortOpensTheTerminalSelector() throws Exception {
        Selector selector = this.<Selector>launch(new Intent(context, Selector.class)).get();
        RecyclerView services = findRecycler(selector.findViewById(android.R.id.content));
        waitUntil("the services", () -> services.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the mp service. Choosing it stores "mp" and opens the terminal selector.
        clickRow(services, 0, R.id.container);

        Intent next = nextStarted(selector);
        assertEquals(TerminalSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mp", prefs().getString("selector", null));
    }

    @Test
    public void pickingATerminalSavesItAndOpensHome() throws Exception {
        // With mp chosen, Splash routes to the terminal selector.
        prefs().edit().putString("selector", "mp").apply();
        Intent selectorIntent = launchSplash();
        assertEquals(TerminalSelectorActivity.class.getName(), selectorIntent.getComponent().getClassName());
        // Waits until the Application instance holds the terminals before the selector is launched
        // with the intent Splash produced.
        waitUntil("the terminals in the app", () -> !Application.getInstance().getAllTerminals().isEmpty());
        TerminalSelectorActivity selector = this.<TerminalSelectorActivity>launch(selectorIntent).get();
        RecyclerView terminals = selector.findViewById(R.id.rv_terminals);
        waitUntil("the terminals", () -> terminals.findViewHolderForAdapterPosition(0) != null);
        // The first row is the first cached terminal. Tapping it saves that terminal and opens the
        // home screen.
        clickRow(terminals, 0, R.id.container);

        Intent home = nextStarted(selector);
        assertEquals(HomeActivityV2.class.getName(), home.getComponent().getClassName());
        assertEquals("ICAVE", new NeuronTerminal(context).getSavedTerminal().getShortName());
        HomeActivityV2 activity = this.<HomeActivityV2>launch(home).get();
        // The home must show its main menu fragment, whose tag comes from the string resources.
        fragment(activity, activity.getString(R.string.Fragment_Main_Menu_Tag));
    }

    /**
     * Depth-first search that returns the first RecyclerView under root, root included, or null if
     * none is found. Selector's list is located this way rather than by id.
     */
    private static RecyclerView findRecycler(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
