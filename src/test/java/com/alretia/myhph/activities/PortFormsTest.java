/*
 * Fills and sends the two forms reached from the home drawer, the multi-page price-list request
 * and the contact form, and checks what reaches the backend stores. A signed-in user is stored
 * with saveUser before openHome, so both forms start prefilled with that user's name; the last
 * test runs without one. The price-list pages sit in a ViewPager: page() finds a page fragment by
 * its type, tick() and type() fill it, and next() moves to the next page or, from the last one,
 * sends. Each sent form is read back from backend.store by its key, and an incomplete form must
 * leave its store empty.
 */
package com.alretia.myhph.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.fragments.listprices.GeneralDataFragment;
import com.alretia.myhph.fragments.listprices.ListPricesTerminals;
import com.alretia.myhph.fragments.listprices.MerchandiseInfoFragment;
import com.alretia.myhph.fragments.listprices.MerchandiseTransportFragment;
import com.alretia.myhph.fragments.listprices.ServicesInfoFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The forms sent from the home drawer: the price-list request and contact us. */
public class PortFormsTest extends HomeSteps {

    /** The page of the price-list request of that type. */
    <T extends Fragment> T page(HomeActivityV2 home, Class<T> type) {
        // Returns the first fragment in the activity's manager that has the type. If none has it,
        // the test fails with the type's simple name.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Ticks the option with the label in a list of check boxes. */
    void tick(RecyclerView options, String label) {
        // Walks every adapter position through rowAt, not only the children on screen. The first
        // row whose eventName equals the label is tapped, and a label that matches no row fails
        // the test.
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View row = rowAt(options, i);
            if (label.equals(text(row, R.id.eventName))) {
                // The click goes to background_item, the view in the row that takes it.
                row.findViewById(R.id.background_item).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /**
     * Sets the text on the EditText that the TextInputLayout wraps.
     */
    static void type(View page, int layout, String value) {
        ((TextInputLayout) page.findViewById(layout)).getEditText().setText(value);
    }

    /** Taps next (or send, on the last page). */
    void next(Fragment prices) {
        // The pause before the tap lets the page settle, and the pause after it lets the pager
        // move or the request go out before the next step reads the screen.
        idleFor(700);
        prices.getView().findViewById(R.id.btn_next).performClick();
        idleFor(700);
    }

    /**
     * Opens the form from the nav_view_rate drawer entry and waits until the pager has an adapter,
     * so its pages exist before page() looks for them.
     */
    Fragment openPriceList(HomeActivityV2 home) {
        tapDrawer(home, R.string.nav_view_rate);
        Fragment prices = fragment(home, home.getString(R.string.Fragment_List_Prices_Tag));
        ViewPager pages = prices.getView().findViewById(R.id.fragment_container);
        waitUntil("the pages", () -> pages.getAdapter() != null);
        idleFor(500);
        return prices;
    }

    @Test
    public void aPriceListRequestIsFilledPageByPageAndSent() throws Exception {
        saveUser(context, CUSTOMER, "MP001");
        HomeActivityV2 home = openHome();
        Fragment prices = openPriceList(home);

        // Leaving asks first; staying keeps the form.
        home.onBackPressed();
        // Back from the form asks for confirmation with list_prices_confirm_msg, and answering no
        // must leave the form on screen.
        assertEquals(home.getString(R.string.list_prices_confirm_msg),
                dialogText(home, R.string.Dialog_Confirm_ListPrices, R.id.tv_message));
        DialogFragment confirm = fragment(home, home.getString(R.string.Dialog_Confirm_ListPrices));
        confirm.getDialog().findViewById(R.id.btn_no).performClick();
        idleFor(300);
        assertTrue(prices.isVisible());

        View general = page(home, GeneralDataFragment.class).getView();
        // The full name comes prefilled from the saved user as first and last name joined by a
        // space.
        assertEquals("Laura Méndez", ((TextInputLayout) general.findViewById(R.id.textinput_fullname)).getEditText().getText().toString());
        general.findViewById(R.id.select_client_type).performClick();
        DialogFragment clientTypes = fragment(home, home.getString(R.string.Dialog_Client_Type_Tag));
        idleFor(200);
        RecyclerView roles = clientTypes.getDialog().findViewById(R.id.rv_client_types);
        // Row 1 of the client types is the one the backend is expected to receive as "Línea
        // naviera".
        rowAt(roles, 1).findViewById(R.id.background_item).performClick();
        clientTypes.getDialog().findViewById(R.id.ok).performClick();
        type(general, R.id.textinput_area, "Operaciones");
        type(general, R.id.textinput_job, "Gerente de tráfico");
        type(general, R.id.textinput_phone, "2291234567");
        next(prices);

        // ICAVE is the only terminal ticked, and the request is expected to carry it as "1", the
        // company id saveUser gave ICAVE.
        tick(page(home, ListPricesTerminals.class).getView().findViewById(R.id.rv_terminals), "ICAVE");
        next(prices);
        View goods = page(home, MerchandiseInfoFragment.class).getView();
        tick(goods.findViewById(R.id.rv_merchandiseinfo), "Granel");
        tick(goods.findViewById(R.id.rv_merchandisetype), "General");
        next(prices);
        View transport = page(home, MerchandiseTransportFragment.class).getView();
        tick(transport.findViewById(R.id.rv_merchandiseinfo), "Autotransporte");
        tick(transport.findViewById(R.id.rv_merchandisetype), "Importación");
        next(prices);
        View services = page(home, ServicesInfoFragment.class).getView();
        // The legal link opens a browser dialog whose WebView is expected to load the terms
        // address. The dialog is dismissed before the form goes on.
        services.findViewById(R.id.tv_legal).performClick();
        DialogFragment legal = fragment(home, home.getString(R.string.Browser_Dialog_Tag));
        idleFor(200);
        assertEquals("https://icave.example/legal",
                shadowOf((WebView) legal.getDialog().findViewById(R.id.webView)).getLastLoadedUrl());
        legal.dismiss();
        tick(services.findViewById(R.id.rv_services), "Maniobras");
        ((TextView) services.findViewById(R.id.edit_comments)).setText("Tarifa de maniobras para acero");
        services.findViewById(R.id.cb_acept_terms).performClick();
        // On the last page the next button reads lbl_btn_enviar, so the next tap sends the
        // request.
        assertEquals(home.getString(R.string.lbl_btn_enviar), text(prices.getView(), R.id.btn_next));
        next(prices);

        // The folio T-0001 appears in the success message and is also the key of the stored
        // request.
        assertEquals("Recibimos tu solicitud de tarifas con folio T-0001. Te contactaremos pronto.", messageText(home));
        JsonObject sent = backend.store("price-requests").get("T-0001");
        assertEquals("Laura Méndez", sent.get("FullName").getAsString());
        assertEquals("Línea naviera", sent.get("CustomerType").getAsString());
        // The phone code "52" is never typed, yet the request is expected to carry it.
        assertEquals("52", sent.get("PhoneCode").getAsString());
        assertEquals("1", sent.get("SelectedTerminals").getAsString());
        assertEquals("Granel", sent.get("Goods").getAsString());
        assertEquals("Maniobras", sent.get("TypeService").getAsString());
        // Closing the message is expected to take the price-list form away as well.
        dismissMessage(home);
        waitUntil("back on the menu", () -> home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.Fragment_List_Prices_Tag)) == null);
    }

    @Test
    public void contactUsSendsTheMessageOfTheUser() throws Exception {
        saveUser(context, CUSTOMER, "MP001");
        HomeActivityV2 home = openHome();
        tapDrawer(home, R.string.contact_us);
        Fragment contact = fragment(home, home.getString(R.string.FRAGMENT_CONTACTUS_TAG));
        idleFor(500);
        // The contact form also prefills the user's name, so only the comment is typed before
        // sending.
        assertEquals("Laura Méndez", text(contact.getView(), R.id.inputUserName));
        ((TextView) contact.getView().findViewById(R.id.comments)).setText("¿Cuál es el horario de la aduana?");
        contact.getView().findViewById(R.id.sendForm).performClick();

        assertEquals(home.getString(R.string.contact_us_success), dialogText(home, R.string.Dialog_Error_Tag, R.id.text));
        // The first contact message is stored under key "1", with the email of the signed-in user.
        JsonObject sent = backend.store("contact-messages").get("1");
        assertEquals(CUSTOMER, sent.get("email").getAsString());
        assertEquals("Laura Méndez", sent.get("User").getAsString());
        assertEquals("¿Cuál es el horario de la aduana?", sent.get("message").getAsString());
    }

    @Test
    public void aFormWithAMissingFieldIsNotSent() throws Exception {
        // No user is saved here, so the name and both email fields are typed by hand and the
        // comment is left empty.
        HomeActivityV2 home = openHome();
        tapDrawer(home, R.string.contact_us);
        Fragment contact = fragment(home, home.getString(R.string.FRAGMENT_CONTACTUS_TAG));
        idleFor(500);
        ((TextView) contact.getView().findViewById(R.id.inputUserName)).setText("Pedro Ruiz");
        ((TextView) contact.getView().findViewById(R.id.inputEmail)).setText("pedro@transportes.example");
        ((TextView) contact.getView().findViewById(R.id.inputConfirmEmail)).setText("pedro@transportes.example");
        contact.getView().findViewById(R.id.sendForm).performClick();
        idleFor(500);
        // With the comment missing, the form shows errorLabel with label_campo_requerido and
        // nothing is stored.
        assertEquals(View.VISIBLE, contact.getView().findViewById(R.id.errorLabel).getVisibility());
        assertEquals(home.getString(R.string.label_campo_requerido), text(contact.getView(), R.id.errorLabel));
        assertTrue(backend.store("contact-messages").isEmpty());

        // Back leaves the contact form before the price list opens from the drawer.
        home.onBackPressed();
        idleFor(500);
        Fragment prices = openPriceList(home);
        View general = page(home, GeneralDataFragment.class).getView();
        general.findViewById(R.id.select_client_type).performClick();
        DialogFragment clientTypes = fragment(home, home.getString(R.string.Dialog_Client_Type_Tag));
        idleFor(200);
        rowAt(clientTypes.getDialog().findViewById(R.id.rv_client_types), 0).findViewById(R.id.background_item).performClick();
        clientTypes.getDialog().findViewById(R.id.ok).performClick();
        type(general, R.id.textinput_company, "Transportes Ruiz");
        type(general, R.id.textinput_area, "Tráfico");
        type(general, R.id.textinput_fullname, "Pedro Ruiz");
        type(general, R.id.textinput_email, "pedro@transportes.example");
        type(general, R.id.textinput_phone, "2297654321");
        // Every general field is typed except the job title.
        next(prices);
        // No job given: the page stays, with the field marked.
        assertEquals(0, ((ViewPager) prices.getView().findViewById(R.id.fragment_container)).getCurrentItem());
        assertEquals(home.getString(R.string.required),
                String.valueOf(((TextInputLayout) general.findViewById(R.id.textinput_job)).getError()));
        // Neither a message dialog nor a stored request appears, so a page that fails its check
        // sends nothing.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.MessageDialog_TAG)));
        assertTrue(backend.store("price-requests").isEmpty());
    }
}
