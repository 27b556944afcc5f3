/*
 * Checks each search in the query submenu from start to end. Each test opens the home activity for
 * a terminal together with the QUERIES codes and reaches a search screen through search(). It then
 * types into the search toolbar's fields, presses search and inspects the screen the reply opens.
 * A single result opens a timeline, read through timeline() and text(). Several results open a
 * container pager, which pages() reads one page at a time, or a list of transports. Saved searches
 * are checked through the search field's autocomplete adapter, SearchDAO and the app preferences.
 * Pauses of 1100 ms separate successive taps on the same screen.
 */
package com.alretia.myhph.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.HomeTestBase;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.bd.SearchDAO;
import com.alretia.myhph.data.SavedSearch;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Searches of the query submenu: container, customs document, plate, transport company, booking, bill of lading, LCL cargo. */
public class SearchTest extends HomeTestBase {

    /**
     * Codes passed to openHome with the terminal in every test here; search()'s comment ties them
     * to the query permissions. MP005 is also the key whose saved searches must stay empty after a
     * container is not found.
     */
    private static final String[] QUERIES = {"MP001", "MP003", "MP005", "MP006", "MP007", "MP008", "MP009", "MP010", "MP014"};

    /** Opens the search of that submenu item as a user with the query permissions of the terminal. */
    private FragmentSearch search(HomeActivityV2 activity, int item) {
        // Taps the queries menu and waits for the submenu fragment before tapping the item, since
        // the item only exists once the submenu shows.
        tapMenu(activity, R.string.consultas);
        fragment(activity, activity.getString(R.string.Fragment_SubMenu_Tag));
        tapMenu(activity, item);
        FragmentSearch search = fragment(activity, activity.getString(R.string.Fragment_Search_Tag));
        // Finding the search button makes sure the search view exists before the fragment is
        // returned.
        find(search, R.id.btnSearch);
        return search;
    }

    private static AutoCompleteTextView field(HomeActivityV2 activity, int id) {
        // The search fields live in the activity's search toolbar, not in the search fragment, so
        // they are looked up there.
        return activity.getSearchToolbarLayout().findViewById(id);
    }

    /** Types the text in the search field (focusing it). */
    private static void type(HomeActivityV2 activity, int id, String text) {
        AutoCompleteTextView field = field(activity, id);
        // The field is focused before its text is set, as when a user types into it.
        field.requestFocus();
        field.setText(text);
    }

    private void searchFor(HomeActivityV2 activity, FragmentSearch search, String text) {
        // Only the main field is typed; a search that needs other fields must fill them before
        // this call.
        type(activity, R.id.mainSearch, text);
        find(search, R.id.btnSearch).performClick();
    }

    /** The timeline shown under the tag once it lists its events. */
    private TimelineDetailFragment timeline(HomeActivityV2 activity, int tag, int events) {
        // tag is the string resource holding the fragment's tag; the tests use fragment_timeline,
        // or fragment_timeline_inside_pager for a timeline opened from a pager page.
        TimelineDetailFragment timeline = fragment(activity, activity.getString(tag));
        waitForRows(find(timeline, R.id.recyclerView), events);
        return timeline;
    }

    private static String text(TimelineDetailFragment fragment, int id) {
        // requireView throws if the fragment has no view, so a timeline that was never laid out
        // fails here rather than returning empty text.
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Each page of the container pager: its tab's title and the containers it lists. */
    private List<String> pages(HomeActivityV2 activity) {
        FragmentContainerPager pager = fragment(activity, activity.getString(R.string.container_pager_tag));
        ViewPager viewPager = find(pager, R.id.viewpager);
        // Waits until every page has been attached as a child of the pager, because getChildAt(i)
        // below reads the pages by position.
        waitUntil("the pages", () -> viewPager.getAdapter() != null && viewPager.getChildCount() == viewPager.getAdapter().getCount());
        // texts() joins the tab titles with "|", which is escaped because split takes a regular
        // expression; titles[i] is then the title of page i.
        String[] titles = texts(activity.findViewById(R.id.tabs)).split("\\|");
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // Each page is selected and given 300 ms before its list is read.
            viewPager.setCurrentItem(i);
            idleFor(300);
            // Assumes the pager's child at index i is page i.
            RecyclerView list = viewPager.getChildAt(i).findViewById(R.id.recyclerView);
            // Each entry reads as the tab title, a space and the list of row texts, such as "IMPO
            // [...]", so callers can test both with startsWith and contains.
            pages.add(titles[i] + " " + rows(list));
        }
        return pages;
    }

