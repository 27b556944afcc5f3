/*
 * Shows a vessel's last tracked position beside the user's saved terminal on a styled Google map,
 * with the vessel's name, speed, reference, coordinates and last update in text views. newInstance
 * packs the Vessel2 and VesselTrack into the arguments, onCreate unpacks them and loads the saved
 * Terminal, and onCreateView fills the text and requests the map asynchronously. onMapReady styles
 * the map and parks the camera, then onMapLoaded adds the terminal marker and then the vessel
 * marker, and fits the camera to both. Tapping the vessel's info window loads its photo over the
 * map, and any click on the photo area hides it again and refits the camera. hideImage and
 * zoomFromBounds rely on the markers and bounds that onMapLoaded sets up, and getSnapshot needs
 * the map from onMapReady.
 */
package com.alretia.myhph.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.VesselTrackInfoWindow;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.model.VesselTrack;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;

import tng.auxiliares.ManejadorFragments;
import tng.modelo.Place;
import tng.modelo.Terminal;

public class FragmentVesselTrack extends Fragment implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
        GoogleMap.OnMarkerClickListener, View.OnClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnInfoWindowCloseListener {

    public static final String TAG = "FragmentVesselTrack";

    public static final String VESSEL_DATA_KEY = "vessel_data";
    public static final String VESSEL_TRACK_DATA_KEY = "vessel_track";
    /**
     * Minimum gap in milliseconds between two clicks that onClick handles; for example, clicks at
     * 5000 and 5600 ms elapsed time mean the second is ignored.
     */
    private static final int MIN_TIME_CLICK = 1000;
    /**
     * Built once in onMapLoaded from the terminal and vessel positions; zoomFromBounds calls
     * build() on it, so it must run after onMapLoaded.
     */
    private LatLngBounds.Builder bounds;
    /**
     * Elapsed-realtime stamp of the last click onClick acted on; it starts at 0, so the first
     * click always passes.
     */
    private long tiempoUltimoClick;
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * onMapLoaded adds the terminal first and the vessel second, so hideImage treats the last
     * element as the vessel marker.
     */
    private ArrayList<Marker> markers; // NOTE: markers.get(0) siempre es la terminal
    private Vessel2 vessel;
    private VesselTrack vesselTrack;
    private RelativeLayout contenedorMapa, contenedorImagen;
    private ProgressBar progressBar;
    private ImageView imagenBuque, mapImage;
    private CardView infoWindowMarker;
    private Terminal terminal;

    /**
     * Puts both parcelables under the two keys above, and onCreate reads them back under the same
     * keys.
     */
    public static FragmentVesselTrack newInstance(Vessel2 vessel, VesselTrack vesselTrack){
        Bundle bundle = new Bundle();
        bundle.putParcelable(VESSEL_DATA_KEY, vessel);
        bundle.putParcelable(VESSEL_TRACK_DATA_KEY, vesselTrack);
        FragmentVesselTrack fragmentVesselTrack = new FragmentVesselTrack();
        fragmentVesselTrack.setArguments(bundle);
        return fragmentVesselTrack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vessel = getArguments().getParcelable(VESSEL_DATA_KEY);
        vesselTrack = getArguments().getParcelable(VESSEL_TRACK_DATA_KEY);
        // Terminal stored in preferences; onMapLoaded draws markers only when its places list is
        // not null.
        terminal = new NeuronTerminal(getContext()).getSavedTerminal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vesseltrack, container, false);
        mapView = (MapView) v.findViewById(R.id.map);
        TextView nameVesselView = (TextView) v.findViewById(R.id.name_vessel);
        TextView speedView = (TextView) v.findViewById(R.id.tv_velocidad_buque);
        TextView referenceView = (TextView) v.findViewById(R.id.tv_referencia_buque);
        TextView coordView = (TextView) v.findViewById(R.id.tv_coord_buque);
        TextView lastUpdateView = (TextView) v.findViewById(R.id.tv_ultima_actualizacion);
        contenedorMapa = (RelativeLayout) v.findViewById(R.id.contenedor_mapa);
        contenedorImagen = (RelativeLayout) v.findViewById(R.id.contenedor_imagen);
        imagenBuque = (ImageView) v.findViewById(R.id.imagen_buque);
        infoWindowMarker = (CardView) v.findViewById(R.id.infoWindow);
        mapImage = (ImageView) v.findViewById(R.id.map_thumbnail);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        // The MapView must get onCreate before getMapAsync; onResume, onPause, onDestroy and
        // onLowMemory below forward the rest of the lifecycle to it.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            MapsInitializer.initialize(getActivity());
            mapView.getMapAsync(this);
        }

        nameVesselView.setText(vessel.getVessel().getValue());
        // The raw speed is joined with the localized knot string and a literal "/hr" suffix.
        speedView.setText(vesselTrack.getSpeed() + " " + getString(R.string.knot) + "/hr");
        referenceView.setText(vessel.getReference().getValue());
        coordView.setText(String.format("%s,%s", vesselTrack.getLatitude(), vesselTrack.getLongitude()));
        lastUpdateView.setText(getString(R.string.lastupdate_placeholder, vesselTrack.getLastUpdate()));
        lastUpdateView.setSelected(true); // requerido por marquee effect
        // Returning false leaves the touch unconsumed, so the click listener set below still runs.
        contenedorImagen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        imagenBuque.setOnClickListener(this);
        infoWindowMarker.setOnClickListener(this);
        contenedorImagen.setOnClickListener(this);
        // Filled in onMapLoaded, which only runs after this view exists.
        markers = new ArrayList<>();
        return v;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // A style that fails to parse, or a missing raw resource, is only logged, and the map
            // keeps its default look.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json));
            if (!success) Log.e(TAG, "Fallo al parsear estilo.");
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        // The loaded callback is where the markers go, because fitting bounds needs a map that has
        // been laid out.
        googleMap.setOnMapLoadedCallback(this);
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnInfoWindowClickListener(this);
        this.googleMap.setInfoWindowAdapter(new VesselTrackInfoWindow(getActivity(), false));
        // centrar el mapa
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(22.78, -101.33), 4);
        googleMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onMapLoaded() {
        if (googleMap == null) return;
        // para centrar cámara en terminal y barco
        if (terminal.getPlaces() != null) {
            // Only the first place of the terminal is drawn.
            Place terminalPlace = terminal.getPlaces().get(0);
            LatLng terminalPosition, vesselPosition;
            try {
                // A missing or unparsable coordinate falls back to 0,0, and that point then still
                // counts in the bounds below.
                terminalPosition = new LatLng(Double.parseDouble(terminalPlace.getLatitude()),
                        Double.parseDouble(terminalPlace.getLongitude()));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                terminalPosition = new LatLng(0, 0);
            }
            try {
                vesselPosition = new LatLng(Double.parseDouble(vesselTrack.getLatitude()),
                        Double.parseDouble(vesselTrack.getLongitude()));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                vesselPosition = new LatLng(0, 0);
            }

            Marker terminalMarker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_terminal))
                    .position(terminalPosition)
                    .title(terminalPlace.getName()));
            markers.add(terminalMarker);

            MarkerOptions vesselMarkerOptions = new MarkerOptions();
            vesselMarkerOptions.title(vesselTrack.getName().toUpperCase())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_vessel))
                    .position(vesselPosition);
            // The snippet that invites a tap is only set when getUrlImage finds an image URL.
            if (!getUrlImage().equals(""))
                vesselMarkerOptions.snippet(getString(R.string.label_marker_imagen));
            Marker vesselMarker = googleMap.addMarker(vesselMarkerOptions);
            markers.add(vesselMarker);
            // Opens the vessel's info window at once, since it is the last marker added.
            markers.get(markers.size() - 1).showInfoWindow();

            bounds = new LatLngBounds.Builder();
            bounds.include(terminalPosition).include(vesselPosition);
            zoomFromBounds();
        }
    }

    @Override
    public void onResume() {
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
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onInfoWindowClose(Marker marker) {
        // nothing
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling, which also moves the camera to
        // the marker.
        marker.showInfoWindow();
        return false;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        //noinspection ConstantConditions
        if (!marker.getTitle().equalsIgnoreCase(vesselTrack.getName())) return;
        // poblar datos sobre infoWindow
        String imageURL = getUrlImage();
        TextView name = (TextView) infoWindowMarker.findViewById(R.id.name_vessel);
        name.setText(vesselTrack.getName().toUpperCase());

        // The info window is hidden and a spinner shown while Glide fetches the photo into
        // imagenBuque.
        if (!imageURL.trim().equals("")) { // si el marker tiene url de imagen
            marker.hideInfoWindow();
            contenedorImagen.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(imageURL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the photo area is closed and the no-connection dialog
                            // shown; returning false lets Glide still notify the target.
                            infoWindowMarker.setVisibility(View.GONE);
                            contenedorImagen.setVisibility(View.GONE);
                            ManejadorFragments.mostrarDialogo(
                                    getActivity().getSupportFragmentManager(),
                                    NoConnectionDialog.newInstance(),
                                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the drawable on imagenBuque itself;
                            // this callback only switches views and logs the screen with the
                            // terminal's short name.
                            infoWindowMarker.setVisibility(View.VISIBLE);
                            imagenBuque.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            AnalyticsTracker.trackScreen(getActivity(),
                                    getString(R.string.vesseltrack_analytics_image, terminal.getShortName().toUpperCase()));
                            return false;
                        }
                    })
                    .into(imagenBuque);
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: a click inside MIN_TIME_CLICK of the last handled one returns before the stamp
        // is updated.
        if (SystemClock.elapsedRealtime() - tiempoUltimoClick < MIN_TIME_CLICK) return;
        tiempoUltimoClick = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.contenedor_imagen:
            case R.id.imagen_buque:
            // All three views close the photo the same way.
            case R.id.infoWindow: hideImage(); break;
        }
    }

    private String formatURL(String url) {
        if (!url.contains("http") && !url.contains("https"))
            url = "http://" + (url.indexOf("//") != -1 ? url.substring(url.indexOf("//") + 2, url.length()) : url);
        return url;
    }

    private String getUrlImage() {
        // Null, empty and "-" all mean that no image exists, and the caller gets an empty string.
        if (vesselTrack.getImages() == null || vesselTrack.getImages().equals("") || vesselTrack.getImages().equals("-"))
            return "";
        // separar las url a través del token
        String[] arr = vesselTrack.getImages().split("\\|");
        try {
            if (arr.length > 1)
                return formatURL(arr[1]);
            else if (arr.length > 0)
                return formatURL(arr[0]);

        } catch (NullPointerException | IndexOutOfBoundsException | IllegalStateException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void capture() {
        String message = getString(R.string.vessel_track_share_text);
        // The share text changes depending on whether the vessel photo is on screen.
        if (isImageShowing()) message = getString(R.string.vessel_track_img_share_text);
        AppUtils.takeScreenshot(getContext(), message);
        // Clears the map snapshot that getSnapshot put over the map once the screenshot has been
        // taken.
        mapImage.setVisibility(View.INVISIBLE);
        mapImage.setImageBitmap(null);
    }

    public void getSnapshot() {
        // The map's own snapshot is shown in mapImage before capture runs, so the screenshot shows
        // the map picture.
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                mapImage.setVisibility(View.VISIBLE);
                mapImage.setImageBitmap(bitmap);
                capture();
            }
        });
    }

    public boolean isImageShowing() {
        // Visibility of the photo container is the only state that tells whether the photo is
        // open.
        return contenedorImagen.getVisibility() == View.VISIBLE;
    }

    public void hideImage() {
        contenedorImagen.setVisibility(View.GONE);
        imagenBuque.setVisibility(View.GONE);
        infoWindowMarker.setVisibility(View.GONE);
        // Reopens the vessel's info window and refits the camera, undoing what onInfoWindowClick
        // changed.
        markers.get(markers.size() - 1).showInfoWindow();
        zoomFromBounds();
    }

    private void zoomFromBounds() {
        try {
            // aplicar padding a la cámara
            int pinHeightPlusPadding = ContextCompat.getDrawable(getActivity(), R.drawable.ic_pin).getIntrinsicHeight();
            googleMap.setPadding(pinHeightPlusPadding / 2, pinHeightPlusPadding, pinHeightPlusPadding / 2, 5);
            // zoom a marcadores
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
                    (int) (contenedorMapa.getHeight() * 0.15)));
        } catch (IllegalStateException e) {
            // se cae si el tamaño del mapa no están listo aún
            googleMap.setPadding(0, ContextCompat.getDrawable(getActivity(), R.drawable.ic_pin).getIntrinsicHeight(), 0, 0);
            // The bounds update throws IllegalStateException while the map has no size yet, so
            // this fallback keeps only top padding and a fixed 10 px margin.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 10));
        }
    }
}
