/*
 * Finds the launcher activity from the manifest rather than naming it, checks that it is Splash,
 * then starts it and checks its layout and its version label.
 */
package tng.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.alretia.myhph.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The manifest's launcher activity starts and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityShowsItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity in this package must answer MAIN plus LAUNCHER, so the class taken
        // from index 0 is unambiguous.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        assertEquals(Splash.class, launcher);

        // setup runs create, start, resume and visible, so the layout is inflated before any view
        // is looked up.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();

        assertNotNull(activity.findViewById(R.id.splash_layout));
        TextView version = activity.findViewById(R.id.tv_version);
        // The label may carry words around the version, so every character except digits and dots
        // is dropped before it is compared with the package's versionName.
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                version.getText().toString().replaceAll("[^0-9.]", ""));
    }
}
