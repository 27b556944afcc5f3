/*
 * Shows a terminal's logo and long name above a styled map that has one marker per place of the
 * terminal. onCreateView sets up the MapView and requests the map asynchronously. onMapReady
 * styles the map, sets a wide starting camera, stores the map and registers the load callback.
 * onMapLoaded then adds the markers and animates the camera to fit them all. The share button
 * copies a map snapshot into an overlay image, takes a screenshot and clears the overlay. The
 * lifecycle overrides forward each event to the MapView.
 */
package com.alretia.myhph.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.VesselTrackInfoWindow;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import tng.auxiliares.ScreenUtils;
import tng.modelo.Place;
import tng.modelo.Terminal;

@SuppressWarnings("deprecation")
public class FragmentMap extends Fragment  implements
        GoogleMap.OnMapLoadedCallback,
        OnMapReadyCallback {
    private static final String TAG = "FragmentMap";
    private GoogleMap googleMap;
    private Terminal terminal;
    /**
     * Short name used to build the logo drawable name.
     */
    private String nombreTerminal;
    public View viewroot;
    private MapView mapView;
    /**
     * Overlay that holds the map snapshot only while capture takes the screenshot.
     */
    private ImageView mapImage;

    @Override
    public void onResume() {
        // MapView needs its host to forward the lifecycle calls.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

   //metodo estatico para pasar los parametros al fragment
    public static FragmentMap newInstance(Terminal t)
    {
        FragmentMap myFragment = new FragmentMap();
        Bundle args = new Bundle();
        // Stored as a Parcelable under "terminal" so onCreate can read it back, including after
        // recreation.
        args.putParcelable("terminal", t);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        terminal = getArguments().getParcelable("terminal");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewroot = inflater.inflate(R.layout.fragment_map, container, false);
        ImageView logoTerminal = (ImageView)viewroot.findViewById(R.id.terminalLogo);
        TextView nombreLargoTerminal = (TextView)viewroot.findViewById(R.id.terminalName);
        ImageView shareBtn = (ImageView)viewroot.findViewById(R.id.shareIcon);
        mapImage = (ImageView)viewroot.findViewById(R.id.map_thumbnail);

        if(terminal != null && terminal.getShortName() != null) {
            nombreTerminal = terminal.getShortName();
            // The short name "LCTPC" is replaced by "LCT" before the drawable name is built.
            if(nombreTerminal.equalsIgnoreCase("LCTPC")) {
                nombreTerminal = "LCT";
            }
            // The drawable name is "icon_" plus the lowercased short name, so "ABC" gives
            // icon_abc. getIdentifier returns 0 when no drawable has that name.
            int resourceID = getActivity().getResources().getIdentifier("icon_"+nombreTerminal.toLowerCase(),"drawable", getActivity().getPackageName());
            logoTerminal.setImageResource(resourceID);
            nombreLargoTerminal.setText(terminal.getLongName());
        }
        // A MapView left from an earlier view is destroyed before the new one is bound.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = (MapView)viewroot.findViewById(R.id.mapview_terminal);
        mapView.onCreate(savedInstanceState);
        MapsInitializer.initialize(getActivity());
        // onMapReady is called with the map once it is available.
        mapView.getMapAsync(this);

        // Handle button to take screenshot of map
        shareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getSnapshot();
            }
        });
        return viewroot;
    }

    @Override
    public void onMapLoaded()
    {
        ScreenUtils.hideFixStatusbar();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // googleMap is set in onMapReady, which registers this callback, so it is normally present
        // here.
        if(googleMap != null && terminal != null)
        {
            // True only for the first place. That place gets the large dark circle with its info
            // window open; the rest get the small light one.
            boolean bandera= true;
            double Lat,Lon;
            LatLng pos;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            Bitmap circleBmp = generateCircle(true);
            Bitmap circleSmallBmp = generateCircle(false);
            int height, width;

            for(Place place : terminal.getPlaces()) {

                // Coordinates are stored as strings; a value that is not numeric makes parseDouble
                // throw NumberFormatException.
                Lat = Double.parseDouble(place.getLatitude());
                Lon = Double.parseDouble(place.getLongitude());

                pos = new LatLng(Lat, Lon);
                builder.include(pos);

                if (bandera) {
                    if (circleBmp != null) {
                        googleMap.addMarker(new MarkerOptions().
                                icon(BitmapDescriptorFactory.fromBitmap(circleBmp)).position(pos).title(place.getName())).showInfoWindow();
                    }

                    bandera = false;
                } else {
                    if (circleSmallBmp != null) {
                        googleMap.addMarker(new MarkerOptions().
                                icon(BitmapDescriptorFactory.fromBitmap(circleSmallBmp)).position(pos).title(place.getName()));
                    }
                }
            }

            //Centrar Markers
            width = mapView.getWidth();
            height = mapView.getHeight();
            CameraUpdate camera;
            // Padding is 10% of the map width, so a 1080 px wide map keeps markers 108 px from the
            // edges.
            int borderOffset = (int)(width*0.1);
            // Passing an explicit size lets the bounds update run without waiting for layout.
            // builder.build() throws IllegalStateException if no place was included.
            camera = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, borderOffset);
            googleMap.animateCamera(camera);
            if (terminal.getShortName() != null) {
                AnalyticsTracker.trackScreen(getContext(),terminal.getShortName().toUpperCase()+"_INFO_LOCATION");
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json));

            if (!success) {
                Log.e(TAG, "Fallo al parsear estilo.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }

        // Markers are added only after the map has loaded, in onMapLoaded.
        map.setOnMapLoadedCallback(this);

        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.setInfoWindowAdapter(new VesselTrackInfoWindow(getActivity(), true));
        float zoom = 4.0f;
        // A fixed starting point at zoom 4, shown until onMapLoaded animates the camera to the
        // places.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.78, -101.33), zoom));
        // Stored last; getSnapshot does nothing until this assignment has run.
        googleMap = map;
    }

    /**
     * The snapshot arrives asynchronously. Its callback puts the bitmap into the overlay and only
     * then calls capture.
     */
    public void getSnapshot() {
        if (googleMap == null) {
            return;
        }
        googleMap.snapshot(
                new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        mapImage.setVisibility(View.VISIBLE);
                        // Use this newly taken snapshot by showing it in an ImageView.
                        mapImage.setImageBitmap(bitmap);
                        capture();
                    }
                });
    }

    /**
     * Takes the screenshot titled with the terminal's long name, then hides the overlay and drops
     * its bitmap.
     */
    private void capture() {
        AppUtils.takeScreenshot(getActivity(), terminal.getLongName());
        mapImage.setVisibility(View.INVISIBLE);
        mapImage.setImageBitmap(null);
        if (terminal.getShortName() != null) {
            AnalyticsTracker.trackScreen(getContext(), terminal.getShortName().toUpperCase() + "_LOCATION_SHARED");
        }
    }

    /**
     * Picks a square pixel size from the screen density and draws the dark marker (isUpload true)
     * or the light one into it. A density of 2.625 gives 36 px, and one below 1.0 keeps 13 px.
     */
    private Bitmap generateCircle(boolean isUpload) {
        Bitmap bmp = null;
        Canvas canvas;
        Rect bitmapBounds;
        Drawable circleDrawable;

        double density = getResources().getDisplayMetrics().density;
        int size = 13;
        if(density >= 4.0) {
            size = 72;
        } else if(density >= 3.0 && density < 4.0) {
            size = 54;
        } else if(density >= 2.0) {
            size = 36;
        }else if(density >= 1.5 && density < 2.0) {
            size = 27;
        }else if(density >= 1.0 && density < 1.5) {
            size = 18;
        }

        bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmp);
        if(isUpload) {
            circleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.circle_dark_marker);
        } else {
            circleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.circle_light_marker);
        }
        bitmapBounds = new Rect(0,0, bmp.getWidth(), bmp.getHeight());
        // The drawable is stretched to fill the whole bitmap.
        circleDrawable.setBounds(bitmapBounds);
        circleDrawable.draw(canvas);

        return bmp;
    }

}
