/*
 * Drives favourites and alert subscriptions through the home activity: adding a vessel from its
 * schedule timeline, listing favourites by segment, removing them in edit mode or by long press,
 * syncing from the backend and changing alert settings. Tests seed the local database through
 * FavoritesDAO before opening home, act through view clicks, then check the local tables, the
 * list's visible text and the backend's "subscriptions" store, which followed searches by segment
 * and JSON ids. Subscriptions are sent in the background, so checks on that store poll with
 * waitUntil. When the backend is down, subscriptions are kept as pending rows in AdaptadorBD and
 * sent at a later start.
 */
package com.alretia.myhph.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.HomeTestBase;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.SchedulePageAdapter;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.NameValue;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.utils.SuscripcionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import tng.adaptadores.AdaptadorBD;
import tng.modelo.Setting;

/** Favourites and alerts: add one from a timeline, list and open them, remove them, sync them, alert settings. */
public class FavoritesTest extends HomeTestBase {

    /**
     * This version has run here before, so no first-launch favourites sync lands while the user
     * marks rows: its refresh would clear the marks at a moment set by the backend's thread.
     */
    private void notAFirstLaunch() {
        // Called before openHome in the tests that mark or remove rows.
        prefs().edit().putInt("codigo_version", 58).apply();
    }

    private FavoritesDAO favorites() {
        return new FavoritesDAO(context);
    }

    /**
     * Sets only reference and name, the two values the list shows and the subscription sends as
     * its ids, in that order.
     */
    private static Vessel2 vessel(String reference, String name) {
        Vessel2 vessel = new Vessel2();
        vessel.setReference(new NameValue("Referencia", reference));
        vessel.setVessel(new NameValue("Buque", name));
        return vessel;
    }

    private static Container2 container(String id) {
        Container2 container = new Container2();
        container.setContainer(id);
        return container;
    }

    /** What the stand-in keeps of an item followed from this device: its events and state. */
    private JsonObject followed(String segment, String ids) {
        // Iterates over a copy because the backend may add records from its own thread during the
        // loop.
        for (JsonObject item : new ArrayList<>(backend.store("subscriptions").values())) {
            // Ids are compared as JSON text, so element order and quoting must match exactly; the
            // first match is returned and null means not yet there, which waitUntil treats as keep
            // polling.
            if (item.get("Segment").getAsString().equals(segment) && item.get("Ids").toString().equals(ids)) {
                return item;
            }
        }
        return null;
    }

    /** The favourites list, opened from the drawer. */
    private ExpandableListView openFavorites(HomeActivityV2 activity) {
        tapDrawer(activity, R.string.nav_view_favs);
        Fragment favoritos = fragment(activity, activity.getString(R.string.Fragment_Favorites_Tag));
        ExpandableListView list = find(favoritos, R.id.lista);
        // The adapter is set asynchronously; the list counts as ready once it has at least one
        // group.
        waitUntil("the groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    /** Each group's title, count and rows as the list shows them, e.g. "VESSELS|1|MSC VERACRUZ|ICV2401|". */
    private List<String> groups(ExpandableListView list) {
        List<String> shown = new ArrayList<>();
        // Asks the adapter directly with no recycled view, so every child is included, even those
        // of collapsed groups.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            StringBuilder group = new StringBuilder(texts(list.getExpandableListAdapter().getGroupView(g, true, null, list)));
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                group.append(texts(list.getExpandableListAdapter().getChildView(g, c, false, null, list)));
            }
            shown.add(group.toString());
        }
        return shown;
    }

    /** The flat position of a row, its group opened first as a user taps the group. */
    private int rowPosition(ExpandableListView list, int group, int child) {
        // A child gets a flat position only while its group is expanded, so a collapsed group is
        // opened with a real item click first.
        int groupPosition = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        if (!list.isGroupExpanded(group)) {
            list.performItemClick(list.getAdapter().getView(groupPosition, null, list), groupPosition, 0);
        }
        return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    }

