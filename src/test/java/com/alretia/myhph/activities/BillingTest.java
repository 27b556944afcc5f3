/*
 * Drives the billing and loose-cargo screens through the home menus against the in-process
 * backend. Most tests save a customer with permission codes, open home, tap a menu path, pick a
 * date range in the calendar dialog, and then check the list, detail, message dialog or stored
 * period that results. searchRange and searchBillingWithoutInvoices hold the shared steps, and the
 * chosen range decides what the backend answers: the first half of March 2024 has no invoices,
 * while the February ranges return data. One test builds a loose-cargo response by hand and mounts
 * its fragment directly.
 */
package com.alretia.myhph.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.fragments.loosecargo.LooseCargoFragment;
import com.alretia.myhph.model.loosecargo.LooseCargoResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;

/** Billing invoices and loose cargo, from the home menu of a customer who has logged in. */
public class BillingTest extends HomeSteps {

    /** Picks the range in the open date picker and taps search. */
    void searchRange(HomeActivityV2 home, CalendarDay from, CalendarDay to) {
        // The picker's views belong to its dialog window and not to the fragment's view, so they
        // are looked up from that window's decor view.
        DialogFragment picker = fragment(home, home.getString(R.string.Dialog_DatePicker));
        View root = picker.getDialog().getWindow().getDecorView();
        MaterialCalendarView calendar = root.findViewById(R.id.calendarPicker);
        calendar.selectRange(from, to);
        // Moves the looper clock forward 1.1 s between picking the range and tapping search; the
        // same pause comes before most taps in this class.
        idleFor(1100);
        root.findViewById(R.id.btnSearch).performClick();
    }

    /** Opens billing and searches the first half of March 2024, which has no invoices; returns the billing form. */
    Fragment searchBillingWithoutInvoices(HomeActivityV2 home) {
        // Billing sits under the transparency submenu, so the main-menu row is tapped first and
        // the submenu row second.
        tapMenu(home, R.string.Fragment_Main_Menu_Tag, R.string.transparencia);
        tapMenu(home, R.string.Fragment_SubMenu_Tag, R.string.facturacion);
        Fragment billing = fragment(home, home.getString(R.string.Fragment_Billing_Tag));
        idleFor(1100);
        billing.getView().findViewById(R.id.btnCalendar).performClick();
        // The backend answers this range with no invoices, so both callers expect the no-invoices
        // message.
        searchRange(home, CalendarDay.from(2024, 3, 1), CalendarDay.from(2024, 3, 15));
        return billing;
    }

