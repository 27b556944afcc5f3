package tng.fragmentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.AppTest;
import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;

import tng.actividades.MainActivity;
import tng.actividades.Splash;

/**
 * Helpers of the TNG customer tests: a signed-in user put in place as the log in leaves it, the
 * TNG home reached from the launcher, taps on the menus and lists.
 */
public abstract class TngCustomerTest extends AppTest {

    static final String ANA = "ana.ruiz@naviera.example";
    static final String LUIS = "luis.mora@naviera.example";

    /** Saves the user as Login.cambiarActividad does, with the TNG permissions mp002, mp101…mp108. */
    void signIn(String email) {
        String token = "tkn-" + email.hashCode();
        String iv = "0123456789abcdef";
        prefs().edit()
                .putBoolean("tng_anonimo", false)
                .putString("tng_email", email)
                .putString("tng_token", token)
                .putString("tng_iv", iv)
                .apply();
        Terminals tng = new Terminals();
        tng.setName("TNG");
        tng.setCompanyId("6");
        tng.setPermissions(new ArrayList<>(Arrays.asList("mp002", "mp101", "mp102", "mp103", "mp104",
                "mp105", "mp106", "mp107", "mp108")));
        HphUser user = new HphUser();
        user.setName(ANA.equals(email) ? "Ana" : "Luis");
        user.setLastName(ANA.equals(email) ? "Ruiz" : "Mora");
        user.setEmail(email);
        user.setToken(token);
        user.setIV(iv);
        user.setTerminal("TNG");
        user.setTerminals(new ArrayList<>(Arrays.asList(tng)));
        new NeuronHphUser(context).saveUser(user);
        HPHAppPreferencies hp = new HPHAppPreferencies(context);
        hp.set_token_general(token);
        hp.set_user_login(email);
        hp.set_termianles_permiso("TNG");
    }

    /** Starts the app as a user who chose TNG before: Splash → TNG home. */
    MainActivity openHome(String email) throws Exception {
        signIn(email);
        prefs().edit().putString("selector", "tng").putBoolean("tng_primera", false).apply();
        Intent home = startSplash();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = this.<MainActivity>launch(home).get();
        fragment(main, "home_fragment");
        return main;
    }

    Intent startSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        splash.windowFocusChanged(true);
        return nextStarted(splash.get());
    }

    /** Taps the row titled so in the menu of the fragment shown under the tag. */
    void tapMenu(MainActivity main, String tag, String title) {
        Fragment shown = fragment(main, tag);
        ListView menu = shown.getView().findViewById(R.id.menu);
        // ProjectFragment and QuotationFragment listen to their menu half a second after showing it.
        waitUntil("the menu of " + tag, () -> menu.getOnItemClickListener() != null);
        for (int i = 0; i < menu.getCount(); i++) {
            if (text(row(menu, i), R.id.titulo).equals(title)) {
                tapRow(menu, i);
                return;
            }
        }
        throw new AssertionError("No row " + title + " in " + tag);
    }

    /** Taps a list row as the user does, past the lists' double-tap guard. */
    void tapRow(ListView list, int position) {
        idleFor(1100);
        View row = row(list, position);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idleFor(100);
    }

    /** The row on screen, or the adapter's view of it when the list has not laid it out. */
    static View row(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        ListAdapter adapter = list.getAdapter();
        return row != null ? row : adapter.getView(position, null, list);
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /** Taps a view, past the screens' one-second double-tap guard. */
    void tap(View view) {
        idleFor(1100);
        assertTrue(view.performClick());
        idleFor(100);
    }

    /** A dialer and a mail app on the device, so the call and e-mail intents resolve. */
    void installDialerAndMail() throws Exception {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName app = new ComponentName("mx.example.contacto", "mx.example.contacto.Contacto");
        pm.addActivityIfNotPresent(app);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        pm.addIntentFilterForActivity(app, dial);
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        pm.addIntentFilterForActivity(app, mail);
    }
}
