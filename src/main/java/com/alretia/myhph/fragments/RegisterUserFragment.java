/*
 * Runs a multi-step registration wizard: a pager holds five pages (user data, additional comments,
 * RFC, client-type selection, terminals), built when the fragment's enter animation ends or from a
 * posted runnable. The Next button validates the current page, copies its values into the shared
 * RegisterUser and either advances or, on the last page, posts the model with the push token and
 * the saved terminal's company id. A roles request fills rolesOptions, the list handed to the
 * selection page, and then asks that page's adapter to refresh. Pending requests are cancelled in
 * onPause and sent again in onResume, and the fragment registers itself as Util.notifier while it
 * lives.
 */
package com.alretia.myhph.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.ListPricesRegisterAdapter;
import com.alretia.myhph.data.CodigoTelefoniaPais;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.dialog.MessageDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.SelectClientDialog;
import com.alretia.myhph.fragments.interfaces.NextListener;
import com.alretia.myhph.fragments.listprices.ListPricesTerminals;
import com.alretia.myhph.fragments.register.RFCFragment;
import com.alretia.myhph.fragments.register.RegisterAdditionalFragment;
import com.alretia.myhph.fragments.register.UserDataFragment;
import com.alretia.myhph.model.ErrorApi;
import com.alretia.myhph.model.RegisterUser;
import com.alretia.myhph.model.Role;
import com.alretia.myhph.model.RoleResponse;
import com.alretia.myhph.model.SelectOption;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.FragmentNotifier;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.widgets.ViewPagerCustom;
import com.alretia.myhph.widgets.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

@SuppressWarnings("All")
public class RegisterUserFragment extends Fragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener, FragmentNotifier, NextListener {

    /**
     * Set to true once the server accepts the registration with 200, 201 or 202, just before the
     * wizard is left.
     */
    public boolean formSubmitted;
    /**
     * Minimum gap in milliseconds between accepted clicks, also used as the delay before leaving
     * after a successful registration; with clicks at 1000 and 1400 ms, 400 < 600 so the second is
     * ignored.
     */
    private final static long MIN_TIME_CLICK = 600;
    /**
     * Supplies the saved terminal whose company id is put into the registration.
     */
    private NeuronTerminal nTerminal;

    /**
     * Token string passed with both the register request and the roles request.
     */
    private final static String MP4ADMIN_TOKEN = "mp4Admin";

    // Objeto con los datos de registro.
    private RegisterUser registerUser = new RegisterUser();

    // Componentes Views.
    private LinearLayout viewPagerIndicators;
    /**
     * Paging is switched off on this pager, so pages change only through the setCurrentItem calls
     * made by the buttons.
     */
    private ViewPagerCustom viewPager;
    private Button btnNext;
    private Button btnPrev;

    // Adapter.
    private ListPricesRegisterAdapter adapter;
    /**
     * Elapsed-realtime of the last accepted click; it starts at 0, so the first click always
     * passes.
     */
    private long lastTimeClick;

    private String TAG = "RegisterUser";
    /**
     * Built in onCreateView and used by requestRoles and registerUser.
     */
    private Interfaz apiService;

    /**
     * Chosen client type, written by page validation or onClientTypeSelected and read into
     * companyClass by updatePortPrices.
     */
    private SelectOption typeUserSelected;

    /**
     * Options for the client-type page; cleared and refilled by each roles response that has a
     * body.
     */
    private ArrayList<SelectOption> rolesOptions = new ArrayList<>();

    // Peticion para enviar el registro.
    private Call<ResponseBody> registerUserCallback;

    /**
     * Non-null while the roles request is pending or was cancelled; set to null once it completes,
     * so onResume resends only a cancelled call.
     */
    private Call<RoleResponse> rolesCallback;

