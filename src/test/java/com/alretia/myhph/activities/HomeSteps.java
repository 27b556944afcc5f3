package com.alretia.myhph.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.HomeTestBase;
import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.NeuronHphUser;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;


/**
 * Steps shared by the tests of the jobs reached from the mobilePORT home: a saved user, the way
 * to the home screen, its menu and drawer, lists, messages and the share sheet.
 */
abstract class HomeSteps extends HomeTestBase {

    static final String CUSTOMER = "compras@navieradelgolfo.example";

    /** Puts a logged-in user with these ICAVE permissions in place the way the log in stores one. */
    static void saveUser(Context context, String email, String... permissions) {
        HphUser user = new HphUser();
        user.setName("Laura");
        user.setLastName("Méndez");
        user.setCompany("Naviera del Golfo");
        user.setEmail(email);
        user.setToken("tok-" + Integer.toHexString(email.hashCode()));
        user.setIV("0123456789abcdef");
        Terminals icave = new Terminals();
        icave.setCompanyId("1");
        icave.setName("ICAVE");
        icave.setPermissions(new ArrayList<>(Arrays.asList(permissions)));
        user.setTerminals(new ArrayList<>(Collections.singletonList(icave)));
        new NeuronHphUser(context).saveUser(user);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("tng_anonimo", false).putString("tng_email", email)
                .putString("tng_token", user.getToken()).apply();
    }

    /** The home screen of ICAVE. */
    HomeActivityV2 openHome() throws Exception {
        return openHome("ICAVE");
    }

    /** Taps the card with the label in the menu shown under the tag. */
    void tapMenu(HomeActivityV2 home, int tag, int label) {
        Fragment menu = fragment(home, home.getString(tag));
        RecyclerView list = menu.getView().findViewById(R.id.recyclerView);
        String text = home.getString(label);
        idleFor(1100);
        waitUntil("menu item " + text, () -> card(list, text) != null);
        card(list, text).findViewById(R.id.cardView).performClick();
    }

    private static View card(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.menuTitle);
            if (title != null && text.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the dialog shown under the tag. */
    String dialogText(HomeActivityV2 home, int tag, int id) {
        DialogFragment dialog = fragment(home, home.getString(tag));
        idleFor(100);
        return text(dialog.getDialog().getWindow().getDecorView(), id);
    }

    String messageText(HomeActivityV2 home) {
        return dialogText(home, R.string.MessageDialog_TAG, R.id.tv_message);
    }

    void dismissMessage(HomeActivityV2 home) {
        DialogFragment dialog = fragment(home, home.getString(R.string.MessageDialog_TAG));
        dialog.getDialog().findViewById(R.id.ok).performClick();
        waitUntil("the message closed", () -> home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.MessageDialog_TAG)) == null);
    }

    /** Waits for the next intent the activity starts, for another app's activity too. */
    Intent nextIntent(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("an intent started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps a share button with a mail app installed and returns what goes to that app. */
    Intent share(HomeActivityV2 home, View button) {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "mail.example.Compose";
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        idleFor(1100);
        button.performClick();
        Intent chooser = nextIntent(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
