/*
 * Drives the app from Splash through the terminal selector to the home screen under Robolectric,
 * and checks what home offers. startWithSelectorMp stores "mp" as the chosen selector, runs Splash
 * and waits until the app holds its terminals. The private openHome then saves one of those
 * terminals and follows the selector's next intent into HomeActivityV2. The tests read the menu
 * cards that allRows lays out, tap drawer and menu entries, and feed voice queries and stored
 * advice into the same start-up path. Preferences, stored notifications and the app's terminal
 * list are shared state, so a test sets them before the activity that reads them starts.
 */
package com.alretia.myhph.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.HomeTestBase;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.fragments.FragmentMap;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tng.actividades.Selector;
import tng.actividades.Splash;
import tng.modelo.Terminal;

/** Home screen jobs: the menu by permissions, switch terminal or service, voice search, advice. */
public class HomeTest extends HomeTestBase {

    /** Runs Splash as a user starts the app with "mp" chosen and returns what it opens. */
    private Intent startWithSelectorMp(Intent launch) {
        // Written before Splash is built, so the start-up it runs sees "mp" as the chosen
        // selector.
        prefs().edit().putString("selector", "mp").apply();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, launch).setup();
        // Splash gets window focus after setup, and only then is its next started intent read.
        splash.windowFocusChanged(true);
        Intent next = nextStarted(splash.get());
        // Waiting here lets terminal() look up short names afterwards, because on an empty list it
        // would throw for every name.
        waitUntil("the terminals in the app", () -> !Application.getInstance().getAllTerminals().isEmpty());
        return next;
    }

    /**
     * Scans the app's loaded terminals by short name. An unknown name fails the test with that
     * name as the message.
     */
    private Terminal terminal(String shortName) {
        for (Terminal t : Application.getInstance().getAllTerminals()) {
            if (t.getShortName().equals(shortName)) return t;
        }
        throw new AssertionError(shortName);
    }

    /** Home of a terminal saved earlier, the app started by the intent. */
    private HomeActivityV2 openHome(String shortName, Intent launch) throws Exception {
        // The terminal is saved after Splash has run and before the selector starts. With a
        // terminal saved, the selector is expected to forward straight to HomeActivityV2, as the
        // assertion below checks.
        Intent selector = startWithSelectorMp(launch);
        new NeuronTerminal(context).saveTerminal(terminal(shortName));
        TerminalSelectorActivity activity = this.<TerminalSelectorActivity>launch(selector).get();
        Intent home = nextStarted(activity);
        assertEquals(HomeActivityV2.class.getName(), home.getComponent().getClassName());
        return this.<HomeActivityV2>launch(home).get();
    }

    /** Lays the list out tall enough for every row, as scrolling through it would. */
    private static RecyclerView allRows(MainMenuFragment menu) {
        // Measured at exactly 1080 by 8000 pixels, the RecyclerView creates a child for every row
        // that fits that height. At a phone's height it would hold only the visible rows, and
        // menuTexts would miss the rest.
        RecyclerView list = menu.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Reads the title of each laid-out card in order. Every child must hold a menuTitle view, or
     * the cast fails.
     */
    private static List<String> menuTexts(MainMenuFragment menu) {
        RecyclerView list = allRows(menu);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.menuTitle)).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeMenuFollowsTheTerminalPermissions() throws Exception {
        // With no signed-in user, ICAVE shows five cards in this order. The wait covers a menu
        // that fills after its fragment appears.
        HomeActivityV2 home = openHome("ICAVE");
        MainMenuFragment menu = fragment(home, home.getString(R.string.Fragment_Main_Menu_Tag));
        waitUntil("the menu", () -> !menuTexts(menu).isEmpty());
        assertEquals(Arrays.asList(home.getString(R.string.itineratio), home.getString(R.string.noticias),
                home.getString(R.string.consultas), home.getString(R.string.transparencia),
                home.getString(R.string.evaport)), menuTexts(menu));
    }

    @Test
    public void aSignedInUserSeesHisPermissionsAndTheirSubmenus() throws Exception {
        // These six permissions leave three top-level cards, fewer than the anonymous ICAVE menu.
        // The queries card opens a submenu of contenedor and pedimento, and the transparency card
        // opens one of facturacion.
        HomeActivityV2 home = openHome("ICAVE", "MP001", "MP003", "MP004", "MP005", "MP006", "MP011");
        MainMenuFragment menu = fragment(home, home.getString(R.string.Fragment_Main_Menu_Tag));
        waitUntil("the menu", () -> !menuTexts(menu).isEmpty());
        assertEquals(Arrays.asList(home.getString(R.string.itineratio), home.getString(R.string.consultas),
                home.getString(R.string.transparencia)), menuTexts(menu));

        tapMenu(home, R.string.consultas);
        MainMenuFragment queries = fragment(home, home.getString(R.string.Fragment_SubMenu_Tag));
        waitUntil("the query submenu", () -> !menuTexts(queries).isEmpty());
        assertEquals(Arrays.asList(home.getString(R.string.contenedor), home.getString(R.string.pedimento)),
                menuTexts(queries));

        // The submenu fragment must be gone before the next tap, because both submenus use the
        // same tag and fragment() could otherwise return the old one.
        home.onBackPressed();
        waitUntil("the main menu back", () -> home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.Fragment_SubMenu_Tag)) == null);
        tapMenu(home, R.string.transparencia);
        MainMenuFragment billing = fragment(home, home.getString(R.string.Fragment_SubMenu_Tag));
        waitUntil("the billing submenu", () -> !menuTexts(billing).isEmpty());
        assertEquals(Arrays.asList(home.getString(R.string.facturacion)), menuTexts(billing));
    }

    @Test
    public void aTerminalWithFewerServicesShowsFewerItems() throws Exception {
        // EIT offers only two of the five cards ICAVE shows, so the menu shrinks with the
        // terminal.
        HomeActivityV2 home = openHome("EIT");
        MainMenuFragment menu = fragment(home, home.getString(R.string.Fragment_Main_Menu_Tag));
        waitUntil("the menu", () -> !menuTexts(menu).isEmpty());
        assertEquals(Arrays.asList(home.getString(R.string.itineratio), home.getString(R.string.noticias)),
                menuTexts(menu));
    }

    @Test
    public void switchTerminalOpensTheListAgain() throws Exception {
        HomeActivityV2 home = openHome("ICAVE");
        // The terminal button must hand the selector a cameFromHome extra that is true.
        home.findViewById(R.id.terminalButton).performClick();
        Intent selector = nextStarted(home);
        assertTrue(selector.getBooleanExtra("cameFromHome", false));
        TerminalSelectorActivity list = this.<TerminalSelectorActivity>launch(selector).get();
        RecyclerView terminals = list.findViewById(R.id.rv_terminals);
        // Five terminals are expected once the list has its adapter.
        waitUntil("the terminal list", () -> terminals.getAdapter() != null && terminals.getAdapter().getItemCount() == 5);
        // Reads out every intent the selector started while loading and asserts on each one in
        // turn.
        for (Intent started; (started = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertFalse(HomeActivityV2.class.getName().equals(String.valueOf(started.getComponent())));
        }
    }

    @Test
    public void switchServiceAsksFirstThenOpensTheServiceSelector() throws Exception {
        HomeActivityV2 home = openHome("ICAVE");
        // A confirmation dialog comes up before the service is switched.
        tapDrawer(home, R.string.app_name2);
        ConfirmDialog confirm = fragment(home, home.getString(R.string.Dialog_Confirm_Switch));
        confirm.getDialog().findViewById(R.id.btn_yes).performClick();

        // Confirming opens Selector and rewrites the stored choice from "mp" to "services".
        assertEquals(Selector.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("services", prefs().getString("selector", null));
    }

    @Test
    public void aChangedLanguageRestartsAtSplash() throws Exception {
        // The saved state carries the language "xx", unlike the running one, and creating the
        // selector from it is expected to restart the app at Splash.
        android.os.Bundle saved = new android.os.Bundle();
        saved.putString(TerminalSelectorActivity.LANGUAGE_KEY, "xx");
        TerminalSelectorActivity activity = Robolectric.buildActivity(TerminalSelectorActivity.class).create(saved).get();
        Intent restart = nextStarted(activity);
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        // The flag is tested as one bit of the mask, so other flags set beside it do not matter.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void voiceSearchOpensTheContainerSearchWithTheQuery() throws Exception {
        // The query "container MSCU1234567" is expected to reach the search field as "MSCU1234567"
        // alone, with the leading word dropped.
        Intent voice = new Intent("com.google.android.gms.actions.SEARCH_ACTION")
                .putExtra("query", "container MSCU1234567");
        HomeActivityV2 home = openHome("ICAVE", voice);
        fragment(home, home.getString(R.string.Fragment_Search_Tag));
        EditText field = home.findViewById(R.id.mainSearch);
        assertEquals("MSCU1234567", field.getText().toString());
    }

    @Test
    public void anUnknownVoiceQueryShowsItsToastAndStartUpGoesOn() {
        // A query such as "weather today" only raises the voice_search_error toast. Splash still
        // opens the terminal selector, with no userQuery extra.
        Intent voice = new Intent("com.google.android.gms.actions.SEARCH_ACTION").putExtra("query", "weather today");
        Intent next = startWithSelectorMp(voice);
        assertEquals(TerminalSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(context.getString(R.string.voice_search_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, next.getStringExtra("userQuery"));
    }

    /**
     * Stores one unread ADVICE notification for the terminal with update "FALSE". Its single id
     * joins the given id and "|Cita", so "42" becomes "42|Cita".
     */
    private void storeUnreadAdvice(String terminal, String id) {
        HPHPushNotification advice = new HPHPushNotification();
        advice.setType("ADVICE");
        advice.setTerminal(terminal);
        advice.setIds(new ArrayList<>(Arrays.asList(id + "|Cita")));
        advice.setUpdate("FALSE");
        new NotificationsDAO(context).addNotification(advice);
    }

    @Test
    public void anUnreadAdviceIsFetchedAndShownOnTheTerminalSelector() throws Exception {
        // The advice is stored after Splash has run but before the selector starts, so it is
        // already there when the selector starts.
        Intent selector = startWithSelectorMp(new Intent(Intent.ACTION_MAIN));
        storeUnreadAdvice("ICAVE", "42");

        TerminalSelectorActivity activity = this.<TerminalSelectorActivity>launch(selector).get();
        // No assert follows: the test rests on fragment() finding a dialog under the advice tag.
        fragment(activity, activity.getString(R.string.Advice_Dialog_Tag));
    }

    @Test
    public void anUnreadAdviceIsShownOnHome() throws Exception {
        // Here the advice is stored before any start-up, for LCT, and the home of LCT is expected
        // to show it.
        storeUnreadAdvice("LCT", "7");
        HomeActivityV2 home = openHome("LCT");
        fragment(home, home.getString(R.string.Advice_Dialog_Tag));
    }

    @Test
    public void terminalInfoShowsItsPlacesOnTheMap() throws Exception {
        Intent selector = startWithSelectorMp(new Intent(Intent.ACTION_MAIN));
        TerminalSelectorActivity activity = this.<TerminalSelectorActivity>launch(selector).get();
        RecyclerView terminals = activity.findViewById(R.id.rv_terminals);
        waitUntil("the terminals", () -> terminals.findViewHolderForAdapterPosition(0) != null);
        // The info button of the first terminal opens its detail, and the detail's location icon
        // opens the map.
        terminals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_info_terminal).performClick();
        View detail = fragment(activity, activity.getString(R.string.Fragment_Detail_Terminal_Tag)).getView();
        detail.findViewById(R.id.locationIcon).performClick();

        FragmentMap map = fragment(activity, activity.getString(R.string.Fragment_Terminal_Map_Tag));
        // A one-element array lets the callback hand back the map, since a local captured by a
        // lambda must be effectively final.
        GoogleMap[] google = new GoogleMap[1];
        ((MapView) map.getView().findViewById(R.id.mapview_terminal)).getMapAsync(m -> google[0] = m);
        // The map is expected to show two markers, the first titled "Acceso principal".
        waitUntil("the map", () -> google[0] != null && google[0].getMarkers().size() == 2);
        assertEquals("Acceso principal", google[0].getMarkers().get(0).getTitle());
    }
}
