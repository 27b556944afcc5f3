/*
 * Drives the home activity through its schedule screens against the test backend and checks what
 * they show. Each test opens the home activity for a terminal code and reaches a tab through
 * schedule(), which taps the menu, waits for the pager to register that tab's fragment and then
 * selects it. firstTimeline() and pickRange() build on schedule() to open a row's timeline or to
 * search a date range. loadingClosed() waits out pauses and replies so the next tap is not lost.
 * Expected dates follow the device clock, so they are computed with day() rather than written out.
 */
package com.alretia.myhph.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.HomeTestBase;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.SchedulePageAdapter;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import tng.fragmentos.DialogLoading;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Schedule jobs: vessel and rail schedules, a vessel's or train's timeline, the vessel map, sharing a screen. */
public class ScheduleTest extends HomeTestBase {

    /**
     * Formats today shifted by offset days as dd/MM/yyyy, the form the rows and the start-date
     * label show; Calendar.add rolls across month ends, so day(-1) on the first of a month gives
     * the last day of the month before. Locale.US keeps the digits ASCII whatever the default
     * locale is.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    /** Opens the schedule from the menu and returns the tab at that position (0 day, 1 week, 2 by date). */
    private TabScheduleFragment schedule(HomeActivityV2 activity, int tab) {
        tapMenu(activity, R.string.itineratio);
        ScheduleFragment schedule = fragment(activity, activity.getString(R.string.Fragment_Schedule_Tag));
        ViewPager pager = find(schedule, R.id.viewpager);
        // getRegisteredFragment returns null until the page's fragment is registered, so this wait
        // must come before the cast in the return below.
        waitUntil("the schedule tabs", () -> pager.getAdapter() != null
                && ((SchedulePageAdapter) pager.getAdapter()).getRegisteredFragment(tab) != null);
        // Selects the tab so the fragment returned is the one on screen before the caller reads
        // its views.
        pager.setCurrentItem(tab);
        return (TabScheduleFragment) ((SchedulePageAdapter) pager.getAdapter()).getRegisteredFragment(tab);
    }