    /** Taps a favourite, past the list's (and the toolbar's) one-second guard against double taps. */
    private void tapRow(ExpandableListView list, int group, int child) {
        // Waits 1.1 s so the tap is not dropped by the one-second guard.
        idleFor(1100);
        int position = rowPosition(list, group, child);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** The day's first vessel of the schedule, its timeline once it shows its events. */
    private TimelineDetailFragment vesselTimeline(HomeActivityV2 activity) {
        tapMenu(activity, R.string.itineratio);
        ScheduleFragment schedule = fragment(activity, activity.getString(R.string.Fragment_Schedule_Tag));
        ViewPager pager = find(schedule, R.id.viewpager);
        // The first tab's fragment is registered by the adapter only after the pager creates it,
        // so this waits for both.
        waitUntil("the day's tab", () -> pager.getAdapter() != null
                && ((SchedulePageAdapter) pager.getAdapter()).getRegisteredFragment(0) != null);
        RecyclerView list = find(((SchedulePageAdapter) pager.getAdapter()).getRegisteredFragment(0), R.id.recyclerView);
        waitForRows(list, 1);
        rowAt(list, 0).findViewById(R.id.vesselCard).performClick();
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline));
        // The timeline counts as loaded once it shows three event rows.
        waitForRows(find(timeline, R.id.recyclerView), 3);
        idleFor(1100); // past the timeline's one-second guard against double taps
        return timeline;
    }

    /** Taps the star of the timeline's vessel and says yes to the dialog. */
    private void starVessel(HomeActivityV2 activity, TimelineDetailFragment timeline) {
        timeline.requireView().findViewById(R.id.vesselDetailHeader).findViewById(R.id.starIcon).performClick();
        Fragment dialog = fragment(activity, activity.getString(R.string.Dialog_Favorite_Tag));
        find(dialog, R.id.btnYes).performClick();
    }

    @Test
    public void theStarOnAVesselsTimelineMakesItAFavouriteAndSubscribesItsAlerts() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        TimelineDetailFragment timeline = vesselTimeline(activity);
        ImageView star = timeline.requireView().findViewById(R.id.vesselDetailHeader).findViewById(R.id.starIcon);
        star.performClick();
        Fragment dialog = fragment(activity, activity.getString(R.string.Dialog_Favorite_Tag));
        // The dialog names the vessel and says it is being added.
        assertEquals("MSC VERACRUZ", ((TextView) find(dialog, R.id.reference)).getText().toString());
        assertEquals(activity.getString(R.string.lbl_favorite_added), ((TextView) find(dialog, R.id.message)).getText().toString());
        find(dialog, R.id.btnYes).performClick();

        // The star switches to the filled drawable once the favourite is saved.
        assertEquals(R.drawable.fav_star_fill, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("ICV2401", favorites().getFavoriteVesselsTerminal("1").get(0).getReference().getValue());
        // Ids are [reference, name]; the record is written by background work, so it is polled
        // for.
        waitUntil("the vessel subscribed", () -> followed("VESSELS", "[\"ICV2401\",\"MSC VERACRUZ\"]") != null);
        JsonObject vessel = followed("VESSELS", "[\"ICV2401\",\"MSC VERACRUZ\"]");
        assertEquals("1", vessel.get("Terminal").getAsString());
        assertEquals("[\"BERTHING\"]", vessel.get("Events").toString());
        // The subscription carries this device's identifier as saved in the preferences.
        assertEquals(prefs().getString(activity.getString(R.string.PREF_IMEI_KEY), null), vessel.get("Device").getAsString());
        // The estimated arrival (ETA) alert goes for every vessel.
        assertEquals("[\"Estimated arrival\"]", followed("VESSELS", "[\"*\",\"*\"]").get("Events").toString());
        assertTrue(tracked("ICAVE_SCHEDULE_VESSEL_FAVORITE"));
    }

    @Test
    public void theFavouritesAreListedByTheTerminalsSegmentsAndOneOpensItsTimeline() throws Exception {
        // Three favourites go to terminal "1" and one vessel to terminal "2"; this screen shows
        // terminal "1" only, so its counts are 1 vessel, 2 containers and 0 transports.
        favorites().addVesselToFavorites(vessel("ICV2401", "MSC VERACRUZ"), "1");
        favorites().addFavoriteContainer(container("MSCU1234567"), "1");
        favorites().addFavoriteContainer(container("TGHU7654321"), "1");
        favorites().addVesselToFavorites(vessel("LCT2405", "COSCO MANZANILLO"), "2");
        HomeActivityV2 activity = openHome("ICAVE", "MP001", "MP005");
        ExpandableListView list = openFavorites(activity);

        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        List<String> shown = groups(list);
        assertTrue(shown.toString(), shown.get(0).startsWith("VESSELS|1|") && shown.get(0).contains("MSC VERACRUZ|ICV2401"));
        assertTrue(shown.toString(), shown.get(1).startsWith("CONTAINERS|2|") && shown.get(1).contains("TGHU7654321"));
        assertTrue(shown.toString(), shown.get(2).startsWith("TRANSPORTS|0|"));

        // Group 1, child 0 is the first container, whose timeline opens under the favourites
        // timeline tag.
        tapRow(list, 1, 0);
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline_fav));
        waitForRows(find(timeline, R.id.recyclerView), 3);
        assertEquals("MSCU1234567", ((TextView) find(timeline, R.id.containerReference)).getText().toString());
    }

    @Test
    public void favouritesMarkedInEditModeAreRemovedAndUnsubscribed() throws Exception {
        favorites().addVesselToFavorites(vessel("ICV2401", "MSC VERACRUZ"), "1");
        favorites().addFavoriteContainer(container("MSCU1234567"), "1");
        favorites().addFavoriteContainer(container("TGHU7654321"), "1");
        notAFirstLaunch();
        HomeActivityV2 activity = openHome("ICAVE");
        ExpandableListView list = openFavorites(activity);

        idleFor(1100);
        // The first tap on edit shows a selection mark on each row; the second asks to remove the
        // marked ones.
        activity.findViewById(R.id.editFavorites).performClick();
        // Group 1, child 1 is the second container, the one removed below.
        int row = rowPosition(list, 1, 1);
        list.getAdapter().getView(row, null, list).findViewById(R.id.favorito_seleccionado).performClick();
        idleFor(1100);
        activity.findViewById(R.id.editFavorites).performClick();
        Fragment confirm = fragment(activity, "dialog_remove_favorite");
        find(confirm, R.id.btn_yes).performClick();

        assertEquals(1, favorites().getFavoriteContainersTerminal("1").size());
        assertEquals("MSCU1234567", favorites().getFavoriteContainersTerminal("1").get(0).getContainer());
        assertTrue(groups(list).toString(), groups(list).get(1).startsWith("CONTAINERS|1|"));
        waitUntil("the container unsubscribed", () -> followed("CONTAINERS", "[\"TGHU7654321\"]") != null);
        // An unsubscribed item stays in the backend's store with State "I", so the record is
        // found, not absent.
        assertEquals("I", followed("CONTAINERS", "[\"TGHU7654321\"]").get("State").getAsString());
        // The vessel was not marked, so it is still a favourite.
        assertEquals(1, favorites().getFavoriteVesselsTerminal("1").size());
    }

    @Test
    public void syncingBringsTheFavouritesFollowedOnAnotherDeviceAndSubscribesThemHere() throws Exception {
        // The user who logs in below, known to the backend, with no favourites yet.
        JsonObject account = new JsonObject();
        account.addProperty("Email", EMAIL);
        account.add("Favorites", new JsonArray());
        backend.store("users").put(EMAIL, account);
        HomeActivityV2 activity = openHome("ICAVE", "MP001", "MP005");
        ExpandableListView list = openFavorites(activity);
        // Group 1, the containers, starts empty because the backend holds no favourites for this
        // user.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));

        // A subscription from another device of the same user, with one container on terminal "1".
        send("{\"ACTION\":\"SUS\",\"APPLICATION\":\"mobilePORT\",\"EMAIL\":\"" + EMAIL + "\",\"IMEI\":\"tableta-2\","
                + "\"SUBSCRIPTIONS\":[{\"TERMINAL\":\"1\",\"CONTAINERS\":{\"EVENTS\":[[\"DISCHARGE\"]],\"IDS\":[[\"MSCU1234567\"]]}}]}");
        idleFor(1100);
        // Waits 1.1 s so the sync button clears the toolbar's one-second guard.
        activity.findViewById(R.id.syncFavorites).performClick();

        waitUntil("the container listed", () -> list.getExpandableListAdapter().getChildrenCount(1) == 1);
        assertTrue(groups(list).get(1).contains("MSCU1234567"));
        String device = prefs().getString(activity.getString(R.string.PREF_IMEI_KEY), null);
        // The synced container is also subscribed under this device's identifier, not only the
        // other device's.
        waitUntil("this device subscribed", () -> backend.store("subscriptions").values().stream().anyMatch(
                s -> s.get("Device").getAsString().equals(device) && s.get("Ids").toString().equals("[\"MSCU1234567\"]")));
        tapRow(list, 1, 0);
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline_fav));
        waitForRows(find(timeline, R.id.recyclerView), 3);
    }

    /** Sends a subscription change to the backend as another of the user's devices would. */
    private void send(String body) throws Exception {
        // Posts straight to the backend's subscription endpoint, outside the app, and requires 202
        // Accepted.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.apiUrl() + "Subscriptions2").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(202, connection.getResponseCode());
    }

    @Test
    public void alertSettingsChangedAreSavedAndSubscribedOnLeaving() throws Exception {
        favorites().addFavoriteContainer(container("MSCU1234567"), "1");
        HomeActivityV2 activity = openHome("ICAVE");
        // Waits for the start-up news subscription so that turning news off later updates an
        // existing record.
        waitUntil("the news subscribed", () -> followed("NEWS", "[\"*\"]") != null);
        tapDrawer(activity, R.string.nav_view_settings);
        SettingsFragment settings = fragment(activity, activity.getString(R.string.FRAGMENT_SETTINGS_TAG));
        ExpandableListView list = find(settings, R.id.lista);
        waitUntil("the settings", () -> list.getExpandableListAdapter() != null);

        toggle(list, "Customs release");
        toggle(list, "Port news");
        // Leaving the screen is what saves the settings and sends the subscriptions.
        activity.onBackPressed();

        Fragment menu = fragment(activity, activity.getString(R.string.Fragment_Main_Menu_Tag));
        waitUntil("the menu again", menu::isVisible);
        waitUntil("the container's new alert", () -> followed("CONTAINERS", "[\"MSCU1234567\"]") != null
                && followed("CONTAINERS", "[\"MSCU1234567\"]").get("Events").toString().contains("CUSTOMS RELEASE"));
        // With its only alert off, the news record stays on the backend with an empty event list.
        waitUntil("the news alert off", () -> followed("NEWS", "[\"*\"]").get("Events").toString().equals("[]"));
        // Reads the settings back from the local database as JSON and checks the two event ids'
        // saved modes.
        String saved = new Gson().toJson(new AdaptadorBD(context).obtenerSettings("1", true));
        assertTrue(saved, saved.contains("\"EventID\":\"203\",\"Mode\":\"ON\"") && saved.contains("\"EventID\":\"501\",\"Mode\":\"OFF\""));
    }

    /** Taps the settings row of that event. */
    private void toggle(ExpandableListView list, String event) {
        // Builds each child view afresh from the adapter and taps the one whose first text is the
        // event's label.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                // The "|" after the label keeps a longer label that starts with the same words
                // from matching.
                if (texts(row).startsWith(event + "|")) {
                    row.findViewById(R.id.fila).performClick();
                    return;
                }
            }
        }
        // A missing label fails the test instead of passing with nothing toggled.
        throw new AssertionError("No setting " + event);
    }

    @Test
    public void aSyncWithNothingOnTheServerSubscribesTheDevicesOwnFavouritesTrainsToo() throws Exception {
        // A train favourite is saved with no terminal, while the container goes to terminal "5".
        Railway2 train = new Railway2();
        train.setReference(new NameValue("Tren", "FFCC-0815"));
        train.setRailwayline(new NameValue("Línea", "FERROMEX"));
        favorites().addRailwayToFavorites(train);
        favorites().addFavoriteContainer(container("FFCU5550001"), "5");
        openHome("TILH");

        // With no favourites on the server, the device's own container and train are subscribed at
        // start.
        waitUntil("the container subscribed", () -> followed("CONTAINERS", "[\"FFCU5550001\"]") != null);
        JsonObject followedTrain = followed("FFCC", "[\"FFCC-0815\",\"FERROMEX\"]");
        assertNotNull(followedTrain);
        // A train subscribes to both its arrival and departure events.
        assertEquals("[\"TRAIN ARRIVAL\",\"TRAIN DEPARTURE\"]", followedTrain.get("Events").toString());
    }

    @Test
    public void aSubscriptionThatFailsIsKeptAndSentAtTheNextStart() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        TimelineDetailFragment timeline = vesselTimeline(activity);
        // Keeps the port so the restarted backend answers at the address the app already uses.
        int port = new URL(backend.url()).getPort();
        // Stopping the backend before starring makes the send fail, so the subscription is kept as
        // exactly one pending row.
        backend.stop();
        starVessel(activity, timeline);
        waitUntil("the subscription kept", () -> new AdaptadorBD(context).obtenerPendientes("1").size() == 1);

        backend = Backend.start(port);
        // Takes the activity through pause, stop and destroy so the next openHome is a fresh
        // start, which sends the pending rows.
        home.pause().stop().destroy();
        openHome("ICAVE");
        waitUntil("the kept subscription sent", () -> followed("VESSELS", "[\"ICV2401\",\"MSC VERACRUZ\"]") != null);
        // Once sent, the pending row is removed.
        waitUntil("nothing kept", () -> new AdaptadorBD(context).obtenerPendientes("1").isEmpty());
    }

    @Test
    public void aNewsSubscriptionStillToSendOutlivesAddingAFavourite() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        TimelineDetailFragment timeline = vesselTimeline(activity);
        // As when the start-up subscription to the terminal's news could not be sent.
        for (Setting setting : new AdaptadorBD(context).obtenerSettings("1", true)) {
            if (setting.getSegmentID().equals("500")) {
                new AdaptadorBD(context).insertarPendiente(
                        new SuscripcionHelper(context).construirCuerpoGenerico("NEWS", setting.getEvents(), "1", false));
            }
        }
        starVessel(activity, timeline);
        waitUntil("the vessel subscribed", () -> followed("VESSELS", "[\"ICV2401\",\"MSC VERACRUZ\"]") != null);
        // Sending the vessel's subscription leaves that unrelated pending row in place.
        assertEquals(1, new AdaptadorBD(context).obtenerPendientes("1").size());
    }

    @Test
    public void removingTheLastFavouriteOfAGroupLeavesItEmptyAndTheOthersOpen() throws Exception {
        favorites().addVesselToFavorites(vessel("ICV2401", "MSC VERACRUZ"), "1");
        favorites().addFavoriteContainer(container("MSCU1234567"), "1");
        notAFirstLaunch();
        HomeActivityV2 activity = openHome("ICAVE", "MP001", "MP005");
        ExpandableListView list = openFavorites(activity);

        int row = rowPosition(list, 0, 0);
        // A long press on the vessel row asks to remove it, without entering edit mode.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, 0);
        find(fragment(activity, "dialog_remove_favorite"), R.id.btn_yes).performClick();

        assertTrue(favorites().getFavoriteVesselsTerminal("1").isEmpty());
        // The vessel group stays in the list, now with a count of 0 and no rows.
        assertTrue(groups(list).toString(), groups(list).get(0).equals("VESSELS|0|"));
        waitUntil("the vessel unsubscribed", () -> followed("VESSELS", "[\"ICV2401\",\"MSC VERACRUZ\"]") != null);
        assertEquals("I", followed("VESSELS", "[\"ICV2401\",\"MSC VERACRUZ\"]").get("State").getAsString());
        // The containers group still opens its first row, so the removal left the other groups
        // working.
        tapRow(list, 1, 0);
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline_fav));
        waitForRows(find(timeline, R.id.recyclerView), 3);
        assertEquals("MSCU1234567", ((TextView) find(timeline, R.id.containerReference)).getText().toString());
    }
}
