package com.alretia.myhph.activities;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentBilling;
import com.alretia.myhph.fragments.FragmentListBills;
import com.alretia.myhph.fragments.FragmentLogin;
import com.alretia.myhph.fragments.FragmentManiobras;
import com.alretia.myhph.fragments.FragmentSearch;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.ProfileFragment;
import com.alretia.myhph.fragments.RegisterUserFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;
import com.alretia.myhph.fragments.containers.FragmentContainers;
import com.alretia.myhph.fragments.loosecargo.LooseCargoPagerFragment;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Suscription2;
import com.alretia.myhph.model.loosecargo.CustomerGoodsResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.SuscripcionHelper;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.modelo.Setting;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Hosts every screen in R.id.container and swaps the toolbar layouts (home, title/subtitle,
 * search, tabs) to match the fragment shown. It implements the callback interfaces of the
 * fragments and dialogs it opens.
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener,
        FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener,
        TabNewsFragments.Notify, FragmentNews.Notify, ProfileFragment.ProfileInterface,
        DatePickerDialog.OnSelectedDatesListener, ScheduleFragment.Notify,
        TabScheduleFragment.Notify,
        FragmentSearch.Notify, FragmentContainerPager.Notify, FragmentContainers.Notify,
        TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener,
        DialogError.DialogNotify,
        NotificationCenterFragment.NotificationCenterInterface,
        NotificationTabFragment.NotificationTabInterface,
        CompoundButton.OnCheckedChangeListener,
        LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener {

    private FragmentManager fragmentManager;

    private AdaptadorBD adaptadorBD;

    private Terminal terminal;
    private HPHAppPreferencies hphAppPreferencies;
    private HphUser hphUser;
    private NeuronTerminal neuronTerminal;
    private String terminalNameString;
    private Interfaz apiService;
    private Call<ResponseBody> postSuscription;
    private CheckBox notificationCheckbox;
    private RelativeLayout homeToolbarLayout;
    private RelativeLayout titleSubtitleToolbarLayout;
    private RelativeLayout searchToolbar;
    private ConstraintLayout tabsToolbarLayout;
    private ImageView updateSchedule;
    private DrawerLayout drawerLayout;
    private String mUserQuery;
    private ImageView shareToolbar;
    private Call<CustomerGoodsResponse> customerGoodsCallback;

    @Override
    public void scheduleSelected() {
        // Without connectivity, only the no-connection dialog is shown, and the container and
        // toolbar are left unchanged.
        if (Conectividad.hayConectividad(this)){
            ScheduleFragment fragment;
            String title;

            // Company id "5" gets ScheduleFragment.newInstance(false) and the ferrocarril title.
            // Every other terminal gets newInstance(true) and the default itinerary title.
            if (terminal.getCompanyId().equals("5")) {
                fragment = ScheduleFragment.newInstance(false);
                title = getString(R.string.itineratio_title_ferrocarril);

            } else {
                fragment = ScheduleFragment.newInstance(true);
                title = getString(R.string.itineratio_title);
            }

            // The transaction is added to the back stack under the schedule tag, so back returns
            // to the previous screen.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                            R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, fragment, getString(R.string.Fragment_Schedule_Tag))
                    .addToBackStack(getString(R.string.Fragment_Schedule_Tag))
                    .commit();

            growToolbar(homeToolbarLayout, tabsToolbarLayout);
            TextView terminalName = tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView titleToolbar = tabsToolbarLayout.findViewById(R.id.title);

            // The schedule toolbar shows the update button, which is routed to this activity's
            // onClick, and hides the notification checkbox.
            updateSchedule.setImageResource(R.drawable.update_blue);
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.VISIBLE);
            updateSchedule.setOnClickListener(this);
            terminalName.setText(terminalNameString);
            titleToolbar.setText(title);

            setTabs("SCHEDULE");
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void billingSelected() {
        // The billing submenu lists the single code "MP011".
        ArrayList<String> codigoBillings = new ArrayList<>();
        codigoBillings.add("MP011");
        slideFragmentAnimation(MainMenuFragment.newInstance(terminal, codigoBillings),
                getString(R.string.Fragment_SubMenu_Tag));
    }

    @Override
    public void querySelected() {
        // The query submenu is filtered to these codes. Most of them match the FragmentSearch
        // codes opened by the handlers below (MP005 to MP010 and MP014).
        ArrayList<String> codigosConsulta = new ArrayList<>(Arrays.asList(
                "MP005",
                "MP006",
                "MP007",
                "MP008",
                "MP009",
                "MP010",
                "MP014",
                "MP015"));
        slideFragmentAnimation(MainMenuFragment.newInstance(terminal, codigosConsulta),
                getString(R.string.Fragment_SubMenu_Tag));

    }

    @Override
    public void loginSelected() {
        showLoginFragment();
    }

    @Override
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void containerSelected() {
        TextView mTitleText = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleText = searchToolbar.findViewById(R.id.subtitleText);
        mTitleText.setText(terminalNameString);
        mSubtitleText.setText(getString(R.string.label_container));

        // frame2 is hidden for container, document, plate, booking and bill-of-lading searches. It
        // is shown only for transport and LCL cargo.
        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP005");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        // The drawer stays locked closed while a search is shown. unlockDrawer is the callback
        // that reopens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void documentSelected() {
        TextView mTitleText = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleText = searchToolbar.findViewById(R.id.subtitleText);
        mTitleText.setText(terminalNameString);
        mSubtitleText.setText(getString(R.string.pedimento));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP006");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void plateSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleText = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleText.setText(getString(R.string.placa));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP007");

        // The plate search is recreated with mUserQuery when one is stored, so the previous query
        // is carried into it.
        if (mUserQuery != null) {
            searchFragment = FragmentSearch.newInstance("MP007", mUserQuery);
        }
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void transportSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.transportistas));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.VISIBLE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP008");
        // Like the plate search, the transport search reuses mUserQuery when it is non-null.
        if (mUserQuery != null) {
            searchFragment = FragmentSearch.newInstance("MP008", mUserQuery);
        }
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void bookingSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.booking));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP009");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void billOfLadingSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.boleta));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP010");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void queryBillsSelected() {
        if (Conectividad.hayConectividad(this)){
            requestCustomerRFC();
            // The drawer is locked as soon as the request starts, before any response arrives.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            ManejadorFragments.mostrarDialogo(fragmentManager,
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void sendPendings() {
        // Pending items are sent for the currently selected terminal's company id only.
        enviarPendientes(terminal.getCompanyId());
    }

    @Override
    public void cargoLCLSelected() {
        TextView mTitleToolbar = searchToolbar.findViewById(R.id.titleText);
        TextView mSubtitleToolbar = searchToolbar.findViewById(R.id.subtitleText);
        mTitleToolbar.setText(terminalNameString);
        mSubtitleToolbar.setText(getString(R.string.lcl_cargo));

        searchToolbar.findViewById(R.id.frame2).setVisibility(View.VISIBLE);

        growToolbar(homeToolbarLayout, searchToolbar);
        FragmentSearch searchFragment = FragmentSearch.newInstance("MP014");
        searchFragment.setSearchToolbar(searchToolbar);
        fadeFragmentAnimation(searchFragment, getString(R.string.Fragment_Search_Tag));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void looseCargoSelected() {
        if (Conectividad.hayConectividad(this)){
            requestCustomerGoodsTypes();
        }else {
            ManejadorFragments.mostrarDialogo(fragmentManager,
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void evaPORT() {
        if (Conectividad.hayConectividad(this)){
            showEVADialog();
        }else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                    NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    private void requestCustomerGoodsTypes() {
        String companyId;

        // If reading the company id from the saved terminal throws a NullPointerException, the id
        // is instead derived from that terminal's short name through
        // AppUtils.getCompanyIdFromShortName.
        try {
            companyId = neuronTerminal.getSavedTerminal().getCompanyId();
        } catch (NullPointerException e) {
            companyId = AppUtils.getCompanyIdFromShortName(neuronTerminal.getSavedTerminal().getShortName());
        }

        if (hphUser != null && hphUser.getToken() != null && hphUser.getEmail() != null && neuronTerminal != null) {

            // The request is sent only when both a saved terminal and a company id exist.
            // Otherwise the same service-unavailable dialog is shown and no loading dialog
            // appears.
            if (neuronTerminal.getSavedTerminal() != null && companyId != null) {
                showLoadingDialog();

                // The app name, the user's token and email, and the resolved company id are sent
                // as the request parameters.
                customerGoodsCallback = apiService.getCustomerGoodsTypes(getString(R.string.app_name),
                        hphUser.getToken(),
                        hphUser.getEmail(),
                        companyId);
                customerGoodsCallback.enqueue(new Callback<CustomerGoodsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CustomerGoodsResponse> call, @NonNull Response<CustomerGoodsResponse> response) {

                        // The loading dialog is hidden first on every response, so no outcome
                        // below leaves it on screen.
                        hideLoadingDialog();
                        CustomerGoodsResponse customerGoodsResponse = response.body();
                        // Success is decided by the statusCode string in the response body being
                        // "200", not by the HTTP code. A 2xx reply with a different body status
                        // falls through to the error-body or generic dialog branches.
                        if (customerGoodsResponse != null && customerGoodsResponse.getStatusCode().equals("200")) {
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                            // Over 300 ms, the home toolbar fades out and the title/subtitle
                            // toolbar fades in, showing the terminal's short name in upper case.
                            AppUtils.fadeInOutAnimation(300, homeToolbarLayout, titleSubtitleToolbarLayout);
                            TextView title = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                            TextView subtitle = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                            title.setText(terminal.getShortName().toUpperCase());
                            subtitle.setText(R.string.loose_cargo);
                            shareToolbar.setVisibility(View.INVISIBLE);
                            FragmentBilling fragment = FragmentBilling.newLooseCargoInstance(customerGoodsResponse);
                            fadeFragmentAnimation(fragment, getString(R.string.customer_goods_fragment_tag));

                        } else if (response.errorBody() != null) {
                            AppUtils.showErrorBody(HomeActivityV2.this, getSupportFragmentManager(), response.errorBody());
                        } else {
                            AppUtils.showMessageDialog(getSupportFragmentManager(),
                                    HomeActivityV2.this,
                                    getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                                    ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2),
                                    getString(R.string.lbl_aceptar_cambio),
                                    null);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CustomerGoodsResponse> call, @NonNull Throwable t) {
                        hideLoadingDialog();

                        // A SocketException is reported as the service being unavailable. Every
                        // other failure shows the no-connection dialog instead.
                        if (t instanceof SocketException) {

                            AppUtils.showMessageDialog(getSupportFragmentManager(),
                                    HomeActivityV2.this,
                                    getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                                    ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2),
                                    getString(R.string.lbl_aceptar_cambio),
                                    null);
                        } else if (getSupportFragmentManager() != null) {
                            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                                    NoConnectionDialog.newInstance(),
                                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
                        }
                    }
                });
            } else {
                AppUtils.showMessageDialog(getSupportFragmentManager(),
                        this,
                        getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                        ContextCompat.getDrawable(this, R.drawable.error_v2),
                        getString(R.string.lbl_aceptar_cambio),
                        null);
            }
        } else AppUtils.showMessageDialog(getSupportFragmentManager(),
                this,
                getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available),
                ContextCompat.getDrawable(this, R.drawable.error_v2),
                getString(R.string.lbl_aceptar_cambio),
                null);
    }

    private void showLoginFragment() {
        FragmentLogin loginRegisterFragment = FragmentLogin.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
        // Within one transaction, the order of addToBackStack and replace does not matter. Back
        // pops the login screen using its tag.
        fragmentTransaction.addToBackStack(getString(R.string.Fragment_Login_Tag))
                .replace(R.id.container, loginRegisterFragment, getString(R.string.Fragment_Login_Tag))
                .commit();
        TextView title = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitle = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
        title.setText(getString(R.string.btn_login));
        shareToolbar.setVisibility(View.INVISIBLE);
        // discover_label is formatted with the app name as its argument.
        subtitle.setText(String.format(getString(R.string.discover_label), getString(R.string.app_name)));
        // The toolbar fade here takes 200 ms, shorter than the 300 ms used for loose cargo.
        AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick() {
        // Back is pressed only when the register fragment is present and has forceToClose set. A
        // dialog click at any other time does nothing here.
        RegisterUserFragment registerUserFragment = (RegisterUserFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Register_Tag));
        if (registerUserFragment != null && registerUserFragment.forceToClose){
            onBackPressed();
        }
    }

    /**
     * Builds one combined NEWS subscription body covering every terminal and posts it in a single
     * request. A terminal is included if its initial push was not yet sent, or if
     * enviarDeteminadoTerminal is true, which forces all terminals.
     */
    private void suscribirNoticias(boolean enviarDeteminadoTerminal){
        SuscripcionAlerta cuerpo = null;
        for (Terminal terminal : Application.getInstance().getAllTerminals()) {
            if (!hphAppPreferencies.is_send_push_inicial(terminal.getCompanyId()) || enviarDeteminadoTerminal) {
                SuscripcionHelper suscripcionHelper = new SuscripcionHelper(this);
                ArrayList<Setting> services = adaptadorBD.obtenerSettings(terminal.getCompanyId(), true);
                if (services != null) {
                    for (Setting servicio : services) {
                        // Only the first setting with segment "500" counts for each terminal,
                        // because the break below ends the scan.
                        if (servicio.getSegmentID().equals("500")) {
                            // The first matching terminal creates the body. Each later terminal is
                            // reduced to one Suscription2 that carries its genericos, is tagged
                            // with its company id, and is appended to the shared list.
                            if (cuerpo != null) {
                                ArrayList<Suscription2> temporal = cuerpo.getSuscripciones();
                                SuscripcionAlerta nuevo = suscripcionHelper.construirCuerpoGenerico("NEWS", servicio.getEvents(), terminal.getCompanyId(), false);
                                Suscription2 gen = new Suscription2();
                                for(Suscription2 susc : nuevo.getSuscripciones()){
                                    gen.setGenericos(susc.getGenericos());
                                }
                                gen.setTerminal(terminal.getCompanyId());
                                temporal.add(gen);
                                cuerpo.setSuscripciones(temporal);
                            } else {
                                cuerpo = suscripcionHelper.construirCuerpoGenerico("NEWS", servicio.getEvents(), terminal.getCompanyId(), false);
                            }
                            // The terminal is marked as sent before the request goes out, so it is
                            // not rebuilt on the next call even if the post fails. A failed post
                            // is kept in the pending store by suscribir instead.
                            hphAppPreferencies.set_send_push_inicial(terminal.getCompanyId(), true);
                            break;

                        }
                    }
                }
            }
        }
        // If no terminal has a "500" setting, cuerpo stays null and no request is made.
        if (cuerpo != null) {
            suscribir(cuerpo, false);
        }
    }

    // Failed new subscriptions are stored as pending; accepted pending ones are removed.
    public void suscribir(final SuscripcionAlerta suscripcionAlerta, boolean pendiente) {
        // A null body is ignored, and no request is made for it.
        if (suscripcionAlerta != null) {
            postSuscription = apiService.postSuscripcion(suscripcionAlerta);
            postSuscription.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // HTTP 200 and 202 both count as accepted.
                    if ((response.code() == 202) || (response.code() == 200)) {
                        // Only a resent pending body is removed on success. A new body was never
                        // stored, so there is nothing to delete.
                        if (pendiente) adaptadorBD.eliminarPendiente(suscripcionAlerta);
                    } else {
                        // A pending body that fails again is not inserted a second time, so the
                        // store does not collect duplicates.
                        if (!pendiente) adaptadorBD.insertarPendiente(suscripcionAlerta);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A network failure follows the same rule as a rejected reply: only new bodies
                    // are stored as pending.
                    if (!pendiente) adaptadorBD.insertarPendiente(suscripcionAlerta);
                }
            });
        }
    }
}
