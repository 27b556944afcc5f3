/*
 * Stand-in for the Google Maps SDK (play-services-maps). The real map needs the Play services app
 * and Google's map servers, absent here, and never hands over a map. This one is a plain view that
 * keeps markers, camera, style and info windows and draws the markers on a plain background with
 * the Web Mercator projection. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * This class has no setOnInfoWindowCloseListener, so nothing here ever calls this listener.
     * The real map has that setter and calls the listener each time an info window closes.
     */
    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** Side of the whole world in dp at zoom 0. */
    private static final double WORLD_DP = 256.0;
    private static final int DEFAULT_BACKGROUND = 0xFFE5E3DF;

    final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, BitmapDescriptor> iconSources = new HashMap<>();
    private final Map<Marker, Bitmap> icons = new HashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (view.getInfoWindowMarker() == marker) {
                view.setInfoWindow(null, null);
            }
        }
    };

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private final int[] padding = new int[4];
    private int backgroundColor = DEFAULT_BACKGROUND;
    private MapStyleOptions style;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, owner);
        markers.add(marker);
        iconSources.put(marker, options.getIcon());
        view.invalidate();
        return marker;
    }

    /** Stand-in internal (not in the real API): the markers added so far, for tests. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.target.resolve(this);
        view.requestLayout();
        view.invalidate();
    }

    /** Ends where moveCamera would; this map does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.requestLayout();
        view.invalidate();
    }

    /**
     * Applies a style JSON (an array of rules). Of the rules, the land colour is drawn: the last
     * "color" styler of a rule for all features or landscape, on all elements or geometry.
     *
     * @return false when the JSON can't be parsed; the style is then left as it was
     */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            this.style = null;
            backgroundColor = DEFAULT_BACKGROUND;
            view.invalidate();
            return true;
        }
        try {
            int color = DEFAULT_BACKGROUND;
            JSONArray rules = new JSONArray(style.getJson());
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                String feature = rule.optString("featureType", "all");
                String element = rule.optString("elementType", "all");
                JSONArray stylers = rule.optJSONArray("stylers");
                if (stylers == null
                        || !(feature.equals("all") || feature.startsWith("landscape"))
                        || !(element.equals("all") || element.startsWith("geometry"))) {
                    continue;
                }
                for (int j = 0; j < stylers.length(); j++) {
                    JSONObject styler = stylers.getJSONObject(j);
                    if (styler.has("color")) {
                        color = Color.parseColor(styler.getString("color"));
                    }
                }
            }
            this.style = style;
            backgroundColor = color;
            view.invalidate();
            return true;
        } catch (JSONException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Called once the map view has been laid out with a size, on the main thread. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            view.runWhenLaidOut(callback::onMapLoaded);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Hands over a picture of the map view on the main thread; null while it has no size. */
    public void snapshot(SnapshotReadyCallback callback) {
        view.postOnMain(() -> {
            Bitmap snapshot = null;
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(snapshot));
            }
            callback.onSnapshotReady(snapshot);
        });
    }

    // ---- drawing, projection and taps, used by MapView ----

    void draw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        for (Marker marker : markers) {
            RectF box = iconBox(marker);
            canvas.drawBitmap(icon(marker), null, box, null);
        }
    }

    /** Where the marker's icon sits: its bottom centre on the marker's point. */
    RectF iconBox(Marker marker) {
        Bitmap icon = icon(marker);
        PointF point = toScreen(marker.getPosition());
        return new RectF(point.x - icon.getWidth() / 2f, point.y - icon.getHeight(),
                point.x + icon.getWidth() / 2f, point.y);
    }

    /** A tap on a marker goes to the click listener, else opens its info window and centres it. */
    void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (iconBox(marker).contains(x, y)) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                    // The real map animates the camera to a tapped marker. This one jumps there at
                    // once and keeps the current zoom.
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
                return;
            }
        }
        view.setInfoWindow(null, null);
    }

    PointF toScreen(LatLng point) {
        double world = worldSize(camera.zoom);
        float centerX = padding[0] + (view.getWidth() - padding[0] - padding[2]) / 2f;
        float centerY = padding[1] + (view.getHeight() - padding[1] - padding[3]) / 2f;
        // Only the camera's target and zoom place a point, so any bearing or tilt is ignored.
        // Longitudes are not wrapped either, so the world is drawn once here, while the real map
        // repeats it east and west.
        return new PointF(
                (float) (centerX + (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world),
                (float) (centerY + (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world));
    }

    /** The camera that shows the bounds as large as fits in width x height less the paddings. */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int boundsPadding, boolean withMapPadding) {
        double availableWidth = width - 2.0 * boundsPadding - (withMapPadding ? padding[0] + padding[2] : 0);
        double availableHeight = height - 2.0 * boundsPadding - (withMapPadding ? padding[1] + padding[3] : 0);
        double spanX = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(Math.max(1, availableWidth) / (spanX * worldSize(0))));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(Math.max(1, availableHeight) / (spanY * worldSize(0))));
        }
        LatLng center = new LatLng(
                latitudeOf((mercatorY(bounds.southwest.latitude) + mercatorY(bounds.northeast.latitude)) / 2),
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(center, clampZoom((float) zoom));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = frame(contents);
                }
            }
        }
        if (window == null && marker.getTitle() != null) {
            window = defaultInfoWindow(marker);
        }
        if (window == null) {
            return;
        }
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        // The adapter's View object itself goes to the map view, with a click listener on the
        // whole window. The real SDK shows only an image rendered from that View.
        view.setInfoWindow(marker, window);
    }

    private View frame(View contents) {
        LinearLayout frame = new LinearLayout(view.getContext());
        frame.setBackgroundColor(Color.WHITE);
        int pad = Math.round(8 * density());
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(contents);
        return frame;
    }

    private View defaultInfoWindow(Marker marker) {
        LinearLayout contents = new LinearLayout(view.getContext());
        contents.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(view.getContext());
        title.setText(marker.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
        contents.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(view.getContext());
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            contents.addView(snippet);
        }
        return frame(contents);
    }

    /** The marker's icon, or the default pin: a red dot. Loaded once per marker. */
    private Bitmap icon(Marker marker) {
        Bitmap icon = icons.get(marker);
        if (icon == null) {
            BitmapDescriptor source = iconSources.get(marker);
            if (source != null) {
                icon = source.load(view.getContext());
            } else {
                int size = Math.round(24 * density());
                icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(0xFFEA4335);
                new Canvas(icon).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            }
            icons.put(marker, icon);
        }
        return icon;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private double worldSize(float zoom) {
        return WORLD_DP * density() * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
