/*
 * Stand-in for the Google Maps SDK (play-services-maps). The real map needs the Play services app
 * and Google's map servers, absent here, and never hands over a map. This one is a plain view that
 * keeps markers, camera, style and info windows and draws the markers on a plain background with
 * the Web Mercator projection. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GoogleMap map = new GoogleMap(this);
    private Marker infoWindowMarker;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the callbacks still waiting to be handed over. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onLowMemory() {
    }

    /** Hands the map over on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            // The window stands on top of the marker's icon, centred on it.
            RectF icon = map.iconBox(infoWindowMarker);
            infoWindow.setTranslationX(icon.centerX() - infoWindow.getMeasuredWidth() / 2f - infoWindow.getLeft());
            infoWindow.setTranslationY(icon.top - infoWindow.getMeasuredHeight() - infoWindow.getTop());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    void postOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs the task on the main thread once this view has been laid out with a size. */
    void runWhenLaidOut(Runnable runnable) {
        if (isLaidOut() && getWidth() > 0 && getHeight() > 0) {
            mainHandler.post(runnable);
            return;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left > 0 && bottom - top > 0) {
                    removeOnLayoutChangeListener(this);
                    mainHandler.post(runnable);
                }
            }
        });
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Shows the window for the marker in place of the open one; null closes it. */
    void setInfoWindow(Marker marker, View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindowMarker = marker;
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
