/*
 * Shows a paged introduction with a row of five dot views that both mark and select the current
 * page, and hands off to MainActivity when the user swipes left on the fifth page. onCreate wires
 * up the pager, the dots and a page-change listener. marcarCirculo highlights one dot and resets
 * the others, and startTNG launches the main screen, stores "tng_primera" as false and finishes.
 * While being created, the activity may also start ServiceUpdateVersionAsyncTask with the app's
 * version name.
 */
package tng.actividades;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.actualizacion.ServiceUpdateVersionAsyncTask;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.utils.Log;

import tng.adaptadores.SlidePagerAdapter;

public class Tutorial extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * Holds the five dots in page order. marcarCirculo walks this array, so it must be filled
     * before any dot click or page change reaches that method.
     */
    View[] vistaCirculos;
    View circulo1;
    View circulo2;
    View circulo3;
    View circulo4;
    View circulo5;
    SharedPreferences preferences;
    /**
     * X coordinates, in pixels, of the last ACTION_DOWN and ACTION_UP seen by the swipe detector
     * on the fifth page.
     */
    private float x1, x2;
    /**
     * Minimum horizontal travel, in pixels, that counts as a swipe; onPageSelected has a worked
     * example.
     */
    static final int MIN_DISTANCE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, or
        // requestWindowFeature throws. That is why these calls run ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tng_activity_tutorial);

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager(), false);
        viewPager.setAdapter(pagerAdapter);
        circulo1 = findViewById(R.id.circulo1);
        circulo2 = findViewById(R.id.circulo2);
        circulo3 = findViewById(R.id.circulo3);
        circulo4 = findViewById(R.id.circulo4);
        circulo5 = findViewById(R.id.circulo5);
        circulo1.setOnClickListener(this);
        circulo2.setOnClickListener(this);
        circulo3.setOnClickListener(this);
        circulo4.setOnClickListener(this);
        circulo5.setOnClickListener(this);
        // The version name is passed to the update task; if the package lookup fails, an empty
        // string is passed instead.
        String version;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        // The update task starts only when Util.getInstalation() returns 0.
        if (Util.getInstalation() == 0) {
            Log.i("Update", "num install " + Util.getInstalation());
            ServiceUpdateVersionAsyncTask serviceUpdateVersionAsyncTask = new ServiceUpdateVersionAsyncTask(getBaseContext(), getSupportFragmentManager(), version);
            serviceUpdateVersionAsyncTask.execute();
        }

        vistaCirculos = new View[]{circulo1, circulo2, circulo3, circulo4, circulo5};
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each of the first four pages removes the swipe detector, so it is active only
                // while the fifth page is selected.
                switch (i) {
                    case 0: {
                        marcarCirculo(circulo1);
                        viewPager.setOnTouchListener(null);
                        break;
                    }
                    case 1: {
                        marcarCirculo(circulo2);
                        viewPager.setOnTouchListener(null);
                        break;
                    }
                    case 2: {
                        marcarCirculo(circulo3);
                        viewPager.setOnTouchListener(null);
                        break;
                    }
                    case 3: {
                        marcarCirculo(circulo4);
                        viewPager.setOnTouchListener(null);
                        break;
                    }
                    case 4: {
                        marcarCirculo(circulo5);
                        // Fires on a leftward swipe on the fifth page. For example, down at x1 =
                        // 600 and up at x2 = 400 gives deltaX = -200; since 200 > 150 and x2 < x1,
                        // startTNG runs. Up at 500 gives a travel of 100, so nothing happens, and
                        // a rightward swipe is ignored.
                        viewPager.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    x1 = event.getX();
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    x2 = event.getX();
                                    float deltaX = x2 - x1;
                                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                                        if (x2 < x1)
                                            startTNG();
                                    }

                                }
                                // Returning false leaves the event unconsumed, so the ViewPager
                                // still handles the touch and its own paging.
                                return false;
                            }
                        });
                        break;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Jumps the pager to the page and highlights its dot directly. When the page actually
        // changes, onPageSelected marks the same dot again and installs or removes the swipe
        // detector.
        switch (v.getId()) {
            case R.id.circulo1: {
                viewPager.setCurrentItem(0);
                marcarCirculo(circulo1);
                break;
            }
            case R.id.circulo2: {
                viewPager.setCurrentItem(1);
                marcarCirculo(circulo2);
                break;
            }
            case R.id.circulo3: {
                viewPager.setCurrentItem(2);
                marcarCirculo(circulo3);
                break;
            }
            case R.id.circulo4: {
                viewPager.setCurrentItem(3);
                marcarCirculo(circulo4);
                break;
            }
            case R.id.circulo5: {
                viewPager.setCurrentItem(4);
                marcarCirculo(circulo5);
                break;
            }
        }

    }


    /**
     * Compares by reference: the given dot gets the yellow filled background, and every other dot
     * in vistaCirculos gets the plain filled one.
     */
    public void marcarCirculo(View circulo) {
        for (View c : vistaCirculos) {
            if (c == circulo) {
                c.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tng_circulo_relleno_amarillo));
            } else {
                c.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tng_circulo_relleno));
            }
        }
    }

    private void startTNG() {
        // Removes the detector first, so later touches on this pager cannot call startTNG again.
        viewPager.setOnTouchListener(null);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        SharedPreferences.Editor editor = preferences.edit();
        // Clears the first-run flag that Selector reads into primeraVez, so a later choice of the
        // shipyard goes straight to MainActivity. The finish call keeps Back from returning to the
        // tutorial.
        editor.putBoolean("tng_primera", false);
        editor.apply();
        finish();
    }
}