    /**
     * Source of the push token and store for the anonymous and registered flags written on
     * success.
     */
    private HPHAppPreferencies hphPreferences;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static RegisterUserFragment newInstance() {
        Bundle bundle = new Bundle();
        RegisterUserFragment fragment = new RegisterUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the requested transition and, on entering, makes sure initComponents runs exactly once
     * by one of two routes: from the animation's end when it loads, or from a posted runnable when
     * it does not. On exit without an animation nothing extra happens.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        if (getActivity() != null) {
            try {
                animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        if(animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Do nothing here.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With an enter animation, the pages and the roles request are created
                    // here, when the fragment is still shown as it ends. When no animation
                    // loads, no listener is attached and they are created from a posted runnable.
                    if (isVisible() && isAdded() && getUserVisibleHint()) {
                        // Inicializar componentes.
                        initComponents();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing here.
                }
            });
        } else if (enter) {
            // Posting runs initComponents after the current work on the main thread; the isAdded
            // and view checks skip it if the fragment was removed in the meantime.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getView() != null) {
                        initComponents();
                    }
                }
            });
        }
        // Returning null lets the fragment show without a custom transition.
        return animation;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling makes Retrofit deliver onFailure; the failure handlers ignore a cancelled
        // call, and onResume sends it again.
        if(registerUserCallback != null) {
            registerUserCallback.cancel();
        }
        if(rolesCallback != null) {
            rolesCallback.cancel();
        }
    }

    /**
     * Resends any request that onPause cancelled, since a cancelled call never reached its
     * response handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(rolesCallback != null && rolesCallback.isCanceled()) {
            requestRoles();
        }
        if(registerUserCallback != null && registerUserCallback.isCanceled()) {
            ((HomeActivityV2) getActivity()).hideLoadingDialog();
            registerUser();
        }
    }

    public boolean forceToClose = false;

    /**
     * Preferences are built from the activity's application context, so the fragment must already
     * be attached here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("RegisterUserFragment", "onCreate");
        hphPreferences = new HPHAppPreferencies(getActivity().getApplicationContext());
        super.onCreate(savedInstanceState);
        nTerminal = new NeuronTerminal(this.getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the pager, its indicator row and the Prev/Next buttons.
        View view = inflater.inflate(R.layout.fragment_listprices_register, container, false);

        // Inicializar los componentes de los views.
        this.viewPager = (ViewPagerCustom) view.findViewById(R.id.fragment_container);
        this.viewPager.setPagingEnabled(false);
        this.viewPagerIndicators = (LinearLayout) view.findViewById(R.id.viewpager_indicators);

        // Adicionar listener al viewPager para cuando se cambia cierto fragmento.
        this.viewPager.addOnPageChangeListener(this);

        this.btnNext = (Button) view.findViewById(R.id.btn_next);
        this.btnPrev = (Button) view.findViewById(R.id.btn_prev);

        this.btnPrev.setOnClickListener(this);
        this.btnNext.setOnClickListener(this);

        // Next stays invisible until the posted runnable below has sized both buttons.
        this.btnNext.setVisibility(View.INVISIBLE);

        // Creando el objeto de conexion.
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);

        // Child pages reach this fragment through the static notifier; onDestroy clears it only if
        // it still points here.
        Util.notifier = this;

        // Posted so it runs after layout, when Next's measured width is known; both buttons get
        // that width, Prev receives the params with a 5dp end margin and Next those with a 5dp
        // start margin.
        this.btnPrev.post(new Runnable() {
            @Override
            public void run() {
                int width = btnNext.getMeasuredWidth();

                btnNext.setWidth(width);
                btnPrev.setWidth(width);

                LinearLayout.LayoutParams paramsNext = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams paramsPrev = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                paramsNext.setMargins(0,0, ScreenUtils.dpToPx(5),0);
                paramsPrev.setMargins(ScreenUtils.dpToPx(5),0, 0,0);

                MarginLayoutParamsCompat.setMarginStart(paramsPrev, ScreenUtils.dpToPx(5));
                MarginLayoutParamsCompat.setMarginEnd(paramsNext, ScreenUtils.dpToPx(5));
                btnPrev.setLayoutParams(paramsNext);
                btnNext.setLayoutParams(paramsPrev);
                // The wizard starts on page 0, where there is no previous page.
                btnPrev.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Comparing before clearing keeps a notifier set by another instance that registered later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Util.notifier == this) {
            Util.notifier = null;
        }
    }

    /**
     * Ignores clicks closer than MIN_TIME_CLICK to the last accepted one. Next validates the
     * current page, copies its values and either moves forward or submits; Prev steps back unless
     * on page 0. The keyboard is hidden after either button.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
            return;
        }

        lastTimeClick = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_next:
                if(isValidFragment(viewPager.getCurrentItem())){
                    updatePortPrices(viewPager.getCurrentItem());
                    // With five pages, from page 3 the next index 4 is below 5 so the pager
                    // advances; from page 4 the index 5 is not, so the registration is sent.
                    if(viewPager.getCurrentItem() + 1 < adapter.getCount()) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    } else {
                        registerUser();
                    }
                }
                break;
            case R.id.btn_prev:
                if(viewPager.getCurrentItem()-1 >= 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
                break;
            default:
                break;
        }

        if(getActivity() != null) {
            View currentFocus = getActivity().getCurrentFocus();
            ScreenUtils.hideVirtualKeyboard(getActivity(), currentFocus);
        }
    }

    /**
     * Without connectivity only the no-connection dialog is shown and nothing is sent. Otherwise
     * the application name, push token and terminal company id are added to the collected model,
     * the loading dialog is shown and the post is queued.
     */
    private void registerUser() {
        if(!Conectividad.hayConectividad(getContext())){
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
        } else {
            String applicationName = getString(R.string.app_name);

            registerUser.setApplication(applicationName);
            registerUser.setDpk(this.hphPreferences.getAppGCMPushToken());
            registerUser.setTerminal(nTerminal.getSavedTerminal().getCompanyId());

            HomeActivityV2 activityV2 = ((HomeActivityV2)getActivity());

            activityV2.showLoadingDialog();
            registerUserCallback = apiService.postRegisterUser(MP4ADMIN_TOKEN, registerUser);
            registerUserCallback.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared so onResume does not treat the finished call as one to resend.
                    registerUserCallback = null;

                    activityV2.hideLoadingDialog();
                    btnNext.setEnabled(true);

                    // Only 200, 201 and 202 count as success; any other code is read as an
                    // ErrorApi JSON error body.
                    if (response.code() == 200 || response.code() == 201 || response.code() == 202) {
                        AnalyticsTracker.trackScreen(getContext(), "Register");
                        showMessageDialog(getString(R.string.register_success), getString(R.string.register_successful_instructions));
                        hphPreferences.set_anonimous_mode(true);
                        hphPreferences.set_is_register(true);
                        formSubmitted = true;

                        // After MIN_TIME_CLICK (600 ms) the activity's back action runs to leave
                        // the wizard.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activityV2.onBackPressed();
                                RegisterUserFragment.this.onDestroy();
                            }
                        }, MIN_TIME_CLICK);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        if(errorBody!= null) {
                            try {
                                String response2 = errorBody.string();
                                ErrorApi object = new Gson().fromJson(response2, ErrorApi.class);
                                showMessageDialog(object.getError().getMessageDescription());
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessageDialog(getString(R.string.err_msg_service_not_available));
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A call cancelled by onPause keeps registerUserCallback set and the loading
                    // dialog open, so onResume can hide it and resend.
                    if (call.isCanceled()) {
                        return;
                    }
                    registerUserCallback = null;
                    activityV2.hideLoadingDialog();
                    btnNext.setEnabled(true);
                    // Tells a failing service apart from a lost connection and shows the matching
                    // dialog.
                    if(Conectividad.hayConectividad(getContext())){
                        showMessageDialog(getString(R.string.err_msg_service_not_available));
                    } else {
                        ManejadorFragments.mostrarDialogo(activityV2.getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                    }
                }
            });
        }
    }

    /**
     * Builds the five pages and the adapter, sets the pager to keep all of them alive offscreen so
     * values typed on earlier pages stay readable, then sets up indicators and requests roles.
     */
    private void initComponents(){
        ArrayList<Fragment> listFragments = getFragments();
        this.adapter = new ListPricesRegisterAdapter(getActivity().getSupportFragmentManager(), listFragments);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOffscreenPageLimit(listFragments.size());

        // Posted so the indicator row and button states for page 0 are set after layout;
        // onPageSelected(0) hides Prev and sets Next's label.
        viewPagerIndicators.post(new Runnable() {
            @Override
            public void run() {
                new ViewPagerIndicator(getContext(), viewPager, viewPagerIndicators).onPageSelected(0);
                onPageSelected(0);
            }
        });

        requestRoles();
    }

    /**
     * Asks for the roles of this application by name. A response without a body changes nothing; a
     * body whose status code is not "200" leaves the option list empty after clearing it.
     */
    private void requestRoles() {
        rolesCallback = apiService.getRoles(getString(R.string.app_name), MP4ADMIN_TOKEN);

        rolesCallback.enqueue(new Callback<RoleResponse>() {
            @Override
            public void onResponse(Call<RoleResponse> call, Response<RoleResponse> response) {
                rolesCallback = null;
                final RoleResponse data = response.body();

                if(data != null) {
                    rolesOptions.clear();

                    if(data.getStatusCode().equals("200")){
                        List<Role> roles = data.getRoles();
                        for (Role role : roles) {
                            rolesOptions.add(new SelectOption(role.getRoleID(), role.getRoleName()));
                        }
                    }

                    // Searches every page for the client-type page, whose adapter shows
                    // rolesOptions, and tells it the data changed.
                    for(int i = 0; i < adapter.getCount(); i++)  {
                        Fragment item = adapter.getItem(i);
                        if (item instanceof SelectClientDialog) {
                            ((SelectClientDialog) item).getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RoleResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                rolesCallback = null;
                Log.d(TAG, "Error al recuperar los roles");

                if(Conectividad.hayConectividad(getContext())){
                    showMessageDialog(getString(R.string.err_msg_service_not_available));
                } else {
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }

                // Set after any roles failure other than cancelling in onPause.
                forceToClose = true;
            }
        });
    }

    /**
     * Page order matters: validation, value copying and the last-page Next label all follow it.
     * The user data and RFC pages get this fragment as their NextListener, so their own next
     * action goes through onClick; the client-type page receives rolesOptions, still empty until
     * roles arrive.
     */
    public ArrayList<Fragment> getFragments(){
        ArrayList<Fragment> listFragments = new ArrayList<>();
        UserDataFragment userDataFragment = UserDataFragment.newInstance();
        userDataFragment.setNextListener(this);
        listFragments.add(userDataFragment);
        listFragments.add(RegisterAdditionalFragment.newInstance());
        RFCFragment rfcFragment = RFCFragment.newInstance();
        rfcFragment.setNextListener(this);
        listFragments.add(rfcFragment);
        listFragments.add(SelectClientDialog.newInstance(rolesOptions, false, null));
        listFragments.add(ListPricesTerminals.newInstance(true));

        return listFragments;
    }

    /**
     * Each page type has its own rule: user data and RFC ask the page, additional comments always
     * passes, the client type needs a selection and the terminals page needs at least one terminal
     * plus the legal and privacy check. Any other page is invalid. The client-type branch also
     * stores the selection that updatePortPrices reads next.
     */
    private boolean isValidFragment(int pos) {
        Fragment item = adapter.getItem(pos);

        if(item instanceof UserDataFragment) {
            return ((UserDataFragment) item).isValid();
        } else if(item instanceof RegisterAdditionalFragment) {
            return true;
        } else if(item instanceof RFCFragment) {
            return ((RFCFragment) item).isValid();
        } else if(item instanceof SelectClientDialog) {
            this.typeUserSelected = ((SelectClientDialog) item).getSelectedOption();

            if(typeUserSelected == null){
                showMessageDialog(getString(R.string.error_select_type_user));
            }

            return typeUserSelected != null;
        } else if (item instanceof ListPricesTerminals){
            ListPricesTerminals tListPrices = (ListPricesTerminals) item;
            Set<SelectOption> selected = tListPrices.getSelectedTerminals();

            // Called before the check so the terms are colored whether or not the page passes.
            tListPrices.colorTerms();

            if(selected.size() == 0 || !tListPrices.isLegalAndPrivacyChecked()) {
                showMessageDialog(getString(R.string.error_terminal_register));
            }

            return (selected.size() > 0 && tListPrices.isLegalAndPrivacyChecked());
        }
        return false;
    }

    // OnPager Listener métodos.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing here.
    }

    /**
     * Hides Prev on page 0 and shows the register label on the last page (index 4 of 5), otherwise
     * the next label; it needs the adapter to be set.
     */
    @Override
    public void onPageSelected(int position) {
        if(position == 0) {
            this.btnPrev.setVisibility(View.GONE);
        } else {
            this.btnPrev.setVisibility(View.VISIBLE);
        }

        if(position == adapter.getCount() - 1){
            this.btnNext.setText(getString(R.string.btn_login_register));
        }else{
            this.btnNext.setText(getString(R.string.label_btn_next));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing here.
    }

    /**
     * Shows a message under the uppercased registration title, with a 300 ms vibration.
     */
    public void showMessageDialog(String message) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTitle(getString(R.string.lbl_registro).toUpperCase());
        messageDialog.setMessage(message);
        messageDialog.setButtonText(getString(R.string.lbl_aceptar_cambio));
        messageDialog.vibrate(300);
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), messageDialog, getString(R.string.MessageDialog_TAG));
    }

    /**
     * Same dialog as above but with the caller's title.
     */
    public void showMessageDialog(String title, String message) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        messageDialog.setButtonText(getString(R.string.lbl_aceptar_cambio));
        messageDialog.vibrate(300);
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), messageDialog, getString(R.string.MessageDialog_TAG));
    }

    /**
     * Joins the ids of the selected terminals with commas in the set's iteration order; ids "3"
     * and "7" give "3,7", and an empty set gives an empty string.
     */
    private String createList(Set<SelectOption> selected) {
        int idx = selected.size();
        SelectOption[] selectedOptions = new SelectOption[idx];
        selected.toArray(selectedOptions);

        String list = "";
        String control = "";
        for(int i = 0; i < idx; i++) {
            SelectOption t = selectedOptions[i];
            control = t.getId();

            if(list.equals("")) {
                list = control;
            } else {
                list = list + "," + control;
            }
        }

        Log.d(TAG, "List: " + list);
        return  list;
    }

    /**
     * Returns the live model the pages write into, not a copy.
     */
    public RegisterUser getRegisterUser() {
        return registerUser;
    }

    /**
     * Stores the phone code, then forwards it to the current page; if that page is not the user
     * data page the cast fails and the stored code is cleared again.
     */
    @Override
    public void onPhoneCodeSelected(CodigoTelefoniaPais phoneCode) {
        registerUser.setPhoneCode(phoneCode.getPhoneCode());
        try {
            ((UserDataFragment) adapter.getItem(viewPager.getCurrentItem())).onPhoneCodeSelected(phoneCode);
        } catch (ClassCastException e) {
            registerUser.setPhoneCode("");
        }
    }

    /**
     * Records a choice as it is made; validating the client-type page later overwrites it with the
     * page's own selection.
     */
    @Override
    public void onClientTypeSelected(SelectOption selected) {
        this.typeUserSelected = selected;
    }

    /**
     * Copies the current page's values into registerUser; onClick calls it only after
     * isValidFragment passed for the same page, which is what sets typeUserSelected before the
     * client-type branch reads it.
     */
    private void updatePortPrices(int itemIdx){
        Fragment item = adapter.getItem(itemIdx);

        if(item instanceof UserDataFragment){
            ((UserDataFragment) item).updateRegisterModel(registerUser);
        } else if(item instanceof RegisterAdditionalFragment) {
            RegisterAdditionalFragment fragment = (RegisterAdditionalFragment) item;
            registerUser.setCommments(fragment.getAdditionalComments());
        } else if(item instanceof RFCFragment) {
            RFCFragment fragment = (RFCFragment) item;
            registerUser.setRfc(fragment.getRFC());
        } else if(item instanceof SelectClientDialog){
            registerUser.setCompanyClass(typeUserSelected.getId());
        } else if (item instanceof ListPricesTerminals){
            ListPricesTerminals tListPrices = (ListPricesTerminals) item;
            Set<SelectOption> selected = tListPrices.getSelectedTerminals();
            registerUser.setSelectedTerminals(createList(selected));
        }
    }

    /**
     * Goes through onClick so the click debounce and page validation also apply to a page's own
     * next action.
     */
    @Override
    public void onNext() {
        onClick(this.btnNext);
    }
}
