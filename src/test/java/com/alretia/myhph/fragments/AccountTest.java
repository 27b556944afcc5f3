/*
 * Drives the account screens of the home activity through real view clicks and checks the results
 * in the saved user, the shared preferences and the records the backend keeps per store. Each test
 * opens the home screen, reaches a screen by tapping as a user would, and polls with waitUntil for
 * fragments, dialogs and backend records that arrive asynchronously. The home field is set by
 * openHome and read by every helper, so each test calls openHome, directly or through
 * loggedInHome, before anything else. Most assertions search the single string that texts builds
 * from a view tree's visible text.
 */
package com.alretia.myhph.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import com.alretia.myhph.HomeTestBase;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.preferences.NeuronHphUser;

import org.junit.Test;


/** mobilePORT account jobs from the home screen: log in, register, forgot password, profile, change password, log out. */
public class AccountTest extends HomeTestBase {

    /**
     * A user the backend accepts; several tests log in with this pair, and the change-password
     * tests check whether the stored password stays equal to this value.
     */
    static final String ANA = "ana.lopez@golfo.example";
    static final String ANA_PASSWORD = "Puerto2026";

    /**
     * Set by openHome and read by the helpers below to look up fragments and strings.
     */
    private HomeActivityV2 home;

    /** The home screen of ICAVE, as a returning anonymous user opens it. */
    private HomeActivityV2 openHome() throws Exception {
        // Assigns the field as well as returning it, so later helper calls act on this same
        // activity.
        return home = openHome("ICAVE");
    }

    /** From the home menu's log-in button to the login screen. */
    private FragmentLogin openLogin() {
        // Goes through the menu's own log-in button so the login screen is reached by its real
        // click handler, not by a direct fragment transaction.
        Fragment menu = fragment(home, home.getString(R.string.Fragment_Main_Menu_Tag));
        menu.getView().findViewById(R.id.loginButton).performClick();
        return fragment(home, home.getString(R.string.Fragment_Login_Tag));
    }

    /**
     * Fills both fields and taps log in without waiting; callers read the outcome afterwards
     * through dialogText, field errors or waitUntil.
     */
    private void logIn(FragmentLogin login, String email, String password) {
        ((EditText) login.getView().findViewById(R.id.editUser)).setText(email);
        ((EditText) login.getView().findViewById(R.id.editPassword)).setText(password);
        login.getView().findViewById(R.id.loginButton).performClick();
    }

