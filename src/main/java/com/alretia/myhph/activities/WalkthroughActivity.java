/*
 * Shows a walkthrough in a ViewPager with a row of dot indicators, tinting the dot of the selected
 * page. On each start it reads the app's version name and passes it to
 * ServiceUpdateVersionAsyncTask. Selecting the page at index 2 attaches a touch listener that, on
 * a right-to-left swipe longer than MIN_DISTANCE pixels, stores "services" under the "selector"
 * preference, opens Selector and finishes this screen.
 */
package com.alretia.myhph.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.actualizacion.ServiceUpdateVersionAsyncTask;
import com.alretia.myhph.adapters.WalkthroughPageAdapter;
import com.alretia.myhph.data.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import tng.actividades.Selector;

public class WalkthroughActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout dotsContainer;

    /**
     * x1 is set on ACTION_DOWN and x2 on ACTION_UP; together they give the swipe's direction and
     * length.
     */
    private float x1, x2;
    /**
     * Shortest horizontal travel, in pixels, that counts as a swipe.
     */
    private int MIN_DISTANCE = 150;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {

        // Stays an empty string if the package lookup fails; the task still runs with it.
        String   version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
            version  = pInfo.versionName;




        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The flag is reset before each new task starts.
        Util.setAlertUpdateReleased(false);

        ServiceUpdateVersionAsyncTask asynctasklocation = new ServiceUpdateVersionAsyncTask(getBaseContext(), getSupportFragmentManager(), version);
        asynctasklocation.execute();

        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags come before super.onCreate and setContentView, since
        // requestWindowFeature must run before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_walkthrough_v2);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.background_walkthrough));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotsContainer = (LinearLayout) findViewById(R.id.dots_container);

        WalkthroughPageAdapter walkthroughPageAdapter = new WalkthroughPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(walkthroughPageAdapter);
        viewPager.addOnPageChangeListener(this);

        // The first dot is highlighted here because onPageSelected is not called for the starting
        // page.
        clearDots();
        fillDot(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Removing the listener first means the exit swipe works only on page 2.
        viewPager.setOnTouchListener(null);
        clearDots();
        fillDot(position);
        if(position == 2) {
            // On the last page, a right-to-left swipe opens the selector
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent arg1) {
                    if(arg1.getAction() == MotionEvent.ACTION_DOWN) {
                        x1 = arg1.getX();
                    } else if(arg1.getAction() == MotionEvent.ACTION_UP) {
                        x2 = arg1.getX();
                        float deltaX = Math.abs(x2 - x1);
                        // Example: down at x=600 and up at x=400 gives a delta of 200, over 150,
                        // moving left, so the selector opens; up at 800 moves right and is
                        // ignored.
                        if(deltaX > MIN_DISTANCE) {
                            if(x2 < x1) {
                                startServicesActivity();
                            }
                        }
                    }
                    // Returning false lets the ViewPager still handle the touch for paging.
                    return false;
                }
            });
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    private void startServicesActivity() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putString("selector", "services").apply();

        Intent goSelector = new Intent(WalkthroughActivity.this, Selector.class);
        goSelector.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(goSelector);
        finish();
    }

    private void clearDots() {
        // Every dot goes back to grey before the selected one is tinted.
        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
            ImageView v = (ImageView) dotsContainer.getChildAt(i);
            v.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tng_circulo_relleno));
            v.setColorFilter(ContextCompat.getColor(this, R.color.gris_main), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void fillDot(int position) {
        // The dot for a page is the container's child at the same index.
        ImageView imgDot = (ImageView) dotsContainer.getChildAt(position);
        imgDot.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tng_circulo_relleno_amarillo));
        imgDot.setColorFilter(ContextCompat.getColor(this, R.color.mp_color_primarydark_v2), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }
}