    @Test
    public void billingListsTheInvoicesOfTheRangeAndOpensOne() throws Exception {
        // The user is saved before openHome, so the home session starts with these permission
        // codes.
        saveUser(context, CUSTOMER, "MP001", "MP002", "MP003", "MP004", "MP011", "MP015");
        HomeActivityV2 home = openHome();
        tapMenu(home, R.string.Fragment_Main_Menu_Tag, R.string.transparencia);
        tapMenu(home, R.string.Fragment_SubMenu_Tag, R.string.facturacion);

        Fragment billing = fragment(home, home.getString(R.string.Fragment_Billing_Tag));
        Spinner rfcs = billing.getView().findViewById(R.id.spinner);
        // This customer has two RFCs to choose from in the billing form.
        assertEquals(2, rfcs.getCount());
        idleFor(1100);
        billing.getView().findViewById(R.id.btnCalendar).performClick();
        searchRange(home, CalendarDay.from(2024, 2, 1), CalendarDay.from(2024, 2, 15));

        Fragment billingList = fragment(home, home.getString(R.string.FRagment_List_Billing_Tag));
        // A search that finds invoices stores a billing period; the search without invoices
        // further down leaves it empty.
        assertEquals("2024-03-01", new HPHAppPreferencies(context).getPeriodoFromBilling());
        // The list keeps its pages as child fragments, and the first page only exists once the
        // pager creates it, so the test waits before reading index 0.
        waitUntil("the invoices page", () -> !billingList.getChildFragmentManager().getFragments().isEmpty());
        Fragment bills = billingList.getChildFragmentManager().getFragments().get(0);
        RecyclerView invoices = bills.getView().findViewById(R.id.recyclerView);
        assertEquals("Naviera del Golfo S.A. de C.V.", text(bills.getView(), R.id.customer));
        waitUntil("the invoices header and totals", () -> invoices.getChildCount() == 2);
        // Outside Spanish the dollars come first: one invoice; the toggle turns to the pesos.
        assertEquals("1 factura", text(invoices.getChildAt(0), R.id.header));
        bills.getView().findViewById(R.id.btnCurrency).performClick();
        // The short idle lets the toggle's redraw of the header reach the view before it is read.
        idleFor(100);
        assertEquals("2 facturas", text(invoices.getChildAt(0), R.id.header));
        idleFor(800);
        // Tapping the header expands it into the invoice rows, which gives four adapter rows in
        // all.
        invoices.getChildAt(0).performClick();
        waitUntil("the invoices", () -> invoices.getAdapter().getItemCount() == 4);
        // Position 0 is still the header, so the invoices begin at 1; rowAt scrolls each row into
        // view before it is read.
        assertEquals("VER-10477", text(rowAt(invoices, 2), R.id.folio));
        View first = rowAt(invoices, 1);
        assertEquals("VER-10451", text(first, R.id.folio));
        first.performClick();

        Fragment detail = fragment(home, home.getString(R.string.Fragment_Billing_Detail));
        idleFor(500);
        assertEquals("VER-10451", text(detail.getView(), R.id.folio));
        assertEquals(home.getString(R.string.bill_status_pending), text(detail.getView(), R.id.billStatus));
        assertEquals("$ 9,686.00", text(detail.getView(), R.id.total));
        RecyclerView concepts = detail.getView().findViewById(R.id.rvInvoiceDetail);
        assertEquals(2, concepts.getAdapter().getItemCount());

        Intent shared = share(home, home.getTitleSubtitleToolbarLayout().findViewById(R.id.share));
        assertEquals(home.getString(R.string.lbl_share_billing_detail), shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back from the detail has to return to the same list fragment and let its first page
        // rebuild its view.
        home.onBackPressed();
        waitUntil("the invoice list again", () -> billingList.isVisible()
                && billingList.getChildFragmentManager().getFragments().get(0).getView() != null);
    }

    @Test
    public void looseCargoShowsTheGoodsOfTheRangeByTrafficAndTheirDocuments() throws Exception {
        saveUser(context, CUSTOMER, "MP001", "MP002", "MP003", "MP004", "MP011", "MP015");
        HomeActivityV2 home = openHome();
        tapMenu(home, R.string.Fragment_Main_Menu_Tag, R.string.consultas);
        tapMenu(home, R.string.Fragment_SubMenu_Tag, R.string.loose_cargo);

        // The form preselects the first RFC and that RFC's first goods type.
        Fragment form = fragment(home, home.getString(R.string.customer_goods_fragment_tag));
        idleFor(500);
        Spinner goods = form.getView().findViewById(R.id.spinner2);
        assertEquals("Naviera del Golfo", ((Spinner) form.getView().findViewById(R.id.spinner)).getSelectedItem());
        assertEquals("Acero", goods.getSelectedItem());
        idleFor(1100);
        form.getView().findViewById(R.id.btnCalendar).performClick();
        searchRange(home, CalendarDay.from(2024, 2, 1), CalendarDay.from(2024, 2, 20));

        Fragment pagerFragment = fragment(home, home.getString(R.string.loose_cargo_pager_tag));
        ViewPager pager = pagerFragment.getView().findViewById(R.id.viewpager);
        waitUntil("the traffic pages", () -> pager.getAdapter() != null);
        // One page per traffic: imports on tab 0 and exports on tab 1, each tab with a custom view
        // that holds its title.
        assertEquals(2, pager.getAdapter().getCount());
        TabLayout tabs = home.getTabsToolbarLayout().findViewById(R.id.tabs);
        assertEquals(home.getString(R.string.loose_impo), text(tabs.getTabAt(0).getCustomView(), R.id.title));
        assertEquals(home.getString(R.string.loose_expo), text(tabs.getTabAt(1).getCustomView(), R.id.title));
        idleFor(500);
        // The checks below treat the pager's first child view as the imports page.
        RecyclerView impo = pager.getChildAt(0).findViewById(R.id.goodsInfoListRV);
        // Row 0 is the bill-of-lading header, row 1 the arrival with vessel and gross weight, and
        // row 2 the terminal progress, whose text joins percentage and message, so 75 with En
        // terminal reads 75% En terminal.
        View header = rowAt(impo, 0);
        assertEquals("Conocimientos de embarque", text(header, R.id.bolOrBookTV));
        View arrival = rowAt(impo, 1);
        assertEquals("BBC OREGON", text(arrival, R.id.transportNameTV));
        assertEquals("2,000.00 t", text(arrival, R.id.grossWeightValTV));
        View inTerminal = rowAt(impo, 2);
        assertEquals("75% En terminal", text(inTerminal, R.id.progressTV));
        assertEquals(75, ((ProgressBar) inTerminal.findViewById(R.id.progressBar)).getProgress());

        idleFor(1100);
        // The header row's details button opens the documents dialog; its list lives inside the
        // dialog, so it is found through getDialog.
        rowAt(impo, 0).findViewById(R.id.detailsButton).performClick();
        DialogFragment documents = fragment(home, home.getString(R.string.Dialog_Client_Type_Tag));
        idleFor(200);
        RecyclerView list = documents.getDialog().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("BL-VER-2001", text(rowAt(list, 0), R.id.textTV));
    }

    @Test
    public void goodsThatHaveNotArrivedShowTheirTerminalAndDepartureRows() throws Exception {
        // No user is saved because the menus are never used: the fragment receives a response
        // built by hand.
        HomeActivityV2 home = openHome();
        // The JSON has bill of lading, terminal and departure but no arrival, which gives three
        // rows.
        LooseCargoResponse response = new Gson().fromJson("{\"IMPO_GOODS\": {\"BOL\": {\"NAME\": \"Conocimientos de embarque\"},"
                + " \"TERMINAL\": {\"TERMINAL_PERCENTAGE\": {\"VALUE\": \"100\", \"MESSAGE\": \"En terminal\"}},"
                + " \"DEPARTURE\": {\"TRANSPORT\": {\"NAME\": \"Transporte\", \"VALUE\": \"Autotransporte\"}}}}", LooseCargoResponse.class);
        Fragment goods = LooseCargoFragment.Companion.newInstance(response, home.getString(R.string.loose_impo));
        // commitNow adds the fragment synchronously, so its view and adapter exist on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        RecyclerView rows = goods.getView().findViewById(R.id.goodsInfoListRV);
        assertEquals(3, rows.getAdapter().getItemCount());
        // A VALUE of 100 follows the same format as the 75 case above.
        assertEquals("100% En terminal", text(rowAt(rows, 1), R.id.progressTV));
        assertEquals("Autotransporte", text(rowAt(rows, 2), R.id.transportNameTV));
    }

    @Test
    public void billingTellsWhenTheRangeHasNoInvoicesOrTheCallFails() throws Exception {
        // A smaller set of codes than in the first test; billing is still reached through the
        // menus with it.
        saveUser(context, CUSTOMER, "MP004", "MP011");
        HomeActivityV2 home = openHome();
        Fragment billing = searchBillingWithoutInvoices(home);

        assertEquals("No hay facturas en el periodo seleccionado", messageText(home));
        assertEquals("", new HPHAppPreferencies(context).getPeriodoFromBilling());
        // With no invoices the billing form stays on screen and no list replaces it.
        assertTrue(billing.isVisible());

        dismissMessage(home);
        // Once the backend is stopped, the same February range that listed invoices before must
        // now show the unavailable-service message instead.
        backend.stop();
        idleFor(1100);
        billing.getView().findViewById(R.id.btnCalendar).performClick();
        searchRange(home, CalendarDay.from(2024, 2, 1), CalendarDay.from(2024, 2, 15));
        assertEquals(home.getString(R.string.err_msg_service_not_available), messageText(home));
        assertTrue(billing.isVisible());
    }

    @Test
    public void aMessageShownWhenTheScreenTurnsKeepsItsText() throws Exception {
        saveUser(context, CUSTOMER, "MP004", "MP011");
        HomeActivityV2 home = openHome();
        searchBillingWithoutInvoices(home);
        assertEquals("No hay facturas en el periodo seleccionado", messageText(home));

        // recreate replaces the activity with a new instance; this.home.get() returns that new
        // one, while the local home still refers to the old one.
        this.home.recreate();
        assertEquals("No hay facturas en el periodo seleccionado", messageText(this.home.get()));
    }

    @Test
    public void aLooseCargoSearchWithoutGoodsTypeIsNotSent() throws Exception {
        saveUser(context, CUSTOMER, "MP003", "MP015");
        HomeActivityV2 home = openHome();
        tapMenu(home, R.string.Fragment_Main_Menu_Tag, R.string.consultas);
        tapMenu(home, R.string.Fragment_SubMenu_Tag, R.string.loose_cargo);
        Fragment form = fragment(home, home.getString(R.string.customer_goods_fragment_tag));
        Spinner rfcs = form.getView().findViewById(R.id.spinner);
        // The second RFC is the one with no goods types.
        rfcs.setSelection(1);
        idleFor(500);
        // This RFC has no goods type registered: the second list is empty.
        assertEquals(0, ((Spinner) form.getView().findViewById(R.id.spinner2)).getCount());
        idleFor(1100);
        form.getView().findViewById(R.id.btnCalendar).performClick();
        searchRange(home, CalendarDay.from(2024, 2, 1), CalendarDay.from(2024, 2, 20));

        // With the goods list empty, the search shows the unavailable-service message, opens no
        // pager and stores no period.
        assertEquals(home.getString(R.string.err_msg_service_not_available), messageText(home));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.loose_cargo_pager_tag)));
        assertEquals("", new HPHAppPreferencies(context).getPeriodoFromLooseCargo());
    }
}
