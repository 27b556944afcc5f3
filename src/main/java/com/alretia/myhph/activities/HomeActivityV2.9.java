package com.alretia.myhph.activities;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentBilling;
import com.alretia.myhph.fragments.FragmentListBilling;
import com.alretia.myhph.fragments.FragmentListBillingDetail;
import com.alretia.myhph.fragments.FragmentListBills;
import com.alretia.myhph.fragments.FragmentLogin;
import com.alretia.myhph.fragments.FragmentManiobras;
import com.alretia.myhph.fragments.FragmentSearch;
import com.alretia.myhph.fragments.FragmentVesselTrack;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.ProfileFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;
import com.alretia.myhph.fragments.containers.FragmentContainers;
import com.alretia.myhph.fragments.loosecargo.LooseCargoPagerFragment;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.BillingResponse;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.RFC;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.loosecargo.LooseCargoResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.fragmentos.DialogError;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Host screen that swaps the content fragments and toolbars, and receives the callbacks of the
 * dialogs and fragments listed here. Fragments are found again by string-resource tags, so a tag
 * used here must match the tag the fragment was added with.
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener,
        FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify,
        ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener,
        ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify,
        FragmentContainerPager.Notify, FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener, DialogError.DialogNotify,
        NotificationCenterFragment.NotificationCenterInterface, NotificationTabFragment.NotificationTabInterface,
        CompoundButton.OnCheckedChangeListener, LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener {

    private HphUser hphUser;
    private ConstraintLayout tabsToolbarLayout;
    private RelativeLayout searchToolbar;
    private ImageView updateSchedule;
    private TextView terminalName;
    private String terminalNameString;
    private SharedPreferences preferences;
    private FragmentManager fragmentManager;
    private TabLayout tabLayout;
    private ImageView shareToolbar;
    private NeuronTerminal neuronTerminal;
    private HPHAppPreferencies hphAppPreferencies;
    private CheckBox notificationCheckbox;
    private RelativeLayout titleSubtitleToolbarLayout;
    private AdaptadorBD adaptadorBD;
    private Interfaz apiService;
    /**
     * Kept in fields so the running billing and loose-cargo calls can still be reached after the
     * enqueue.
     */
    private Call<BillingResponse> billingCallback;
    private Call<LooseCargoResponse> looseCargoCallback;
    private List<String> trafficTypes;

    @Override
    public void onRangeSelected(DialogFragment dialog, String fechaInicial, String fechaFinal) {
        // Dismissed before loading starts so the date picker and the loading dialog are never
        // shown together.
        dialog.dismiss();
        showLoadingDialog();

        // The billing fragment must still be attached under this tag; its selected RFC is read
        // without a null check.
        FragmentBilling billing = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));

        RFC rfc = billing.getSelectedRFC();
        billingCallback = apiService.getBilling(getString(R.string.app_name), hphUser.getEmail(),
                hphUser.getToken(), neuronTerminal.getSavedTerminal().getCompanyId(),
                fechaInicial, fechaFinal, rfc.getRFC());
        billingCallback.enqueue(new Callback<BillingResponse>() {
            @Override
            public void onResponse(Call<BillingResponse> call,
                                   Response<BillingResponse> response) {

                // Every path of onResponse and onFailure hides the loading dialog shown above, so
                // a new branch must hide it too.
                hideLoadingDialog();
                BillingResponse billingResponse = response.body();
                if (null != billingResponse) {

                    // Success is the body's own status code "200", not the HTTP code. A non-200
                    // body with no error object shows nothing.
                    if (billingResponse.getStatusCode() != null && billingResponse.getStatusCode().equals("200")) {
                        AnalyticsTracker.trackScreen(HomeActivityV2.this, "[TERMINAL]_BILLING".replace("[TERMINAL]", terminalNameString));
                        // The chosen period is saved only after a successful response, so a failed
                        // query keeps the previous period.
                        hphAppPreferencies.setPeriodoFromBilling(fechaInicial);
                        hphAppPreferencies.setPeriodoToBilling(fechaFinal);
                        fadeFragmentAnimation(FragmentListBilling.newInstance(billingResponse), getString(R.string.FRagment_List_Billing_Tag));
                        notificationCheckbox.setVisibility(View.GONE);
                        updateSchedule.setVisibility(View.GONE);
                        updateSchedule.setOnClickListener(null);
                        TextView subtitle = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                        subtitle.setText(getString(R.string.facturacion));
                        terminalName.setText(terminalNameString);
                        shareToolbar.setVisibility(View.INVISIBLE);
                    } else {
                        com.alretia.myhph.model.billing.Error errorResponse = billingResponse.getError();
                        if (errorResponse != null) {
                            AppUtils.showMessageDialog(fragmentManager, HomeActivityV2.this, getString(R.string.label_sorry), errorResponse.getMessageDetail(), ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
                        }
                    }

                } else if (response.errorBody() != null) {

                    AppUtils.showErrorBody(HomeActivityV2.this, fragmentManager, response.errorBody());

                }
            }

            @Override
            public void onFailure(Call<BillingResponse> call,
                                  Throwable t) {
                hideLoadingDialog();

                // A failure while the device still has a connection is reported as the service
                // being unavailable; otherwise the no-connection dialog is shown.
                if (Conectividad.hayConectividad(HomeActivityV2.this)) {
                    AppUtils.showMessageDialog(fragmentManager, HomeActivityV2.this, getString(R.string.app_name), getString(R.string.err_msg_service_not_available), null, getString(R.string.lbl_aceptar_cambio).toUpperCase(), null);
                } else {
                    ManejadorFragments.mostrarDialogo(fragmentManager, NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
            }
        });
    }

    @Override
    public void scheduleRangeSelected(DialogFragment dialog, Date fechaInicial, Date fechaFinal) {
        dialog.dismiss();
        ScheduleFragment scheduleFragment = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
        // The range is used only while the schedule fragment is shown and attached; otherwise it
        // is dropped after the dialog closes.
        if (scheduleFragment != null && scheduleFragment.isVisible() && !scheduleFragment.isDetached()) {
            scheduleFragment.byDateSearch(fechaInicial, fechaFinal);
        }
    }

    @Override
    public void looseCargoRangeSelected(DialogFragment dialog, String dateStart, String dateEnd) {
        boolean error = false;
        String companyId = "";
        String strRFC = null;
        String goodType = null;
        String token = null;
        String email = null;

        // If the company id cannot be read, it is derived from the terminal's short name instead.
        try {
            companyId = neuronTerminal.getSavedTerminal().getCompanyId();
        } catch (NullPointerException e) {
            companyId = AppUtils.getCompanyIdFromShortName(neuronTerminal.getSavedTerminal().getShortName());
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage() == null ? "" : e.getMessage(), e);
        }

        try {
            token = hphUser.getToken();
        } catch (NullPointerException e) {
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage() == null ? "" : e.getMessage(), e);
        }

        try {
            email = hphUser.getEmail();
        } catch (NullPointerException e) {
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage() == null ? "" : e.getMessage(), e);
        }

        dialog.dismiss();

        // The billing fragment is looked up by the customer-goods tag here, not by the billing tag
        // used in onRangeSelected.
        FragmentBilling billing = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.customer_goods_fragment_tag));

        if (billing != null) {
            strRFC = billing.getSelectedRFCString();
            goodType = billing.getSelectedGoodType();
        } else {
            error = true;
        }

        // The request is sent only when every value is present; any missing value shows the
        // generic error instead.
        if (!error && token != null && email != null && companyId != null && strRFC != null && goodType != null) {
            showLoadingDialog();
            looseCargoCallback = apiService.getLooseCargo(getString(R.string.app_name), hphUser.getToken(),
                    hphUser.getEmail(), neuronTerminal.getSavedTerminal().getCompanyId(), dateStart, dateEnd, strRFC, goodType);

            looseCargoCallback.enqueue(new Callback<LooseCargoResponse>() {
                @Override
                public void onResponse(Call<LooseCargoResponse> call, Response<LooseCargoResponse> response) {
                    hideLoadingDialog();
                    LooseCargoResponse looseCargoResponse = response.body();
                    // Either the body's status "200" or an HTTP 200 counts as success.
                    if ((null != looseCargoResponse && looseCargoResponse.getStatusCode().equals("200")) || response.code() == 200) {
                        hphAppPreferencies.setPeriodoFromLooseCargo(dateStart);
                        hphAppPreferencies.setPeriodoToLooseCargo(dateEnd);
                        AnalyticsTracker.trackScreen(HomeActivityV2.this, "[TERMINAL]_LOOSE_CARGO".replace("[TERMINAL]", terminalNameString));
                        showLooseCargoPager(looseCargoResponse);
                    } else if (response.errorBody() != null) {
                        AppUtils.showErrorBody(HomeActivityV2.this, getSupportFragmentManager(), response.errorBody());
                    } else {
                        AppUtils.showMessageDialog(getSupportFragmentManager(), HomeActivityV2.this, getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
                    }
                }

                @Override
                public void onFailure(Call<LooseCargoResponse> call, Throwable t) {
                    hideLoadingDialog();
                    // A SocketException is shown as the service being unavailable; any other
                    // failure shows the no-connection dialog.
                    if (t instanceof SocketException) {
                        AppUtils.showMessageDialog(getSupportFragmentManager(), HomeActivityV2.this, getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
                    } else {
                        if (getSupportFragmentManager() != null) {
                            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                        }
                    }
                }
            });
        } else {
            AppUtils.showMessageDialog(getSupportFragmentManager(), this, getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available), ContextCompat.getDrawable(this, R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), null);
        }
    }

    /**
     * Switches to scrollable tabs when the tabs would not fit on screen. Each tab counts as w plus
     * 30 px, so 4 tabs at w = 120 need 600 px; on a 540 px screen they scroll, on a 720 px screen
     * they stay fixed and centered.
     */
    public void tabMode(int w) {
        int widthScreen = ScreenUtils.getScreenWidthPixels();
        if ((w + 30) * tabLayout.getTabCount() > widthScreen) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

    }

    /**
     * Shares a screenshot of whichever known fragment is visible and records an analytics event
     * for it. Several branches can run in one call.
     */
    private void whichFragmentShouldTakeScreenshot() {
        String stringEvent = null;
        TimelineDetailFragment timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));

        FragmentBilling billing = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));

        FragmentListBillingDetail detail = (FragmentListBillingDetail) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Detail));

        LooseCargoPagerFragment looseCargoFragment = (LooseCargoPagerFragment) fragmentManager.findFragmentByTag(getString(R.string.loose_cargo_pager_tag));

        // The timeline detail is searched under three tags in turn: direct, inside the container
        // pager, then favorites.
        if (timelineDetail == null) {
            timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
        }

        if (timelineDetail == null) {
            timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        }

        // A hidden timeline found under an earlier tag is replaced by the favorites one, which may
        // itself be null or hidden.
        if (timelineDetail != null && !timelineDetail.isVisible()) {
            timelineDetail = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        }

        FragmentVesselTrack vesselTrack = (FragmentVesselTrack) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.FRAGMENT_VESSELTRACK_TAG));

        if (timelineDetail != null && timelineDetail.isVisible() && !timelineDetail.isDetached()) {
            AppUtils.takeScreenshot(HomeActivityV2.this, timelineDetail.getShareSubject());
            if (timelineDetail.getDetailType() != null) {
                // LCLCARGO and TRANSPORT share one event; any other detail type records no event.
                switch (timelineDetail.getDetailType()) {
                    case "VESSEL":
                        stringEvent = terminalNameString + "_SCHEDULE_VESSEL_SHARED";
                        break;
                    case "CONTAINER":
                        stringEvent = terminalNameString + "_CONTAINER_SHARED";
                        break;
                    case "RAILWAY":
                        stringEvent = terminalNameString + "_SCHEDULE_FFCC_SHARED";
                        break;
                    case "LCLCARGO":
                    case "TRANSPORT":
                        stringEvent = terminalNameString + "_LCLCARGO_DETAIL_SHARED";
                        break;
                }
            }
        }

        if (vesselTrack != null && vesselTrack.isVisible() && !vesselTrack.isDetached()) {
            vesselTrack.getSnapshot();
            // Set after the timeline branch, so a visible vessel map replaces the timeline event.
            stringEvent = terminalNameString + "_SCHEDULE_VESSEL_MAP_SHARED";
        }

        // These three branches record their own event at once, apart from stringEvent, which is
        // recorded at the end.
        if (billing != null && billing.isVisible()) {
            AnalyticsTracker.trackScreen(this, "[TERMINAL]_BILLING_SHARE".replace("[TERMINAL]", terminalNameString));
            AppUtils.takeScreenshot(HomeActivityV2.this, getString(R.string.lbl_share_billing));
        }

        if (detail != null && detail.isVisible()) {
            AnalyticsTracker.trackScreen(this, "[TERMINAL]_BILLING_SHARE_DETAIL".replace("[TERMINAL]", terminalNameString));
            AppUtils.takeScreenshot(HomeActivityV2.this, getString(R.string.lbl_share_billing_detail));
        }

        if (looseCargoFragment != null && looseCargoFragment.isVisible()) {
            AnalyticsTracker.trackScreen(this, "[TERMINAL]_LOOSE_CARGO_SHARED".replace("[TERMINAL]", terminalNameString));
            AppUtils.takeScreenshot(HomeActivityV2.this, getString(R.string.loose_cargo));
        }

        if (stringEvent != null) {
            AnalyticsTracker.trackScreen(this, stringEvent);
        }
    }

    @Override
    public void containerSelected(Container2 container) {
        TextView title = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitle = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
        title.setText(terminalNameString);
        subtitle.setText(R.string.label_container);
        shrinkToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
        // Added under the inside-pager tag, which is one of the tags
        // whichFragmentShouldTakeScreenshot searches.
        fadeFragmentAnimation(TimelineDetailFragment.newInstance(container, false), getString(R.string.fragment_timeline_inside_pager));
    }

    @Override
    public void showContainerPager(ArrayList<Container2> containers, String bookingRef, String documentType) {
        // A null list changes nothing on screen.
        if (null != containers) {
            String subTitleText = "";
            TextView terminal = (TextView) tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView title = (TextView) tabsToolbarLayout.findViewById(R.id.title);
            // documentType must not be null, because a switch on a null String throws
            // NullPointerException. An unknown type leaves the subtitle empty and the icons as
            // they were.
            switch (documentType) {
                case "MP009":
                    updateSchedule.setImageResource(R.drawable.favorite);
                    notificationCheckbox.setVisibility(View.GONE);
                    updateSchedule.setVisibility(View.VISIBLE);
                    // Only the booking case turns the icon into a favorite button that is handled
                    // by this activity.
                    updateSchedule.setOnClickListener(this);
                    subTitleText = getString(R.string.booking) + ": " + bookingRef;
                    break;
                case "MP010":
                    notificationCheckbox.setVisibility(View.GONE);
                    updateSchedule.setVisibility(View.GONE);
                    updateSchedule.setOnClickListener(null);
                    subTitleText = getString(R.string.boleta) + ": " + bookingRef;
                    break;
                case "MP006":
                    notificationCheckbox.setVisibility(View.GONE);
                    updateSchedule.setVisibility(View.GONE);
                    updateSchedule.setOnClickListener(null);
                    subTitleText = getString(R.string.pedimento) + ": " + bookingRef;
                    break;
            }
            terminal.setText(terminalNameString);
            title.setText(subTitleText);


            // Holds the first container traffic that is not null.
            trafficTypes = new ArrayList<>();
            for (Container2 container : containers) {
                if (container.getTraffic() != null) {
                    trafficTypes.add(container.getTraffic());
                    break;
                }
            }

            // ListIterator.add inserts behind the cursor, so an added value is never visited. The
            // loop therefore runs once and adds at most one more value: the first traffic that
            // differs from the first, ignoring case. For example, IMPO, impo, EXPO gives [IMPO,
            // EXPO]. If every traffic is null, the list stays empty.
            ListIterator<String> trafficIterator = trafficTypes.listIterator();

            while (trafficIterator.hasNext()) {
                String currentTraffic = trafficIterator.next();
                for (Container2 container : containers) {
                    if (!currentTraffic.equalsIgnoreCase(container.getTraffic())) {
                        trafficIterator.add(container.getTraffic());
                        break;
                    }

                }
            }

            setTabs("IMPO_EXPO");
            growToolbar(searchToolbar, tabsToolbarLayout);

            FragmentContainerPager containerPager = FragmentContainerPager.newInstance(containers, trafficTypes);
            // The pager receives the same icon view that the booking case set up as the favorite
            // button.
            containerPager.setFavIcon(updateSchedule);
            containerPager.setBookingReference(bookingRef);

            // Added to the back stack under its tag, so Back returns to the previous screen using
            // the reverse animations.
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in,
                    R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, containerPager, getString(R.string.container_pager_tag))
                    .addToBackStack(getString(R.string.container_pager_tag)).commit();
        }
    }

    /**
     * Sends the alert subscription changes queued for this user.
     */
    private void enviarPendientes(String correo_usr) {
        int codigoVersion;
        Log.d(HomeActivityV2.class.getSimpleName(), "INICIO DE PROCESO DE ENVIAR PENDIENTES");
        // If no version code is stored, it reads 0, and 0 also falls under the deletion below.
        codigoVersion = preferences.getInt("codigo_version", 0);

        // Old pending entries are deleted before reading, so they are never sent.
        if(codigoVersion < 31)
        {
            Log.d(HomeActivityV2.class.getSimpleName(), "Eliminando pendientes de versiones anteriores a 1.13.0");
            adaptadorBD.eliminarPendientes();
        }

        ArrayList<SuscripcionAlerta> pendientes = adaptadorBD.obtenerPendientes(correo_usr);
        Log.d(HomeActivityV2.class.getSimpleName(), "PENDIENTES A PROCESAR: " + pendientes.size());

        // Unsubscriptions are sent before subscriptions.
        ArrayList<SuscripcionAlerta> pendientes_desuscripcion = obtenerPendientesDesuscripcion(pendientes);
        ArrayList<SuscripcionAlerta> pendientes_suscripcion = obtenerPendientesSuscripcion(pendientes);


        //Enviar pendientes de desuscripcion
        for (SuscripcionAlerta sus : pendientes_desuscripcion)
            desuscribir(sus, true);

        //Enviar pendientes de suscripcion
        for (SuscripcionAlerta sus : pendientes_suscripcion)
            suscribir(sus, true);
    }

}