    private String tabsTitle(HomeActivityV2 activity) {
        // The title shown above the tabs names the search kind and the value searched.
        return ((TextView) activity.findViewById(R.id.tabsToolbar).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aContainerSearchOpensItsTimelineAndIsOfferedAgain() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        // The container is typed in lower case; the timeline shows it in upper case.
        searchFor(activity, search(activity, R.string.contenedor), "mscu1234567");

        TimelineDetailFragment timeline = timeline(activity, R.string.fragment_timeline, 3);
        assertEquals("MSCU1234567", text(timeline, R.id.containerReference));
        assertEquals("40-HC-LLENO", text(timeline, R.id.containerType));
        // The second event carries the container's seal number.
        assertTrue(rows(find(timeline, R.id.recyclerView)).get(1).contains("Sello: MX447120"));

        // Going back returns to the search fragment, whose field now offers the saved search.
        activity.onBackPressed();
        fragment(activity, activity.getString(R.string.Fragment_Search_Tag));
        ListAdapter offered = field(activity, R.id.mainSearch).getAdapter();
        ((Filterable) offered).getFilter().filter("MSC");
        waitUntil("the saved search offered", () -> offered.getCount() == 1);
        // The saved search holds the container number as its first value.
        assertEquals("MSCU1234567", ((SavedSearch) offered.getItem(0)).getValueA());
    }

    @Test
    public void aContainersTimelineShowsItsServicesSealsAndVgmWeight() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        searchFor(activity, search(activity, R.string.contenedor), "MSCU1234567");
        TimelineDetailFragment timeline = timeline(activity, R.string.fragment_timeline, 3);
        RecyclerView events = find(timeline, R.id.recyclerView);

        // The services button on the first event opens the container services dialog.
        rowAt(events, 0).findViewById(R.id.servicesButton).performClick();
        DialogFragment services = fragment(activity, activity.getString(R.string.Dialog_Container_Services_Tag));
        RecyclerView list = find(services, R.id.servicesRecycler);
        waitForRows(list, 2);
        assertEquals("SERVICIOS", ((TextView) find(services, R.id.tvTitle)).getText().toString());
        // The dialog lists two services, in order.
        assertTrue(rows(list).toString(), rows(list).get(0).contains("Inspección aduanal") && rows(list).get(1).contains("Fumigación"));
        // Closes the services dialog before the seals icon is tapped.
        find(services, R.id.ok).performClick();

        rowAt(events, 1).findViewById(R.id.sealsIcon).performClick();
        // messageShown returns the message's title and body, each followed by "|".
        assertEquals("Sellos|Sello de la naviera MX447120 íntegro|", messageShown(activity));
        closeMessage(activity);

        // Pauses before the next tap on the same screen.
        idleFor(1100);
        find(timeline, R.id.btnInfo).performClick();
        // The info button explains the verified gross mass shown on the timeline.
        assertEquals("Peso VGM|Peso bruto verificado declarado por el embarcador.|", messageShown(activity));
    }

    @Test
    public void trackingExpressSwapsInTheServiceEventsAndBack() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        searchFor(activity, search(activity, R.string.contenedor), "MSCU1234567");
        TimelineDetailFragment timeline = timeline(activity, R.string.fragment_timeline, 3);
        RecyclerView events = find(timeline, R.id.recyclerView);
        TextView express = find(timeline, R.id.servicesExpressButton);

        // The express button swaps the timeline's events for the tracking events and its label for
        // the back label.
        express.performClick();
        waitUntil("the tracking events", () -> express.getText().toString().equals(activity.getString(R.string.label_btn_back))
                && events.getAdapter().getItemCount() == 2);
        // The second tracking event reads as a service in progress.
        assertTrue(rows(events).get(1).contains("Servicio en proceso"));

