/*
 * Builds a menu of up to three quotation-related entries from the permission codes held by the
 * host activity, and on a tap calls the matching web service. llenarFila turns permissions into
 * titles and icons, elementos backs the adapter, and elementosCopia is a snapshot used when
 * narrowing the list. A successful response shrinks the list to the tapped entry, highlights its
 * icon after the next layout, and passes the body to the activity; failures reset the tapped icon
 * through cambiaIcono using pos. onPause and onDestroy cancel pending calls and set
 * requestCanceled, which onResume reads before it rebuilds the list or leaves the screen when the
 * list is empty.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;
import com.alretia.myhph.utils.Log;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorMenu;
import tng.auxiliares.ErrorUtils;
import tng.auxiliares.ManejadorFragments;
import tng.modelo.APIError;
import tng.modelo.ElementoMenu;
import tng.modelo.Proyectos;
import tng.modelo.QuotationResponse;
import tng.modelo.TeamSale;
import tng.modelo.surveys.QuotationCustomerAttention;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class QuotationFragment extends Fragment {
    /**
     * Host activity, cast in onCreateView; it supplies permissions, token, email and base URL, and
     * it receives each service result.
     */
    MainActivity activity;
    /**
     * Display titles in permission order, built by llenarFila; imgid is filled in a second pass so
     * index i of both lists describes the same row.
     */
    ArrayList<String> titulo;
    ArrayList<Integer> imgid;
    ListView menu;
    AdaptadorMenu adaptadorMenu;
    /**
     * Adapter position of the last accepted tap; cambiaIcono uses it to find the row whose icon
     * must go back to normal.
     */
    int pos;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and each change
     * needs notifyDataSetChanged to show.
     */
    List<ElementoMenu> elementos;
    /**
     * Snapshot that is iterated while rows are removed from elementos, so removal never touches
     * the list being looped over; it holds the same ElementoMenu instances, so remove finds them.
     */
    List<ElementoMenu> elementosCopia;
    ProjectFragment.SeleccionarFila seleccionarFila;
    /**
     * The three pending calls are kept in fields so the lifecycle methods can cancel them.
     */
    Call<TeamSale> obtenerTeamSale;
    Call<QuotationResponse> obtenerQuotationStatus;
    Call<QuotationCustomerAttention> obtenerCustomerAttention;
    Interfaz servicioApi;
    /**
     * Debounce window in milliseconds: a tap at 5000 followed by one at 5600 gives 600 < 1000, so
     * the second is ignored.
     */
    private final int MIN_TIME_CLICK = 1000;
    /**
     * Minimum row count onResume requires before it resets an icon after a cancelled call.
     */
    private final int TOTAL_ITEMS = 1;
    /**
     * elapsedRealtime of the last accepted tap; starting at 0 lets the first tap through because
     * time since boot is far past 1000 ms.
     */
    private long lastTimeClick = 0;
    /**
     * Set when a lifecycle method cancels a call, since that call's callback then returns without
     * resetting the icon; onResume reads it and clears it.
     */
    private boolean requestCanceled = false;
    /**
     * Title text of the last tapped row.
     */
    String iconoSeleccionado;

    public static QuotationFragment nuevaInstancia() {
        return new QuotationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide a ListView with id menu, looked up below.
        View front = inflater.inflate(R.layout.tng_project_fragment, container, false);

        // A host that is not a MainActivity makes this cast throw ClassCastException.
        activity = (MainActivity) getActivity();

        titulo = new ArrayList<>();
        imgid = new ArrayList<>();
        elementos = new ArrayList<>();
        menu = (ListView)front.findViewById(R.id.menu);

        servicioApi = Conectividad.obtenerClienteProjectStatus(((MainActivity) getActivity()).getBaseURL()).create(Interfaz.class);

        // Needs activity assigned first, since llenarFila reads the permission list from it.
        llenarFila();

        // Pairs each title with the icon at the same index, which relies on llenarFila giving both
        // lists equal length.
        for(int i = 0; i< titulo.size(); i++){
            elementos.add(new ElementoMenu(titulo.get(i), imgid.get(i)));
        }
        elementosCopia = new ArrayList<>(elementos);
        // The adapter receives elementos itself, not a copy, so later in-place edits reach it.
        adaptadorMenu = new AdaptadorMenu(getActivity(), elementos);
        menu.setAdapter(adaptadorMenu);

        // The click listener is attached about 500 ms after the view is created, posted to the UI
        // thread from a separate thread. Taps before then do nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    menu.post(new Runnable() {
                        @Override
                        public void run() {
                            clicMenu();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();



        return front;
    }
    /**
     * Dismissal uses dismissAllowingStateLoss because onPause can run after state is saved.
     * Cancelling makes Retrofit deliver onFailure with isCanceled true, and the team sale and
     * quotation handlers then return without touching the icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");

        if (dialog != null && dialog.isVisible())
            dialog.dismissAllowingStateLoss();

        if (obtenerTeamSale != null) {
            obtenerTeamSale.cancel();
            requestCanceled = true;
        }

        if (obtenerQuotationStatus != null) {
            obtenerQuotationStatus.cancel();
            requestCanceled = true;
        }
    }

    /**
     * Cancels all three calls, including the survey call that onPause leaves running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (obtenerTeamSale != null) {
            obtenerTeamSale.cancel();
            requestCanceled = true;
        }

        if (obtenerQuotationStatus != null) {
            obtenerQuotationStatus.cancel();
            requestCanceled = true;
        }

        if (obtenerCustomerAttention != null) {
            obtenerCustomerAttention.cancel();
            requestCanceled = true;
        }
    }

    /**
     * Runs in two stages: first it handles a cancelled call, then, when the projects list is not
     * showing, it rebuilds the menu from the current permissions.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Resets the tapped icon only when a call was cancelled, the list has a row, and a
        // projects list fragment exists but is hidden; the flag is cleared whenever the first two
        // conditions hold.
        if (requestCanceled && menu.getCount() >= TOTAL_ITEMS) {
            ProjectsListFragment projectsListFragment = (ProjectsListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("projects_list");
            if (projectsListFragment != null && !projectsListFragment.isVisible())
                cambiaIcono();
            requestCanceled = false;
        }

        if (activity != null) {
            activity.cambiarTitulo(getString(R.string.quotation));
            activity.mostrarMenu();

            ProjectsListFragment projectsListFragment = (ProjectsListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("projects_list");
            // With the projects list on screen the menu is left as it is.
            if (projectsListFragment != null && projectsListFragment.isVisible()) {
                return;
            } else {
                // updateLists rebuilds the data and refrescarMenu rebuilds it again and notifies
                // the adapter; an empty result means the user holds none of the three permissions,
                // so the screen is left.
                updateLists();
                if (getElementos().size() > 0) {
                    refrescarMenu();
                } else {
                    activity.onBackPressed();
                }
            }
        }
    }
    /**
     * Makes two passes. Unknown codes are skipped and a repeated code yields a repeated row. For
     * example, permissions ["MP107", "x", "mp106"] give titles [team sale, quotation status] and
     * icons [teamwork, quotation].
     */
    public void llenarFila() {
        for(int i = 0;i<activity.getPermisos().size();i++){
            if (activity.getPermisos().get(i).equalsIgnoreCase("mp106")) {
                titulo.add(getString(R.string.tng_quotation_status));
            }else if(activity.getPermisos().get(i).toLowerCase().equals("mp107")){
                titulo.add(getResources().getString(R.string.team_sale));
            }else if (activity.getPermisos().get(i).equalsIgnoreCase("mp108")) {
                titulo.add(getString(R.string.customer));
            }

        }

        // Icons are chosen by matching each title against the same string resources used above, so
        // every title added above gets an icon.
        for(int i = 0; i< titulo.size(); i++){
            if(titulo.get(i).equalsIgnoreCase(getString(R.string.tng_quotation_status))){
                imgid.add(R.drawable.tng_selector_quotation);
            }else if(titulo.get(i).equals(getResources().getString(R.string.team_sale))){
                imgid.add(R.drawable.tng_selector_teamwork);
            }else if(titulo.get(i).equalsIgnoreCase(getString(R.string.customer))){
                imgid.add(R.drawable.tng_selector_customer);
            }
        }
    }
    /**
     * Debounces taps, records the tapped position and title, sets the selected icon right away,
     * then calls the service matching the title; without connectivity only a connection dialog
     * appears, though pos is still updated.
     */
    public void clicMenu(){
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
                    return;
                }
                lastTimeClick = SystemClock.elapsedRealtime();
                // This local titulo shadows the field of the same name.
                TextView titulo = (TextView) view.findViewById(R.id.titulo);
                ImageView icono = (ImageView) view.findViewById(R.id.icono);

                iconoSeleccionado = titulo.getText().toString();
                pos = position;

                if (Conectividad.hayConectividad(getActivity())) {
                    if(titulo.getText().toString().equalsIgnoreCase(getString(R.string.tng_quotation_status))){
                        icono.setBackgroundResource(R.drawable.ico_quotation_selected);
                        consumirQuotationStatus();

                    }else if(titulo.getText().toString().equals(getResources().getString(R.string.team_sale))){
                        icono.setBackgroundResource(R.drawable.ico_teamwork_selected);
                        consumirTeamSale();

                    }else if(titulo.getText().toString().equalsIgnoreCase(getString(R.string.customer))){
                        icono.setBackgroundResource(R.drawable.ico_customer_selected);
                        consumirQuoatationCustomerAttention();
                    }
                } else {
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                }
            }
        });
    }

    /**
     * Builds the request from the token, the email passed twice and the fixed "mobilePORT"
     * argument, then shows the loading dialog. Retrofit on Android runs these callbacks on the
     * main thread, so they can touch views directly.
     */
    public void consumirTeamSale() {
        obtenerTeamSale = servicioApi.obtenerTeamSale(
                activity.obtenerXToken(), activity.obtenerEmail(), "mobilePORT", activity.obtenerEmail()
        );

        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.nuevaInstancia(), "dialog_progress");

        obtenerTeamSale.enqueue(new Callback<TeamSale>() {
            @Override
            public void onResponse(Call<TeamSale> call, Response<TeamSale> response) {
                DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                if (dialog != null && dialog.isVisible())
                    dialog.dismissAllowingStateLoss();

                if (response != null) {

                    // Any HTTP code other than 200 is treated as an error: the error body is
                    // parsed into Proyectos and its message description shown.
                    if (response.code() != 200) {
                        cambiaIcono();
                        Proyectos listaProyectos = ErrorUtils.parseError(response);
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia(getResources().getString(R.string.app_name), listaProyectos.getError().getMessageDescription()), "dialog_error");
                    } else {
                        // With HTTP 200 the outcome depends on the status code string inside the
                        // body; only "200" counts as success.
                        switch (response.body().getStatusCode()) {
                            case "200":
                                // Removes every row except team sale, leaving a single row.
                                for (ElementoMenu elemento : elementosCopia) {
                                    if(!elemento.getTitulo().equals(getResources().getString(R.string.team_sale))){
                                        elementos.remove(elemento);
                                    }
                                }
                                adaptadorMenu.notifyDataSetChanged();

                                // Row views are rebuilt only at the next layout after
                                // notifyDataSetChanged, so highlighting waits for it; the listener
                                // removes itself so it fires once.
                                menu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        menu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        iconoAmarillo();
                                    }
                                });

                                activity.recibeTeamSale(response.body());
                                break;
                            default:
                                cambiaIcono();
                                ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia(getResources().getString(R.string.app_name), response.body().error.getMessageDescription()), "dialog_error");
                                break;
                        }

                    }

                } else {
                    cambiaIcono();
                    Toast.makeText(getActivity(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                }
            }

            // A cancelled call returns silently after the dialog is dismissed, and a
            // SocketException also leaves the icon and shows nothing. getActivity() returns null
            // once the fragment is detached, and that NullPointerException is caught here.
            @Override
            public void onFailure(Call<TeamSale> call, Throwable t) {
                try {
                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                    if (dialog != null && dialog.isVisible())
                        dialog.dismissAllowingStateLoss();

                    if (call.isCanceled()) {
                        return;
                    }

                    if (!(t instanceof SocketException)) {
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }
                }catch (NullPointerException e){
                    Log.e("NullPointerException", "Error replicado");
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Unlike the team sale call, the loading dialog is shown before the call is created, and the
     * app name string is passed as the third argument.
     */
    private void consumirQuotationStatus() {
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.nuevaInstancia(), "dialog_progress");

        obtenerQuotationStatus = servicioApi.obtenerQuotationStatus
                (activity.obtenerXToken(), activity.obtenerEmail(), getString(R.string.app_name), activity.obtenerEmail());

        obtenerQuotationStatus.enqueue(new Callback<QuotationResponse>() {
            @Override
            public void onResponse(Call<QuotationResponse> call, Response<QuotationResponse> response) {

                DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                if (dialog != null && dialog.isVisible())
                    dialog.dismissAllowingStateLoss();
                if (response != null) {
                    // Success needs both HTTP 200 and a body status of "200"; anything else goes
                    // through the error body parser.
                    if (response.code() == 200 && response.body().getStatusCode().equals("200"))
                        actualizarSubmenu(response.body());
                    else {
                        cambiaIcono();
                        Proyectos listaProyectos = ErrorUtils.parseError(response);
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia(getResources().getString(R.string.app_name), listaProyectos.getError().getMessageDescription()), "dialog_error");
                    }
                } else {
                    cambiaIcono();
                    Toast.makeText(getActivity(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuotationResponse> call, Throwable t) {
                try {
                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                    if (dialog != null && dialog.isVisible())
                        dialog.dismissAllowingStateLoss();

                    if (call.isCanceled()) {
                        return;
                    }

                    // On a failure that is not a cancel, the dialog depends on current
                    // connectivity: a service-unavailable error when online, a connection dialog
                    // when offline. The icon is reset either way.
                    if (Conectividad.hayConectividad(getActivity())) {
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia("TNG",getString(R.string.err_msg_service_not_available)), "dialog_conexion");
                    } else {
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }
                }catch (NullPointerException e){
                    Log.e("NullPointerException", "Error replicado");
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends token, email, two app name strings, email again and the customer quotation string;
     * here the body status code is compared as a number, not a string.
     */
    private void consumirQuoatationCustomerAttention(){
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), DialogLoading.nuevaInstancia(), "dialog_progress");
        obtenerCustomerAttention = servicioApi.obtenerSurveyQuotation(activity.obtenerXToken(),
                activity.obtenerEmail(),
                getString(R.string.app_name),
                getString(R.string.app_name2),
                activity.obtenerEmail(),
                getString(R.string.customer_quotation)
        );
        obtenerCustomerAttention.enqueue(new Callback<QuotationCustomerAttention>() {
            @Override
            public void onResponse(Call<QuotationCustomerAttention> call, Response<QuotationCustomerAttention> response) {
                DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                if (dialog != null && dialog.isVisible())
                    dialog.dismissAllowingStateLoss();
                if (response != null) {
                    if (response.code() == 200 && response.body().getStatusCode() == 200)
                        actualizarSubmenu(response.body());
                    else {
                        cambiaIcono();
                        // For a non-2xx HTTP code Retrofit leaves body() null. The resulting
                        // NullPointerException is printed and a service-unavailable message is
                        // shown instead; the icon is already reset.
                        try {
                            APIError error = response.body().getError();
                            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia(getResources().getString(R.string.app_name), error.getMessageDetail()), "dialog_error");
                        }catch (NullPointerException e){
                            e.printStackTrace();
                            Toast.makeText(getActivity(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    cambiaIcono();
                    Toast.makeText(getActivity(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuotationCustomerAttention> call, Throwable t) {
                try {
                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                    if (dialog != null && dialog.isVisible())
                        dialog.dismissAllowingStateLoss();

                    // Same connectivity split as the quotation status failure handler, with the
                    // icon reset in both branches.
                    if (Conectividad.hayConectividad(getActivity())) {
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia("TNG",getString(R.string.err_msg_service_not_available)), "dialog_conexion");
                    } else {
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }
                }catch (NullPointerException e){
                    Log.e("NullPointerException", "Error replicado");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called after the list has been narrowed; it reads the child at the index equal to the first
     * visible position and applies the selected icon matching that row's title.
     */
    public void iconoAmarillo() {
        int posicion = menu.getFirstVisiblePosition();
        View v = menu.getChildAt(posicion);
        ImageView icono = (ImageView) v.findViewById(R.id.icono);
        TextView titulo = (TextView) v.findViewById(R.id.titulo);

        if(titulo.getText().toString().equalsIgnoreCase(getString(R.string.tng_quotation_status))){
            icono.setBackgroundResource(R.drawable.ico_quotation_selected);
        }else if(titulo.getText().equals(getResources().getString(R.string.team_sale))){
            icono.setBackgroundResource(R.drawable.ico_teamwork_selected);
        }else if(titulo.getText().toString().equalsIgnoreCase(getString(R.string.customer))){
            icono.setBackgroundResource(R.drawable.ico_customer_selected);
        }

    }

    /**
     * Restores the normal icon for the row at pos. The visible range runs from the first visible
     * position to first + childCount - 1.
     */
    public void cambiaIcono(){
        View v;

        int posicionPrimerElemento = menu.getFirstVisiblePosition();
        int posicionUltimoElemento = menu.getChildCount() + posicionPrimerElemento - 1;
        // Example: first = 2 and 4 children give last = 5; pos 4 maps to child 2, while pos 7 is
        // off screen and gets a newly built view from the adapter.
        if (pos < posicionPrimerElemento || pos > posicionUltimoElemento ) {
            v = menu.getAdapter().getView(pos, null, menu);
        } else {
            v = menu.getChildAt(pos - posicionPrimerElemento);
        }

        ImageView icono = (ImageView) v.findViewById(R.id.icono);
        TextView titulo = (TextView) v.findViewById(R.id.titulo);

        if(titulo.getText().equals(getResources().getString(R.string.team_sale))){
            icono.setBackgroundResource(R.drawable.ico_teamwork);
        }else if(titulo.getText().toString().equalsIgnoreCase(getString(R.string.tng_quotation_status))){
            icono.setBackgroundResource(R.drawable.ico_quotation);
        }else if(titulo.getText().toString().equalsIgnoreCase(getString(R.string.customer))){
            icono.setBackgroundResource(R.drawable.ico_customer);
        }
    }

    /**
     * Metodo para refrescar el menu
     */
    public void refrescarMenu(){
        // Clears all four lists and rebuilds them from the current permissions; elementos keeps
        // its identity, so the adapter sees the new rows once notified.
        elementos.clear();
        elementosCopia.clear();
        titulo.clear();
        imgid.clear();
        llenarFila();
        for(int i = 0; i< titulo.size(); i++){
            elementos.add(new ElementoMenu(titulo.get(i), imgid.get(i)));
        }
        // elementosCopia becomes a fresh snapshot of the rebuilt rows.
        elementosCopia = new ArrayList<>(elementos);
        adaptadorMenu.notifyDataSetChanged();

    }

    /**
     * Narrows the menu to the quotation status row only when more than one quotation comes back;
     * with zero or one the full menu stays. Either way the response goes to the activity.
     */
    private void actualizarSubmenu(QuotationResponse response) {
        if (response.getQuotations() != null && response.getQuotations().size() > 1) {
            for (ElementoMenu elemento : elementosCopia) {
                if(!elemento.getTitulo().equalsIgnoreCase(getResources().getString(R.string.tng_quotation_status))){
                    elementos.remove(elemento);
                }
            }
            adaptadorMenu.notifyDataSetChanged();

            menu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    menu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    iconoAmarillo();
                }
            });

        }

        activity.recibeQuotationResponse(response);
    }
    /**
     * Same narrowing for the customer row, triggered only by more than one survey; the response is
     * always forwarded to the activity.
     */
    private void actualizarSubmenu(QuotationCustomerAttention response) {
        if (response.getSurveys() != null && response.getSurveys().size() > 1) {
            for (ElementoMenu elemento : elementosCopia) {
                if(!elemento.getTitulo().equalsIgnoreCase(getResources().getString(R.string.customer))){
                    elementos.remove(elemento);
                }
            }
            adaptadorMenu.notifyDataSetChanged();

            menu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    menu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    iconoAmarillo();
                }
            });

        }

        activity.recibeQuotationCustomerAttention(response);
    }

    /**
     * Returns the live list backing the adapter, not a copy.
     */
    public List<ElementoMenu> getElementos() {
        return elementos;
    }

    /**
     * Rebuilds the lists like refrescarMenu but does not notify the adapter. A
     * NullPointerException during the rebuild is printed, and the lists stay as far as the rebuild
     * got.
     */
    public void updateLists(){
        try {
            elementos.clear();
            elementosCopia.clear();
            titulo.clear();
            imgid.clear();
            llenarFila();
            for(int i = 0; i< titulo.size(); i++){
                elementos.add(new ElementoMenu(titulo.get(i), imgid.get(i)));
            }
            elementosCopia = new ArrayList<>(elementos);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }
}
