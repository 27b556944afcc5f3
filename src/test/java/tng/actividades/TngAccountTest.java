/*
 * Exercises the TNG half of the app from launch. openTng stores the tng selector with the
 * first-time flag off, so Splash routes straight to MainActivity, whose home fragment holds the
 * menu and the log-in banner. Drawer rows are reached through drawerRow, which advances the slide
 * by drawing the window. Menus are compared as texts() output against menuOf's list of titles,
 * each followed by "|". loggedIn chains opening the login screen and signing in, and checks read
 * the preferences, the saved user, the local database and the backend's stores.
 */
package tng.actividades;

import static com.alretia.myhph.fragments.AccountTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.AppTest;
import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import tng.adaptadores.AdaptadorBD;
import tng.fragmentos.NewFragment;

/** TNG jobs from the launcher: home, log in, forgot password, log out, news, profile and password, drawer links, switch service. */
public class TngAccountTest extends AppTest {

    /**
     * The account the backend accepts. PASSWORD is also the old password the change-password test
     * enters.
     */
    private static final String ANA = "ana.ruiz@naviera.example";
    private static final String PASSWORD = "Astillero26";

    /**
     * The controller and activity of the TNG home. main is replaced after log-in because log-in
     * starts a new MainActivity, while tng keeps the first controller.
     */
    private ActivityController<MainActivity> tng;
    private MainActivity main;

    /** Launches the app with TNG chosen before: Splash opens the TNG home. */
    private void openTng() throws Exception {
        // The tng selector with tng_primera false is the route to MainActivity rather than
        // Tutorial.
        prefs().edit().putString("selector", "tng").putBoolean("tng_primera", false).apply();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        splash.windowFocusChanged(true);
        tng = this.<MainActivity>launch(nextStarted(splash.get()));
        main = tng.get();
        // The home fragment must be present before any test touches the menu.
        fragment(main, "home_fragment");
    }

    /** Waits while the screen is drawn frame by frame, as the display would (the drawer slides as it draws). */
    private void whileDrawing(Activity activity, String what, BooleanSupplier condition) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the window's size, so the window must already be laid out; Android
        // refuses a bitmap of zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(what, () -> {
            // Each poll draws the whole window, so animations that advance as it draws move on.
            screen.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /** Taps a row or link as a person does: it shows, a finger high at least, with its label (the photo has none). */
    private static void tap(View view) {
        // 24 dp is the minimum height, converted to pixels by the density, for example 24 × 2.0 =
        // 48 px at density 2.0.
        assertTrue(view.isShown() && view.getHeight() >= 24 * view.getResources().getDisplayMetrics().density);
        // The "|" separators are removed before the label is checked. Only the profile photo may
        // have no label.
        assertTrue(view.getId() == R.id.fotoPerfil || !texts(view).replace("|", "").isEmpty());
        view.performClick();
    }

    /** Opens the drawer with the hamburger (once any earlier one has closed) and taps the row. */
    private void drawerRow(int row) {
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // isDrawerVisible stays true while the drawer is still sliding, so this waits until it has
        // fully gone. END is the side this drawer opens from.
        whileDrawing(main, "the drawer closed", () -> !drawer.isDrawerVisible(GravityCompat.END));
        main.findViewById(R.id.hamburger).performClick();
        // isDrawerOpen becomes true only once the drawer is fully open, so the row is tapped in
        // its final place.
        whileDrawing(main, "the drawer open", () -> drawer.isDrawerOpen(GravityCompat.END));
        tap(main.findViewById(row));
    }