    /** The texts a fragment (or dialog) shows, joined by "|". */
    public static String texts(View view) {
        // Walks the tree depth-first in child order, so the string follows the layout order; a
        // group with visible texts "A" and "B" gives "A|B|".
        StringBuilder all = new StringBuilder();
        // Only a TextView's own visibility is checked, so visible text inside a hidden group is
        // still included; buttons and edit fields are TextViews and add their text too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Waits for the dialog's view because it exists only once the fragment transaction has run;
     * reading it earlier would give null.
     */
    private String dialogText(String tag) {
        Fragment dialog = fragment(home, tag);
        waitUntil("the dialog's view", () -> dialog.getView() != null);
        return texts(dialog.getView());
    }

    @Test
    public void loggingInSavesTheUserConfirmsAndRebuildsTheMenu() throws Exception {
        openHome();
        logIn(openLogin(), ANA, ANA_PASSWORD);

        // The welcome dialog greets the user by full name, which shows the login response was
        // read.
        assertTrue(dialogText(home.getString(R.string.Dialog_Welcome_Tag)).contains("Ana López"));
        assertEquals(ANA, new NeuronHphUser(context).getSavedUser().getEmail());
        // The default is true, so the assertion also fails if the key was never written.
        assertFalse(prefs().getBoolean("tng_anonimo", true));
        // The backend records the login confirmation per email, with Done set to "1".
        assertEquals("1", backend.store("confirmations").get(ANA).get("Done").getAsString());
        // The device's push token reaches the backend with the session.
        assertEquals(prefs().getString("token", null),
                backend.store("sessions").values().iterator().next().get("DevicePushKey").getAsString());
        // Favourites for terminal "1" download in the background after login, so this polls until
        // the local database has at least one.
        waitUntil("the user's favourites downloaded", () -> !new FavoritesDAO(context).getFavoriteVesselsTerminal("1").isEmpty());
        assertEquals("MSC AURORA", new FavoritesDAO(context).getFavoriteVesselsTerminal("1").get(0).getVessel().getValue());
        Fragment menu = fragment(home, home.getString(R.string.Fragment_Main_Menu_Tag));
        waitUntil("the menu again", menu::isVisible);
        // After login the menu is rebuilt without the log-in button and with the logged-in user's
        // items.
        assertEquals(View.GONE, menu.getView().findViewById(R.id.loginButton).getVisibility());
        String items = texts(menu.getView());
        assertTrue(items, items.contains(home.getString(R.string.consultas)));
        assertFalse(items, items.contains(home.getString(R.string.transparencia)));
    }

    /** Clicks a row of a list once it is laid out. */
    private void clickRow(RecyclerView list, int position, int viewId) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /**
     * Writes into the EditText inside the TextInputLayout, which is what the page reads back.
     */
    private static void input(View page, int layoutId, String text) {
        ((TextInputLayout) page.findViewById(layoutId)).getEditText().setText(text);
    }

    /** Next on the registration wizard, past its 600 ms guard. */
    private void next(RegisterUserFragment register) {
        // Waits 700 ms, 100 ms beyond the wizard's 600 ms guard, so this click is not dropped as a
        // repeat of the previous one.
        idleFor(700);
        register.getView().findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void registeringAskedBeforeLeavingSendsTheUserWhoThenLogsIn() throws Exception {
        openHome();
        openLogin().getView().findViewById(R.id.registerButton).performClick();
        RegisterUserFragment register = fragment(home, home.getString(R.string.Fragment_Register_Tag));
        ViewPager pager = register.getView().findViewById(R.id.fragment_container);
        // The wizard is ready once its pager adapter holds all five pages.
        waitUntil("the pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);

        // Back on the wizard asks before leaving; answering no must keep the wizard on screen.
        home.onBackPressed();
        DialogFragment leave = fragment(home, home.getString(R.string.Dialog_Confirm_ListPrices));
        waitUntil("the question", () -> leave.getView() != null);
        leave.getView().findViewById(R.id.btn_no).performClick();
        idleFor(500);
        assertTrue(register.isVisible());

        View data = pager.getChildAt(0);
        input(data, R.id.textinput_name, "Nora");
        input(data, R.id.textinput_lastname, "Vidal");
        input(data, R.id.textinput_company, "Fletes Vidal");
        input(data, R.id.textinput_email, "nora.vidal@fletes.example");
        input(data, R.id.textinput_confirm_email, "nora.vidal@fletes.example");
        input(data, R.id.textinput_phone, "612345678");
        data.findViewById(R.id.edit_code).performClick();
        DialogFragment codes = fragment(home, home.getString(R.string.Dialog_Phone_Codes_TAG));
        waitUntil("the codes", () -> codes.getView() != null);
        ((SearchView) codes.getView().findViewById(R.id.search)).setQuery("España", false);
        RecyclerView codeList = codes.getView().findViewById(R.id.rv_phone_code);
        // The search is applied to the list asynchronously, so this waits until exactly one code
        // remains before selecting it.
        waitUntil("the filtered codes", () -> codeList.getAdapter().getItemCount() == 1);
        clickRow(codeList, 0, R.id.background_item);
        codes.getView().findViewById(R.id.ok).performClick();
        // Selecting the row and pressing OK writes the country's dialling code into the page's
        // code field.
        assertEquals("+34", ((TextView) data.findViewById(R.id.edit_code)).getText().toString());
        next(register);
        next(register);
        // Outside Mexico the RFC page asks nothing.
        next(register);
        RecyclerView roles = pager.findViewById(R.id.rv_client_types);
        // The role list holds four entries; selecting position 1 makes the backend store
        // CompanyClass "2", as asserted below.
        waitUntil("the roles", () -> roles.getAdapter().getItemCount() == 4);
        clickRow(roles, 1, R.id.background_item);
        next(register);
        RecyclerView terminals = pager.findViewById(R.id.rv_terminals);
        // The first terminal row becomes SelectedTerminals "1" on the backend.
        clickRow(terminals, 0, R.id.background_item);
        ((android.widget.CheckBox) pager.findViewById(R.id.cb_acept_terms)).setChecked(true);
        next(register);

        assertTrue(dialogText(home.getString(R.string.MessageDialog_TAG)).contains(home.getString(R.string.register_success)));
        JsonObject user = backend.store("users").get("nora.vidal@fletes.example");
        assertEquals("+34", user.get("PhoneCode").getAsString());
        assertEquals("2", user.get("CompanyClass").getAsString());
        assertEquals("1", user.get("SelectedTerminals").getAsString());
        FragmentLogin login = fragment(home, home.getString(R.string.Fragment_Login_Tag));
        waitUntil("back at the login", login::isVisible);
        // The password the user logs in with is the one the backend mailed on registration, read
        // back from its mails store.
        logIn(login, "nora.vidal@fletes.example",
                backend.store("mails").get("nora.vidal@fletes.example").get("Password").getAsString());
        assertTrue(dialogText(home.getString(R.string.Dialog_Welcome_Tag)).contains("Nora Vidal"));
    }

    /** Home with Ana logged in, the welcome dialog gone. */
    private void loggedInHome() throws Exception {
        openHome();
        logIn(openLogin(), ANA, ANA_PASSWORD);
        // Makes sure the welcome dialog was shown before waiting for it to leave.
        fragment(home, home.getString(R.string.Dialog_Welcome_Tag));
        Fragment menu = fragment(home, home.getString(R.string.Fragment_Main_Menu_Tag));
        waitUntil("the menu again", menu::isVisible);
        // Lets 5.1 s of clock pass before checking that the welcome dialog is no longer in the
        // fragment manager.
        idleFor(5100);
        waitUntil("the welcome gone", () -> home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.Dialog_Welcome_Tag)) == null);
    }

    /** Waits while the screen is drawn frame by frame, as the display would (the drawer slides as it draws). */
    private void whileDrawing(String what, java.util.function.BooleanSupplier condition) {
        // Each poll draws the whole window into an off-screen ARGB_8888 bitmap the size of the
        // window, so animations that advance while drawing, such as the drawer's slide, move on;
        // the condition is read after each draw.
        View screen = home.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        waitUntil(what, () -> {
            screen.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /** Opens the drawer with the hamburger and taps the row with the title. */
    private void drawerItem(int title) {
        // Waits 1.1 s first, as the other taps here do, to clear a one-second guard against
        // repeated taps.
        idleFor(1100);
        home.findViewById(R.id.hamburgerMenu).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        whileDrawing("the drawer open", () -> drawer.isDrawerOpen(GravityCompat.END));
        ListView rows = home.findViewById(R.id.listView);
        View row = null;
        // Only laid-out children are scanned, so the row must be on screen; if two rows share the
        // title, the last one wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.menuTitle);
            if (label != null && home.getString(title).contentEquals(label.getText())) row = rows.getChildAt(i);
        }
        assertNotNull(home.getString(title), row);
        // Passes the row's adapter position and id, the same arguments a real tap gives the list's
        // item listener.
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        // Waits for the drawer to slide fully shut so the new screen is not covered when the test
        // reads it.
        whileDrawing("the drawer closed", () -> !drawer.isDrawerVisible(GravityCompat.END));
    }

    private ProfileFragment openProfile() {
        drawerItem(R.string.config_profile);
        return fragment(home, home.getString(R.string.Fragment_Profile_Tag));
    }

    @Test
    public void theProfileShowsTheSavedUser() throws Exception {
        loggedInHome();
        String shown = texts(openProfile().getView());
        assertTrue(shown, shown.contains("Ana López"));
        assertTrue(shown, shown.contains("Logística del Golfo"));
        assertTrue(shown, shown.contains(ANA));
    }

    /** Yes on the confirm dialog shown under the tag. */
    private void confirm(int tag) {
        // Waits for the dialog's view, since the button can only be found once it is inflated.
        DialogFragment ask = fragment(home, home.getString(tag));
        waitUntil("the question", () -> ask.getView() != null);
        ask.getView().findViewById(R.id.btn_yes).performClick();
    }

    private FragmentChangePassword openChangePassword() throws Exception {
        // Changing the password needs a logged-in user, so this logs in and goes through the
        // profile's button.
        loggedInHome();
        openProfile().getView().findViewById(R.id.changePass).performClick();
        return fragment(home, home.getString(R.string.Fragment_Change_Password_Tag));
    }

    private static void passwords(View form, String old, String fresh, String again) {
        ((EditText) form.findViewById(R.id.editOldPass)).setText(old);
        ((EditText) form.findViewById(R.id.editNewPass)).setText(fresh);
        ((EditText) form.findViewById(R.id.editConfirmPass)).setText(again);
        // The button validates all three fields locally before any confirmation is asked.
        form.findViewById(R.id.changeButton).performClick();
    }

    @Test
    public void changingThePasswordAsksAndSendsTheNewOne() throws Exception {
        View form = openChangePassword().getView();
        // The form states the minimum length, formatted with "8".
        assertTrue(texts(form).contains(String.format(home.getString(R.string.lbl_long_mini), "8")));

        passwords(form, ANA_PASSWORD, "Golfo2027x", "Golfo2027x");
        // A valid form only asks first; the new password is sent after yes.
        confirm(R.string.Dialog_Confirm_Change_Pass);

        // The server's success message appears in the dialog tagged as the error dialog.
        assertTrue(dialogText(home.getString(R.string.Dialog_Error_Tag)).contains("Tu contraseña se cambió correctamente"));
        assertEquals("Golfo2027x", backend.store("users").get(ANA).get("Password").getAsString());
    }

    @Test
    public void aShortOrMismatchedNewPasswordIsRefusedAndAWrongOldOneFailsAtTheServer() throws Exception {
        View form = openChangePassword().getView();
        String ask = home.getString(R.string.Dialog_Confirm_Change_Pass);

        // "Corta1" has six characters, under the minimum of eight, so the new-password field shows
        // the minimum-length error.
        passwords(form, ANA_PASSWORD, "Corta1", "Corta1");
        assertEquals(String.format(home.getString(R.string.minimo), 8),
                ((TextInputLayout) form.findViewById(R.id.newPassLayout)).getError().toString());
        // Old and new are valid but the confirmation differs in its last character, so the
        // confirmation field shows the mismatch error.
        passwords(form, ANA_PASSWORD, "Golfo2027x", "Golfo2027y");
        assertEquals(home.getString(R.string.tng_lbl_error_confirmacion),
                ((TextInputLayout) form.findViewById(R.id.confirmPassLayout)).getError().toString());
        // Gives any pending fragment transaction 100 ms to run, then checks that neither refusal
        // opened the confirm dialog.
        idleFor(100);
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(ask));

        // A wrong old password passes every local check, is confirmed and only fails at the
        // server, so the stored password must stay the original.
        passwords(form, "Equivocada1", "Golfo2027x", "Golfo2027x");
        confirm(R.string.Dialog_Confirm_Change_Pass);
        assertTrue(dialogText(home.getString(R.string.Dialog_Error_Tag)).contains("La contraseña actual es incorrecta"));
        assertEquals(ANA_PASSWORD, backend.store("users").get(ANA).get("Password").getAsString());
    }

    @Test
    public void loggingOutFromTheProfileMakesTheAppAnonymousAgain() throws Exception {
        loggedInHome();
        openProfile().getView().findViewById(R.id.logoutButton).performClick();
        confirm(R.string.Dialog_Confirm_Logout);

        // The closed-session message appears in the dialog tagged as the welcome dialog.
        assertTrue(dialogText(home.getString(R.string.Dialog_Welcome_Tag)).contains(home.getString(R.string.closed_session)));
        assertFalse(new NeuronHphUser(context).existsUser());
        // The default is false, so a missing key also fails the assertion.
        assertTrue(prefs().getBoolean("tng_anonimo", false));
        // Logging out removes this device's session from the backend.
        assertTrue(backend.store("sessions").isEmpty());
        Fragment menu = fragment(home, home.getString(R.string.Fragment_Main_Menu_Tag));
        waitUntil("the menu again", menu::isVisible);
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void forgottenPasswordMailsTheUser() throws Exception {
        openHome();
        openLogin().getView().findViewById(R.id.forgotText).performClick();
        View form = fragment(home, home.getString(R.string.Fragment_Forgot_Password_Tag)).getView();
        ((EditText) form.findViewById(R.id.editMail)).setText(ANA);
        ((EditText) form.findViewById(R.id.editConfirm)).setText(ANA);
        // Both fields hold the same address, so the form sends the request and the backend records
        // a mail for it.
        form.findViewById(R.id.changeButton).performClick();

        assertTrue(dialogText(home.getString(R.string.Dialog_Error_Tag)).contains(home.getString(R.string.lbl_confirmacion_ok)));
        assertTrue(backend.store("mails").containsKey(ANA));
    }

    @Test
    public void anEmptyFieldAsksForItAndAWrongPasswordShowsTheServersMessage() throws Exception {
        openHome();
        FragmentLogin login = openLogin();

        // An empty password is caught locally as a required field, before any request.
        logIn(login, ANA, "");
        assertEquals(home.getString(R.string.label_campo_requerido),
                ((TextInputLayout) login.getView().findViewById(R.id.passwordLayout)).getError().toString());

        logIn(login, ANA, "Equivocada1");
        // A wrong password reaches the server, whose message is shown as is; nothing is saved and
        // no session is opened.
        assertTrue(dialogText(home.getString(R.string.Dialog_Error_Tag)).contains("El usuario o la contraseña son incorrectos"));
        assertFalse(new NeuronHphUser(context).existsUser());
        assertTrue(backend.store("sessions").isEmpty());
    }
}
