/*
 * Shows a vessel or railway schedule for one terminal as a list, over a date range set per tab:
 * today, the current Sunday-to-Saturday week, or a range read from preferences. The range helpers
 * all lead into getSchedule, which either fetches at once or first plays an exit animation whose
 * end starts the fetch. getVessels and getRailways enqueue an asynchronous call, dismiss the
 * loading dialog in the callback, and then either refill the one shared ScheduleAdapter or show an
 * error dialog. The hosting context must implement Notify, which receives row selections,
 * drop-shadow changes and requests to stop the update animation. Pending calls are cancelled in
 * onPause, where the shared Conectividad timeout is also reset.
 */
package com.alretia.myhph.fragments.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.ScheduleAdapter;
import com.alretia.myhph.databinding.FragmentTabScheduleBinding;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.RailwaysResponse;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.model.VesselsResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;

import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.fragmentos.BaseFragment;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * The fragment instance outlives its view: responses, the adapter and flags stay in fields across
 * onDestroyView, and onViewCreated reattaches them instead of fetching again.
 */
public class TabScheduleFragment extends BaseFragment implements ScheduleAdapter.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "TabScheduleFragment";
    public static final String MP4ADMIN_TOKEN = "mp4Admin";
    private static final String DATE_TYPE_KEY = "date_type";
    private static final String SCHEDULE_TYPE_KEY = "isVesselSchedule";
    private FragmentTabScheduleBinding binding;
    private static final String TYPE_DAY = "DAY";
    private static final String TYPE_WEEK = "WEEK";
    private static final String TYPE_BY_DATE = "BY_DATE";
    /**
     * Host callbacks, taken from the attaching context in onAttach; the range helpers and every
     * fetch callback call it, so it must be set before any request starts.
     */
    private Notify notify;
    /**
     * Last response body of each kind; onViewCreated treats a non-null value as the sign that the
     * adapter already holds rows it can reattach.
     */
    private RailwaysResponse railwaysResponse;
    private VesselsResponse vesselsResponse;
    private Interfaz apiService;
    /**
     * One of TYPE_DAY, TYPE_WEEK or TYPE_BY_DATE, read from the arguments; it must be non-null by
     * onViewCreated, which dereferences it without a check.
     */
    private String dateType;
    /**
     * Created by the first non-empty successful response and reused afterward; getSchedule treats
     * null as meaning nothing has been loaded yet.
     */
    private ScheduleAdapter scheduleAdapter;
    /**
     * Stays null if NeuronTerminal has no saved terminal; every fetch reads its company id, so a
     * terminal must be saved before any request.
     */
    private Terminal terminal;
    private HPHAppPreferencies hphAppPreferencies;
    /**
     * Display format for the date bar, also used for the default range that getByDate writes to
     * preferences.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * Matches the yyyy-MM-dd strings that a successful fetch stores in preferences; getByDate
     * tries it first.
     */
    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * True from onCreate until the first onDestroyView, so the DAY tab fetches on its own only
     * when its view is created for the first time.
     */
    private boolean isFirstTime;
    private boolean isVesselSchedule = false;
    /**
     * Latest enqueued call of each kind, kept so onPause can cancel it; a newer request overwrites
     * the reference to an older one.
     */
    private Call<VesselsResponse> getVesselsCallback;
    private Call<RailwaysResponse> getRailwaysCallback;
    /**
     * Elapsed-realtime stamp of the last accepted click; together with MIN_TIME_CLICK, in
     * milliseconds, it drops date-area clicks that come within one second.
     */
    private long tiempoUltimoClick;
    private static final int MIN_TIME_CLICK = 1000;

    public TabScheduleFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the date type and schedule kind into the arguments bundle, which Android restores with
     * the fragment, so onCreate can read them after recreation. A null date type returns null
     * instead of a fragment, so callers must check the result.
     */
    public static TabScheduleFragment newInstance(String dateType, boolean isVesselSchedule) {
        if (dateType != null) {
            TabScheduleFragment fragment = new TabScheduleFragment();
            Bundle args = new Bundle();
            args.putString(DATE_TYPE_KEY, dateType);
            args.putBoolean(SCHEDULE_TYPE_KEY, isVesselSchedule);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must implement Notify; otherwise this cast throws
        // ClassCastException during attach.
        notify = (Notify) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read only when a date type was stored; otherwise dateType stays null and
        // isVesselSchedule stays false.
        if (getArguments() != null && getArguments().getString(DATE_TYPE_KEY) != null) {
            dateType = getArguments().getString(DATE_TYPE_KEY);
            isVesselSchedule = getArguments().getBoolean(SCHEDULE_TYPE_KEY);
        }
        // Built once here; getByDate may replace it with a client built after raising the timeout.
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);
        NeuronTerminal neuronTerminal = new NeuronTerminal(getContext());
        if (neuronTerminal.getSavedTerminal() != null) {
            terminal = neuronTerminal.getSavedTerminal();
        }
        hphAppPreferencies = new HPHAppPreferencies(getContext());
        isFirstTime = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because the fetch callbacks and the animation listener
        // write into its views later.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_schedule, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set on every view creation because the RecyclerView is new each
        // time, even when the adapter is reused.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A retained response means the adapter already holds rows, so the list is shown and the
        // old adapter reattached without a network call.
        if (isVesselSchedule) {
            if (vesselsResponse != null) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.recyclerView.setAdapter(scheduleAdapter);
            }
        } else {
            if (railwaysResponse != null) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.recyclerView.setAdapter(scheduleAdapter);
            }
        }
        // Example: on the first creation of a DAY vessel tab, vesselsResponse is null and
        // isFirstTime is true, so today's schedule loads; once the view is destroyed and rebuilt,
        // isFirstTime is false and no request is made, even if the first one failed.
        if (dateType.equalsIgnoreCase(TYPE_DAY)) {
            if (isVesselSchedule) {
                if (vesselsResponse == null && isFirstTime) {
                    getByDay(false);
                }
            } else {
                if (railwaysResponse == null && isFirstTime) {
                    getByDay(false);
                }
            }
        }
        // The BY_DATE tab shows its date bar and wires both date areas to onClick;
        // getByDate(false) only fills the bar from preferences and does not fetch.
        if (dateType.equalsIgnoreCase(TYPE_BY_DATE)) {
            binding.datesView.setVisibility(View.VISIBLE);
            ViewCompat.setElevation(binding.dropShadow, ScreenUtils.dpToPx(8));
            binding.dropShadow.setVisibility(View.VISIBLE);
            binding.leftLayout.setOnClickListener(this);
            binding.rightLayout.setOnClickListener(this);
            getByDate(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later onViewCreated does not start the DAY fetch again.
        isFirstTime = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled call reaches onFailure, which dismisses the loading dialog and returns
        // before showing any error.
        if (getVesselsCallback != null) {
            getVesselsCallback.cancel();
        }
        if (getRailwaysCallback != null) {
            getRailwaysCallback.cancel();
        }
        // Puts the shared timeout back to 10 and nulls Conectividad.retrofit, mirroring the steps
        // getByDate takes when it raises the timeout.
        Conectividad.TIMEOUT = 10;
        Conectividad.retrofit = null;
    }

    /**
     * Uses the current moment for both ends, so after yyyy-MM-dd formatting the request covers a
     * single day. It goes through getSchedule, so with animate false it fetches only when no
     * adapter exists yet.
     */
    public void getByDay(boolean animate) {
        notify.changeDropShadowVisibility(View.VISIBLE);
        Date today = new Date(Calendar.getInstance().getTimeInMillis());
        getSchedule(today, today, animate);
    }

    /**
     * Example: on a Wednesday the first loop steps back three days to Sunday (Joda day 7) and the
     * second steps forward six days to Saturday (day 6); on a Sunday the first loop stops at once.
     * LocalDate.toDate gives the start of each day.
     */
    public void getByWeek(boolean animate) {
        notify.changeDropShadowVisibility(View.VISIBLE);
        LocalDate monday;
        // Walk back to the last Sunday, then forward to the following Saturday
        for (monday = org.joda.time.LocalDate.now(); monday.getDayOfWeek() != 7; monday = monday.minusDays(1)) ;
        LocalDate sunday = null;
        for (sunday = monday; sunday.getDayOfWeek() != 6; sunday = sunday.plusDays(1)) ;
        Date begin = monday.toDate();
        Date end = sunday.toDate();
        getSchedule(begin, end, animate);
    }

    /**
     * Chooses how to fetch. With animate and an existing adapter it plays the exit animation and
     * fetches when that ends; with animate and no adapter it fetches at once; without animate it
     * fetches only if no adapter exists, so a loaded tab is not reloaded. The BY_DATE bar text is
     * updated first in every case.
     */
    public void getSchedule(Date begin, Date end, boolean animate) {
        if (dateType.equalsIgnoreCase(TYPE_BY_DATE)) {
            binding.startDate.setText(format.format(begin));
            binding.endDate.setText(format.format(end));
        }
        if (scheduleAdapter != null && animate) {
            animateRecyclerViewExit(begin, end);
        } else if (animate) {
            if (isVesselSchedule) {
                getVessels(terminal.getCompanyId(), begin, end);
            } else {
                getRailways(terminal.getCompanyId(), begin, end);
            }
        } else {
            if (scheduleAdapter == null) {
                if (isVesselSchedule) {
                    getVessels(terminal.getCompanyId(), begin, end);
                } else {
                    getRailways(terminal.getCompanyId(), begin, end);
                }
            }
        }
    }

    public void getByDate(boolean viewFirstEnter) {
        // For company id 5 the shared Conectividad.TIMEOUT is raised to 50 and the cached retrofit
        // nulled before a new apiService is built; onPause sets TIMEOUT back to 10 and nulls
        // retrofit again.
        if (terminal.getCompanyId().equalsIgnoreCase("5")) {
            // Longer timeout for this terminal
            Conectividad.TIMEOUT = 50;
            Conectividad.retrofit = null;
            apiService = Conectividad.obtenerCliente().create(Interfaz.class);
        }
        notify.stopUpdateAnimation();
        Date begin = null, end = null;

        // The stored range can be in either format: a successful fetch saves yyyy-MM-dd strings,
        // while the default branch below saves dd/MM/yyyy. The first parse fails on a slash-form
        // value because the literal '-' after the year does not match '/', which sends it to the
        // second parse.
        String fromDate = hphAppPreferencies.getScheduleFromDate();
        String endDate = hphAppPreferencies.getScheduleToDate();
        if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(endDate)) {
            try {
                begin = outputFormat.parse(fromDate);
                end = outputFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
                try {
                    begin = format.parse(fromDate);
                    end = format.parse(endDate);
                } catch (ParseException e1) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no stored range, falls back to the current Sunday-to-Saturday week and saves
            // it, so later calls read the same range.
            LocalDate monday;
            // Walk back to the last Sunday, then forward to the following Saturday
            for (monday = org.joda.time.LocalDate.now(); monday.getDayOfWeek() != 7; monday = monday.minusDays(1)) ;
            LocalDate sunday = null;
            for (sunday = monday; sunday.getDayOfWeek() != 6; sunday = sunday.plusDays(1)) ;

            begin = monday.toDate();
            end = sunday.toDate();
            hphAppPreferencies.setScheduleFromDate(format.format(begin));
            hphAppPreferencies.setScheduleToDate(format.format(end));
        }
        // Makes this fragment's date bar and shadow visible while asking the host to hide its drop
        // shadow, the reverse of getByDay and getByWeek, which ask for it to be VISIBLE.
        binding.datesView.setVisibility(View.VISIBLE);
        binding.dropShadow.setVisibility(View.VISIBLE);
        notify.changeDropShadowVisibility(View.INVISIBLE);
        binding.startDate.setText(format.format(begin));
        binding.endDate.setText(format.format(end));
        binding.leftLayout.setOnClickListener(this);
        binding.rightLayout.setOnClickListener(this);
        // Only a true flag fetches, and it passes animate true, so an existing list slides out
        // before the new range loads.
        if (viewFirstEnter) {
            getSchedule(begin, end, true);
        }
    }

    public void getVessels(String companyId, Date begin, Date end) {
        // The loading dialog is shown under the progress tag so that either callback can find it
        // by that tag and dismiss it.
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));
        // A local yyyy-MM-dd formatter builds the request strings, and the same strings are what a
        // 200 response saves to preferences.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String startDate = dateFormat.format(begin);
        String finalDate = dateFormat.format(end);
        getVesselsCallback = apiService.getVessels("mobilePORT", MP4ADMIN_TOKEN, companyId, startDate, finalDate);
        getVesselsCallback.enqueue(new Callback<VesselsResponse>() {
            @Override
            public void onResponse(@NonNull Call<VesselsResponse> call, @NonNull Response<VesselsResponse> response) {
                // The activity may be gone by the time the response arrives, so the dialog lookup
                // is guarded; the Notify call below runs either way.
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    DialogLoading dialogMPLoading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                    if (dialogMPLoading != null && dialogMPLoading.getDialog() != null) {
                        dialogMPLoading.getDialog().dismiss();
                    }
                }
                notify.stopUpdateAnimation();
                // Only a non-null body, which Retrofit gives for 2xx responses, reaches the
                // switch; the service's own statusCode string, not the HTTP code, picks the
                // branch.
                if (response.body() != null) {
                    vesselsResponse = response.body();
                    if (vesselsResponse == null)
                        return;
                    switch (vesselsResponse.getStatusCode()) {
                        case "200":
                            // The range is saved only after a 200, so a failed request leaves the
                            // previously stored range for getByDate.
                            if (dateType.equalsIgnoreCase(TYPE_BY_DATE)) {
                                hphAppPreferencies.setScheduleFromDate(startDate);
                                hphAppPreferencies.setScheduleToDate(finalDate);
                            }
                            // A null or empty list leaves the adapter untouched, so the previous
                            // rows stay; the screen is still tracked below.
                            if (vesselsResponse.getVessels() != null && vesselsResponse.getVessels().size() > 0) {
                                // The first data creates the shared adapter and attaches it; later
                                // results replace its contents in place, so the RecyclerView keeps
                                // the same adapter.
                                if (scheduleAdapter == null) {
                                    scheduleAdapter = new ScheduleAdapter(TabScheduleFragment.this, vesselsResponse.getVessels(), getContext());
                                    binding.recyclerView.setAdapter(scheduleAdapter);
                                } else {
                                    scheduleAdapter.clearAll();
                                    scheduleAdapter.addAllVessels(vesselsResponse.getVessels());
                                }
                                AppUtils.animateViewEntrance(binding.recyclerView);
                            }
                            AnalyticsTracker.trackScreen(getContext(), getAnalyticNameAccordingToType());
                            break;
                        // A 400 opens DialogError with the server's message; any other code shows
                        // a message dialog carrying the server's message description.
                        case "400":
                            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP("Error", vesselsResponse.getError().getMessageDescription(), true), getString(R.string.Dialog_Error_Tag));
                            break;
                        default:
                            Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                            AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), vesselsResponse.getError().getMessageDescription(), icon, getString(R.string.lbl_dialog_ok), null);
                            break;
                    }
                } else if (response.errorBody() != null) {
                    // Non-2xx responses carry their JSON in errorBody, which Gson parses into the
                    // same response type; a parse failure leaves errorResponse null and leads to
                    // the generic unavailable message.
                    VesselsResponse errorResponse = null;
                    try {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            errorResponse = new Gson().fromJson(errorBody.string(), VesselsResponse.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Status 400 opens DialogError, 404 shows the server's text in a message
                    // dialog, and any other status, or a body without a message, shows the generic
                    // service-unavailable text.
                    if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null) {
                        if (errorResponse.getStatusCode().equals("400")) {
                            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP("Error", errorResponse.getError().getMessageDescription(), true), getString(R.string.Dialog_Error_Tag));
                        } else if (errorResponse.getStatusCode().equals("404")) {
                            Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                            AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), errorResponse.getError().getMessageDescription(), icon, getString(R.string.lbl_dialog_ok), null);
                        } else {
                            Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                            AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), icon, getString(R.string.lbl_dialog_ok), null);
                        }
                    } else {
                        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                        AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), icon, getString(R.string.lbl_dialog_ok), null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<VesselsResponse> call, @NonNull Throwable t) {
                // Stops the host animation and dismisses the loader first, so a call cancelled in
                // onPause is cleaned up without showing an error.
                notify.stopUpdateAnimation();
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    DialogLoading dialogMPLoading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                    if (dialogMPLoading != null && dialogMPLoading.getDialog() != null) {
                        dialogMPLoading.getDialog().dismiss();
                    }
                }
                if (call.isCanceled()) {
                    return;
                }
                // A SocketException gets the service-unavailable message; any other throwable is
                // treated as lost connectivity and opens NoConnectionDialog.
                if (t instanceof SocketException) {
                    if (getContext() != null) {
                        Drawable error = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                        AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), error, getString(R.string.lbl_dialog_ok), null);
                    }
                } else {
                    if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
            }
        });
    }

    /**
     * Follows the same flow as getVessels for rail schedules, with two differences: a null body
     * leaves through the error-body branch, and screen tracking happens only when the list is
     * non-empty.
     */
    public void getRailways(String companyId, Date begin, Date end) {
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String startDate = dateFormat.format(begin);
        String finalDate = dateFormat.format(end);
        // Always null here, so no vessel filter is sent with the request.
        String vesselCode = null;
        getRailwaysCallback = apiService.getRailways("mobilePORT", MP4ADMIN_TOKEN, companyId, startDate, finalDate, vesselCode);
        getRailwaysCallback.enqueue(new Callback<RailwaysResponse>() {
            @Override
            public void onResponse(@NonNull Call<RailwaysResponse> call, @NonNull Response<RailwaysResponse> response) {
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    DialogLoading dialogMPLoading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                    if (dialogMPLoading != null && dialogMPLoading.getDialog() != null) {
                        dialogMPLoading.getDialog().dismiss();
                    }
                }
                notify.stopUpdateAnimation();
                // The field is overwritten even with a null body, so a failed request clears the
                // retained response and onViewCreated will not reattach the adapter on that basis.
                railwaysResponse = response.body();
                if (railwaysResponse == null) {
                    if (response.errorBody() != null) {
                        RailwaysResponse errorResponse = null;
                        try {
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                errorResponse = new Gson().fromJson(errorBody.string(), RailwaysResponse.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 400 and 404 return after their own dialogs; every other case, including
                        // an unparsable body, falls through to the generic message below.
                        if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessageDescription() != null) {
                            if (errorResponse.getStatusCode().equals("400")) {
                                ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP("Error", errorResponse.getError().getMessageDescription(), true), getString(R.string.Dialog_Error_Tag));
                                return;
                            } else if (errorResponse.getStatusCode().equals("404")) {
                                Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                                AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), errorResponse.getError().getMessageDescription(), icon, getString(R.string.lbl_dialog_ok), null);
                                return;
                            }
                        }
                        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                        AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), icon, getString(R.string.lbl_dialog_ok), null);
                    }
                    // A null body with no error body ends here, with no dialog beyond the
                    // dismissed loader.
                    return;
                }
                switch (railwaysResponse.getStatusCode()) {
                    case "200":
                        if (dateType.equalsIgnoreCase(TYPE_BY_DATE)) {
                            hphAppPreferencies.setScheduleFromDate(startDate);
                            hphAppPreferencies.setScheduleToDate(finalDate);
                        }
                        // Unlike the vessel path, tracking sits inside the non-empty check, so an
                        // empty result is neither shown nor tracked.
                        if (railwaysResponse.getRailways() != null && railwaysResponse.getRailways().size() > 0) {
                            if (railwaysResponse.getRailways() != null && railwaysResponse.getRailways().size() > 0) {
                                if (scheduleAdapter == null) {
                                    scheduleAdapter = new ScheduleAdapter(TabScheduleFragment.this, railwaysResponse.getRailways(), getContext(), true);
                                    binding.recyclerView.setAdapter(scheduleAdapter);
                                } else {
                                    scheduleAdapter.clearAll();
                                    scheduleAdapter.addAllRailways(railwaysResponse.getRailways());
                                }
                                AppUtils.animateViewEntrance(binding.recyclerView);
                            }
                            AnalyticsTracker.trackScreen(getContext(), getAnalyticNameAccordingToType());
                        }
                        break;
                    case "400":
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP("Error", railwaysResponse.getError().getMessageDescription(), true), getString(R.string.Dialog_Error_Tag));
                        break;
                    default:
                        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                        AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), railwaysResponse.getError().getMessageDescription(), icon, getString(R.string.lbl_dialog_ok), null);
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<RailwaysResponse> call, @NonNull Throwable t) {
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    DialogLoading dialogMPLoading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                    if (dialogMPLoading != null && dialogMPLoading.getDialog() != null) {
                        dialogMPLoading.getDialog().dismiss();
                    }
                }
                notify.stopUpdateAnimation();
                // A cancelled call returns after cleanup, with no dialog.
                if (call.isCanceled()) {
                    return;
                }
                if (t instanceof SocketException) {
                    Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
                    AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), icon, getString(R.string.lbl_dialog_ok), null);
                } else {
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
            }
        });
    }


    /**
     * Adapter row clicks are passed straight to the host through Notify.
     */
    @Override
    public void vesselSelected(Vessel2 vessel) {
        notify.vesselDetailSelected(vessel);
    }

    @Override
    public void railwaySelected(Railway2 railway) {
        notify.railwayDetailSelected(railway);

    }

    /**
     * Contract the host context must implement, enforced by the cast in onAttach: it receives the
     * selected vessel or railway, stops its update animation when a request finishes, and shows or
     * hides its drop shadow, which getByDay and getByWeek set VISIBLE and getByDate sets
     * INVISIBLE.
     */
    public interface Notify {
        void vesselDetailSelected(Vessel2 vessel);

        void railwayDetailSelected(Railway2 railway);

        void stopUpdateAnimation();

        void changeDropShadowVisibility(int visibility);
    }

    /**
     * Builds the analytics screen name as the terminal short name plus a suffix per tab; for a
     * short name X, a WEEK tab gives X_SCHEDULE_WEEK. The switch compares exactly, unlike the
     * equalsIgnoreCase checks elsewhere, so any other spelling returns the empty string.
     */
    private String getAnalyticNameAccordingToType() {
        String type = "";
        switch (dateType) {
            case TYPE_DAY:
                type = terminal.getShortName() + "_SCHEDULE_TODAY";
                break;
            case TYPE_WEEK:
                type = terminal.getShortName() + "_SCHEDULE_WEEK";
                break;
            case TYPE_BY_DATE:
                type = terminal.getShortName() + "_SCHEDULE_BY_DATES";
                break;
        }
        return type;
    }

    /**
     * Fades the list from opaque to transparent while sliding it down by its own height over 500
     * ms, then fetches the new range from the end callback, so the request starts only after the
     * old rows are out of sight.
     */
    private void animateRecyclerViewExit(Date begin, Date end) {
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(500);
        set.addAnimation(alpha);
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translate.setDuration(500);
        set.addAnimation(translate);
        binding.recyclerView.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                set.setAnimationListener(null);
                // Without fillAfter, clearing the animation would snap the list back to full
                // opacity in place; setting it INVISIBLE right after keeps it hidden while the
                // request runs.
                binding.recyclerView.clearAnimation();
                binding.recyclerView.setVisibility(View.INVISIBLE);
                if (isVesselSchedule) {
                    getVessels(terminal.getCompanyId(), begin, end);
                } else {
                    getRailways(terminal.getCompanyId(), begin, end);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Prevent multiple click on a short time
        long tiempoActual = SystemClock.elapsedRealtime();
        // Example: clicks at 5000 and 5600 ms of elapsed time differ by 600, which is under 1000,
        // so the second is ignored and the stamp stays 5000; a click at 6100 passes. Because the
        // stamp starts at 0, the first click passes once the device has been up for a second.
        if (tiempoActual - tiempoUltimoClick < MIN_TIME_CLICK) {
            return;
        }
        tiempoUltimoClick = tiempoActual;

        // Both date areas open the same DatePickerDialog; any other view routed to this listener
        // is ignored.
        switch (v.getId()) {
            case R.id.leftLayout:
            case R.id.rightLayout:
                ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DatePickerDialog.newInstance(true), getString(R.string.Dialog_DatePicker));
                break;
            default:
                break;
        }
    }
}