    /** The next intent the home starts, an outside app's included. */
    private Intent started() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the intent is kept from the same call
        // that saw it non-null. The one-element array lets the lambda hand it out.
        waitUntil("an intent", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private Login openLogin() throws Exception {
        // While anonymous, linea5 is the log-in row, and once signed in the same row logs out.
        drawerRow(R.id.linea5);
        return this.<Login>launch(nextStarted(main)).get();
    }

    private void logIn(Login login, String email, String password) {
        login.usuario.setText(email);
        login.password.setText(password);
        login.iniciarSesion.performClick();
    }

    private void loggedIn() throws Exception {
        openTng();
        Login login = openLogin();
        logIn(login, ANA, PASSWORD);
        // Log-in starts a new MainActivity, and main is pointed at it so later helpers act on the
        // current home.
        main = this.<MainActivity>launch(nextStarted(login)).get();
        fragment(main, "home_fragment");
    }

    /** The titles of the home menu, in order. */
    private String homeMenu() {
        ListView menu = fragment(main, "home_fragment").getView().findViewById(R.id.menu);
        // ListView binds rows lazily, so this waits until every adapter row has a child view
        // before reading the titles.
        waitUntil("the menu rows", () -> menu.getChildCount() == menu.getAdapter().getCount());
        return texts(menu);
    }

    private String menuOf(int... titles) {
        StringBuilder all = new StringBuilder();
        // With two titles A and B the result is "A|B|", the form texts() gives for the menu.
        for (int title : titles) all.append(main.getString(title)).append('|');
        return all.toString();
    }

    private String dialog(FragmentActivity activity, String tag) {
        Fragment dialog = fragment(activity, tag);
        // A dialog fragment can be added before its view exists, so the view is awaited before its
        // texts are read.
        waitUntil("the dialog's view", () -> dialog.getView() != null);
        return texts(dialog.getView());
    }

    private RecyclerView banner() {
        // The log-in banner is a RecyclerView in the home fragment, and its adapter is null once
        // the user is signed in.
        return fragment(main, "home_fragment").getView().findViewById(R.id.barra_iniciar_sesion);
    }

    @Test
    public void anAnonymousHomeOffersTheNewsAndTheLogInBanner() throws Exception {
        openTng();

        assertEquals(menuOf(R.string.noticias), homeMenu());
        waitUntil("the banner", () -> banner().findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(banner()).contains(main.getString(R.string.inicia_masopciones)));
        // While anonymous, the drawer's logout label carries the log-in text.
        assertEquals(main.getString(R.string.tng_profile_login), ((TextView) main.findViewById(R.id.logout)).getText().toString());
    }

    @Test
    public void loggingInOpensTheUsersHome() throws Exception {
        loggedIn();

        // Once signed in, the project and quotation rows follow the news.
        assertEquals(menuOf(R.string.noticias, R.string.project, R.string.quotation), homeMenu());
        assertNull(banner().getAdapter());
        assertEquals("Ana Ruiz", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals("AR", ((TextView) main.findViewById(R.id.iniciales)).getText().toString());
        assertFalse(prefs().getBoolean("tng_anonimo", true));
        assertEquals(ANA, new NeuronHphUser(context).getSavedUser().getEmail());
        String token = new HPHAppPreferencies(context).get_token_general();
        // The general token keys the backend session, which must be recorded for the tng service.
        assertEquals("tng", backend.store("sessions").get(token).get("Service").getAsString());
        // The favourites flag must be present and false once the favourites have been asked for.
        waitUntil("the favourites asked", () -> prefs().contains("descarga_favs") && !prefs().getBoolean("descarga_favs", true));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPasswordAndLetsTheUserGoOnAnonymously() throws Exception {
        openTng();
        Login login = openLogin();

        logIn(login, ANA, "");
        // An empty password is refused by the popup showing the empty_password text.
        assertTrue(login.popupWindowPass.isShowing());
        assertEquals(main.getString(R.string.empty_password), texts(login.popupWindowPass.getContentView()).replace("|", ""));

        // A wrong password is answered by the error shown in dialog_error, and no user is saved.
        logIn(login, ANA, "Equivocada26");
        assertTrue(dialog(login, "dialog_error").contains("El usuario o la contraseña son incorrectos"));
        assertFalse(new NeuronHphUser(context).existsUser());

        tap(login.privacidad);
        // The privacy link is handed to another app as a web address.
        assertEquals("https://tng.example/privacidad", shadowOf(login).getNextStartedActivity().getDataString());
        // Going on anonymously returns to MainActivity with tng_anonimo set.
        tap(login.anonimo);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(prefs().getBoolean("tng_anonimo", false));
    }

    @Test
    public void forgottenPasswordMailsTheUser() throws Exception {
        openTng();
        Login login = openLogin();
        tap(login.olvide);
        ForgotPassword forgot = this.<ForgotPassword>launch(nextStarted(login)).get();
        // The same address goes in both fields. After confirming, the message dialog appears and
        // the backend's mail store holds an entry for that address.
        forgot.correo.setText(ANA);
        forgot.confirmacion.setText(ANA);
        forgot.confirmar.performClick();

        assertTrue(dialog(forgot, "dialog_error").contains(main.getString(R.string.mensaje)));
        assertTrue(backend.store("mails").containsKey(ANA));
    }

    @Test
    public void loggingOutClosesTheSessionOnBothHalves() throws Exception {
        loggedIn();
        drawerRow(R.id.linea5);

        // The test polls for the anonymous flag, and then the backend session, the saved user, the
        // general token and the anonymous menu must all have been cleared.
        waitUntil("the session closed", () -> prefs().getBoolean("tng_anonimo", false));
        assertTrue(backend.store("sessions").isEmpty());
        assertFalse(new NeuronHphUser(context).existsUser());
        assertEquals("", new HPHAppPreferencies(context).get_token_general());
        assertEquals(menuOf(R.string.noticias), homeMenu());
        assertEquals(main.getString(R.string.tng_profile_login), ((TextView) main.findViewById(R.id.logout)).getText().toString());
    }

    /** Taps the news row, the first of the TNG home's menu. */
    private void tapNews() {
        idleFor(1100);
        ListView menu = fragment(main, "home_fragment").getView().findViewById(R.id.menu);
        // homeMenu waits until every row is bound, so getChildAt(0) exists when it is clicked.
        homeMenu();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
    }

    @Test
    public void theNewsAreKeptAndAReadOneLeavesTheNewTab() throws Exception {
        openTng();
        tapNews();

        Fragment news = fragment(main, "news_fragment");
        // Opening the news stores both news items in the local database.
        assertEquals(2, new AdaptadorBD(context).obtenerNoticias().size());
        // The new-news tab is a NewFragment child of the news fragment, and its view must exist
        // before its list is read.
        waitUntil("the new tab", () -> news.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewFragment && f.getView() != null));
        NewFragment fresh = (NewFragment) news.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof NewFragment).findFirst().get();
        ListView list = fresh.getView().findViewById(R.id.lista);
        waitUntil("the new news", () -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("Botadura del remolcador Tláloc"));
        // Opening the first item shows the detail with the title in capitals and gives news 201
        // the "true" status.
        list.performItemClick(list.getChildAt(0), 0, 0);

        Fragment detail = fragment(main, "news_detail_fragment");
        waitUntil("the detail", () -> detail.getView() != null);
        assertTrue(texts(detail.getView()).contains("BOTADURA DEL REMOLCADOR TLÁLOC"));
        assertEquals("201", new AdaptadorBD(context).obtenerStatusNoticia("true").get(0).getIdNews());
    }

    @Test
    public void turningTheScreenWhileTheNewsLoadKeepsTheAppGoing() throws Exception {
        openTng();
        tapNews();
        // recreate plays a screen rotation while the news load. The rebuilt activity must not end
        // in the no-connection dialog.
        tng.recreate();
        idleFor(1000);
        assertNull(tng.get().getSupportFragmentManager().findFragmentByTag("dialog_conexion"));
    }

    @Test
    public void theProfileShowsTheUserAndChangesThePasswordAfterAsking() throws Exception {
        loggedIn();
        drawerRow(R.id.fotoPerfil);
        Fragment profile = fragment(main, "perfil_fragment");
        waitUntil("the profile", () -> profile.getView() != null);
        String shown = texts(profile.getView());
        // The message argument prints the shown text when any expected part is missing.
        assertTrue(shown, shown.contains("Ana Ruiz") && shown.contains(ANA) && shown.contains("Naviera del Pacífico"));

        idleFor(1100);
        profile.getView().findViewById(R.id.cambiar_pass).performClick();
        View form = fragment(main, "change_pass_fragment").getView();
        // Confirming the empty form puts the required-field text in the first child of
        // popupLayout.
        form.findViewById(R.id.confirmar).performClick();
        TextView mistake = (TextView) ((ViewGroup) form.findViewById(R.id.popupLayout)).getChildAt(0);
        assertTrue(mistake.isShown());
        assertEquals(main.getString(R.string.lbl_campo_requerido), mistake.getText().toString());
        ((TextView) form.findViewById(R.id.old_pass)).setText(PASSWORD);
        ((TextView) form.findViewById(R.id.new_pass)).setText("Varadero27");
        ((TextView) form.findViewById(R.id.confirm_pass)).setText("Varadero27");
        // A filled form first asks in dialog_generico, and its OK leads to dialog_confirm and the
        // new password stored by the backend.
        form.findViewById(R.id.confirmar).performClick();
        dialog(main, "dialog_generico");
        fragment(main, "dialog_generico").getView().findViewById(R.id.ok).performClick();

        assertTrue(dialog(main, "dialog_confirm").contains(main.getString(R.string.lbl_confirmacion_cambio)));
        assertEquals("Varadero27", backend.store("users").get(ANA).get("Password").getAsString());
    }

    @Test
    public void theDrawerOpensTheTngSitesSharesTheAppAndShowsTheWeather() throws Exception {
        openTng();

        // Each of these rows leaves the app: the contact page, the main site and a share text
        // follow in turn.
        drawerRow(R.id.linea2);
        assertEquals("https://tng.example/contacto", started().getDataString());
        drawerRow(R.id.linea4);
        assertEquals("https://tng.example", started().getDataString());
        drawerRow(R.id.linea6);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("TNG Astilleros en mobilePORT\n\nhttps://tng.example", share.getStringExtra(Intent.EXTRA_TEXT));
        drawerRow(R.id.linea3);
        // The weather row stays inside the app and opens Clima with the city and terminal extras.
        Intent weather = nextStarted(main);
        assertEquals(Clima.class.getName(), weather.getComponent().getClassName());
        assertEquals("Veracruz", weather.getStringExtra("ciudad"));
        assertEquals("TNG", weather.getStringExtra("terminal"));
    }

    @Test
    public void switchingToMobilePortAsksWithTheLoadTextThenOpensTheSelector() throws Exception {
        openTng();
        // linea7 switches service. After OK it opens Selector and finishes the TNG home.
        drawerRow(R.id.linea7);

        assertTrue(dialog(main, "dialog_generico").contains("Estás por cambiar de servicio\n\n¿Deseas continuar?"));
        fragment(main, "dialog_generico").getView().findViewById(R.id.ok).performClick();
        assertEquals(Selector.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPermissionChangeRebuildsTheMenuAndAClosedSessionMakesItAnonymous() throws Exception {
        loggedIn();
        NeuronHphUser users = new NeuronHphUser(context);
        HphUser ana = users.getSavedUser();
        // Leaving the first terminal with only mp002 and mp102 drops the project row. The
        // broadcast with message false rebuilds the menu without ending the session.
        ana.getTerminals().get(0).setPermissions(new ArrayList<>(Arrays.asList("mp002", "mp102")));
        users.saveUser(ana);
        Intent changed = new Intent(main.getString(R.string.PERMISSIONS_CHANGED_FILTER)).putExtra("message", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(changed);
        idleFor(100);
        assertEquals(menuOf(R.string.noticias, R.string.quotation), homeMenu());

        // The same intent, now with message true, ends the session: the anonymous flag is set, the
        // saved user is removed and the menu shows only the news.
        LocalBroadcastManager.getInstance(context).sendBroadcast(changed.putExtra("message", true));
        idleFor(100);
        assertTrue(prefs().getBoolean("tng_anonimo", false));
        assertFalse(users.existsUser());
        assertEquals(menuOf(R.string.noticias), homeMenu());
    }
}
