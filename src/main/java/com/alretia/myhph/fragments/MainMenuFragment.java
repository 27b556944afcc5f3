/*
 * Builds a vertical menu for one terminal and passes taps on its entries to the hosting activity.
 * The terminal and an optional list of submenu permission codes arrive as fragment arguments.
 * setItemsAccordingToPermissions turns permission codes into string resource ids. It uses the
 * saved user's codes for the matching company, or else the terminal's services. The adapter shows
 * those ids and hands the tapped one back through itemSelected. The host must implement
 * ItemSelected, and onResume rebuilds the list each time the fragment comes back; a login button
 * appears only while no user is saved.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.MenuRecyclerAdapter;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import tng.auxiliares.ScreenUtils;
import tng.fragmentos.BaseFragment;
import tng.modelo.Terminal;

public class MainMenuFragment extends BaseFragment implements MenuRecyclerAdapter.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Permission codes are upper-cased before they are matched against these constants, so the
     * constants must stay upper case.
     */
    public static final String SCHEDULE = "MP001";
    public static final String NEWS = "MP002";
    private static final String QUERIES = "MP003";
    /**
     * SUBMENU_KEY is not a permission code; it is the argument key for the optional submenu list.
     */
    private static final String BILLING = "MP004",
    SUBMENU_KEY = "SUBMENU";
    /**
     * From PLATE through LOOSE_CARGO, a code only yields an entry when a submenu list was
     * supplied; EVA_PORT and the first four codes yield one in either mode.
     */
    public static final String PLATE = "MP007", TRANSPORTS = "MP008", DOCUMENT = "MP006", CONTAINER = "MP005";
    public static final String BOOKING = "MP009", BILL_OF_LADING = "MP010", QUERY_BILLS = "MP011", LCL_CARGO = "MP014", LOOSE_CARGO = "MP015", EVA_PORT = "MP016";
    /**
     * The host activity, cast in onAttach; it stays null until the fragment is attached.
     */
    private ItemSelected itemSelected;
    private MenuRecyclerAdapter menuRecyclerAdapter;
    /**
     * Kept so reloadTerminalPermissions can refresh the login button after the view exists.
     */
    private View view;
    private Terminal terminal;

    private NeuronHphUser neuronHphUser;
    /**
     * Null means main-menu mode. A non-null list keeps only the user's codes that appear in it and
     * turns on the gated entries.
     */
    private ArrayList<String> subMenuPermissions;

    /**
     * Each callback matches one menu entry, plus hooks for the drawer, pending sends and login.
     */
    public interface ItemSelected{
        void scheduleSelected();
        void newsSelected();
        void querySelected();
        void billingSelected();
        void plateSelected();
        void transportSelected();
        void documentSelected();
        void containerSelected();
        void unlockDrawer();
        void sendPendings();
        void loginSelected();
        void bookingSelected();
        void billOfLadingSelected();
        void queryBillsSelected();
        void cargoLCLSelected();
        void looseCargoSelected();
        void evaPORT();
    }

    public MainMenuFragment() {
    }

    public static MainMenuFragment newInstance(Terminal terminal) {
        MainMenuFragment fragment = new MainMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable("terminal", terminal);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Supplying subm puts the fragment into submenu mode, since onCreate stores it as
     * subMenuPermissions.
     */
    public static MainMenuFragment newInstance(Terminal terminal, ArrayList<String> subm) {
        MainMenuFragment fragment = new MainMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable("terminal", terminal);
        args.putStringArrayList(SUBMENU_KEY, subm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ItemSelected.
        itemSelected = (ItemSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // If reading fails, terminal stays null and onCreateView builds no list.
                terminal = getArguments().getParcelable("terminal");
                subMenuPermissions = getArguments().getStringArrayList(SUBMENU_KEY);
            } catch (NullPointerException npe) {
                Log.e(getString(R.string.Fragment_Main_Menu_Tag) , "" + npe.getMessage(), npe);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        itemSelected.unlockDrawer();
        // The adapter only exists if a terminal was present in onCreateView, so with no terminal
        // this only stores the value.
        reloadTerminalPermissions(terminal);
        itemSelected.sendPendings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        RecyclerView menu = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Obtenemos el usuario que esta logeado en la app para desplegar su respectivo menu
        neuronHphUser = new NeuronHphUser(getContext());

        // Must follow the creation of neuronHphUser, which showLoginButton reads.
        showLoginButton(view);

        // Without a terminal the RecyclerView gets no adapter, and getItemsCount reports 0.
        if (terminal != null) {

            menuRecyclerAdapter = new MenuRecyclerAdapter(getContext(), setItemsAccordingToPermissions(), this);
            // Must come before setAdapter, because RecyclerView refuses to change stable-id mode
            // once it observes the adapter.
            menuRecyclerAdapter.setHasStableIds(true);
            menu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            menu.setAdapter(menuRecyclerAdapter);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void itemSelected(int idTextToDisplay) {
        // The ids are the same string resources that setItemsAccordingToPermissions put in the
        // list; an id with no case is ignored.
        switch (idTextToDisplay) {
            case R.string.itineratio:
                itemSelected.scheduleSelected();
                break;
            case R.string.noticias:
                itemSelected.newsSelected();
                break;
            case R.string.consultas:
                itemSelected.querySelected();
                break;
            case R.string.transparencia:
                itemSelected.billingSelected();
                break;
            case R.string.placa:
                itemSelected.plateSelected();
                break;
            case R.string.transportistas:
                itemSelected.transportSelected();
                break;
            case R.string.pedimento:
                itemSelected.documentSelected();
                break;
            case R.string.contenedor:
                itemSelected.containerSelected();
                break;
            case R.string.booking:
                itemSelected.bookingSelected();
                break;
            case R.string.boleta:
                itemSelected.billOfLadingSelected();
                break;
            case R.string.facturacion:
                itemSelected.queryBillsSelected();
                break;
            case R.string.lcl_cargo:
                itemSelected.cargoLCLSelected();
                break;
            case R.string.loose_cargo:
                itemSelected.looseCargoSelected();
                break;
            case R.string.evaport:
                itemSelected.evaPORT();
                break;
        }
    }

    /**
     * Returns string resource ids in the order their permission codes are first seen; an empty
     * list gives an empty menu.
     */
    private ArrayList<Integer> setItemsAccordingToPermissions()
    {
        ArrayList<Integer> menuResults = new ArrayList<>();

        ArrayList<String> userPermissions;

        ArrayList<String> readablePermissions = new ArrayList<>();

        Log.d("MAinMenuFragment", "submenu permisos: "+Arrays.toString(subMenuPermissions != null ? subMenuPermissions.toArray() : null));

        if (neuronHphUser.existsUser()) {
            // The search stops at the first saved terminal whose company matches; later matching
            // entries are never read.
            Loop:
            for(Terminals terminals : neuronHphUser.getSavedUser().getTerminals()) {
                // Se obtiene el id de compañia; si es nulo se deduce del nombre corto
                String companyId = terminals.getCompanyId() != null
                        ? terminals.getCompanyId() : AppUtils.getCompanyIdFromShortName(terminals.getName().toUpperCase());

                // A null company id, such as an unmapped short name, skips the entry, and the
                // match ignores case.
                if (companyId != null && companyId.equalsIgnoreCase(terminal.getCompanyId())) {

                    userPermissions = terminals.getPermissions();

                    for (String companyPermission : userPermissions) {

                        if (subMenuPermissions != null) {
                            // Example: user codes ["mp001","MP007"] with submenu ["MP007"] keeps
                            // only "MP007", because each code is upper-cased before lookup, so the
                            // submenu list must hold upper-case codes.
                            if (subMenuPermissions.contains(companyPermission.toUpperCase())) {
                                readablePermissions.add(companyPermission);
                            }
                        } else {
                            readablePermissions.add(companyPermission);
                        }
                    }

                    break Loop;
                }
            }
        }

        // Terminal services are the fallback only in main-menu mode, when there is no user, no
        // matching terminal or no permissions. In submenu mode an empty result stays empty.
        if (readablePermissions.size() == 0 && subMenuPermissions == null) {
            readablePermissions.addAll(terminal.getServices());
        }

        Log.d("MainMenuFragment", "Results: "+Arrays.toString(readablePermissions.toArray()));

        // eliminamos todos los codigos de permiso repetidos
        readablePermissions = new ArrayList<>(new LinkedHashSet<>(readablePermissions));

        // Example: ["MP002","MP001","MP002"] becomes ["MP002","MP001"] after the LinkedHashSet
        // step, and yields noticias then itineratio.
        for (String permission : readablePermissions) {

            // Codes with no case add nothing.
            switch (permission.toUpperCase()) {
                case SCHEDULE:
                    menuResults.add(R.string.itineratio);
                    break;
                case NEWS:
                    menuResults.add(R.string.noticias);
                    break;
                case QUERIES:
                    menuResults.add(R.string.consultas);
                    break;
                case BILLING:
                    menuResults.add(R.string.transparencia);
                    break;
                case PLATE:
                    // Gated entries like this one appear only in submenu mode.
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.placa);
                    }
                    break;
                case TRANSPORTS:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.transportistas);
                    }
                    break;
                case DOCUMENT:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.pedimento);
                    }
                    break;
                case CONTAINER:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.contenedor);
                    }
                    break;
                case BOOKING:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.booking);
                    }
                    break;
                case BILL_OF_LADING:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.boleta);
                    }
                    break;
                case QUERY_BILLS:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.facturacion);
                    }
                    break;
                case LCL_CARGO:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.lcl_cargo);
                    }
                    break;
                case LOOSE_CARGO:
                    if (subMenuPermissions != null) {
                        menuResults.add(R.string.loose_cargo);
                    }
                    break;
                case EVA_PORT:
                    menuResults.add(R.string.evaport);
                    break;
            }
        }

        return menuResults;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.loginButton)
            itemSelected.loginSelected();
    }

    private void showLoginButton(View view){
        Button loginButton;
        // Half the screen width in pixels; for example, 1080 px gives a 540 px button.
        Double buttonWidth =ScreenUtils.getScreenWidthPixels()*.50;

        // With no saved user the button is sized, shown and wired to onClick, which calls
        // loginSelected.
        if(!neuronHphUser.existsUser()){
            loginButton = (Button) view.findViewById(R.id.loginButton);
            // The width is written into the existing layout params and set again so the view
            // applies the change.
            ViewGroup.LayoutParams params = loginButton.getLayoutParams();
            params.width  = buttonWidth.intValue();
            loginButton.setLayoutParams(params);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(this);
        }else{
            loginButton = (Button) view.findViewById(R.id.loginButton);
            loginButton.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the given terminal first, so a later onCreateView uses it even when no adapter exists
     * yet. With an adapter, it refills the list and refreshes the login button for the current
     * login state.
     */
    public void reloadTerminalPermissions(Terminal terminal) {
        this.terminal = terminal;
        if (menuRecyclerAdapter != null) {
            menuRecyclerAdapter.addAll(setItemsAccordingToPermissions());
            showLoginButton(view);
        }
    }

    /**
     * Returns 0 before an adapter exists, that is, when no terminal was present at view creation.
     */
    public int getItemsCount() {
        return menuRecyclerAdapter == null ? 0 : menuRecyclerAdapter.getItemCount();
    }
}