    /** Taps the first row of the day's schedule and returns the timeline it opens, once it shows its events. */
    private TimelineDetailFragment firstTimeline(HomeActivityV2 activity, int card, int events) {
        // card is the id of the clickable card inside the row (vessel or railway), and events is
        // how many timeline rows must show before the timeline is returned.
        RecyclerView list = find(schedule(activity, 0), R.id.recyclerView);
        waitForRows(list, 1);
        rowAt(list, 0).findViewById(card).performClick();
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline));
        waitForRows(find(timeline, R.id.recyclerView), events);
        return timeline;
    }

    /** Picks the range in the date picker the by-date tab opens and searches it. */
    private void pickRange(HomeActivityV2 activity, TabScheduleFragment byDate, Date from, Date to) {
        // Tapping the tab's left layout opens the picker dialog, which is then looked up by its
        // tag.
        find(byDate, R.id.leftLayout).performClick();
        DatePickerDialog picker = fragment(activity, activity.getString(R.string.Dialog_DatePicker));
        MaterialCalendarView calendar = find(picker, R.id.calendarPicker);
        calendar.selectRange(CalendarDay.from(from), CalendarDay.from(to));
        View search = find(picker, R.id.btnSearch);
        // The click is made only once the dialog shows the search button as visible.
        waitUntil("the search button", () -> search.getVisibility() == View.VISIBLE);
        search.performClick();
    }

    /**
     * Builds a Date at local midnight from a 1-based month. clear() drops the current time fields
     * so the date is exact, and the month is lowered by one because Calendar months start at 0:
     * date(2001, 3, 1) sets month 2, which is March.
     */
    private static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    @Test
    public void theVesselScheduleListsTodaysVesselsAndARowOpensItsTimeline() throws Exception {
        // The terminal code passed to openHome selects the data that the assertions below expect.
        HomeActivityV2 activity = openHome("ICAVE");
        RecyclerView list = find(schedule(activity, 0), R.id.recyclerView);
        waitForRows(list, 1);
        // Today's vessel schedule for this terminal has exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        String row = rows(list).get(0);
        // The assertion message is the row text itself, so a failure shows what the row held; the
        // row must carry the vessel name, its reference and today's date.
        assertTrue(row, row.contains("MSC VERACRUZ") && row.contains("ICV2401") && row.contains(day(0)));
        // The row's progress bar reports 60 for this vessel.
        assertEquals(60, ((ProgressBar) rowAt(list, 0).findViewById(R.id.advanceProgress)).getProgress());

        rowAt(list, 0).findViewById(R.id.vesselCard).performClick();
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline));
        RecyclerView events = find(timeline, R.id.recyclerView);
        // Three events are expected, in order: estimated arrival, berthing and departure. The
        // berthing row carries today's date at 10:30.
        waitForRows(events, 3);
        assertEquals("MSC VERACRUZ", ((TextView) find(timeline, R.id.vesselName)).getText().toString());
        assertEquals("ICV2401", ((TextView) find(timeline, R.id.vesselReference)).getText().toString());
        List<String> shown = rows(events);
        assertTrue(shown.toString(), shown.get(0).contains("Arribo estimado") && shown.get(1).contains("Atraque")
                && shown.get(2).contains("Zarpe") && shown.get(1).contains(day(0) + " 10:30"));
        // The toolbar's title and subtitle area shows the vessel detail title once the timeline is
        // open.
        assertTrue(texts(activity.getTitleSubtitleToolbarLayout()).contains(activity.getString(R.string.vessel_detail)));
    }

    @Test
    public void theRailTerminalListsItsTrainsAndATrainOpensItsTimeline() throws Exception {
        HomeActivityV2 activity = openHome("TILH");
        // Rail terminals list trains, so the row is opened through its railway card rather than
        // its vessel card.
        TimelineDetailFragment timeline = firstTimeline(activity, R.id.railwayCard, 3);

        assertEquals("FERROMEX", ((TextView) find(timeline, R.id.railwayLine)).getText().toString());
        assertEquals("FFCC-0815", ((TextView) find(timeline, R.id.railwayReference)).getText().toString());
        assertEquals("Veracruz/Monterrey", ((TextView) find(timeline, R.id.originDestinationCity)).getText().toString());
        // The second event of the train's timeline reads as in transit.
        assertTrue(rows(find(timeline, R.id.recyclerView)).get(1).contains("En tránsito"));
        assertTrue(texts(activity.getTitleSubtitleToolbarLayout()).contains(activity.getString(R.string.railway_detail)));
    }

    @Test
    public void pickingADateRangeListsItsVesselsAndARangeWithNothingEmptiesTheList() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        // Tab 2 is the by-date tab.
        TabScheduleFragment byDate = schedule(activity, 2);
        RecyclerView list = find(byDate, R.id.recyclerView);
        // The range runs from yesterday to two days ahead, which holds today's vessel and one
        // more, so two rows are expected.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -1);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, 2);

        pickRange(activity, byDate, from.getTime(), to.getTime());
        waitForRows(list, 2);
        assertTrue(rows(list).toString(), rows(list).get(0).contains("MSC VERACRUZ") && rows(list).get(1).contains("MAERSK TAMPICO"));
        // The start-date label shows the first day of the range in dd/MM/yyyy.
        assertEquals(day(-1), ((TextView) find(byDate, R.id.startDate)).getText().toString());
        // The picked range is also stored in preferences in yyyy-MM-dd form; the end date is
        // checked there.
        HPHAppPreferencies stored = new HPHAppPreferencies(context);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(to.getTime()), stored.getScheduleToDate());

        // A range in 2001 holds no vessels.
        pickRange(activity, byDate, date(2001, 3, 1), date(2001, 3, 5));
        // The stored start date changes only once this second search has been handled, so the
        // checks below wait for it first.
        waitUntil("the range saved", () -> "2001-03-01".equals(stored.getScheduleFromDate()));
        idleFor(500);
        // With no vessels the list is hidden rather than shown empty, so its visibility is
        // checked, not its row count.
        assertNotEquals(View.VISIBLE, list.getVisibility());
        assertEquals("01/03/2001", ((TextView) find(byDate, R.id.startDate)).getText().toString());

        // A later range and each refresh send one request, so no loading dialog is left behind.
        idleFor(1100);
        // Searches the first range again after the empty one.
        pickRange(activity, byDate, from.getTime(), to.getTime());
        loadingClosed(activity);
        // Taps refresh twice, each time waiting for the loading dialog to close before the next
        // tap.
        for (int refresh = 0; refresh < 2; refresh++) {
            activity.findViewById(R.id.updateSchedule).performClick();
            loadingClosed(activity);
        }
    }

    /** Lets the list's exit animation end and its request go out, then waits for the reply to close every loading dialog. */
    private void loadingClosed(HomeActivityV2 activity) {
        // The 600 ms pause comes first so the check below cannot pass before any loading dialog
        // has been added.
        idleFor(600);
        waitUntil("the loading dialog closed", () -> activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof DialogLoading));
        // Leaves the same 1100 ms gap the tests keep between successive taps before the caller
        // acts again.
        idleFor(1100);
    }

    @Test
    public void aTerminalWithNoVesselsTodayShowsAnEmptySchedule() throws Exception {
        // This terminal has no vessels scheduled today.
        HomeActivityV2 activity = openHome("EIT");
        RecyclerView list = find(schedule(activity, 0), R.id.recyclerView);
        // Waits until the EIT_SCHEDULE_TODAY event has been tracked, which shows the day's
        // schedule was requested, then idles so the reply can be handled.
        waitUntil("the schedule asked", () -> tracked("EIT_SCHEDULE_TODAY"));
        idleFor(500);

        // With nothing to list, no adapter is ever set on the list and no message dialog appears
        // for the empty result.
        assertNull(list.getAdapter());
        assertEquals(0, list.getChildCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.MessageDialog_TAG)));
    }

    @Test
    public void refreshingWhenTheServiceFailsSaysItIsNotAvailable() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        RecyclerView list = find(schedule(activity, 0), R.id.recyclerView);
        waitForRows(list, 1);

        // Stopping the backend makes the refresh's request fail.
        backend.stop();
        activity.findViewById(R.id.updateSchedule).performClick();

        // The failed refresh shows the service-not-available message.
        assertTrue(messageShown(activity).contains(activity.getString(R.string.err_msg_service_not_available)));
    }

    @Test
    public void aPushedVesselFillsItsTimelineFromTheService() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        // Builds a vessel notification for the terminal whose id joins the reference and the
        // vessel name with a pipe.
        HPHPushNotification push = new HPHPushNotification();
        push.setType("VESSEL");
        push.setTerminal("ICAVE");
        push.addId("ICV2401|MSC VERACRUZ");
        // Delivers the notification through newIntent to the activity that is already running, as
        // a tap on a notification would.
        home.newIntent(new Intent(context, HomeActivityV2.class).putExtra(HomeActivityV2.NOTIFICATION_PUSH_SELECTED_ITEM, push));

        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline));
        RecyclerView events = find(timeline, R.id.recyclerView);
        // The timeline loads its three events from the service, even though the notification
        // carried only the reference and the name.
        waitForRows(events, 3);
        assertTrue(rows(events).get(2).contains("Zarpe"));
        assertEquals("MSC VERACRUZ", ((TextView) find(timeline, R.id.vesselName)).getText().toString());
    }

    @Test
    public void theVesselMapShowsItsPositionAndSharesIt() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", "MP001");
        TimelineDetailFragment timeline = firstTimeline(activity, R.id.vesselCard, 3);
        // The location icon on the vessel's timeline opens the vessel track fragment.
        find(timeline, R.id.locationIcon).performClick();

        FragmentVesselTrack track = fragment(activity, activity.getString(R.string.FRAGMENT_VESSELTRACK_TAG));
        assertEquals("19.3540,-95.9012", ((TextView) find(track, R.id.tv_coord_buque)).getText().toString());
        // Only the start of the speed is checked, since the label may carry more text after the
        // number.
        assertTrue(((TextView) find(track, R.id.tv_velocidad_buque)).getText().toString().startsWith("12.5"));
        MapView mapView = find(track, R.id.map);
        // A one-element array holds the map because the lambda can only capture effectively final
        // locals.
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        // The map is ready and shows two markers, one for the terminal's access and one for the
        // vessel.
        waitUntil("both markers", () -> map[0] != null && map[0].getMarkers().size() == 2);
        List<String> titles = new ArrayList<>();
        for (Marker m : map[0].getMarkers()) titles.add(m.getTitle());
        // Marker titles are checked in the order getMarkers returns them: the access point first,
        // then the vessel.
        assertEquals("[Acceso principal, MSC VERACRUZ]", titles.toString());
        // The vessel's info window is added to the map view asynchronously, so its name view is
        // waited for.
        waitUntil("the vessel's info window", () -> mapView.findViewById(R.id.name_vessel) != null);
        assertEquals("MSC VERACRUZ", ((TextView) mapView.findViewById(R.id.name_vessel)).getText().toString());

        // share() returns the intent the share action sent; its subject names the vessel track.
        Intent shared = share(activity);
        assertEquals(activity.getString(R.string.vessel_track_share_text), shared.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sharingATimelineSendsAScreenshotOfIt() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        firstTimeline(activity, R.id.vesselCard, 3);

        Intent shared = share(activity);
        assertEquals(activity.getString(R.string.lbl_sharing_vessel), shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sharing a vessel timeline also tracks the ICAVE_SCHEDULE_VESSEL_SHARED event.
        assertTrue(tracked("ICAVE_SCHEDULE_VESSEL_SHARED"));
    }
}
