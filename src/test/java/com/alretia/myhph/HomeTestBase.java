package com.alretia.myhph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.dialog.MessageDialog;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tng.actividades.Splash;
import tng.modelo.Terminal;

/** Helpers of the tests of jobs reached from the mobilePORT home: the home screen of a terminal, its menus, lists and dialogs. */
public abstract class HomeTestBase extends AppTest {

    protected static final String EMAIL = "operador@navieras.example";

    protected ActivityController<HomeActivityV2> home;

    /**
     * Starts the app as a returning user of mobilePORT: Splash loads the terminals, the terminal was
     * picked before (so the terminal selector goes straight home) and, when given, a user with these
     * permissions for it is logged in.
     */
    protected HomeActivityV2 openHome(String shortName, String... permissions) throws Exception {
        prefs().edit().putString("selector", "mp").apply();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        splash.windowFocusChanged(true);
        Intent selector = nextStarted(splash.get());
        waitUntil("the terminals in the app", () -> !Application.getInstance().getAllTerminals().isEmpty());
        Terminal terminal = null;
        for (Terminal t : Application.getInstance().getAllTerminals()) {
            if (t.getShortName().equals(shortName)) terminal = t;
        }
        assertNotNull(shortName, terminal);
        new NeuronTerminal(context).saveTerminal(terminal);
        if (permissions.length > 0) {
            Terminals own = new Terminals();
            own.setCompanyId(terminal.getCompanyId());
            own.setName(shortName);
            own.setPermissions(new ArrayList<>(Arrays.asList(permissions)));
            HphUser user = new HphUser();
            user.setEmail(EMAIL);
            user.setToken("tkn-7f3a9c");
            user.setName("Rosa");
            user.setLastName("Méndez");
            user.setTerminals(new ArrayList<>(Collections.singletonList(own)));
            new NeuronHphUser(context).saveUser(user);
        }
        Intent intent = nextStarted(launch(selector).get());
        assertEquals(HomeActivityV2.class.getName(), intent.getComponent().getClassName());
        home = launch(intent);
        HomeActivityV2 activity = home.get();
        fragment(activity, activity.getString(R.string.Fragment_Main_Menu_Tag));
        return activity;
    }

    /** Taps the menu row (of the main menu or the submenu shown) with that label. */
    protected void tapMenu(HomeActivityV2 activity, int label) {
        String tag = activity.getString(activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.Fragment_SubMenu_Tag)) != null
                ? R.string.Fragment_SubMenu_Tag : R.string.Fragment_Main_Menu_Tag);
        Fragment menu = fragment(activity, tag);
        RecyclerView list = menu.requireView().findViewById(R.id.recyclerView);
        String text = activity.getString(label);
        waitUntil("the menu", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (texts(row).contains(text)) {
                row.findViewById(R.id.cardView).performClick();
                return;
            }
        }
        fail("No menu item " + text);
    }

    /** Opens the drawer, taps the row with the label and lets the drawer close. */
    protected void tapDrawer(HomeActivityV2 home, int label) {
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        ListView rows = home.findViewById(R.id.listView);
        idleFor(1100);
        drawer.openDrawer(GravityCompat.END, false);
        idleFor(100);
        String text = home.getString(label);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView title = row.findViewById(R.id.menuTitle);
            if (title != null && text.contentEquals(title.getText())) {
                rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
                // The drawer slides on animation frames, which come with drawing: step it here.
                waitUntil("the drawer closed", () -> {
                    drawer.computeScroll();
                    return !drawer.isDrawerOpen(GravityCompat.END);
                });
                idleFor(500);
                return;
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** The row at that position of the list, scrolled into view. */
    protected View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row of the list, one string per row. */
    protected List<String> rows(RecyclerView list) {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(rowAt(list, i)));
        }
        return rows;
    }

    /** Every text the view shows (visible ones), joined by "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Waits for the message dialog and returns its title and message. */
    protected String messageShown(HomeActivityV2 activity) {
        MessageDialog dialog = fragment(activity, activity.getString(R.string.MessageDialog_TAG));
        waitUntil("the message", () -> dialog.getView() != null);
        return ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) dialog.requireView().findViewById(R.id.tv_message)).getText() + "|";
    }

    /** Taps the message dialog's button and waits for it to go. */
    protected void closeMessage(HomeActivityV2 activity) {
        String tag = activity.getString(R.string.MessageDialog_TAG);
        fragment(activity, tag).requireView().findViewById(R.id.ok).performClick();
        waitUntil("the message closed", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    protected <T extends View> T find(Fragment fragment, int id) {
        waitUntil("view " + fragment.getResources().getResourceEntryName(id), () -> fragment.getView() != null
                && fragment.getView().findViewById(id) != null);
        return fragment.requireView().findViewById(id);
    }

    /** Whether the screen or event was tracked. */
    protected boolean tracked(String event) {
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(context).getLoggedEvents()) {
            if (e.name.equals(event)) return true;
        }
        return false;
    }

    /**
     * Taps the title toolbar's share with a mail app on the device and returns what goes to it,
     * once checked that it carries the screenshot saved in the app's cache.
     */
    protected Intent share(HomeActivityV2 activity) throws Exception {
        // FileProvider keeps the roots it read in a static map: drop those of an earlier test's data dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.correo";
        mail.activityInfo.name = "com.example.correo.Redactar";
        mail.nonLocalizedLabel = "Correo";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")), mail);
        View share = activity.getTitleSubtitleToolbarLayout().findViewById(R.id.share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();

        Intent[] chooser = new Intent[1];
        waitUntil("the share chooser", () -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser[0] = i;
            }
            return chooser[0] != null;
        });
        Intent sent = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.correo", sent.getPackage());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alretia.myhph.fileprovider", image.getAuthority());
        File file = new File(new File(context.getCacheDir(), "hph_cache"), image.getLastPathSegment());
        assertTrue(file + " saved", file.length() > 0);
        return sent;
    }

    /** Waits until the list shows at least this many rows. */
    protected void waitForRows(RecyclerView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                && list.getChildCount() > 0);
    }
}
