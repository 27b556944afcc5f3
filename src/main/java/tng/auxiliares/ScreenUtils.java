/*
 * Gathers screen helpers: dp/px conversion from system display metrics, screen and status-bar
 * sizes, a status-bar tint workaround, and hiding the soft keyboard. The tint workaround stores
 * its view in static fields. `fixStatusBar` must therefore run before `hideFixStatusbar` and
 * `showFixStatusbar` can do anything, and those two act only on the view from the most recent
 * call.
 */
package tng.auxiliares;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alretia.myhph.Application;

import java.util.regex.Pattern;

public class ScreenUtils {

    public static int dpToPx(int dp) {
        // Truncates toward zero: at density 2.75, 7dp gives 19.25 and returns 19.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // Falls back to 20dp when the platform exposes no `status_bar_height` dimension.
            result = dpToPx(20);
        }
        return result;
    }

    private static boolean mStatusBarAvailable;
    /**
     * Holds only the view from the latest `fixStatusBar` call.
     */
    private static View mStatusBarTintView;

    /**
     * Adds a tinted view behind a translucent status bar on older Samsung devices.
     */
    public static void fixStatusBar(AppCompatActivity activity) {
        // Runs only where `isSamsungDevice` is true, meaning a Samsung device below Android M.
        if (!isSamsungDevice()) return;
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowTranslucentStatus,
                android.R.attr.windowTranslucentNavigation
        });
        try {
            // Only index 0, the translucent-status attribute, is read from the array.
            mStatusBarAvailable = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }

        // The window flag also turns the tint on, even when the theme attribute is false.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            mStatusBarAvailable = true;
        }

        if (mStatusBarAvailable) {
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
            //绘制一次让它隐藏
            mStatusBarTintView.setVisibility(View.GONE);
            decor.addView(mStatusBarTintView);
            //让它显示出来
            mStatusBarTintView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * ARGB with alpha 0x99 over black, i.e. a semi-transparent dark tint.
     */
    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    public static void hideFixStatusbar() {
        if (mStatusBarTintView != null && isSamsungDevice()) {
            mStatusBarTintView.setVisibility(View.GONE);
        }
    }

    public static void showFixStatusbar() {
        if (mStatusBarTintView != null && isSamsungDevice()) {
            mStatusBarTintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whether this is a Samsung device running below Android M.
     */
    public static boolean isSamsungDevice() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                && Pattern.compile(Build.MANUFACTURER, Pattern.CASE_INSENSITIVE).matcher("SAMSUNG").find();
    }


    /**
     * WindowManager
     */
    private static WindowManager getWindowManager() {
        // Uses the application context, so it works without an activity.
        return (WindowManager) Application.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * screen’s width, in pixels.
     */
    public static int getScreenWidth() {
        // Reads size from the default display through `WindowManager`, unlike
        // `getScreenWidthPixels`, which uses system display metrics.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * screen’s height, in pixels.
     */
    public static int getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static void hideVirtualKeyboard(Activity act, View view) {
        if (act == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Any exception, such as one from a null view, is printed and swallowed, so a failure here
        // leaves the keyboard open without affecting the caller.
        try {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