        idleFor(1100);
        // A second tap after the pause swaps back to the three timeline events and the detail
        // label.
        express.performClick();
        waitUntil("the timeline again", () -> events.getAdapter().getItemCount() == 3);
        assertEquals(activity.getString(R.string.detail), express.getText().toString());
    }

    @Test
    public void aRailTerminalsContainerListsTheTransportsThatBroughtIt() throws Exception {
        HomeActivityV2 activity = openHome("TILH", QUERIES);
        searchFor(activity, search(activity, R.string.contenedor), "FFCU5550001");
        // The container found at this rail terminal has two timeline events.
        TimelineDetailFragment container = timeline(activity, R.string.fragment_timeline, 2);

        // At this rail terminal the services button opens the list of transports that brought the
        // container, not a services dialog.
        rowAt(find(container, R.id.recyclerView), 0).findViewById(R.id.servicesButton).performClick();
        FragmentTransportesList transports = fragment(activity, activity.getString(R.string.Fragment_Transports_List_Tag));
        RecyclerView list = find(transports, R.id.transportsRecycler);
        waitForRows(list, 2);
        // Both plates are listed, in order.
        assertTrue(rows(list).toString(), rows(list).get(0).contains("45-AB-7C") && rows(list).get(1).contains("62-CD-1F"));

        rowAt(list, 1).performClick();
        // The transport's timeline uses the same tag as the container's, so this waits until the
        // tag names another instance; otherwise timeline() would return the container's timeline.
        waitUntil("the transport's timeline", () -> activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.fragment_timeline)) != container);
        TimelineDetailFragment transport = timeline(activity, R.string.fragment_timeline, 2);
        assertNotSame(container, transport);
        assertEquals("62-CD-1F", text(transport, R.id.plate));
        // The transport's timeline refers to the same container that was searched.
        assertEquals(container.getContainerModel().getContainer(), transport.getTILHContainer().getContainer());
    }

    @Test
    public void aCustomsDocumentListsItsContainersByTrafficAndOpensOne() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        // Searches a customs document number.
        searchFor(activity, search(activity, R.string.pedimento), "3452-1004567");

        List<String> pages = pages(activity);
        // Its containers are split by traffic into two pages, IMPO first and EXPO second.
        assertEquals(2, pages.size());
        assertTrue(pages.toString(), pages.get(0).startsWith("IMPO") && pages.get(0).contains("MSCU1234567")
                && pages.get(1).startsWith("EXPO") && pages.get(1).contains("TGHU7654321"));
        assertEquals(activity.getString(R.string.pedimento) + ": 3452-1004567", tabsTitle(activity));

        // The pager is looked up in the activity, and page 0's list is read directly.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recyclerView);
        rowAt(list, 0).findViewById(R.id.containerCard).performClick();
        // A timeline opened from inside the pager is registered under its own tag.
        TimelineDetailFragment timeline = timeline(activity, R.string.fragment_timeline_inside_pager, 3);
        assertEquals("MSCU1234567", text(timeline, R.id.containerReference));
    }

    @Test
    public void aBookingListsItsContainersAndOffersToFollowThemAll() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        // Searches a booking.
        searchFor(activity, search(activity, R.string.booking), "BKG-7781");

        List<String> pages = pages(activity);
        assertEquals(2, pages.size());
        assertTrue(pages.toString(), pages.get(0).contains("MSCU1234567") && pages.get(1).contains("TGHU7654321"));
        assertEquals(activity.getString(R.string.booking) + ": BKG-7781", tabsTitle(activity));
        // The updateSchedule view is visible once the booking's containers are listed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.updateSchedule).getVisibility());
    }

    @Test
    public void aSearchCutShortByLeavingTheAppSaysNothingOfTheConnection() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        searchFor(activity, search(activity, R.string.booking), "BKG-7781");
        // Pausing and resuming while the search is in flight must not leave a no-connection dialog
        // behind.
        home.pause();
        home.resume();
        idleFor(1000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.NO_CONNECTION_DIALOG_TAG)));
    }

    @Test
    public void aBillOfLadingListsItsContainers() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        // Searches a bill of lading; all its containers fall on one IMPO page.
        searchFor(activity, search(activity, R.string.boleta), "MEDU9988776");

        List<String> pages = pages(activity);
        assertEquals(1, pages.size());
        assertTrue(pages.toString(), pages.get(0).startsWith("IMPO") && pages.get(0).contains("MSCU1234567")
                && pages.get(0).contains("CAIU2223334"));
        assertEquals(activity.getString(R.string.boleta) + ": MEDU9988776", tabsTitle(activity));
    }

    @Test
    public void aPlateWithOneVisitOpensItsTimeline() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        searchFor(activity, search(activity, R.string.placa), "77-KL-9P");

        // A plate with one visit goes straight to its timeline, with two events.
        TimelineDetailFragment timeline = timeline(activity, R.string.fragment_timeline, 2);
        assertEquals("AUTOTRANSPORTES JAROCHOS", text(timeline, R.id.companyName));
        assertEquals("SPF-2044", text(timeline, R.id.SPF));
        // The plate search is saved in app_preferences under a key made of the search kind and the
        // terminal, and no booking key is written.
        assertTrue(context.getSharedPreferences("app_preferences", 0).contains("search_placa_ICAVE"));
        assertFalse(context.getSharedPreferences("app_preferences", 0).contains("search_booking_ICAVE"));
    }

    @Test
    public void aPlateWithSeveralVisitsListsThem() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        searchFor(activity, search(activity, R.string.placa), "31-XY-2K");

        // A plate with several visits opens the transports list instead of a timeline.
        FragmentTransportesList transports = fragment(activity, activity.getString(R.string.Fragment_Transports_List_Tag));
        RecyclerView list = find(transports, R.id.transportsRecycler);
        waitForRows(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the second visit opens its timeline.
        rowAt(list, 1).performClick();
        TimelineDetailFragment timeline = timeline(activity, R.string.fragment_timeline, 2);
        assertEquals("31-XY-2K", text(timeline, R.id.plate));
    }

    @Test
    public void aTransportCompanyIsPickedFromTheMatchesAndListsItsTransports() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        FragmentSearch search = search(activity, R.string.transportistas);
        // A partial company name opens a dialog of matching companies.
        searchFor(activity, search, "golfo");

        DialogFragment companies = fragment(activity, activity.getString(R.string.Dialog_Companies_List));
        RecyclerView matches = find(companies, R.id.companiesRecycler);
        waitForRows(matches, 2);
        assertTrue(rows(matches).get(1).contains("TRANSPORTES DEL GOLFO NORTE"));
        // Picking the first match and confirming writes its full name into the main field.
        rowAt(matches, 0).performClick();
        find(companies, R.id.btnOk).performClick();
        assertEquals("TRANSPORTES DEL GOLFO", field(activity, R.id.mainSearch).getText().toString());

        // The second search needs the company's SPF in the secondary field and is started by the
        // button alone, since searchFor would overwrite the main field.
        type(activity, R.id.secondarySearch, "SPF-1020");
        find(search, R.id.btnSearch).performClick();
        FragmentTransportesList transports = fragment(activity, activity.getString(R.string.Fragment_Transports_List_Tag));
        RecyclerView list = find(transports, R.id.transportsRecycler);
        waitForRows(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // The company's three transports are listed, checked at the first and last positions.
        assertTrue(rows(list).toString(), rows(list).get(0).contains("45-AB-7C") && rows(list).get(2).contains("31-XY-2K"));
    }

    @Test
    public void anLclCargoOpensItsTimeline() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        FragmentSearch search = search(activity, R.string.lcl_cargo);
        // The LCL search uses three fields; the secondary and third are filled first because
        // searchFor types the main field and searches at once.
        type(activity, R.id.secondarySearch, "3921");
        type(activity, R.id.thirdSearch, "7");
        searchFor(activity, search, "LCL-55021");

        TimelineDetailFragment timeline = timeline(activity, R.string.fragment_timeline, 3);
        // The timeline's reference joins the main value and the third field with a hyphen.
        assertEquals("LCL-55021-7", text(timeline, R.id.referenceSequential));
        assertEquals("MSCU1234567", text(timeline, R.id.container));
        assertTrue(texts(activity.getTitleSubtitleToolbarLayout()).contains(activity.getString(R.string.lcl_cargo)));
    }

    @Test
    public void aContainerThatIsNotFoundSaysSoAndIsNotOffered() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        searchFor(activity, search(activity, R.string.contenedor), "ZZZU0000000");

        // The message names the container that was not found.
        assertTrue(messageShown(activity).contains("No se encontró el contenedor ZZZU0000000"));
        // Nothing is saved for a container that was not found, and the field stays enabled for
        // another try.
        assertTrue(new SearchDAO(context).selectSearch("1", "MP005").isEmpty());
        assertTrue(field(activity, R.id.mainSearch).isEnabled());
    }

    @Test
    public void anEmptyOrShortFieldIsNotSearched() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", QUERIES);
        FragmentSearch search = search(activity, R.string.contenedor);

        // A field of only blanks shows the incomplete-form message.
        searchFor(activity, search, "  ");
        assertTrue(messageShown(activity).contains(activity.getString(R.string.lbl_incomplete_form_search)));
        closeMessage(activity);
        // Closes the first message and pauses before searching again.
        idleFor(1100);
        // Two letters are too short and show the short-form message.
        searchFor(activity, search, "AB");
        assertTrue(messageShown(activity).contains(activity.getString(R.string.lbl_short_form)));
        idleFor(500);
        // Exactly one search or timeline fragment exists, the search itself, so neither attempt
        // opened a timeline.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentSearch || f instanceof TimelineDetailFragment).count());
    }
}
