/*
 * Shows one tracked item (a vessel, railway, container, transport or LCL cargo) as a header plus a
 * timeline of events, with the kind chosen by the detail-type string that a newInstance factory
 * stores in the arguments. onCreate reads the arguments and resolves the terminal, user and
 * favorites store; onViewCreated fills the matching header and builds a TimelineAdapter from the
 * item's events. When the enter animation ends, the adapter is attached after a delay or, for a
 * favorite, selfUpdate reloads the item through Retrofit; each reload replaces the model field,
 * updates the stored favorite and rebuilds the adapter. onPause cancels the five stored calls. For
 * containers, the list can swap to express tracking events and back, using eventsBackup to restore
 * the original timeline.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.TimelineAdapter;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.databinding.FragmentTimelineDetailBinding;
import com.alretia.myhph.dialog.ContainerServicesDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragmentdialogs.DialogRemoveFavorite;
import com.alretia.myhph.fragmentdialogs.DialogWeight;
import com.alretia.myhph.fragmentdialogs.FavoriteDialog;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.ContainerResponse;
import com.alretia.myhph.model.ContainerServices;
import com.alretia.myhph.model.ContainerTrackingExpressResponse;
import com.alretia.myhph.model.Events;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.LCLCargo;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.RailwaysResponse;
import com.alretia.myhph.model.TransportResponse;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.model.VesselTrack;
import com.alretia.myhph.model.VesselTrackResponse;
import com.alretia.myhph.model.VesselsResponse;
import com.alretia.myhph.parser.VesselTrackDeserializer;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.DialogUtil;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.TaskUnmarkNotification;
import com.alretia.myhph.utils.TaskUpdateNotification;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class TimelineDetailFragment extends Fragment implements View.OnClickListener, TimelineAdapter.OnEventItemListener{

    private static final String TAG = TimelineDetailFragment.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two accepted clicks in onClick; a tap that comes less
     * than 1000 ms after the last accepted one is ignored.
     */
    private static final int MIN_TIME_CLICK = 1000;
    /**
     * Argument keys written by the newInstance factories and read back by getBundleValues; each
     * model is stored as a Parcelable under its own key.
     */
    private static final String VESSEL_KEY = "VESSEL";
    private static final String RAILWAY_KEY = "RAILWAY";
    private static final String CONTAINER_KEY = "CONTAINER";
    private static final String TRANSPORT_KEY = "TRANSPORT";
    private static final String DETAIL_TYPE_KEY = "DETAIL_TYPE";
    /**
     * Values stored under DETAIL_TYPE_KEY. LCLCARGO_KEY is both the cargo's detail type and the
     * bundle key for the cargo parcel, which is why every switch on detailType uses it as the
     * cargo case.
     */
    public static final String CONTAINER_TYPE_DETAIL = "CONTAINER";
    public static final String VESSEL_TYPE_DETAIL = "VESSEL";
    public static final String RAILWAY_TYPE_DETAIL = "RAILWAY";
    public static final String TRANSPORT_TYPE_DETAIL = "TRANSPORT";
    public static final String LCLCARGO_KEY = "LCLCARGO";
    private static final String FROM_FAV_KEY = "FROM_FAV";
    /**
     * Tag value, compared ignoring case, that makes getContainerServices return the whole service
     * list instead of filtering it by state.
     */
    private static final String ALL_SERVICES = "ALL";
    /**
     * Company id checked by shouldHideFavoriteIcon: a transport detail shown under a terminal with
     * this company id gets no favorite star.
     */
    private static final String TILH_ID = "5";

    private FragmentTimelineDetailBinding binding;
    private TimelineAdapter timelineAdapter;
    /**
     * Only the model that matches detailType is filled from the arguments and the others stay
     * null. The favorite methods pick their model by testing for non-null in the order vessel,
     * railway, container, transport.
     */
    private Vessel2 vessel;
    private Railway2 railway;
    Container2 container;
    private HPHTransport transport;
    private LCLCargo lclCargo;
    private String detailType;
    private HphUser hphUser;
    private NeuronHphUser neuronHphUser;
    private Interfaz apiService;
    /**
     * True from onCreate until onDestroyView. While it is true, the enter-animation callback
     * attaches the adapter or starts a reload; once it is false, onViewCreated attaches the
     * adapter itself.
     */
    private boolean isFirstTime = false;
    /**
     * Read from FROM_FAV_KEY; it lets the enter animation call selfUpdate, so that an item opened
     * from favorites is fetched fresh.
     */
    private boolean isFromFav = false;
    /**
     * Host activity cast in onAttach; it stays null when the host does not implement Notify.
     */
    private Notify notify;
    /**
     * elapsedRealtime of the last accepted click, the reference point for the MIN_TIME_CLICK
     * debounce in onClick.
     */
    private long tiempoUltimoClick;
    private FavoritesDAO favorites;
    private Terminal terminal;
    /**
     * Set true when the express tracking events have replaced the timeline and false once the exit
     * animation has restored eventsBackup; the flag only changes at the end of each animation.
     */
    private boolean isContainerTrackingShowing = false;
    /**
     * The item's own timeline and location, kept so that animateContainerTrackingEventsExit can
     * refill the adapter after the express tracking events have cleared it. onViewCreated and
     * getContainer set them.
     */
    private ArrayList<Events> eventsBackup;
    private Events eventsLocationBackup;
    /**
     * Fade-out and slide-down set, built on first use and shared by the entrance and exit swaps;
     * each swap installs its own listener and removes it when the animation ends.
     */
    private AnimationSet reverseAnimationSet;
    /**
     * Text of servicesExpressLabel, saved when the label is blanked for the tracking view and
     * written back on exit.
     */
    private String originalContainerTrackingLabel;
    /**
     * Toolbar texts captured on the first view creation, when both are still null, and reapplied
     * in onResume so that coming back to this fragment restores them.
     */
    private String title;
    private String subtitle;
    /**
     * Calls kept so that onPause can cancel them; each onFailure handler returns early when
     * call.isCanceled() is true, so a cancelled request shows no dialog.
     */
    private Call<VesselsResponse> getVesselCallback;
    private Call<ContainerResponse> getContainerCallback;
    private Call<RailwaysResponse> getRailwayCallback;
    private Call<TransportResponse> getTransportCallback;
    private Call<ContainerTrackingExpressResponse> getContainerTrackingCallback;
    /**
     * Dismissed in onPause when it is attached and visible.
     */
    DialogWeight dialogWeight;
    /**
     * Short name of a terminal, set by the creator before onCreate; when it is non-null, onCreate
     * matches it against all known terminals instead of using the saved terminal, and
     * processingTransport copies it to the child transport fragment.
     */
    public String notificationTerminal = null;

    /**
     * Container from which this transport detail was opened.
     */
    private Container2 TILHContainer;

    /**
     * Passed to TaskUpdateNotification by updateNotificationAsReaded after a reload response
     * arrives.
     */
    public HPHPushNotification notification;

    /**
     * Callbacks the host activity provides: showVesselTrack receives the current vessel together
     * with the VesselTrack result, and showContainer receives a Container2 whose only value set is
     * the folio.
     */
    public interface Notify{
        void showVesselTrack(Vessel2 vessel, VesselTrack track);
        void showContainer(Container2 mContainer);
    }

    /**
     * A failed cast is only logged, so the fragment still attaches to a host that lacks Notify;
     * notify then stays null for the vessel-track and folio actions.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            notify = (Notify) context;
        }catch(ClassCastException e){
            Log.e(TAG, "" + e, e);
        }
    }

    /**
     * Each factory stores the detail type, the favorites flag and the model as a Parcelable;
     * onCreate rebuilds all of the fragment's item state from these arguments.
     */
    public static TimelineDetailFragment newInstance(Vessel2 vessel, boolean isFromFavorites){
        TimelineDetailFragment fragment = new TimelineDetailFragment();

        Bundle args = new Bundle();
        args.putString(DETAIL_TYPE_KEY, VESSEL_TYPE_DETAIL);
        args.putBoolean(FROM_FAV_KEY, isFromFavorites);
        args.putParcelable(VESSEL_KEY, vessel);
        fragment.setArguments(args);
        
        return fragment;
    }

    public static TimelineDetailFragment newInstance(Railway2 railway, boolean isFromFavorites){
        TimelineDetailFragment fragment = new TimelineDetailFragment();

        // Bundle
        Bundle args = new Bundle();
        args.putString(DETAIL_TYPE_KEY, RAILWAY_TYPE_DETAIL);
        args.putBoolean(FROM_FAV_KEY, isFromFavorites);
        args.putParcelable(RAILWAY_KEY, railway);
        fragment.setArguments(args);

        return fragment;
    }

    public static TimelineDetailFragment newInstance(Container2 container, boolean fromFav){
        Bundle args = new Bundle();
        args.putString(DETAIL_TYPE_KEY, CONTAINER_TYPE_DETAIL);
        args.putParcelable(CONTAINER_KEY, container);
        args.putBoolean(FROM_FAV_KEY, fromFav);
        TimelineDetailFragment fragment = new TimelineDetailFragment();
        fragment.setArguments(args);
        return fragment;

    }

    public static TimelineDetailFragment newInstance(HPHTransport transport, boolean fromFav){
        // Bundle
        Bundle args = new Bundle();
        args.putString(DETAIL_TYPE_KEY, TRANSPORT_TYPE_DETAIL);
        args.putParcelable(TRANSPORT_KEY, transport);
        args.putBoolean(FROM_FAV_KEY, fromFav);
        TimelineDetailFragment fragment = new TimelineDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts no FROM_FAV_KEY, so isFromFav stays false and the enter animation never reloads a
     * cargo; selfUpdate has no cargo case either.
     */
    public static TimelineDetailFragment newInstance(LCLCargo cargo){
        Bundle args = new Bundle();
        args.putString(DETAIL_TYPE_KEY, LCLCARGO_KEY);
        args.putParcelable(LCLCARGO_KEY, cargo);
        TimelineDetailFragment fragment = new TimelineDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carga la animación del fragment; al terminar muestra el timeline o actualiza el detalle.
     * @return Animation para entrada o salida del fragment.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Realizamos el procesado de las animaciones.
        Animation animation = null;
        if ( getActivity() != null ) {
            try{
                animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            } catch(Resources.NotFoundException e) {
                android.util.Log.e(TAG, "" + e, e);
            }
        }

        // The listener acts only at the end of the animation. If nextAnim cannot be loaded (a
        // missing resource, including 0), the catch leaves animation null, no listener is attached
        // and neither the delayed attach nor the reload happens.
        if ( animation != null ) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The adapter branch is tested first, so a favorite whose cached events
                    // already produced an adapter shows those events and is not reloaded; only a
                    // favorite with no events in its cached model falls through to selfUpdate.
                    if ( timelineAdapter != null && isFirstTime ) {
                        Runnable animationDelayed = new Runnable() {
                            @Override
                            public void run() {
                                binding.recyclerView.setAdapter(timelineAdapter);
                                AppUtils.animateViewEntrance(binding.recyclerView);
                            }
                        };
                        // The list is attached 400 ms after the fragment animation ends, and its
                        // own entrance animation runs at that point.
                        new Handler().postDelayed(animationDelayed, 400);
                    }
                    else if ( isFromFav && isAdded() && isVisible()
                            && getUserVisibleHint() && isFirstTime ) {
                        selfUpdate();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return animation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are missing only when the fragment was not built by a newInstance factory; in
        // that case every model field and detailType stay null.
        if ( getArguments() != null ) {
            getBundleValues(getArguments());
        }

        neuronHphUser = new NeuronHphUser(getContext());
        NeuronTerminal neuronTerminal = new NeuronTerminal(getContext());

        // If opened from a notification, use the notification's terminal
        if(notificationTerminal != null){
            // The notification's short name is turned into a company id and compared with each
            // known terminal; if none matches, terminal stays null.
            String companyId = AppUtils.getCompanyIdFromShortName(notificationTerminal);
            for (Terminal aux : Application.getInstance().getAllTerminals()) {
                if (aux.getCompanyId().equals(companyId)) {
                    terminal = aux;
                    break;
                }
            }
        }else{
            terminal = neuronTerminal.getSavedTerminal();
        }


        // Set here so that the first view creation leaves attaching the adapter to the
        // enter-animation callback.
        isFirstTime = true;
        // A single client is built here and reused by the reload and express requests;
        // requestVesselTrack builds its own client.
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);
        // The container, transport and express requests send this saved user's email and token.
        hphUser = neuronHphUser.getSavedUser();
        favorites = new FavoritesDAO(getContext());
    }

    /**
     * Each field is read only when its key is present, so absent keys leave nulls, and isFromFav
     * stays false.
     */
    private void getBundleValues(Bundle bundle){
        if (bundle.keySet().contains(DETAIL_TYPE_KEY)) {
            detailType = bundle.getString(DETAIL_TYPE_KEY);
        }
        if ( bundle.keySet().contains(VESSEL_KEY) ) {
            vessel = bundle.getParcelable(VESSEL_KEY);
        }
        if ( bundle.keySet().contains(RAILWAY_KEY) ) {
            railway = bundle.getParcelable(RAILWAY_KEY);
        }
        if ( bundle.keySet().contains(CONTAINER_KEY) ) {
            container = bundle.getParcelable(CONTAINER_KEY);
        }
        if ( bundle.keySet().contains(TRANSPORT_KEY) ) {
            transport = bundle.getParcelable(TRANSPORT_KEY);
        }
        if ( bundle.keySet().contains(TRANSPORT_KEY) ) {
            transport = bundle.getParcelable(TRANSPORT_KEY);
        }
        if ( bundle.keySet().contains(FROM_FAV_KEY) ) {
            isFromFav = bundle.getBoolean(FROM_FAV_KEY);
        }
        if ( bundle.keySet().contains(LCLCARGO_KEY) ) {
            lclCargo = bundle.getParcelable(LCLCARGO_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is replaced each time the view is recreated, and every later view access
        // goes through this field.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_timeline_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only dialogs that are still attached and visible are dismissed, so pausing leaves no
        // weight or favorite dialog open over another screen.
        if(dialogWeight != null && !dialogWeight.isDetached() && dialogWeight.isVisible()){
            dialogWeight.dismiss();
        }

        FragmentActivity activity = getActivity();
        if(activity != null){
            // These lookups depend on the tag strings matching the tags the favorite dialogs were
            // added under.
            FavoriteDialog dialog = (FavoriteDialog) activity.getSupportFragmentManager().findFragmentByTag("favoriteaddedfragment");
            if(dialog != null && !dialog.isDetached() && dialog.isVisible()) {
                dialog.dismiss();
            }

            DialogRemoveFavorite dialogRemoveFavorite = (DialogRemoveFavorite) activity.getSupportFragmentManager().findFragmentByTag("dialog_remove_favorite");
            if(dialogRemoveFavorite != null && !dialogRemoveFavorite.isDetached() && dialogRemoveFavorite.isVisible()) {
                dialogRemoveFavorite.dismiss();
            }
        }

        // Cancelling sends each pending call to onFailure, where hideLoading runs and the
        // isCanceled check then stops any dialog from being shown.
        if(getVesselCallback != null){
            getVesselCallback.cancel();
        }

        if(getContainerCallback != null){
            getContainerCallback.cancel();
        }

        if(getRailwayCallback != null){
            getRailwayCallback.cancel();
        }

        if(getTransportCallback != null){
            getTransportCallback.cancel();
        }

        if(getContainerTrackingCallback != null){
            getContainerTrackingCallback.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Vertical list; nested scrolling is turned off next because the list sits in a layout
        // with the headers.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Desactivamos el scroll anidado del RecyclerView.
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Creamos el Adapter
        ArrayList<Events> mEvents = getEventsAccordingToType();
        // Events and location come from the model chosen by detailType; a null events list
        // (unknown type or a model without events) means no adapter is built below.
        Events mEventsLocation = getEventsLocationAccordingToType();

        if ( getActivity() != null ) {
            // The host is cast to HomeActivityV2 here, so any other host activity throws
            // ClassCastException when the view is created.
            HomeActivityV2 mHomeActivityV2 = (HomeActivityV2) getActivity();
            mHomeActivityV2.showTitleSubtitleShareIcon();
            TextView title = (TextView) mHomeActivityV2.getTitleSubtitleToolbarLayout().findViewById(R.id.titleText);
            TextView subtitle = (TextView) mHomeActivityV2.getTitleSubtitleToolbarLayout().findViewById(R.id.subtitleText);

            // Taken only when both fields are null, which is the first creation; a recreated view
            // keeps the first texts.
            if ( this.title == null && this.subtitle == null ) {
                this.title = title.getText().toString();
                this.subtitle = subtitle.getText().toString();
            }
        }

        if ( mEvents != null ) {
            timelineAdapter = new TimelineAdapter(getContext(), mEvents, mEventsLocation, terminal);

            // The container's arrival and removal transports are handed to the adapter;
            // onTransportDetailClick later reads the same objects from container to build its
            // transport request.
            if(container != null)
                timelineAdapter.setArrivalRemoveTransport(container.getArrivalTransport(), container.getRemoveTransport());

            timelineAdapter.addEventListener(this);
            // A separate copy keeps the backup apart from the list given to the adapter, whose
            // contents animateContainerTrackingEventsEntrance clears and refills.
            eventsBackup = new ArrayList<>(mEvents);
            eventsLocationBackup = mEventsLocation;
        }

        String screenName = null;
        // Según el tipo de detalle (Barco, Contenedor, Ferrocarril, Transporte, Carga)
        switch (detailType) {
            case VESSEL_TYPE_DETAIL:
                screenName = "SCHEDULE_VESSEL";
                binding.railwayDetailHeader.getRoot().setVisibility(View.GONE);
                binding.vesselDetailHeader.getRoot().setVisibility(View.VISIBLE);
                binding.vesselDetailHeader.setVessel(vessel);

                // With no saved user the icon is INVISIBLE (it keeps its layout space) and gets no
                // listener, since requestVesselTrack sends the user's email and token.
                if ( !neuronHphUser.existsUser() ) {
                    //If there is no HPH user, then it makes no sense to show the track vessel button.
                    binding.vesselDetailHeader.locationIcon.setVisibility(View.INVISIBLE);
                }else{
                    binding.vesselDetailHeader.locationIcon.setVisibility(View.VISIBLE);
                    binding.vesselDetailHeader.locationIcon.setOnClickListener(this);
                }
                break;

            case CONTAINER_TYPE_DETAIL:
                screenName = "CONTAINER";
                // Containers
                binding.vesselDetailHeader.getRoot().setVisibility(View.GONE);
                binding.railwayDetailHeader.getRoot().setVisibility(View.GONE);
                binding.containerDetailHeader.getRoot().setVisibility(View.VISIBLE);
                binding.containerDetailHeader.setContainer(container);
                binding.containerDetailHeader.btnInfo.setOnClickListener(this);
                binding.containerDetailHeader.servicesExpressButton.setOnClickListener(this);

                // A yard equal to CCI, ignoring case, gets the CCI icon; a null yard or any other
                // yard gets the default container icon.
                if (container.getYard() != null && container.getYard().equalsIgnoreCase("CCI") )
                    binding.containerDetailHeader.icon.setImageResource(R.drawable.container_cci);
                else
                    binding.containerDetailHeader.icon.setImageResource(R.drawable.icon_contenedor_pantalla_detalle);

                setContainerHeader();
                break;

            case RAILWAY_TYPE_DETAIL:
                screenName = "SCHEDULE_FFCC";
                // Ferrocarriles
                binding.vesselDetailHeader.getRoot().setVisibility(View.GONE);
                binding.railwayDetailHeader.getRoot().setVisibility(View.VISIBLE);
                binding.railwayDetailHeader.setRailway(railway);

                setRailwayHeader();
                break;

            case TRANSPORT_TYPE_DETAIL:
                screenName = "TRANSPORT_DETAIL";
                // Transport
                binding.vesselDetailHeader.getRoot().setVisibility(View.GONE);
                binding.railwayDetailHeader.getRoot().setVisibility(View.GONE);
                binding.containerDetailHeader.getRoot().setVisibility(View.GONE);
                binding.transportDetailHeader.setTransport(transport);
                binding.transportDetailHeader.getRoot().setVisibility(View.VISIBLE);
                binding.transportDetailHeader.starIcon.setOnClickListener(this);
                break;

            case LCLCARGO_KEY:
                screenName = "LCLCARGO";
                binding.vesselDetailHeader.getRoot().setVisibility(View.GONE);
                binding.railwayDetailHeader.getRoot().setVisibility(View.GONE);
                binding.containerDetailHeader.getRoot().setVisibility(View.GONE);
                binding.cargoDetailHeader.getRoot().setVisibility(View.VISIBLE);
                binding.cargoDetailHeader.setCargo(lclCargo);
                binding.cargoDetailHeader.btnInfo.setOnClickListener(this);
                binding.cargoDetailHeader.detailButton.setOnClickListener(this);

                // The detail button is hidden only when a company id can be found and it lacks the
                // MP005 permission. For example, with terminal null the company id stays null and
                // the button stays VISIBLE.
                String companyId = null;
                // The catch covers a null terminal; a terminal with a null company id falls back
                // to converting its short name.
                try {
                    companyId = terminal.getCompanyId();
                }catch(NullPointerException e){
                    Log.e(TAG, e.getMessage(), e);
                }
                if(companyId == null && terminal != null)
                    companyId = AppUtils.getCompanyIdFromShortName(terminal.getShortName());
                if(companyId != null && !AppUtils.existsPermission(getContext(), companyId, "MP005"))
                    binding.cargoDetailHeader.detailButton.setVisibility(View.INVISIBLE);
                else
                    binding.cargoDetailHeader.detailButton.setVisibility(View.VISIBLE);
                break;
        }

        // Seteamos el RecyclerView si no es la primera vez
        if ( !isFirstTime ) {
            // On a view recreated from the back stack isFirstTime is false, the animation callback
            // will not attach anything, and so the adapter is set here.
            binding.recyclerView.setAdapter(timelineAdapter);
        }

        // Star listeners are set on all three headers whatever the type; only the visible header
        // can be tapped.
        binding.vesselDetailHeader.starIcon.setOnClickListener(this);
        binding.railwayDetailHeader.starIcon.setOnClickListener(this);
        binding.containerDetailHeader.starIcon.setOnClickListener(this);

        // The star is hidden only for a transport under the TILH_ID terminal; otherwise
        // fillFavorite shows it filled when the item is stored as a favorite.
        if(shouldHideFavoriteIcon()){
            binding.transportDetailHeader.starIcon.setVisibility(View.INVISIBLE);
        }else{
            fillFavorite();
        }
        // The tracked name is the terminal short name plus the screen name; for a terminal named
        // ABC, a vessel detail is tracked as ABC_SCHEDULE_VESSEL.
        if ( screenName != null && terminal != null )
            AnalyticsTracker.trackScreen(getActivity(), terminal.getShortName() + "_" + screenName);
    }

    @Override
    public void onResume() {
        super.onResume();

        if ( getActivity() != null ) {
            HomeActivityV2 mHomeActivityV2 = (HomeActivityV2) getActivity();
            // Restores the toolbar texts captured in onViewCreated, because other screens change
            // the shared title/subtitle toolbar.
            mHomeActivityV2.setTitleSubtitleTexts(title, subtitle, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so that the next onViewCreated attaches the adapter directly and the enter
        // animation no longer triggers the delayed attach or a reload.
        isFirstTime = false;
    }

    /**
     * Returns the events of the model selected by detailType, or null for an unknown type or a
     * null model. The reload callbacks call it after replacing the model field, so it then yields
     * the fresh events.
     */
    private ArrayList<Events> getEventsAccordingToType() {
        ArrayList<Events> eventsAccordingToType = null;

        switch(detailType) {
            // The default label comes first in the source, but it applies only when none of the
            // cases match.
            default:
                return null;
            case VESSEL_TYPE_DETAIL:
                eventsAccordingToType = vessel != null ? vessel.getEvents() : null;
                break;
            case RAILWAY_TYPE_DETAIL:
                eventsAccordingToType = railway != null ? railway.getEvents() : null;
                break;
            case CONTAINER_TYPE_DETAIL:
                eventsAccordingToType = container != null ? container.getEvents() : null;
                break;
            case TRANSPORT_TYPE_DETAIL:
                eventsAccordingToType = transport != null ? transport.getEvents() : null;
                break;
            case LCLCARGO_KEY:
                eventsAccordingToType = lclCargo != null ? lclCargo.getEvents() : null;
                break;
        }

        return eventsAccordingToType;
    }

    /**
     * Same selection as getEventsAccordingToType, but for the single location event that is passed
     * to the adapter next to the list.
     */
    private Events getEventsLocationAccordingToType() {
        Events event = null;

        switch(detailType) {
            default:
                return null;
            case VESSEL_TYPE_DETAIL:
                event = vessel != null ? vessel.getEventsLocation() : null;
                break;
            case RAILWAY_TYPE_DETAIL:
                event = railway != null ? railway.getEventsLocation() : null;
                break;
            case CONTAINER_TYPE_DETAIL:
                event = container != null ? container.getEventsLocation() : null;
                break;
            case TRANSPORT_TYPE_DETAIL:
                event = transport != null ? transport.getEventsLocation() : null;
                break;
            case LCLCARGO_KEY:
                event = lclCargo != null ? lclCargo.getEventsLocation() : null;
                break;
        }

        return event;
    }

    @Override
    public void onClick(View v) {
        // Preventing double (or more) clicking
        if ( SystemClock.elapsedRealtime() - tiempoUltimoClick < MIN_TIME_CLICK)
            return;

        tiempoUltimoClick = SystemClock.elapsedRealtime();

        // Ids are shared between headers: btnInfo exists in the container and cargo headers and
        // starIcon in all four, so one case serves every header that has the view.
        switch(v.getId()) {
            case R.id.btnInfo:
                showMessageVGM();
                break;
            case R.id.locationIcon:
                consumirVesselTrack();

                break;
            case R.id.servicesExpressButton:
                // The express button doubles as a toggle: its text equals the back label only
                // while tracking events are shown, so the same tap either restores the timeline or
                // requests tracking.
                if ( binding.containerDetailHeader.servicesExpressButton.getText().toString().equalsIgnoreCase(getString(R.string.label_btn_back)) ) {
                    animateContainerTrackingEventsExit();
                }
                else if ( Conectividad.hayConectividad(getContext()) ) {
                    getContainerTrackingExpress();
                }
                else if ( getActivity() != null ) {
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG)
                    );
                }
                break;
            case R.id.starIcon:
                showFavoriteDialog();
                break;
            case R.id.detailButton:
                // The folio is opened only when a company id is found and has the MP005
                // permission. A button left visible because the company id is null therefore does
                // nothing when tapped.
                if(Conectividad.hayConectividad(getContext())) {
                    //Open the folio
                    String companyId = null;
                    String folio = lclCargo.getContainerLabel();

                    try {
                        companyId = terminal.getCompanyId();
                    }catch(NullPointerException e){
                        Log.e(TAG, e.getMessage(), e);
                    }

                    if(companyId == null && terminal != null)
                        companyId = AppUtils.getCompanyIdFromShortName(terminal.getShortName());

                    if(folio != null && companyId != null && AppUtils.existsPermission(getContext(), companyId, "MP005")){
                        // A Container2 with only its container value set is handed to the host,
                        // which loads the rest.
                        Container2 empty = new Container2();
                        empty.setContainer(folio);
                        notify.showContainer(empty);
                    }
                }else{
                    if(getActivity() != null){
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                                getString(R.string.NO_CONNECTION_DIALOG_TAG));
                    }
                }
                break;
        }
    }

    /**
     * Manda a llamar el endpoint VesselTrack para obtener vessels cercanos.
     */
    private void consumirVesselTrack() {
        // Connectivity is checked before the request; without a connection only NoConnectionDialog
        // is shown.
        if ( Conectividad.hayConectividad(getContext()) ) {
            requestVesselTrack();
        }
        else if ( getActivity() != null ) {
            ManejadorFragments.mostrarDialogo(
                    getActivity().getSupportFragmentManager(),
                    NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG)
            );
        }
    }

    private void requestVesselTrack() {
        // Showing the loading dialog
        if ( getActivity() != null ) {
            // The loading dialog is added under Dialog_Progress_Tag, and each outcome below finds
            // it by that tag and dismisses it before showing its result.
            ManejadorFragments.mostrarDialogo(
                    getActivity().getSupportFragmentManager(),
                    DialogLoading.newMPInstance(true),
                    getString(R.string.Dialog_Progress_Tag)
            );
        }

        AdaptadorBD db = new AdaptadorBD(getContext());
        // This request takes the user from the local database, not from the hphUser field used by
        // the other requests.
        HphUser user = db.obtenerUsuario();

        String vesselIMO = "";
        // A null vessel or IMO wrapper throws here and is caught, so vesselIMO stays empty and the
        // request is skipped for the generic error below.
        try {
            vesselIMO = vessel.getVesselIMO().getValue();
        }catch(NullPointerException e) {
            // Do nothing.
        }

        if(vesselIMO != null && !TextUtils.isEmpty(vesselIMO)) {
            Interfaz api = Conectividad.obtenerCliente().create(Interfaz.class);
            api.getVesselTrack(user.getEmail(), getString(R.string.app_name), user.getToken(), vessel.getVesselIMO().getValue()).enqueue(new Callback<VesselTrackResponse>() {
                @Override
                public void onResponse(Call<VesselTrackResponse> call, Response<VesselTrackResponse> response) {

                    // The loading dialog is dismissed first, so it does not stay above the result
                    // or error dialog that follows.
                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                    if(dialog != null && dialog.getDialog() != null) dialog.getDialog().dismiss();

                    // Neither a body nor an error body: the generic service-not-available message
                    // is shown and nothing else is parsed.
                    if(response.body() == null && response.errorBody() == null){
                        if (getContext() != null  ){
                            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                            AppUtils.showMessageDialog(
                                    getActivity().getSupportFragmentManager(),
                                    getContext(),
                                    getString(R.string.label_sorry),
                                    getString(R.string.err_msg_service_not_available),
                                    drawable,
                                    getString(R.string.lbl_dialog_ok),
                                    null);
                        }

                        return;
                    }

                    VesselTrackResponse vesselTrackResponse = response.body();

                    Log.d(TAG, "Vessel2 Response null: " + (vesselTrackResponse == null));
                    // Success needs a body whose own STATUSCODE is 200; a body that carries
                    // another code, with no error body, falls to the final generic branch.
                    if ( vesselTrackResponse != null && vesselTrackResponse.getSTATUSCODE() == 200 ) {
                        showVesselTrackFragment(vesselTrackResponse.getVESSELS());
                    }
                    else if ( response.errorBody() != null ) {

                        // The error body is parsed with the custom VesselTrack deserializer.
                        Gson customVesselTrackGson = new GsonBuilder()
                                .registerTypeAdapter(VesselTrackResponse.class, new VesselTrackDeserializer())
                                .create();

                        try {
                            ResponseBody errorBody = response.errorBody();
                            if ( errorBody != null )
                                vesselTrackResponse = customVesselTrackGson.fromJson(errorBody.string(), VesselTrackResponse.class);
                        } catch (Exception eone) {
                            eone.printStackTrace();
                        }

                        // A code of 400 in the error body shows DialogError with the server's
                        // description, 404 shows a message dialog with that description, and any
                        // other case shows the generic message.
                        if ( vesselTrackResponse != null && vesselTrackResponse.getERROR() != null && vesselTrackResponse.getSTATUSCODE() == 400 ) {
                            ManejadorFragments.mostrarDialogo(
                                    getActivity().getSupportFragmentManager(),
                                    DialogError.nuevaInstanciaMP("Error", vesselTrackResponse.getERROR().getMessageDescription(), true),
                                    getString(R.string.Dialog_Error_Tag)
                            );
                        }
                        else if ( vesselTrackResponse != null && vesselTrackResponse.getERROR() != null && vesselTrackResponse.getSTATUSCODE() == 404 ) {
                            if ( getContext() != null  ){
                                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                                AppUtils.showMessageDialog(
                                        getActivity().getSupportFragmentManager(),
                                        getContext(),
                                        getString(R.string.label_sorry),
                                        vesselTrackResponse.getERROR().getMessageDescription(),
                                        drawable,
                                        getString(R.string.lbl_dialog_ok),
                                        null);
                            }
                        }
                        // Error genérico
                        else {
                            if ( getContext() != null ) {
                                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                                AppUtils.showMessageDialog(
                                        getActivity().getSupportFragmentManager(),
                                        getContext(),
                                        getString(R.string.label_sorry),
                                        getString(R.string.err_msg_service_not_available),
                                        drawable,
                                        getString(R.string.lbl_dialog_ok),
                                        null);
                            }
                        }
                    }
                    // Otro tipo de error
                    else {
                        if ( getContext() != null  ){
                            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                            AppUtils.showMessageDialog(
                                    getActivity().getSupportFragmentManager(),
                                    getContext(),
                                    getString(R.string.label_sorry),
                                    getString(R.string.err_msg_service_not_available),
                                    drawable,
                                    getString(R.string.lbl_dialog_ok),
                                    null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VesselTrackResponse> call, Throwable t) {
                    // When the fragment has no activity, nothing is dismissed or shown. Otherwise
                    // the message falls back to fixed text when the Throwable has none, but it is
                    // only logged.
                    if ( getActivity() == null ) return;

                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                    if ( dialog != null && dialog.getDialog() != null ) dialog.getDialog().dismiss();

                    String errorMessage = t.getMessage() != null ? t.getMessage() : "Error al consumir el servicio VesselTrack";
                    Log.d(TAG, errorMessage);
                    // Connectivity is checked again here to choose between the service error and
                    // the no-connection dialog.
                    if ( Conectividad.hayConectividad(getContext()) ) {
                        // Creamos un Dialog de error
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                        AppUtils.showMessageDialog(
                                getActivity().getSupportFragmentManager(),
                                getContext(),
                                getString(R.string.label_sorry),
                                getString(R.string.err_msg_service_not_available),
                                drawable,
                                getString(R.string.lbl_dialog_ok),
                                null);
                    }
                    else {
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                NoConnectionDialog.newInstance(),
                                getString(R.string.NO_CONNECTION_DIALOG_TAG)
                        );
                    }
                }
            });
        }
        else {
            // Reached when the IMO is null or empty: the loading dialog shown above is dismissed
            // and the generic message is shown without any network call.
            DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
            if ( dialog != null && dialog.getDialog() != null ) dialog.getDialog().dismiss();

            if ( getContext() != null && getActivity() != null ) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                AppUtils.showMessageDialog(
                        getActivity().getSupportFragmentManager(),
                        getContext(),
                        getString(R.string.label_sorry),
                        getString(R.string.err_msg_service_not_available),
                        drawable,
                        getString(R.string.lbl_dialog_ok),
                        null);
            }
        }
    }

    /**
     * Notifica a la actividad para mostrar los barcos cercanos al barco seleccionado.
     * @param vesselTrack, los datos recibidos del consumo del servicio VesselTrack.
     */
    private void showVesselTrackFragment(VesselTrack vesselTrack) {
        // Passes the vessel held at the moment the response arrives, together with the result.
        notify.showVesselTrack(this.vessel, vesselTrack);
    }

    public void showMessageVGM() {
        if ( getActivity() != null && getContext() != null ) {

            // Title and message are each taken from the container's VGM weight first and then from
            // lclCargo while still empty. The dialog appears only when both are non-empty: for
            // example, a container title with an empty message and no cargo shows nothing.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.alert);

            String title = "";

            if(container != null && container.getVgmWeight() != null && container.getVgmWeight().getName() != null)
                title = container.getVgmWeight().getName();

            if(TextUtils.isEmpty(title) && lclCargo != null && lclCargo.getVgmWeight() != null && lclCargo.getVgmWeight().getName() != null)
                title = lclCargo.getVgmWeight().getName();

            String message = "";
            if(container != null && container.getVgmWeight() != null && container.getVgmWeight().getMessage() != null)
                message = container.getVgmWeight().getMessage();

            if(TextUtils.isEmpty(message) && lclCargo != null && lclCargo.getVgmWeight() != null && lclCargo.getVgmWeight().getMessage() != null)
                message = lclCargo.getVgmWeight().getMessage();

            if ( !TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) ) {
                AppUtils.showMessageDialog(
                        getActivity().getSupportFragmentManager(),
                        getContext(),
                        title,
                        message,
                        drawable,
                        getString(R.string.lbl_aceptar_cambio),
                        null);
            }
        }
    }



    @Override
    public void onDetailButtonClick(View view, String tag, String containerLabel) {
        if ( getActivity() != null ) {
            // The row's tag selects which services the dialog lists: null or ALL_SERVICES lists
            // all of them, and any other tag keeps only services in that state.
            ManejadorFragments.mostrarDialogo(
                    getActivity().getSupportFragmentManager(),
                    ContainerServicesDialog.newInstance(getContainerServices(tag), containerLabel),
                    getString(R.string.Dialog_Container_Services_Tag)
            );
        }
    }

    @Override
    public void onSealsInfoClick(View view, String sealsInfo) {

        if(getContext() != null && getActivity() != null){

            // sealsInfo must contain a '|': text before the last '|' becomes the title and the
            // trimmed text after it the message. For example, "Seals|A1 B2 " gives title Seals and
            // message "A1 B2", and "a|b|c" gives title "a|b" and message "c".
            String title = sealsInfo.substring(0, sealsInfo.lastIndexOf("|"));
            String message = sealsInfo.substring(sealsInfo.lastIndexOf("|")+1, sealsInfo.length()).trim();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.alert);

            AppUtils.showMessageDialog(
                    getActivity().getSupportFragmentManager(),
                    getContext(),
                    title,
                    message,
                    drawable,
                    getString(R.string.lbl_aceptar_cambio),
                    null);
        }

    }

    @Override
    public void onTransportDetailClick(String spf, String company, boolean arrival) {
        String containerLabel = null;
        String depositSequence = null;
        String depositDate = null;

        // Only used from container rows: the container's sequential value is sent as the
        // consecutive argument of the transport request.
        containerLabel = container.getSequential() != null ? container.getSequential().getValue() : null;

        // An arrival row sends the deposit sequence and date of the arrival transport; a removal
        // row sends the charged sequence and date of the removal transport. A missing transport
        // leaves both null.
        if(arrival && container.getArrivalTransport() != null){
            depositSequence = container.getArrivalTransport().getDepositSequence();
            depositDate = container.getArrivalTransport().getDepositDate();
        }else if (!arrival && container.getRemoveTransport() != null){
            depositSequence = container.getRemoveTransport().getChargedSequence();
            depositDate = container.getRemoveTransport().getChargedDate();
        }

        if ( Conectividad.hayConectividad(getContext()) ) {
            getTransport(spf, company, depositSequence, depositDate, containerLabel);
        }
        else if ( getActivity() != null ) {
            ManejadorFragments.mostrarDialogo(
                    getActivity().getSupportFragmentManager(),
                    NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG)
            );
        }
    }

    private ArrayList<ContainerServices> getContainerServices(String tag) {
        ArrayList<ContainerServices> containerServices = null;
        // For null or ALL the full list comes from the container or the cargo, whichever matches
        // detailType; if neither matches, the result is null, while the filtered path returns an
        // empty list.
        if ( tag == null || tag.equalsIgnoreCase(ALL_SERVICES) ) {
            if ( container != null && detailType.equals(CONTAINER_TYPE_DETAIL) )
                containerServices = container.getContainerServices();
            if( lclCargo != null && detailType.equals(LCLCARGO_KEY))
                containerServices = lclCargo.getContainerServices();
        }
        else {
            containerServices = filterServicesByType(tag);
        }

        return containerServices;
    }

    /**
     * Keeps services whose state equals one of the given types exactly, because List.contains uses
     * equals and is case-sensitive. For example, with tag DONE, a service in state done is
     * dropped, whereas the ALL check ignores case.
     */
    private ArrayList<ContainerServices> filterServicesByType(String... typesToFilter ) {
        ArrayList<ContainerServices> containerServices = new ArrayList<>();
        List<String> listOfTypesToFilter = Arrays.asList(typesToFilter);
        ArrayList<ContainerServices> containerServicesArray = null;
        if ( container != null && detailType.equals(CONTAINER_TYPE_DETAIL) )
            containerServicesArray = container.getContainerServices();
        if(lclCargo != null && detailType.equals(LCLCARGO_KEY))
            containerServicesArray = lclCargo.getContainerServices();
        if ( containerServicesArray != null ) {
            for ( ContainerServices service : containerServicesArray ) {
                if ( listOfTypesToFilter.contains(service.getServiceState()) ) {
                    containerServices.add(service);
                }
            }
        }

        return containerServices;
    }

    /**
     * Subject text used when the host shares this detail; null for an unknown detail type.
     */
    public String getShareSubject(){
        String shareSubject = null;

        switch(detailType) {
            default:
                return null;
            case VESSEL_TYPE_DETAIL:
                shareSubject = getString(R.string.lbl_sharing_vessel);
                break;
            case RAILWAY_TYPE_DETAIL:
                shareSubject = getString(R.string.lbl_sharing_ferrocarril);
                break;
            case CONTAINER_TYPE_DETAIL:
                shareSubject = getString(R.string.lbl_sharing_container);
                break;
            case LCLCARGO_KEY:
                shareSubject = getString(R.string.lbl_sharing_lclcargo);
                break;
            case TRANSPORT_TYPE_DETAIL:
                shareSubject = getString(R.string.lbl_sharing_transport);
                break;
        }

        return shareSubject;
    }

    private void showFavoriteDialog(){
        // The company id comes from the terminal, or from the upper-cased short name when it is
        // empty; terminal must be non-null here.
        String companyId = terminal.getCompanyId();
        if(TextUtils.isEmpty(companyId)){
            companyId = AppUtils.getCompanyIdFromShortName(terminal.getShortName().toUpperCase());
        }
        HomeActivityV2 activity = (HomeActivityV2) getActivity();

        // The first non-null model in the order vessel, railway, container, transport gets the
        // dialog together with its header's star icon; a cargo detail opens nothing.
        if(vessel != null){
            DialogUtil.showFavoriteAddedDialog(activity, companyId, vessel, binding.vesselDetailHeader.starIcon);
        }else if(railway != null){
            DialogUtil.showFavoriteAddedDialog(activity, companyId, railway, binding.railwayDetailHeader.starIcon);
        }else if(container != null){
            DialogUtil.showFavoriteAddedDialog(activity, companyId, container, binding.containerDetailHeader.starIcon);
        }else if(transport != null){
            DialogUtil.showFavoriteAddedDialog(activity, companyId, transport, binding.transportDetailHeader.starIcon);
        }
    }

    private boolean isFavorite(){
        // An item counts as favorite only when the lookup returns exactly one row, so zero rows or
        // duplicate rows both give false. Vessels and railways are looked up by reference alone;
        // containers and transports also by terminal company id.
        FavoritesDAO dao = new FavoritesDAO(getContext());

        if(vessel != null){
            ArrayList<Vessel2> vessels = dao.getFavoriteVessels(vessel.getReference().getValue());
            return vessels != null && vessels.size() == 1;
        }else if(railway != null){
            ArrayList<Railway2> railways = dao.getFavoriteRailways(railway.getReference().getValue());
            return railways != null && railways.size() == 1;
        }else if(container != null){
            ArrayList<Container2> containers = dao.getFavoriteContainers(container.getContainer(), terminal.getCompanyId());
            return containers != null && containers.size() == 1;
        }else if(transport != null){
            ArrayList<HPHTransport> transports = dao.getFavoriteTransports(transport.getIdFolio(), terminal.getCompanyId());
            return transports != null && transports.size() == 1;
        }
        return false;
    }

    private void fillFavorite(){
        // Only switches to the filled star; an item that is not a favorite keeps whatever image
        // the header already shows.
        if(isFavorite()){
            if(vessel != null){
                binding.vesselDetailHeader.starIcon.setImageResource(R.drawable.fav_star_fill);
            }else if(railway != null){
                binding.railwayDetailHeader.starIcon.setImageResource(R.drawable.fav_star_fill);
            }else if(container != null){
                binding.containerDetailHeader.starIcon.setImageResource(R.drawable.fav_star_fill);
            }else if(transport != null){
                binding.transportDetailHeader.starIcon.setImageResource(R.drawable.fav_star_fill);
            }
        }
    }

    public String getDetailType(){
        return detailType;
    }

    private void setContainerHeader() {
        // Joins the non-empty sizes, types and cargo with '-'. For example, sizes 40, types HC and
        // empty cargo give "40-HC"; when all three are empty the line is GONE.
        String sizesTypesString = null;
        if ( container.getSizes() != null && !TextUtils.isEmpty(container.getSizes()) )
            sizesTypesString = container.getSizes();
        if ( container.getTypes() != null && !TextUtils.isEmpty(container.getTypes())) {
            if (sizesTypesString != null )
                sizesTypesString += "-" + container.getTypes();
            else
                sizesTypesString = container.getTypes();
        }
        if ( container.getCargo() != null && !TextUtils.isEmpty(container.getCargo())) {
            if (sizesTypesString != null )
                sizesTypesString += "-"  + container.getCargo();
            else
                sizesTypesString = container.getCargo();
        }
        if ( sizesTypesString != null ) {
            binding.containerDetailHeader.containerType.setVisibility(View.VISIBLE);
            binding.containerDetailHeader.containerType.setText(sizesTypesString);
        }
        else {
            binding.containerDetailHeader.containerType.setVisibility(View.GONE);
        }

        boolean isCCIYard = container.getYard() != null && container.getYard().equalsIgnoreCase("CCI");
    }

    private void setRailwayHeader() {
        String originDestinationString = null;
        // Joins origin and destination with '/'; only a destination gives just that city; neither
        // leaves the line INVISIBLE, keeping its space, unlike the container line, which is GONE.
        if ( railway.getOriginCity() != null && !TextUtils.isEmpty(railway.getOriginCity().getValue()) ) {
            originDestinationString = railway.getOriginCity().getValue();
        }

        if( railway.getDestinationCity() != null && !TextUtils.isEmpty(railway.getDestinationCity().getValue()) ) {
            if ( originDestinationString != null )
                originDestinationString += "/" + railway.getDestinationCity().getValue();
            else
                originDestinationString = railway.getDestinationCity().getValue();
        }

        if ( originDestinationString != null ) {
            binding.railwayDetailHeader.originDestinationCity.setVisibility(View.VISIBLE);
            binding.railwayDetailHeader.originDestinationCity.setText(originDestinationString);
        } else {
            binding.railwayDetailHeader.originDestinationCity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads the detail from the service according to its type.
     */
    private void selfUpdate() {
        // LCL cargo has no case here, so a cargo detail is never reloaded.
        switch(detailType) {
            case VESSEL_TYPE_DETAIL:
                getVessel();
                break;
            case CONTAINER_TYPE_DETAIL:
                getContainer();
                break;
            case RAILWAY_TYPE_DETAIL:
                getRailway();
                break;
            case TRANSPORT_TYPE_DETAIL:
                getTransport();
                break;
        }
    }

    public void getVessel() {
        showLoading();

        // The vessel is requested by its reference under the terminal's company id; the call is
        // stored so that onPause can cancel it.
        getVesselCallback = apiService.getVessel(getString(R.string.app_name), "mp4Admin", terminal.getCompanyId(), vessel.getReference().getValue());
        getVesselCallback.enqueue(new Callback<VesselsResponse>() {
            @Override
            public void onResponse(Call<VesselsResponse> call, Response<VesselsResponse> response) {
                hideLoading();

                VesselsResponse vesselsResponse = response.body();


                // The unmark task and the read-notification update run for every response,
                // including error responses, before the status is checked.
                if(getActivity() != null && getActivity() instanceof HomeActivityV2 ) {
                    HomeActivityV2 homeActivityV2 = (HomeActivityV2) getActivity();
                    new TaskUnmarkNotification(new WeakReference<>(homeActivityV2)).execute();
                }

                // Update notification as readed in background
                updateNotificationAsReaded();

                // The status is the string in the body, so only a body carrying "200" replaces
                // vessel, updates the stored favorite and rebuilds the adapter.
                if ( vesselsResponse != null && vesselsResponse.getStatusCode().equals("200") ) {
                    // Set vessel
                    vessel = vesselsResponse.getVessel();
                    ArrayList<Events> mEvents =  getEventsAccordingToType();
                    Events eventsLocation = getEventsLocationAccordingToType();

                    // Se actualiza el favorito.
                    favorites.updateVessel(vesselsResponse.getVessel(), terminal.getCompanyId());

                    // When the reloaded vessel has no events, the old adapter stays attached.
                    if ( mEvents != null ) {

                        // Create the adapter
                        timelineAdapter = new TimelineAdapter(getContext(), mEvents, eventsLocation, terminal);
                        timelineAdapter.addEventListener(TimelineDetailFragment.this);
                        binding.recyclerView.setAdapter(timelineAdapter);
                        AppUtils.animateViewEntrance(binding.recyclerView);

                    }
                }
                else if ( response.errorBody() != null ) {

                    VesselsResponse errorResponse = null;

                    try {
                        ResponseBody errorBody = response.errorBody();
                        if ( errorBody != null )
                            errorResponse = new Gson().fromJson(errorBody.string(), VesselsResponse.class);
                    } catch (Exception eone) {
                        eone.printStackTrace();
                    }

                    // Only a 404 with a description shows the server's text; every other error
                    // body, including one that fails to parse, shows the generic message.
                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null && errorResponse.getStatusCode().equals("404") ) {
                        showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
                    }
                    else {
                        showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                    }
                }
            }

            @Override
            public void onFailure(Call<VesselsResponse> call, Throwable t) {
                hideLoading();
                // hideLoading runs before this check, so a request cancelled in onPause also
                // clears the loading dialog.
                if ( call.isCanceled() || getActivity() == null ) return;

                // Any failure other than a cancellation or a SocketException shows the
                // no-connection dialog, while a SocketException shows the service-not-available
                // message.
                if ( !(t instanceof SocketException) ) {
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG)
                    );

                }
                else {
                    showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                }
            }
        });
    }

    public void getContainer() {
        showLoading();

        // The container is requested with the saved user's email and token; hphUser and terminal
        // must be non-null here.
        getContainerCallback = apiService.getContainer(
                                                        getString(R.string.app_name),
                                                        hphUser.getEmail(),
                                                        hphUser.getToken(),
                                                        terminal.getCompanyId(),
                                                        container.getContainer());
        getContainerCallback.enqueue(new Callback<ContainerResponse>() {
            @Override
            public void onResponse(Call<ContainerResponse> call, Response<ContainerResponse> response) {
                hideLoading();

                ContainerResponse containerResponse = response.body();


                if(getActivity() != null && getActivity() instanceof HomeActivityV2 ) {
                    HomeActivityV2 homeActivityV2 = (HomeActivityV2) getActivity();
                    new TaskUnmarkNotification(new WeakReference<>(homeActivityV2)).execute();
                }

                // Update notification as readed in background
                updateNotificationAsReaded();

                if ( containerResponse != null && containerResponse.getStatusCode().equals("200") ) {
                    // Set container
                    container = containerResponse.getContainer();
                    ArrayList<Events> mEvents = getEventsAccordingToType();
                    Events eventsLocation = getEventsLocationAccordingToType();

                    // Se actualiza el favorito.
                    favorites.actualizarContenedor(containerResponse.getContainer(), terminal.getCompanyId());

                    if ( mEvents != null ) {
                        // The backup now points to the reloaded list itself, so leaving the
                        // express tracking view restores the fresh events.
                        eventsBackup = mEvents;
                        eventsLocationBackup = eventsLocation;
                        // Create the adapter
                        timelineAdapter = new TimelineAdapter(getContext(), mEvents, eventsLocation, terminal);
                        // The transports come from the response container, which is the same
                        // object now held in container, so later transport-row taps use the
                        // reloaded values.
                        timelineAdapter.setArrivalRemoveTransport(containerResponse.getContainer().getArrivalTransport(), containerResponse.getContainer().getRemoveTransport());
                        timelineAdapter.addEventListener(TimelineDetailFragment.this);
                        binding.recyclerView.setAdapter(timelineAdapter);
                        AppUtils.animateViewEntrance(binding.recyclerView);
                    }

                    // The header is rebound and the size/type line rebuilt so that it matches the
                    // reloaded container.
                    binding.containerDetailHeader.setContainer(container);

                    setContainerHeader();
                }
                else if ( response.errorBody() != null ) {

                    ContainerResponse errorResponse = null;

                    try {
                        ResponseBody errorBody = response.errorBody();
                        if ( errorBody != null )
                            errorResponse = new Gson().fromJson(errorBody.string(), ContainerResponse.class);
                    } catch (Exception eone) {
                        eone.printStackTrace();
                    }

                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null && errorResponse.getStatusCode().equals("404") ) {
                        showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
                    }
                    else {
                        showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                    }
                }
            }

            @Override
            public void onFailure(Call<ContainerResponse> call, Throwable t) {
                hideLoading();
                // hideLoading runs before this check; the check keeps a request cancelled by
                // onPause from showing a dialog.
                if ( call.isCanceled() || getActivity() == null ) return;

                if ( !(t instanceof SocketException) ) {
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG)
                    );

                }
                else {
                    showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                }
            }
        });
    }

    public void getRailway() {
        showLoading();

        // The railway is requested by reference only; the two nulls leave the other filters unset.
        getRailwayCallback = apiService.getRailways(getString(R.string.app_name), "mp4Admin", terminal.getCompanyId(), null, null, railway.getReference().getValue());
        getRailwayCallback.enqueue(new Callback<RailwaysResponse>() {
            @Override
            public void onResponse(Call<RailwaysResponse> call, Response<RailwaysResponse> response) {
                hideLoading();

                RailwaysResponse railwaysResponse = response.body();


                if(getActivity() != null && getActivity() instanceof HomeActivityV2 ) {
                    HomeActivityV2 homeActivityV2 = (HomeActivityV2) getActivity();
                    new TaskUnmarkNotification(new WeakReference<>(homeActivityV2)).execute();
                }

                // Update notification as readed in background
                updateNotificationAsReaded();

                // The size check means at least one railway came back, and the first one replaces
                // the current railway.
                if ( railwaysResponse != null && railwaysResponse.getStatusCode().equals("200") && railwaysResponse.getRailways().size() > 0) {
                    // Set the railway
                    try {
                        railway = railwaysResponse.getRailways().get(0);
                    }catch(IndexOutOfBoundsException e){
                        Log.e(TAG, "" + e, e);
                    }
                    ArrayList<Events> mEvents = getEventsAccordingToType();
                    Events eventsLocation = getEventsLocationAccordingToType();
                    // Se actualiza el favorito.
                    favorites.updateRailway(railway);

                    if ( mEvents != null ) {
                        // Create the adapter
                        timelineAdapter = new TimelineAdapter(getContext(), mEvents, eventsLocation, terminal);
                        timelineAdapter.addEventListener(TimelineDetailFragment.this);
                        binding.recyclerView.setAdapter(timelineAdapter);
                        AppUtils.animateViewEntrance(binding.recyclerView);
                    }

                    setRailwayHeader();

                    // The header binding and the origin/destination line are both refreshed from
                    // the new railway.
                    binding.railwayDetailHeader.setRailway(railway);
                }
                else if ( response.errorBody() != null ) {

                    RailwaysResponse errorResponse = null;

                    try {
                        ResponseBody errorBody = response.errorBody();
                        if ( errorBody != null )
                            errorResponse = new Gson().fromJson(errorBody.string(), RailwaysResponse.class);
                    } catch (Exception eone) {
                        eone.printStackTrace();
                    }

                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null && errorResponse.getStatusCode().equals("404") ) {
                        showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
                    }
                    else {
                        showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                    }
                }
            }

            @Override
            public void onFailure(Call<RailwaysResponse> call, Throwable t) {
                hideLoading();
                if ( call.isCanceled() || getActivity() == null ) return;

                if ( !(t instanceof SocketException) ) {
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG)
                    );

                }
                else {
                    showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                }
            }
        });
    }

    public void getTransport() {
        showLoading();

        // Requests transports by company and SPF with reference, date and consecutive left null,
        // which is the automatic reload used by selfUpdate.
        getTransportCallback = apiService.getPlateCompany(getString(R.string.app_name),
                hphUser.getEmail(),
                hphUser.getToken(),
                terminal.getCompanyId(),
                transport.getCOMPANY(),
                transport.getSPF(),
                null,
                null,
                null);
        getTransportCallback.enqueue(new Callback<TransportResponse>() {
            @Override
            public void onResponse(Call<TransportResponse> call, Response<TransportResponse> response) {
                hideLoading();

                // Update notification as readed in background
                updateNotificationAsReaded();

                TransportResponse transportResponse = response.body();
                if ( transportResponse != null && transportResponse.getStatusCode().equals("200") && transportResponse.getTransports().size() > 0) {
                    ArrayList<HPHTransport> transports = transportResponse.getTransports();
                    int index = 0;
                    // Finds the index of the transport whose plate matches the current one,
                    // ignoring case. For example, with three results and the match second, index
                    // is 1; with no match index ends at 3, get throws, the catch logs it, and
                    // transport stays unchanged.
                    for(HPHTransport tempTransport: transports){
                        if(tempTransport.getPLATE().equalsIgnoreCase(transport.getPLATE())){
                            break;
                        }
                        index++;
                    }
                    // Update Transport
                    try {
                        transport = transports.get(index);
                    }catch(IndexOutOfBoundsException e){
                        Log.e(TAG, "" + e, e);
                    }
                    ArrayList<Events> mEvents =  getEventsAccordingToType();
                    Events eventsLocation = getEventsLocationAccordingToType();
                    // Se actualiza el favorito.
                    favorites.addFavoriteTransport(transport, terminal.getCompanyId());

                    if ( mEvents != null ) {
                        // Create the adapter
                        timelineAdapter = new TimelineAdapter(getContext(), mEvents, eventsLocation, terminal);
                        timelineAdapter.addEventListener(TimelineDetailFragment.this);
                        binding.recyclerView.setAdapter(timelineAdapter);
                        AppUtils.animateViewEntrance(binding.recyclerView);
                    }

                    // Unlike the other reloads, the unmark task here runs only after a successful
                    // response.
                    if(getActivity() != null && getActivity() instanceof HomeActivityV2) {
                        HomeActivityV2 homeActivityV2 = (HomeActivityV2) getActivity();
                        new TaskUnmarkNotification(new WeakReference<>(homeActivityV2)).execute();
                    }

                    binding.transportDetailHeader.setTransport(transport);

                }
                else if ( response.errorBody() != null ) {

                    TransportResponse errorResponse = null;

                    try {
                        ResponseBody errorBody = response.errorBody();
                        if ( errorBody != null )
                            errorResponse = new Gson().fromJson(errorBody.string(), TransportResponse.class);
                    } catch (Exception eone) {
                        eone.printStackTrace();
                    }

                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null && errorResponse.getStatusCode().equals("404") ) {
                        showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
                    }
                    else {
                        showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransportResponse> call, Throwable t) {
                hideLoading();
                if ( call.isCanceled() || getActivity() == null ) return;

                if ( !(t instanceof SocketException) ) {
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG)
                    );

                }
                else {
                    showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                }
            }
        });
    }

    /**
     * Overloaded function that include the reference, date and consecutive parameters.
     * The automatic update uses {@link #getTransport()}
     */
    public void getTransport(String spf, String company, String reference, String date, String consecutive) {
        // Used by onTransportDetailClick and updateTILHTimeline. A fragment with a container opens
        // a new transport screen from the result, while a transport detail refreshes itself
        // through updateTimelineTransport. Neither marks the notification read.
        showLoading();

        getTransportCallback = apiService.getPlateCompany(getString(R.string.app_name),
                hphUser.getEmail(),
                hphUser.getToken(),
                terminal.getCompanyId(),
                company,
                spf,
                reference,
                date,
                consecutive);
        getTransportCallback.enqueue(new Callback<TransportResponse>() {
            @Override
            public void onResponse(Call<TransportResponse> call, Response<TransportResponse> response) {
                hideLoading();


                TransportResponse transportResponse = response.body();
                if ( transportResponse != null && transportResponse.getStatusCode().equals("200") && transportResponse.getTransports().size() > 0 ) {
                    ArrayList<HPHTransport> transports = transportResponse.getTransports();

                    // These events are read before any transport is replaced, so
                    // updateTimelineTransport builds its adapter from the events of the model held
                    // when the request was made.
                    ArrayList<Events> mEvents =  getEventsAccordingToType();
                    if ( container != null ) {
                        processingTransport(transports, reference, date, consecutive);
                    }
                    else {
                        updateTimelineTransport(transports, mEvents);
                    }
                }
                else if ( response.errorBody() != null ) {

                    TransportResponse errorResponse = null;

                    try {
                        ResponseBody errorBody = response.errorBody();
                        if ( errorBody != null )
                            errorResponse = new Gson().fromJson(errorBody.string(), TransportResponse.class);
                    } catch (Exception eone) {
                        eone.printStackTrace();
                    }

                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null && errorResponse.getStatusCode().equals("404") ) {
                        showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
                    }
                    else {
                        showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransportResponse> call, Throwable t) {
                hideLoading();
                if ( call.isCanceled() || getActivity() == null ) return;

                if ( !(t instanceof SocketException) ) {
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG)
                    );

                }
                else {
                    showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                }
            }
        });
    }

    private void processingTransport(ArrayList<HPHTransport> transports, String reference, String date, String consecutive){
        // One result opens a TimelineDetailFragment for that transport, with the reference, date
        // and consecutive copied onto it and this container set as its TILH container; several
        // results open a transport list fragment carrying the same values.
        if ( transports != null && transports.size() > 0) {

            HomeActivityV2 activity = (HomeActivityV2) getActivity();

            AnalyticsTracker.trackScreen(getActivity(), terminal.getShortName() + "_Transport");

            if ( transports.size() == 1 ) {
                HPHTransport currentTransport = transports.get(0);
                currentTransport.setReference(reference);
                currentTransport.setDateTransport(date);
                currentTransport.setConsecutive(consecutive);

                TimelineDetailFragment mTimelineDetailFragment = TimelineDetailFragment.newInstance(currentTransport, false);
                // The child fragment inherits the notification terminal so that its onCreate
                // resolves the same terminal as this one.
                if(notificationTerminal != null)
                    mTimelineDetailFragment.notificationTerminal = notificationTerminal;
                mTimelineDetailFragment.setTILHContainer(container);
                activity.changeToTimeline(mTimelineDetailFragment, "TRANSPORT_NOT", terminal.getShortName());
            }
            else {
                FragmentTransportesList fragment = FragmentTransportesList.newInstance("MP008", transports);
                fragment.setTILHContainer(container, reference, date, consecutive);

                // Set title subtitle
                ImageView share = (ImageView) activity.getTitleSubtitleToolbarLayout().findViewById(R.id.share);
                share.setVisibility(View.INVISIBLE);
                activity.setTitleSubtitleTexts(
                        terminal.getShortName().toUpperCase(),
                        getString(R.string.transportistas),
                        false);
                activity.changeToolbar(R.id.titleSubtitleToolbar);
                activity.fadeFragmentAnimation(fragment, getString(R.string.Fragment_Transports_List_Tag));
            }
        }
    }

    private void showLoading() {
        // Both loading helpers do nothing while the fragment has no activity, so callbacks that
        // arrive after detaching skip the dialog work.
        if(getActivity() != null && getActivity().getSupportFragmentManager() != null){
            AppUtils.showLoadingDialog(getContext(), getActivity().getSupportFragmentManager());
        }
    }

    private void hideLoading() {
        if(getActivity() != null && getActivity().getSupportFragmentManager() != null){
            AppUtils.hideLoadingDialog(getContext(), getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Builds the error-icon dialog with an OK button, used by the reload and express error paths;
     * it needs an attached fragment, since it reads the context and activity directly.
     */
    private void showErrorDialog(String title, String message) {
        // Creating the Dialog
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
        AppUtils.showMessageDialog(
                getActivity().getSupportFragmentManager(),
                getContext(),
                title,
                message,
                drawable,
                getString(R.string.lbl_dialog_ok),
                null);
    }

    private void getContainerTrackingExpress() {
        showLoading();

        // Express tracking is requested for this container and its sequential value, so
        // container.getSequential() must be non-null here.
        getContainerTrackingCallback = apiService.getContainerTrackingExpress(getString(R.string.app_name), "mp4Admin", hphUser.getEmail(), terminal.getCompanyId(), container.getContainer(), container.getSequential().getValue());
        getContainerTrackingCallback.enqueue(new Callback<ContainerTrackingExpressResponse>() {
            @Override
            public void onResponse(Call<ContainerTrackingExpressResponse> call, Response<ContainerTrackingExpressResponse> response) {
                hideLoading();

                ContainerTrackingExpressResponse containerTrackingExpressResponse = response.body();
                // Success needs "200", a tracking object and at least one event; a 200 body
                // without events matches no branch and only hides the loading dialog.
                if (containerTrackingExpressResponse != null && containerTrackingExpressResponse.getStatusCode().equals("200") && containerTrackingExpressResponse.getContainerTracking() != null && containerTrackingExpressResponse.getContainerTracking().getEvents().size() > 0) {
                    AnalyticsTracker.trackScreen(getContext(), "CONTAINER_SERVICES_EXPRESS");

                    // Obtenemos los mEvents
                    ArrayList<Events> events = containerTrackingExpressResponse.getContainerTracking().getEvents();
                    Events eventLocation = containerTrackingExpressResponse.getContainerTracking().getEventsLocation();

                    if (events != null) {
                        animateContainerTrackingEventsEntrance(events, eventLocation);
                    }

                    // Ocultamos el icono de favorito.
                    binding.containerDetailHeader.starIcon.setVisibility(View.INVISIBLE);

                    // Ocultamos el botón de información si está visible.
                    if (binding.containerDetailHeader.btnInfo.getVisibility() == View.VISIBLE) {
                        binding.containerDetailHeader.btnInfo.setVisibility(View.INVISIBLE);
                    }
                } else if (response.errorBody() != null) {
                    // The error body is parsed as TransportResponse; only its status code and
                    // error description are read.
                    TransportResponse errorResponse = null;

                    try {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null)
                            errorResponse = new Gson().fromJson(errorBody.string(), TransportResponse.class);
                    } catch (Exception eone) {
                        eone.printStackTrace();
                    }

                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null && errorResponse.getStatusCode().equals("404")) {
                        showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
                    } else {
                        showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                    }
                }
            }

            @Override
            public void onFailure(Call<ContainerTrackingExpressResponse> call, Throwable t) {
                hideLoading();
                if ( call.isCanceled() || getActivity() == null ) return;

                if (!(t instanceof SocketException)) {
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG)
                    );

                } else {
                    showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
                }
            }
        });
    }

    private void animateContainerTrackingEventsEntrance(ArrayList<Events> events, Events eventLocation) {
        // Fades the list from opaque to clear while sliding it down by its own height (y from 0 to
        // 1.0 relative to self), both over 500 ms.
        if (reverseAnimationSet == null) {
            Animation a1 = new AlphaAnimation(1.0f, 0.0f);
            reverseAnimationSet = new AnimationSet(true);
            a1.setDuration(500);
            reverseAnimationSet.addAnimation(a1);

            Animation a2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            a2.setDuration(500);
            reverseAnimationSet.addAnimation(a2);
        }
        binding.recyclerView.startAnimation(reverseAnimationSet);

        // The listener is set right after startAnimation, before the animation's first frame, so
        // its end callback still runs.
        reverseAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                isContainerTrackingShowing = true;

                // The listener is removed so that the shared set carries no stale callback into
                // the next swap.
                reverseAnimationSet.setAnimationListener(null);
                binding.recyclerView.clearAnimation();
                // The list is hidden before the adapter is refilled; AppUtils.animateViewEntrance
                // is then expected to bring it back with the new contents.
                binding.recyclerView.setVisibility(View.INVISIBLE);
                timelineAdapter.clearAll();
                timelineAdapter.addAll(events, eventLocation);
                timelineAdapter.addEventListener(TimelineDetailFragment.this);
                binding.recyclerView.setAdapter(timelineAdapter);
                AppUtils.animateViewEntrance(binding.recyclerView);

                // Cambiamos label a botón
                binding.containerDetailHeader.servicesExpressButton.setText(getString(R.string.label_btn_back));
                originalContainerTrackingLabel = binding.containerDetailHeader.servicesExpressLabel.getText().toString();
                binding.containerDetailHeader.servicesExpressLabel.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateContainerTrackingEventsExit() {
        // Same fade-and-slide set as the entrance, lazily built if the entrance has never run.
        if (reverseAnimationSet == null) {
            Animation a1 = new AlphaAnimation(1.0f, 0.0f);
            reverseAnimationSet = new AnimationSet(true);
            a1.setDuration(500);
            reverseAnimationSet.addAnimation(a1);

            Animation a2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            a2.setDuration(500);
            reverseAnimationSet.addAnimation(a2);
        }
        binding.recyclerView.startAnimation(reverseAnimationSet);

        reverseAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                isContainerTrackingShowing = false;

                reverseAnimationSet.setAnimationListener(null);
                binding.recyclerView.clearAnimation();
                binding.recyclerView.setVisibility(View.INVISIBLE);
                timelineAdapter.clearAll();
                // Refills the adapter with the item's own timeline from eventsBackup and
                // eventsLocationBackup.
                timelineAdapter.addAll(eventsBackup, eventsLocationBackup);
                timelineAdapter.addEventListener(TimelineDetailFragment.this);
                binding.recyclerView.setAdapter(timelineAdapter);
                AppUtils.animateViewEntrance(binding.recyclerView);
                binding.containerDetailHeader.starIcon.setVisibility(View.VISIBLE);

                // Only restored when it was hidden while showing the tracking events
                if (binding.containerDetailHeader.btnInfo.getVisibility() == View.INVISIBLE) {
                    binding.containerDetailHeader.btnInfo.setVisibility(View.VISIBLE);
                }

                // Regresamos el label
                binding.containerDetailHeader.servicesExpressButton.setText(getString(R.string.detail));
                if (originalContainerTrackingLabel != null && !TextUtils.isEmpty(originalContainerTrackingLabel)) {
                    binding.containerDetailHeader.servicesExpressLabel.setText(originalContainerTrackingLabel);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public boolean isContainerTrackingShowing() {
        // Has a side effect: while tracking events are shown it starts the exit animation and
        // returns true. The flag flips only at the end of the 500 ms animation, so a second call
        // within that time also returns true and restarts the exit.
        if(isContainerTrackingShowing){
            animateContainerTrackingEventsExit();
        }
        return isContainerTrackingShowing;
    }

    public Vessel2 getVesselModel(){
        return vessel;
    }

    public Container2 getContainerModel(){
        return container;
    }

    public Railway2 getRailwayModel(){
        return railway;
    }

    public HPHTransport getTransportModel(){
        return transport;
    }

    private boolean shouldHideFavoriteIcon(){
        // True only for a transport detail under a terminal whose company id equals TILH_ID.
        return terminal != null && terminal.getCompanyId().equals(TILH_ID) && transport != null;
    }

    public void setTILHContainer(Container2 container){
        // Set by processingTransport on the child fragment before it is shown; it is held only in
        // a field, not in the arguments.
        TILHContainer = container;
    }

    public Container2 getTILHContainer(){
        return TILHContainer;
    }

    /**
     * Reloads the transport timeline with the stored reference, date and consecutive.
     */
    public void updateTILHTimeline(){
        // Sends the transport request again with the reference, date and consecutive that
        // processingTransport stored on this transport. A fragment built from a transport has a
        // null container, so the response goes to updateTimelineTransport.
        if(transport == null){
            return;
        }
        getTransport(transport.getSPF(), transport.getCOMPANY(), transport.getReference(), transport.getDate(), transport.getConsecutive());
    }

    /**
     * Updates the fragment with the new data passed.
     * @param mTransports
     */
    public void updateTimelineTransport(ArrayList<HPHTransport> mTransports, ArrayList<Events> originalEvents){
        if ( mTransports == null )
            return;

        // Replaces transport with the last result whose plate matches ignoring case; null entries
        // are skipped, and with no match the current transport is kept.
        for ( HPHTransport mTransport : mTransports ) {
            if ( mTransport != null && mTransport.getPLATE().equalsIgnoreCase(transport.getPLATE()) ) {
                transport = mTransport;
            }
        }

        ArrayList<Events> mEvents =  originalEvents;
        // The location event is read after the replacement, so it comes from the new transport,
        // while the events list comes from the caller.
        Events eventsLocation = getEventsLocationAccordingToType();

        if ( mEvents != null ) {
            // Create the adapter
            timelineAdapter = new TimelineAdapter(getContext(), mEvents, eventsLocation, terminal);
            timelineAdapter.addEventListener(TimelineDetailFragment.this);
            binding.recyclerView.setAdapter(timelineAdapter);
            AppUtils.animateViewEntrance(binding.recyclerView);
        }

        // The header is rebound even when no events list was supplied and the adapter was left
        // unchanged.
        binding.transportDetailHeader.setTransport(transport);
    }

    /**
     * Marks the notification as read in background.
     */
    public void updateNotificationAsReaded(){
        Context context = getContext();
        // Nothing is updated when the fragment is detached; otherwise the task gets a weak
        // reference to the context and the current notification.
        if(context == null){
            return;
        }
        new TaskUpdateNotification(new WeakReference<>(context), notification).execute(true);
    }
}
