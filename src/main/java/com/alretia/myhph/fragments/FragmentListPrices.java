/*
 * Runs a price-list request form as a sequence of pages in a pager that cannot be swiped, so users
 * move between pages only with the Prev and Next buttons. Next first checks the current page, then
 * copies its selections into the shared portPrices object. It then either moves forward or, on the
 * last page, posts portPrices to the API and shows the result in a message dialog. The pages, the
 * adapter and the NeuronTerminal used by the response handler are built only when the enter
 * animation ends. Clicks are debounced, and any pending request is cancelled when the fragment
 * pauses.
 */
package com.alretia.myhph.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.ListPricesRegisterAdapter;
import com.alretia.myhph.dialog.MessageDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragments.interfaces.NextListener;
import com.alretia.myhph.fragments.listprices.GeneralDataFragment;
import com.alretia.myhph.fragments.listprices.ListPricesTerminals;
import com.alretia.myhph.fragments.listprices.MerchandiseInfoFragment;
import com.alretia.myhph.fragments.listprices.MerchandiseTransportFragment;
import com.alretia.myhph.fragments.listprices.ServicesInfoFragment;
import com.alretia.myhph.model.Prices;
import com.alretia.myhph.model.SelectOption;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.widgets.ViewPagerCustom;
import com.alretia.myhph.widgets.ViewPagerIndicator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.ErrorUtils;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.modelo.APIError;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class FragmentListPrices extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, NextListener {


    private final String TAG = "FragmentListPrices";
    private ListPricesRegisterAdapter adapter;
    private HomeActivityV2 activity;


    private ViewPagerCustom viewPager;
    private LinearLayout viewPagerIndicators;
    private Button btnPrev;
    private Button btnNext;
    /**
     * Becomes true only after the user taps OK on the dialog shown for a successful send; it is
     * read through isFormSubmitted().
     */
    private boolean isFormSubmitted;
    /**
     * Sent as the first argument of every postListPrices call.
     */
    private static final String MP4ADMIN_TOKEN = "mp4Admin";
    /**
     * Collects the data from every page as the user presses Next. It is only written by
     * updatePortPrices, plus the application name set just before sending.
     */
    private Prices portPrices = new Prices();
    private NeuronTerminal neuronTerminal;

    // Componentes rest
    private Interfaz apiService;
    /**
     * Holds the most recent request so that onPause can cancel it.
     */
    private Call<APIError> pricesCallback;

    /**
     * Minimum gap in milliseconds between two accepted button clicks.
     */
    private static final int MIN_TIME_CLICK = 600;
    /**
     * Elapsed-realtime timestamp of the last accepted click. It starts at 0, so the first click
     * always passes.
     */
    private long lastTimeClick;


    public enum TYPE_VALIDATION { EMAIL, TELEFONO, TEXTO, FULL, RFC }

    public enum TYPE_PROPERTY { TIPO_CLIENTE, COMPANIA, DEPARTAMENTO, PUESTO, CORREO, TELEFONO, CODIGO_PAIS, TERMINALES,
        MERCANCIA,TIPO_MERCANCIA, TRAFICO, TRANSPORTE, TIPO_SERVICIO, DESCRIPCION }



    /**
     * Arguments are an empty Bundle; nothing is read back from them in this class.
     */
    public static FragmentListPrices newInstance() {
        Bundle args = new Bundle();
        FragmentListPrices fragment = new FragmentListPrices();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        if(getActivity() != null){
            try {
                animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        if(animation != null){
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    /*References*/
                    neuronTerminal = new NeuronTerminal(getContext());

                  // Stops setup if the animation finishes after the fragment has been hidden,
                  // removed or marked not visible to the user.
                  if(isVisible() && isAdded() && getUserVisibleHint()){
                    initComponents();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type; the activity is needed for the loading dialog.
        activity = (HomeActivityV2) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels an unfinished send so its response is not handled while the fragment is paused.
        if(pricesCallback != null){
            pricesCallback.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Prev is hidden on the first page. On the last page Next shows the send label; for
        // example, with five pages, position 4 shows the send text.
        if(position == 0){
            btnPrev.setVisibility(View.GONE);
        }else{
            btnPrev.setVisibility(View.VISIBLE);
        }

        if(position == adapter.getCount() - 1){
            btnNext.setText(getString(R.string.lbl_btn_enviar));
        }else{
            btnNext.setText(getString(R.string.label_btn_next));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listprices_register, container, false);
        viewPager = rootView.findViewById(R.id.fragment_container);
        // Swiping is disabled so that pages change only through onClick, which validates each page
        // first.
        viewPager.setPagingEnabled(false);
        viewPagerIndicators = rootView.findViewById(R.id.viewpager_indicators);

        viewPager.addOnPageChangeListener(this);

        btnNext = rootView.findViewById(R.id.btn_next);
        btnPrev = rootView.findViewById(R.id.btn_prev);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Kept invisible until the posted runnable below has given both buttons the same width.
        btnNext.setVisibility(View.INVISIBLE);

        apiService = Conectividad.obtenerCliente().create(Interfaz.class);

        // Posting delays this until after layout, when btnNext has a measured width. Both buttons
        // then take that width with a 5dp gap on each side of the space between them.
        btnPrev.post(new Runnable() {
            @Override
            public void run() {
                int width = btnNext.getMeasuredWidth();
                btnNext.setWidth(width);
                btnPrev.setWidth(width);

                LinearLayout.LayoutParams prevParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

                prevParams.setMargins(0, 0, ScreenUtils.dpToPx(5), 0);
                nextParams.setMargins(ScreenUtils.dpToPx(5), 0 ,0, 0);

                // Start/end margins are also set so the gap stays between the buttons in
                // right-to-left layouts.
                MarginLayoutParamsCompat.setMarginStart(nextParams, ScreenUtils.dpToPx(5));
                MarginLayoutParamsCompat.setMarginEnd(prevParams, ScreenUtils.dpToPx(5));

                btnPrev.setLayoutParams(prevParams);
                btnNext.setLayoutParams(nextParams);
                // The pager opens on page 0, where Prev has no use.
                btnPrev.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }
        });

        return rootView;
    }

    private void registerPortPrices(){
        // Without connectivity, only the no-connection dialog is shown; no loading dialog is
        // opened and no request is made.
        if(!Conectividad.hayConectividad(getContext())){
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
            return;
        }

        activity.showLoadingDialog();

        // The application name is filled in only at send time, since no page supplies it.
        portPrices.setApplication(getString(R.string.app_name));

        pricesCallback  = apiService.postListPrices(MP4ADMIN_TOKEN, portPrices);
        pricesCallback.enqueue(new Callback<APIError>() {
            @Override
            public void onResponse(Call<APIError> call, Response<APIError> response) {
                btnNext.setEnabled(true);
                btnPrev.setEnabled(true);

                /*Aqui llamamos al hit screen del frame*/
                AnalyticsTracker.trackScreen(getActivity(), neuronTerminal.getSavedTerminal().getShortName() + "_PriceList");

                activity.hideLoadingDialog();
                APIError error;
                // Any status other than 200 is treated as a failure. The message of the body, or
                // of the error body, is shown, or a generic one when neither has one.
                if(response.code() != HttpURLConnection.HTTP_OK){
                    error = response.body() != null ? response.body() : ErrorUtils.parseApiError(response);
                    if(error != null && error.getMessageDetail() != null){
                        showMessageDialog(error.getMessageDetail(), null);
                    }else{
                        showMessageDialog(getString(R.string.lbl_servicio_no_disponible), null);
                    }
                }else{
                    /*Fue exitosa, se regresa a la pantalla del home*/
                    error = response.body();
                    // A 200 response with no body hides the loading dialog and leaves the user on
                    // the form with no message.
                    if(error != null){
                        showMessageDialog(error.getMessageDetail(), new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onClickOkButton(DialogFragment dialog) {
                                // The flag is set before leaving, so whoever reads
                                // isFormSubmitted() after the back navigation sees the success.
                                isFormSubmitted = true;
                                getActivity().onBackPressed();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<APIError> call, Throwable t) {
                btnPrev.setEnabled(true);
                btnNext.setEnabled(true);
                activity.hideLoadingDialog();
                // A transport failure, or any other failure reported through onFailure, gets only
                // a generic toast, not the message dialog.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.lbl_servicio_no_disponible), Toast.LENGTH_LONG).show();
            }
        });
    }


    private void initComponents() {
        // Initialize adapter and set to viewpager
        ArrayList<Fragment> fragments = getFragments();
        // The adapter receives the exact fragment instances from getFragments, which
        // updatePortPrices and isValidFragment later get back by position.
        adapter = new ListPricesRegisterAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page alive, so earlier selections
        // survive going back and forth.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The indicator is created after layout. onPageSelected(0) is called by hand so the
        // buttons match the first page, since the listener does not report the initial page.
        viewPagerIndicators.post(new Runnable() {
            @Override
            public void run() {
                new ViewPagerIndicator(getContext(), viewPager, viewPagerIndicators).onPageSelected(0);
                onPageSelected(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Debounce example: an accepted click at 1000 ms followed by one at 1400 ms gives 400 <
        // 600, so the second is ignored. Ignored clicks do not move lastTimeClick.
        if(SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK ){
            return;
        }
        lastTimeClick = SystemClock.elapsedRealtime();

        switch (v.getId()){
            case R.id.btn_next:
                // Data is copied only from a page that passes validation, and it is copied before
                // moving on, so the last page's data is in portPrices before sending.
                if(isValidFragment(viewPager.getCurrentItem())){
                    /*Obtenemos los datos del fragment*/
                    updatePortPrices(viewPager.getCurrentItem());
                    // With five pages, from position 3 the pager moves to 4. At position 4, 4 + 1
                    // < 5 fails and the form is sent instead.
                    if(viewPager.getCurrentItem() + 1 < adapter.getCount()){
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }else{
                        /*Enviar los datos*/
                        registerPortPrices();
                    }
                }
                break;
            case R.id.btn_prev:
                // Going back skips validation and copies nothing; the data already taken from
                // later pages stays in portPrices.
                if(viewPager.getCurrentItem() - 1 >= 0){
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
                break;
        }
    }

    private void updatePortPrices(int position){
        GeneralDataFragment generalDataFragment;
        ListPricesTerminals listPricesTerminals;
        MerchandiseInfoFragment merchandiseInfoFragment;
        MerchandiseTransportFragment transportFragment;
        ServicesInfoFragment servicesInfoFragment;

        // Picks the page type and stores only that page's part of portPrices. Terminals are stored
        // as comma-joined ids, while goods, transport, traffic and services are stored as
        // comma-joined labels.
        Fragment fragment = adapter.getItem(position);
        if(fragment instanceof GeneralDataFragment){
            generalDataFragment = (GeneralDataFragment) adapter.getItem(position);
            // This page writes its own fields into portPrices, not through createList.
            generalDataFragment.updatePortPrices(portPrices);
            return;
        }
        if(fragment instanceof ListPricesTerminals){
            listPricesTerminals = (ListPricesTerminals) adapter.getItem(position);
            portPrices.setSelectedTerminals(createList(listPricesTerminals.getSelectedTerminals(), true));
            return;
        }
        if(fragment instanceof MerchandiseInfoFragment){
            merchandiseInfoFragment = (MerchandiseInfoFragment) adapter.getItem(position);
            portPrices.setGoods(createList(merchandiseInfoFragment.getSelectedGoods(), false));
            portPrices.setGoodsType(createList(merchandiseInfoFragment.getSelectedGoodsType(),false));
            return;
        }
        if(fragment instanceof MerchandiseTransportFragment){
            transportFragment = (MerchandiseTransportFragment) adapter.getItem(position);
            portPrices.setMeansTransport(createList(transportFragment.getSelectedTransports(), false));
            portPrices.setTraffic(createList(transportFragment.getSelectedTraffic(), false));
            return;
        }
        if(fragment instanceof ServicesInfoFragment){
            servicesInfoFragment = (ServicesInfoFragment) adapter.getItem(position);
            portPrices.setTypeService(createList(servicesInfoFragment.getSelectedServices(), false));
            portPrices.setComments(servicesInfoFragment.getComments());
            return;
        }
    }


    /**
     * List order is page order: general data, terminals, goods, transport, then services. Only the
     * first page is given this fragment as its next listener.
     */
    public ArrayList<Fragment> getFragments(){
        ArrayList<Fragment> fragments = new ArrayList<>();
        GeneralDataFragment generalDataFragments = GeneralDataFragment.newInstance();
        generalDataFragments.setNexListener(this);
        fragments.add(generalDataFragments);
        fragments.add(ListPricesTerminals.newInstance(false));
        fragments.add(MerchandiseInfoFragment.newInstance());
        fragments.add(MerchandiseTransportFragment.newInstance());
        fragments.add(ServicesInfoFragment.newInstance());
        return fragments;
    }

    @Override
    public void onNext() {
        /*Llamamos al metod click*/
        this.onClick(btnNext);

        if(getActivity() != null){
            View currentFocus = getActivity().getCurrentFocus();
            // Hides the keyboard for whichever view currently has focus, once Next has been
            // handled.
            ScreenUtils.hideVirtualKeyboard(getActivity(), currentFocus);
        }
    }

    private boolean isValidFragment(int position){
        // The general-data and services pages check themselves through isValid. The three
        // selection pages are checked here and show a dialog when a required set is empty. Any
        // other page type returns false, so Next does nothing on it.
        Fragment fragment = adapter.getItem(position);
        GeneralDataFragment generalDataFragment;
        ListPricesTerminals listPricesTerminals;
        MerchandiseInfoFragment merchandiseInfoFragment;
        MerchandiseTransportFragment transportFragment;
        ServicesInfoFragment servicesInfoFragment;

        if(fragment instanceof GeneralDataFragment){
            generalDataFragment = (GeneralDataFragment) adapter.getItem(position);
            return generalDataFragment.isValid();
        }
        if(fragment instanceof ListPricesTerminals){
            listPricesTerminals = (ListPricesTerminals) adapter.getItem(position);
            Set<SelectOption> selectedTerminals = listPricesTerminals.getSelectedTerminals();
            // At least one terminal must be selected.
            if(selectedTerminals.size() == 0){
                showMessageDialog(getString(R.string.terminal_please_select_one), null);
                return false;
            }
            return true;
        }
        if(fragment instanceof MerchandiseInfoFragment){
            merchandiseInfoFragment = (MerchandiseInfoFragment) adapter.getItem(position);
            Set<SelectOption> selectedGoods = merchandiseInfoFragment.getSelectedGoods();
            Set<SelectOption> selectedGoodsType = merchandiseInfoFragment.getSelectedGoodsType();
            // Both goods and goods type need at least one selection; either one empty fails with
            // the same message.
            if(selectedGoods.size() == 0 || selectedGoodsType.size() == 0){
                showMessageDialog(getString(R.string.error_goods_type), null);
                return false;
            }
            return true;
        }
        if(fragment instanceof MerchandiseTransportFragment){
            transportFragment = (MerchandiseTransportFragment) adapter.getItem(position);
            Set<SelectOption> selectedTransports = transportFragment.getSelectedTransports();
            Set<SelectOption> selectedTraffic = transportFragment.getSelectedTraffic();
            // Both traffic and transport need at least one selection.
            if(selectedTraffic.size() == 0 || selectedTransports.size() == 0){
                showMessageDialog(getString(R.string.error_transport_type), null);
                return false;
            }
            return true;
        }
        if(fragment instanceof ServicesInfoFragment){
            servicesInfoFragment = (ServicesInfoFragment) adapter.getItem(position);
            return servicesInfoFragment.isValid();
        }
        return false;
    }

    public void showMessageDialog(String message, MessageDialog.MessageDialogListener messageDialogListener){
        // Every dialog uses the same title and button text and vibrates for 300 ms when shown.
        MessageDialog messageDialog = new MessageDialog();

        messageDialog.setTitle(getString(R.string.nav_view_rate));
        messageDialog.setMessage(message);
        messageDialog.setButtonText(getString(R.string.lbl_aceptar_cambio));
        messageDialog.vibrate(300L);

        // A listener is attached only when given, so error dialogs simply close on OK without
        // further action.
        if(messageDialogListener != null){
            messageDialog.addOnOkButtonListener(messageDialogListener);
        }

        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), messageDialog, getString(R.string.MessageDialog_TAG));
    }

    /**
     * Joins the id or the label of each option with commas and no spaces, in the set's iteration
     * order. An empty set gives an empty string. For example, ids 3 and 7 give "3,7".
     */
    private String createList(Set<SelectOption> resources, boolean getId){
        SelectOption [] objects = new SelectOption[resources.size()];

        resources.toArray(objects);

        int size = objects.length;
        String res = "";
        SelectOption sModel;
        for(int i = 0; i < size; i++){
            sModel = objects[i];
            // The first value starts the result and every later value is prefixed with a comma.
            if(res.equals("")){
                res = (getId ? sModel.getId() : sModel.getLabel());
            }else{
                res += "," + (getId ? sModel.getId() : sModel.getLabel());
            }
        }

        Log.d(TAG, "List: " + res);
        return res;
    }

    /**
     * Lets the host check whether the form was sent and acknowledged before this fragment was
     * left.
     */
    public boolean isFormSubmitted() {
        return isFormSubmitted;
    }
}
