/*
 * Shows the home menu built from the permission codes held by MainActivity and, for anonymous
 * users, a swipeable bar that leads to login. onCreateView reads the anonymous flag from the
 * default shared preferences, fills parallel title and icon lists in llenarFila, turns them into
 * ElementoMenu rows and wires item clicks. The news entry starts a Retrofit request that shows a
 * loading dialog by tag and hands the result to MainActivity; the other entries switch fragments
 * through MainActivity. onPause and onDestroy cancel the pending call, and onResume shows the bar
 * again after a swipe if the user is still anonymous.
 */
package tng.fragmentos;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorMenu;
import tng.adaptadores.AdaptadorRecyclerView;
import tng.auxiliares.ManejadorFragments;
import tng.modelo.ElementoMenu;
import tng.modelo.Noticia;
import tng.modelo.PostNoticia;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class HomeFragment extends Fragment {
    public HomeFragment() {
    }

    /**
     * titulo and imgid are parallel lists filled by llenarFila; index i of each forms menu row i,
     * so they must keep the same length.
     */
    List<ElementoMenu> elementos;
    ArrayList<String> titulo;
    ArrayList<Integer> imgid;
    SharedPreferences preferences;
    /**
     * Read from the tng_anonimo preference, true when the key is missing.
     */
    boolean anonimo;
    AdaptadorMenu adaptadorMenu;
    ListView menu;
    MainActivity activity;
    SeleccionarFila seleccionarFila;

    Interfaz servicioApi;
    Call<List<Noticia>> obtenerNoticias;

    /**
     * Elapsed-realtime stamp of the last accepted menu click, used to drop taps that come less
     * than MIN_TIME_CLICK (1000 ms) later.
     */
    private long lastTimeClicked = 0;
    private final int MIN_TIME_CLICK = 1000;

    //Utilizados para recyclerview de iniciar sesión
    RecyclerView recyclerView;
    ArrayList<AdaptadorRecyclerView.Modelo> elemento;
    AdaptadorRecyclerView adaptadorRecylcerView;

    /**
     * Set when the login bar is swiped; onResume uses it to rebuild the bar if the user comes back
     * still anonymous.
     */
    private boolean swiped = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SeleccionarFila; any other activity makes this cast
        // throw ClassCastException.
        seleccionarFila = (SeleccionarFila) activity;
    }

    /**
     * Lets the host mark the current row of its own navigation; this fragment marks fila1 each
     * time its view is created.
     */
    public interface SeleccionarFila {
        void marcarFila(String id);
    }

    public static HomeFragment nuevaInstancia() {
        HomeFragment fragmento = new HomeFragment();
        return fragmento;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewPadre = inflater.inflate(R.layout.tng_fragment_home, container, false);
        menu = (ListView) viewPadre.findViewById(R.id.menu);
        titulo = new ArrayList<String>();
        imgid = new ArrayList<Integer>();
        elementos = new ArrayList<ElementoMenu>();
        // activity must be assigned before llenarFila, which reads the permission list from it.
        activity = ((MainActivity)getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        anonimo = preferences.getBoolean("tng_anonimo", true);

        seleccionarFila.marcarFila("fila1");

        llenarFila();

        // Retrofit service used by consumirNews; it exists only once the view has been created.
        servicioApi = Conectividad.obtenerCliente().create(Interfaz.class);

        //inicializa el recycler de snackbar
        recyclerView = (RecyclerView) viewPadre.findViewById(R.id.barra_iniciar_sesion);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Combines the parallel lists into menu rows; needs an icon entry for each title.
        for (int i = 0; i < titulo.size(); i++) {
            elementos.add(new ElementoMenu(titulo.get(i), imgid.get(i)));
        }
        adaptadorMenu = new AdaptadorMenu(getActivity(), elementos);
        menu.setAdapter(adaptadorMenu);

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                ImageView imgId = (ImageView) view.findViewById(R.id.icono);
                TextView text = (TextView) view.findViewById(R.id.titulo);

                // A tap within 1000 ms of the last accepted one is ignored; taps at 5000 ms and
                // 5600 ms trigger one action, a third at 6100 ms triggers another.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < MIN_TIME_CLICK) {
                    return;
                }

                lastTimeClicked = SystemClock.elapsedRealtime();

                // Dispatch compares the row's visible text with the same string resources
                // llenarFila used for the labels, so both must stay in step.
                if (text.getText().toString().equals(getResources().getString(R.string.project))) {
                    ((MainActivity)getActivity()).cambiarFragmento("project_fragment");
                } else if (text.getText().toString().equals(getResources().getString(R.string.noticias))) {
                    consumirNews();
                } else if (text.getText().toString().equals(getResources().getString(R.string.quotation))) {
                    ((MainActivity)getActivity()).cambiarFragmento("quotation_fragment");
                }
            }
        });

        // Only anonymous users see the login bar.
        if (anonimo) {
            snackbar();
        }
        return viewPadre;
    }

    @Override
    public void onPause() {
        //Eliminando dialog progress
        super.onPause();
        // Finds the loading dialog by the tag consumirNews gave it and dismisses it even after
        // state has been saved, then cancels the news call, whose failure callback returns early
        // once cancelled.
        DialogLoading dialogo = (DialogLoading)getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
        if (dialogo != null && dialogo.isVisible()) {
            dialogo.dismissAllowingStateLoss();
        }
        //Cancelando obtenerNoticiasCall
        if (obtenerNoticias != null) {
            obtenerNoticias.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (obtenerNoticias != null) {
            obtenerNoticias.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        anonimo = preferences.getBoolean("tng_anonimo", true);
        // The bar is rebuilt only after a swipe and only while the preference still says
        // anonymous; resetting swiped keeps later resumes from rebuilding it again.
        if (anonimo && swiped) {
            snackbar();
            swiped = false;
        }
    }

    /**
     * Rebuilds the login bar with one item holding the inicia_masopciones text and attaches a
     * helper that allows left or right swipes but no dragging; a swipe opens login through
     * MainActivity and sets swiped.
     */
    public void snackbar() {
        elemento = new ArrayList<AdaptadorRecyclerView.Modelo>();
        elemento.add(new AdaptadorRecyclerView.Modelo(getActivity().getResources().getString(R.string.inicia_masopciones)));
        adaptadorRecylcerView = new AdaptadorRecyclerView(getActivity(), elemento);
        recyclerView.setAdapter(adaptadorRecylcerView);
        recyclerView.setVisibility(RecyclerView.VISIBLE);
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false refuses reordering; only swipes have an effect.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                ((MainActivity)getActivity()).cambiarALogin();
                swiped = true;
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    /**
     * Refills titulo from the permission codes case-insensitively (mp002 adds news, mp101
     * projects, mp102 quotation) in the order the codes appear, so a repeated code adds a repeated
     * row, then adds the matching selector icon for each title in the same order; permissions
     * [MP101, mp002] give titles [project, news] and icons [project selector, news selector].
     */
    public void llenarFila() {
        if (titulo != null && !titulo.isEmpty()) {
            titulo.clear();
        }

        if (imgid != null && !imgid.isEmpty()) {
            imgid.clear();
        }

        List<String> permisos = activity.getPermisos();

        for (int i = 0; i < permisos.size(); i++) {
            if (permisos.get(i).toLowerCase().equals("mp002")) {
                titulo.add(getResources().getString(R.string.noticias));
            }

            if (permisos.get(i).toLowerCase().equals("mp101")) {
                titulo.add(getResources().getString(R.string.project));
            }

            if (permisos.get(i).toLowerCase().equals("mp102")) {
                titulo.add(getResources().getString(R.string.quotation));
            }
        }

        for (int i = 0; i < titulo.size(); i++) {
            if (titulo.get(i).equals(getResources().getString(R.string.noticias))) {
                imgid.add(R.drawable.tng_selector_news);
            } else if (titulo.get(i).equals(getResources().getString(R.string.project))) {
                imgid.add(R.drawable.tng_selector_project);
            } else if (titulo.get(i).equals(getResources().getString(R.string.quotation))) {
                imgid.add(R.drawable.tng_selector_quotation);
            }
        }
    }

    /**
     * Rebuilds the rows after the permissions change and shows the login bar again without
     * checking the anonymous flag.
     */
    public void refrescarLista() {
        elementos.clear();
        llenarFila();

        for (int i = 0; i < titulo.size(); i++) {
            elementos.add(new ElementoMenu(titulo.get(i), imgid.get(i)));
        }

        adaptadorMenu.notifyDataSetChanged();
        snackbar();
    }

    /**
     * The application name and the DPK from MainActivity form the request body; the call is
     * created before the connectivity check and kept in obtenerNoticias, where onPause and
     * onDestroy cancel it.
     */
    public void consumirNews() {
        PostNoticia postNoticia = new PostNoticia();
        postNoticia.setApplication("mobilePORT");
        postNoticia.setDpk(activity.obtenerDPK());
        obtenerNoticias = servicioApi.obtenerNoticias(postNoticia);

        // Without connectivity no request is sent and the connection dialog is shown instead.
        if (Conectividad.hayConectividad(getActivity())) {
            // dialog_progress is the tag that onPause and both callbacks look up to dismiss this
            // dialog.
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.nuevaInstancia(), "dialog_progress");

            obtenerNoticias.enqueue(new Callback<List<Noticia>>() {
                @Override
                public void onResponse(Call<List<Noticia>> call, Response<List<Noticia>> response) {
                    //Eliminando dialog progress
                    DialogLoading dialogo = (DialogLoading)getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                    if (dialogo != null && dialogo.isVisible()) {
                        dialogo.dismissAllowingStateLoss();
                    }
                    // Any status other than 200 shows a toast; on 200 the body list goes to
                    // MainActivity.
                    if (response.code() != 200) {
                        Toast.makeText(getActivity(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                    } else {
                        ((MainActivity)getActivity()).recibeNoticias(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<Noticia>> call, Throwable t) {
                    // A call cancelled by onPause or onDestroy ends here without touching the UI.
                    if (call.isCanceled()) {
                        return;
                    }
                    //Eliminando dialog progress
                    DialogLoading dialogo = (DialogLoading)getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                    if (dialogo != null && dialogo.isVisible()) {
                        dialogo.dismissAllowingStateLoss();
                    }
                    // A SocketException only closes the spinner; other failures also show the
                    // connection dialog.
                    if (!(t instanceof SocketException)) {
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }
                }
            });
        } else {
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
        }
    }

    /**
     * Does nothing until onCreateView has created the adapter; otherwise it empties all three
     * lists, refills them from the current permissions and redraws the ListView.
     */
    public void refreshAdapter() {
        if (adaptadorMenu != null) {
            elementos.clear();
            titulo.clear();
            imgid.clear();
            adaptadorMenu.notifyDataSetInvalidated();
            llenarFila();
            for (int i = 0; i < titulo.size(); i++) {
                elementos.add(new ElementoMenu(titulo.get(i), imgid.get(i)));
            }
            adaptadorMenu.notifyDataSetChanged();
            menu.invalidate();
        }
    }
}
