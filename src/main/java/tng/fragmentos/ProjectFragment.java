/*
 * Builds a menu of up to three rows (project status, team work, customer attention) from the
 * permission codes MainActivity supplies, and loads the chosen row's data through Retrofit.
 * onCreateView fills the parallel title and icon lists with llenarFila, wraps them as ElementoMenu
 * rows and attaches the click listener half a second later. A click marks the row's icon as
 * selected and starts one request, shown under a dialog_progress loading dialog. A successful
 * reply goes to MainActivity and may collapse the menu to that single row. Failures restore the
 * plain icon through cambiaIcono, and the lifecycle methods cancel pending calls and rebuild the
 * menu on resume.
 */
package tng.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorMenu;
import tng.auxiliares.ErrorUtils;
import tng.auxiliares.ManejadorFragments;
import tng.modelo.ElementoMenu;
import tng.modelo.Proyectos;
import tng.modelo.TeamWork;
import tng.modelo.surveys.ProjectCustomerAttention;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class ProjectFragment extends Fragment implements DialogConexion.ListenerdeOnclick{
    private static final int TOTAL_ITEMS = 3;
    ListView menu;
    Interfaz servicioApi;
    /**
     * Row titles in permission order; kept parallel to imgid so that index i of both lists
     * describes row i of the menu.
     */
    ArrayList<String> titulo;
    /**
     * Pending calls are held in fields so onPause and onDestroy can cancel them; each click
     * replaces the previous reference of its kind.
     */
    Call<Proyectos> obtenerProyectos;
    Call<TeamWork> obtenerTeamWork;
    Call<ProjectCustomerAttention> obtenerCustomerAttention;
    ArrayList<Integer> imgid;
    List<ElementoMenu> elementos;
    /**
     * Minimum gap in milliseconds between accepted clicks, compared against
     * SystemClock.elapsedRealtime values.
     */
    private static final int MIN_CLICK_TIME = 1000;
    /**
     * Starts at 0, so the first click is accepted once the device has been up more than a second.
     */
    private long lastTimeClicked = 0;
    MainActivity activity;
    String iconoSeleccionado;
    /**
     * Adapter position of the last clicked row; cambiaIcono uses it to find the icon to restore
     * after a failed or canceled request.
     */
    int pos;
    /**
     * Snapshot of the full menu taken after each rebuild. Collapse loops iterate over it while
     * removing from elementos, so the list being changed is never the one being iterated. onResume
     * compares menu.getCount() with its size to tell a full menu from a collapsed one.
     */
    List<ElementoMenu> elementosCopia;
    AdaptadorMenu adaptadorMenu;
    /**
     * Set when onPause or onDestroy cancels a project or team work call, so onResume knows the
     * selected icon of row pos may need restoring.
     */
    private boolean requestCanceled = false;
    SeleccionarFila seleccionarFila;

    /**
     * Implemented by the host activity to highlight an entry in its own navigation; onCreateView
     * passes fila2.
     */
    public interface SeleccionarFila{
        void marcarFila(String fila);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context is expected to implement SeleccionarFila; if the cast fails, the
            // trace is printed and the field stays null.
            seleccionarFila = (SeleccionarFila) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so it has to stay
     * public; nuevaInstancia only calls it.
     */
    public ProjectFragment(){

    }

    public static ProjectFragment nuevaInstancia(){
        ProjectFragment fragment = new ProjectFragment();
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

         // Closes the loading dialog shown by the consumir methods so it does not outlive the
         // paused screen; dismissAllowingStateLoss avoids the exception a normal dismiss throws
         // after the activity state has been saved.
         DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager()
                .findFragmentByTag("dialog_progress");

        if (dialog != null && dialog.isVisible()) {
            dialog.dismissAllowingStateLoss();
        }
        // Canceling makes Retrofit call onFailure with call.isCanceled() true, and the project and
        // team work callbacks then return before showing any error. The customer attention call is
        // canceled only in onDestroy.
        if (obtenerProyectos != null) {
            obtenerProyectos.cancel();
            requestCanceled = true;
        }
        if (obtenerTeamWork != null) {
            obtenerTeamWork.cancel();
            requestCanceled = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all three calls, so no callback touches this fragment's views after it is
        // destroyed, except for calls already delivered.
        if (obtenerCustomerAttention != null) {
            obtenerCustomerAttention.cancel();
        }
        if (obtenerProyectos != null) {
            obtenerProyectos.cancel();
            requestCanceled = true;
        }
        if (obtenerTeamWork != null) {
            obtenerTeamWork.cancel();
            requestCanceled = true;
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vista;
        vista = inflater.inflate(R.layout.tng_project_fragment,container,false);
        activity = (MainActivity) getActivity();
        titulo = new ArrayList<>();
        imgid = new ArrayList<>();
        elementos = new ArrayList<>();

        menu = (ListView) vista.findViewById(R.id.menu);
        // Builds the API client from the base URL the host provides; the cast means the fragment
        // must run inside MainActivity.
        servicioApi = Conectividad.obtenerClienteProjectStatus(((MainActivity) getActivity()).getBaseURL()).create(Interfaz.class);

        // Depends on onAttach having stored the host callback before the view is created.
        seleccionarFila.marcarFila("fila2");
        llenarFila();

        // llenarFila leaves titulo and imgid the same length, so imgid.get(i) is valid for every
        // title.
        for(int i = 0; i < titulo.size();i++){
            elementos.add(new ElementoMenu(titulo.get(i),imgid.get(i)));
        }
        // Taken before any collapse, so it always holds every permitted row.
        elementosCopia = new ArrayList<>(elementos);
        adaptadorMenu = new AdaptadorMenu(getActivity(), elementos);
        menu.setAdapter(adaptadorMenu);

        //asigna el listener del menu tras una breve espera
        Thread hilo = new Thread(new Runnable() {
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
        });
        hilo.start();
        return vista;
    }



    public void clicMenu(){
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Debounce example: a click at 5000 ms followed by one at 5600 ms is ignored (600
                // < 1000); a click at 6100 ms is accepted and becomes the new reference time.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < MIN_CLICK_TIME){
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                TextView textView = (TextView) view.findViewById(R.id.titulo);
                ImageView icono = (ImageView) view.findViewById(R.id.icono);

                // The displayed title decides which request runs. The comparisons must use the
                // same strings llenarFila added, with team work in upper case and customer matched
                // ignoring case.
                iconoSeleccionado = textView.getText().toString();
                pos = position;
                //colocamos un color diferente de acuerdo a la opcion del menu seleccionada.
                if (Conectividad.hayConectividad(getActivity())){
                    if (textView.getText().toString().equals(getResources().getString(R.string.project_status))){
                        icono.setBackgroundResource(R.drawable.ico_project_selected);
                        consumirProjectStatus();
                    }else if (textView.getText().toString().equals(getResources().getString(R.string.team_work).toUpperCase())){
                        icono.setBackgroundResource(R.drawable.ico_teamwork_selected);
                        consumirTeamWork();
                    }else if (textView.getText().toString().equalsIgnoreCase(getString(R.string.customer))){
                        icono.setBackgroundResource(R.drawable.ico_customer_selected);
                        consumirCustomerAttention();
                    }
                }else{
                    ManejadorFragments.mostrarDialogo(
                            getActivity().getSupportFragmentManager(),
                            DialogConexion.nuevaInstancia(),
                            "dialog_conexion");
                }
            }
        });
    }


    public void llenarFila(){
        //para obtener los permisos del usuario para la aplicacion móvil
        List<String> permisos = activity.getPermisos();
        for(int i = 0; i < permisos.size();i++){
            if (permisos.get(i).toLowerCase().equals("mp103")){
                titulo.add(getResources().getString(R.string.project_status));
            }
            if (permisos.get(i).toLowerCase().equals("mp104")){
                titulo.add(getResources().getString(R.string.team_work).toUpperCase());
            }
            if (permisos.get(i).toLowerCase().equals("mp105")){
                titulo.add(getResources().getString(R.string.customer));
            }
        }

        // Assigns each title its selector drawable in the same order. Every title in titulo is one
        // of the three strings tested here, so each one gets exactly one icon.
        for(int i = 0; i < titulo.size();i++){
            if (titulo.get(i).equals(getResources().getString(R.string.team_work).toUpperCase())){
                imgid.add(R.drawable.tng_selector_teamwork);
            }else if (titulo.get(i).equals(getResources().getString(R.string.project_status))){
                imgid.add(R.drawable.tng_selector_project);
            }else if (titulo.get(i).equals(getResources().getString(R.string.customer))){
                imgid.add(R.drawable.tng_selector_customer);
            }
        }

    }

    public void consumirProjectStatus(){
        // Sends the token and email from MainActivity with the literal mobilePORT; the email fills
        // two of the parameters.
        obtenerProyectos = servicioApi.obtenerProyectos(
                activity.obtenerXToken(),
                activity.obtenerEmail(),
                "mobilePORT",
                activity.obtenerEmail());

        // Shown before enqueue so the dialog already exists when a fast response looks it up by
        // the same tag.
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.nuevaInstancia(),"dialog_progress");

        obtenerProyectos.enqueue(new Callback<Proyectos>() {
            @Override
            public void onResponse(@NonNull Call<Proyectos> call, @NonNull Response<Proyectos> response) {

                DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager()
                        .findFragmentByTag("dialog_progress");

                if (dialog != null && dialog.isVisible()) {
                    dialog.dismissAllowingStateLoss();
                }

                Proyectos resource = response.body();
                // Retrofit returns a null body for non-2xx responses or when the converter yields
                // nothing. That case resets the icon and shows a toast instead of a dialog.
                if (resource != null) {
                    // The HTTP code and the statusCode inside the body are checked separately. A
                    // non-200 HTTP code is parsed by ErrorUtils, and a 200 reply whose body
                    // carries another statusCode shows the body's own error text.
                    if (response.code() != 200) {
                        cambiaIcono();
                        Proyectos mError = ErrorUtils.parseError(response);
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                        mError.getError().getMessageDescription()), "dialog_error");
                    } else {
                        //entrara al switch cuando se regrese al 200.
                        switch (resource.getStatusCode()){
                            case "200":
                                // One project leaves the menu unchanged. Two or more collapse it
                                // to the project status row; for example, three projects shown
                                // from a full three-row menu leave one row.
                                if (resource.getProjects().size() > 0){
                                    if (resource.getProjects().size() > 1){
                                        for (ElementoMenu m : elementosCopia){
                                            if (!m.getTitulo().equals(getResources().getString(R.string.project_status))){
                                                elementos.remove(m);
                                            }
                                        }
                                        adaptadorMenu.notifyDataSetChanged();

                                        // Row views exist only after the adapter change has been
                                        // laid out, so iconoAmarillo waits for the next global
                                        // layout and unregisters itself so it runs once.
                                        menu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                menu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                iconoAmarillo();
                                            }
                                        });
                                    }
                                }
                                // MainActivity receives the projects in every statusCode 200 case,
                                // whether or not the menu collapsed.
                                activity.recibeProjects(response.body());
                                break;
                            default:
                                cambiaIcono();
                                ManejadorFragments.mostrarDialogo(
                                        getActivity().getSupportFragmentManager(),
                                        DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                                resource.error.getMessageDescription() + ""), "dialog_error");
                                break;
                        }
                    }
                } else {
                    cambiaIcono();
                    Toast.makeText(getActivity(),R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Proyectos> call, @NonNull Throwable t) {
                try {
                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("dialog_progress");

                    if (dialog != null && dialog.isVisible()) {
                        dialog.dismissAllowingStateLoss();
                    }

                    // A cancel from onPause or onDestroy lands here; returning keeps the icon as
                    // it is and leaves requestCanceled for onResume to handle.
                    if(call.isCanceled()){
                        return;
                    }
                    // With connectivity the failure is reported as the service being unavailable;
                    // without it the connection dialog appears. Both paths first restore the plain
                    // icon.
                    if(Conectividad.hayConectividad(getActivity())){
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),DialogError.nuevaInstancia("TNG", getString(R.string.err_msg_service_not_available)),"dialog_conexion");
                    }else{
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                DialogConexion.nuevaInstancia(),
                                "dialog_conexion");
                    }
                }catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }
        });
    }

    public void consumirTeamWork(){

        obtenerTeamWork = servicioApi.obtenerTeamWork(
                activity.obtenerXToken(),
                activity.obtenerEmail(),
                "mobilePORT",
                activity.obtenerEmail());

        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.nuevaInstancia(),"dialog_progress");

        obtenerTeamWork.enqueue(new Callback<TeamWork>() {
            @Override
            public void onResponse(@NonNull Call<TeamWork> call, @NonNull Response<TeamWork> response) {

                DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager()
                        .findFragmentByTag("dialog_progress");

                if (dialog != null && dialog.isVisible()) {
                    dialog.dismissAllowingStateLoss();
                }

                TeamWork resource = response.body();
                if (resource != null) {
                    if (response.code() != 200) {
                        cambiaIcono();
                        Proyectos mError = ErrorUtils.parseError(response);
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                        mError.getError().getMessageDescription()), "dialog_error");
                    } else {
                        //entrara al switch cuando se regrese al 200.
                        switch (resource.getStatusCode()){
                            case "200":
                                // Unlike the project reply, any successful team work reply
                                // collapses the menu to the team work row, whatever its contents.
                                for (ElementoMenu m : elementosCopia){
                                    if (!m.getTitulo().equals(getResources().getString(R.string.team_work).toUpperCase())){
                                        elementos.remove(m);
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
                                // The data reaches MainActivity after the collapse is queued; the
                                // yellow icon is applied later, on the next layout pass.
                                activity.recibeTeamWork(response.body());
                                break;
                            default:
                                cambiaIcono();
                                ManejadorFragments.mostrarDialogo(
                                        getActivity().getSupportFragmentManager(),
                                        DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                                resource.error.getMessageDescription() + ""), "dialog_error");
                                break;
                        }
                    }
                } else {
                    cambiaIcono();
                    Toast.makeText(getActivity(),R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TeamWork> call, @NonNull Throwable t) {
                try {
                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("dialog_progress");

                    if (dialog != null && dialog.isVisible()) {
                        dialog.dismissAllowingStateLoss();
                    }

                    if(call.isCanceled()){
                        return;
                    }
                    if(Conectividad.hayConectividad(getActivity())){
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia("TNG", getString(R.string.err_msg_service_not_available)), "dialog_conexion");
                    }else{
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                DialogConexion.nuevaInstancia(),
                                "dialog_conexion");
                    }
                }catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }
        });
    }

    private void consumirCustomerAttention() {
        // The survey request adds the app name, the literal TNG and the customer_project string to
        // the token and email pair.
        obtenerCustomerAttention = servicioApi.obtenerSurvey(
                activity.obtenerXToken(),
                activity.obtenerEmail(),
                getString(R.string.app_name),
                "TNG",
                activity.obtenerEmail(),
                getString(R.string.customer_project));

        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.nuevaInstancia(),"dialog_progress");

        obtenerCustomerAttention.enqueue(new Callback<ProjectCustomerAttention>(){
            @Override
            public void onResponse(@NonNull Call<ProjectCustomerAttention> call, @NonNull Response<ProjectCustomerAttention> response) {
                DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager()
                        .findFragmentByTag("dialog_progress");
                if (dialog != null && dialog.isVisible()) {
                    dialog.dismissAllowingStateLoss();
                }
                ProjectCustomerAttention resource = response.body();
                if (resource != null) {
                    // Here statusCode is compared as a number, while the other two replies use a
                    // string switch; the HTTP code is not checked separately.
                    if (resource.getStatusCode()== 200){
                        actualizarSubmenu(response.body());
                    }else{
                        cambiaIcono();
                        Proyectos mError = ErrorUtils.parseError(response);
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                        mError.getError().getMessageDescription()), "dialog_error");
                    }
                }else {
                    cambiaIcono();
                    Toast.makeText(getActivity(),R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProjectCustomerAttention> call, @NonNull Throwable t) {
                try {
                    DialogLoading dialog = (DialogLoading) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("dialog_progress");
                    if (dialog != null && dialog.isVisible()) {
                        dialog.dismissAllowingStateLoss();
                    }
                    // Same error handling as the other failures: restore the plain icon, then
                    // choose the dialog by connectivity.
                    if(Conectividad.hayConectividad(getActivity())){
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                DialogError.nuevaInstancia("TNG", getString(R.string.err_msg_service_not_available)),
                                "dialog_conexion");
                    }else{
                        cambiaIcono();
                        ManejadorFragments.mostrarDialogo(
                                getActivity().getSupportFragmentManager(),
                                DialogConexion.nuevaInstancia(),
                                "dialog_conexion");
                    }
                }catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }
        });
    }

    private void actualizarSubmenu(ProjectCustomerAttention projectCustomerAttention) {
        // Zero or one survey leaves the menu full; two or more collapse it to the customer row.
        // MainActivity receives the surveys in every case.
        if (!projectCustomerAttention.getSurveys().isEmpty()){
            if (projectCustomerAttention.getSurveys().size() > 1){
                for (ElementoMenu m : elementosCopia){
                    if (!m.getTitulo().equalsIgnoreCase(getResources().getString(R.string.customer))){
                        elementos.remove(m);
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
        }
        activity.recibeProjectCustomerAttention(projectCustomerAttention);
    }

    public void iconoAmarillo() {
        //Obtenemos la posicion de la primera view visible
        int primeraPosicion = menu.getFirstVisiblePosition();
        // Called after a collapse, when the list holds a single row at position 0. There the first
        // visible position equals the child index, so this reaches that row.
        View wantedView = menu.getChildAt(primeraPosicion);

        ImageView icono = (ImageView) wantedView.findViewById(R.id.icono);
        TextView titulo = (TextView) wantedView.findViewById(R.id.titulo);
        // Sets the selected variant of the row's icon, the counterpart of what cambiaIcono
        // restores.
        if (titulo.getText().equals(getResources().getString(R.string.team_work).toUpperCase())){
            icono.setBackgroundResource(R.drawable.ico_teamwork_selected);
        }else if (titulo.getText().equals(getResources().getString(R.string.project_status))){
            icono.setBackgroundResource(R.drawable.ico_project_selected);
        }else if (titulo.getText().toString().equalsIgnoreCase(getString(R.string.customer))){
            icono.setBackgroundResource(R.drawable.ico_customer_selected);
        }
    }

    /**
     * Restores the unselected icon of row pos after a failed, empty or canceled request, choosing
     * the drawable by the row's title text.
     */
    public void cambiaIcono(){
        View wantedView;
        final int primeraPosicion = menu.getFirstVisiblePosition();
        // Example: first visible 2 with 4 children gives last visible 5; pos 3 is inside, so child
        // index 3 − 2 = 1 is used.
        final int ultimaPosicion = primeraPosicion + menu.getChildCount() - 1;

        final int posicionFija = pos;

        if (posicionFija >= primeraPosicion && posicionFija <= ultimaPosicion ) {
            wantedView = menu.getChildAt(posicionFija - primeraPosicion);
        } else {
            // For a row that is off screen, the adapter builds a new view for that position that
            // is not attached to the list.
            final ListAdapter adaptador = menu.getAdapter();
            final View vista = adaptador.getView(posicionFija, null, menu);
            wantedView = vista;
        }

        ImageView icono = (ImageView) wantedView.findViewById(R.id.icono);
        TextView titulo = (TextView) wantedView.findViewById(R.id.titulo);
        if (titulo.getText().equals(getResources().getString(R.string.team_work).toUpperCase())){
            icono.setBackgroundResource(R.drawable.ico_teamwork);
        }else if (titulo.getText().equals(getResources().getString(R.string.project_status))){
            icono.setBackgroundResource(R.drawable.ico_project);
        }else if (titulo.getText().toString().equalsIgnoreCase(getString(R.string.customer))){
            icono.setBackgroundResource(R.drawable.ico_customer);
        }
    }

    /**
     * DialogConexion listener callback; confirming the dialog triggers no action in this fragment.
     */
    @Override
    public void ok() {

    }

    /**
     * Rebuilds the menu from the current permissions into the same elementos list handed to the
     * adapter, then notifies it. This also undoes any collapse.
     */
    public void refrescarMenu(){
        elementos.clear();
        elementosCopia.clear();
        titulo.clear();
        imgid.clear();
        llenarFila();
        for (int i = 0; i < titulo.size(); i++) {
            elementos.add(new ElementoMenu((titulo.get(i)), imgid.get(i)));
        }
        elementosCopia = new ArrayList<>(elementos);
        adaptadorMenu.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the icon only when a cancel happened while the menu was full; a collapsed menu
        // keeps its selected row and the flag stays set.
        if(requestCanceled){
            // The icon is reset only when the menu shows all of its rows, that is,
            // the full uncollapsed menu.
            if (menu.getCount() >= elementosCopia.size()){
                ProjectsListFragment plf = (ProjectsListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("projects_list");
                if (plf == null){
                    cambiaIcono();
                }
                cambiaIcono();
                requestCanceled = false;
            }
        }
        if (activity != null){
            // Only a visible fragment updates the activity title and menu and rebuilds its rows.
            if(this.isVisible()){
                ProjectsListFragment plf = (ProjectsListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("projects_list");
                activity.cambiarTitulo(getString(R.string.project));
                activity.mostrarMenu();
                Log.e("ProjectFragment Visible","Projecto fragment visible");
                // With the projects list absent or hidden, the rows are rebuilt from current
                // permissions. If none remain, the activity goes back instead of showing an empty
                // menu.
                if (plf == null || !plf.isVisible()){
                    updateLists();
                    if (getElementos().size() > 0){
                        //actualiza el listview
                        refrescarMenu();
                    }else{
                        activity.onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Returns the live list backing the adapter, not a copy; onResume checks its size right after
     * updateLists.
     */
    public List<ElementoMenu> getElementos() {
        return elementos;
    }

    //elimina las listas y las vuelve a obtener de acuerdo a los permisos obtenidos.
    public void updateLists(){
        // Same rebuild as refrescarMenu but without notifying the adapter, which onResume does
        // next through refrescarMenu. The catch absorbs a NullPointerException, for example when
        // this runs before onCreateView has created the lists and set activity.
        try{
            elementos.clear();
            elementosCopia.clear();
            titulo.clear();
            imgid.clear();
            llenarFila();
            for (int i = 0; i < titulo.size(); i++) {
                elementos.add(new ElementoMenu((titulo.get(i)), imgid.get(i)));
            }
            elementosCopia = new ArrayList<>(elementos);
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

    }

}
