package tng.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.AppTest;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.activities.TerminalSelectorActivity;
import com.alretia.myhph.activities.WalkthroughActivity;
import com.alretia.myhph.preferences.NeuronTerminal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Start-up jobs: launch and route, walkthrough, choose service, pick a terminal, home. */
public class StartupTest extends AppTest {

    private Intent launchSplash() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        splash.windowFocusChanged(true);
        return nextStarted(splash.get());
    }

    private static void clickRow(RecyclerView list, int position, int viewId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        View target = viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId);
        target.performClick();
    }

    @Test
    public void firstLaunchRegistersTheDeviceAndOpensTheWalkthrough() {
        Intent next = launchSplash();

        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, backend.store("devices").size());
        assertTrue(prefs().getString("terminales", "").contains("\"ShortName\":\"ICAVE\""));
        assertTrue(prefs().getString("load", "").contains("2.3.0"));
    }

    @Test
    public void swipingPastTheLastWalkthroughPageOpensTheServiceSelector() throws Exception {
        WalkthroughActivity walkthrough = this.<WalkthroughActivity>launch(
                new Intent(context, WalkthroughActivity.class)).get();
        ViewPager pager = walkthrough.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        idleFor(500);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));

        assertEquals(Selector.class.getName(), nextStarted(walkthrough).getComponent().getClassName());
        assertEquals("services", prefs().getString("selector", null));
    }

    @Test
    public void choosingMobilePortOpensTheTerminalSelector() throws Exception {
        Selector selector = this.<Selector>launch(new Intent(context, Selector.class)).get();
        RecyclerView services = findRecycler(selector.findViewById(android.R.id.content));
        waitUntil("the services", () -> services.findViewHolderForAdapterPosition(0) != null);
        clickRow(services, 0, R.id.container);

        Intent next = nextStarted(selector);
        assertEquals(TerminalSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mp", prefs().getString("selector", null));
    }

    @Test
    public void pickingATerminalSavesItAndOpensHome() throws Exception {
        prefs().edit().putString("selector", "mp").apply();
        Intent selectorIntent = launchSplash();
        assertEquals(TerminalSelectorActivity.class.getName(), selectorIntent.getComponent().getClassName());
        waitUntil("the terminals in the app", () -> !Application.getInstance().getAllTerminals().isEmpty());
        TerminalSelectorActivity selector = this.<TerminalSelectorActivity>launch(selectorIntent).get();
        RecyclerView terminals = selector.findViewById(R.id.rv_terminals);
        waitUntil("the terminals", () -> terminals.findViewHolderForAdapterPosition(0) != null);
        clickRow(terminals, 0, R.id.container);

        Intent home = nextStarted(selector);
        assertEquals(HomeActivityV2.class.getName(), home.getComponent().getClassName());
        assertEquals("ICAVE", new NeuronTerminal(context).getSavedTerminal().getShortName());
        HomeActivityV2 activity = this.<HomeActivityV2>launch(home).get();
        fragment(activity, activity.getString(R.string.Fragment_Main_Menu_Tag));
    }

    private static RecyclerView findRecycler(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
