/*
 * Shows the saved terminal's favourite modules as groups in an expandable list, where tapping an
 * item opens it through the host and a long press or edit mode removes favourites. onCreateView
 * keeps only the company's settings flagged "1", hands them to AdaptadorFavoritos and wires the
 * tap and long-press handlers. clickFavorito maps a group's segment ID to the matching favourites
 * query and forwards the chosen item to the FavoriteListener that onAttach took from the host
 * context. When the adapter reports removed items through elementosEliminados, they are keyed by
 * company ID, built into an alert subscription and passed to HomeActivityV2 to unsubscribe.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.AdaptadorFavoritos;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.SuscripcionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Setting;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Registered with the adapter as its ElementoBorrado callback, so deletions made in the list come
 * back through elementosEliminados.
 */
public class FavoritosFragment extends Fragment implements AdaptadorFavoritos.ElementoBorrado, View.OnLongClickListener {

    private static final String TAG = "FavoritosFragment";
    /**
     * Stays null when the host context does not implement FavoriteListener, so every forward in
     * clickFavorito checks it first.
     */
    private FavoriteListener favoriteListener;
    /**
     * Null until onCreateView runs; refrescarFavoritos and deleteItems check for that, while
     * enableEditMode and disableEditMode need the view to exist first.
     */
    public AdaptadorFavoritos adaptadorFavoritos;
    AdaptadorBD adaptadorBD;
    FavoritesDAO favoritos;
    ExpandableListView expandableListView;
    /**
     * Holds only the favourite groups, in adapter order, so a group position from the list indexes
     * straight into it in clickFavorito.
     */
    ArrayList<Setting> settings;
    ArrayList<Setting> settingsPorModulo;
    private Terminal terminal;
    NeuronTerminal neuronTerminal;

    Interfaz servicioApi;
    SuscripcionHelper suscripcionHelper;
    private NotificationsDAO notificaciones;

    /**
     * elapsedRealtime of the last accepted child click, used for the 1000 ms debounce in
     * onCreateView.
     */
    private long ultimoClick = 0;

    public FavoritosFragment() {

    }

    /**
     * Crea una nueva instancia de fragmento.
     *
     * @return Nueva instancia.
     */
    public static FavoritosFragment nuevaInstancia() {
        return new FavoritosFragment();
    }

    @Override
    public void onCreate(Bundle estadoGuardado) {
        super.onCreate(estadoGuardado);
        suscripcionHelper = new SuscripcionHelper(getContext());
        // onCreateView replaces this instance with one built from the activity.
        adaptadorBD = new AdaptadorBD(getContext());
        notificaciones = new NotificationsDAO(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the cast fails the error is only logged and the listener stays null, so taps do
            // nothing beyond the notification check.
            favoriteListener = (FavoriteListener) context;
        } catch (ClassCastException e) {
            Log.e(TAG, "" + e, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflador, ViewGroup contenedor, Bundle estadoGuardado) {
        // Inflate the layout for this fragment
        View view = inflador.inflate(R.layout.fragment_favoritos, contenedor, false);
        expandableListView = view.findViewById(R.id.lista);
        neuronTerminal = new NeuronTerminal(getContext());
        adaptadorBD = new AdaptadorBD(getActivity());
        terminal = neuronTerminal.getSavedTerminal();
        // Settings for the saved terminal's company; the loop below filters them down to
        // favourites.
        settingsPorModulo = adaptadorBD.obtenerSettings(terminal.getCompanyId(), true);
        settings = new ArrayList<>();
        favoritos = new FavoritesDAO(getContext());
        for (Setting setting :
                settingsPorModulo) {
            // Only an exact "1" counts; a null flag or any other value leaves the group out.
            if (setting.getFavorito() != null && setting.getFavorito().equals("1"))
                settings.add(setting);
        }
        adaptadorFavoritos = new AdaptadorFavoritos(getContext(), terminal, settings, this);
        expandableListView.setAdapter(adaptadorFavoritos);

        servicioApi = Conectividad.obtenerCliente().create(Interfaz.class);

        expandableListView.setOnChildClickListener((expandableListView, view1, groupPosition, childPosition, id) -> {
            // Clicks within 1000 ms of the last accepted one are consumed and dropped: accepted at
            // 5000, a click at 5400 gives 400 < 1000 and is ignored, one at 6100 goes through. An
            // accepted click returns false, so default handling still runs.
            if (SystemClock.elapsedRealtime() - ultimoClick < 1000) {
                return true;
            }
            ultimoClick = SystemClock.elapsedRealtime();
            clickFavorito(groupPosition, childPosition);
            return false;
        });
        // A long press on a favourite asks to remove it.
        expandableListView.setOnItemLongClickListener((parent, view1, position, id) -> {
            // The flat row position is turned into a packed group/child position; group rows fail
            // the type test and return false, so only child rows reach eliminarElemento.
            long packed = expandableListView.getExpandableListPosition(position);
            return ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                    && adaptadorFavoritos.eliminarElemento(ExpandableListView.getPackedPositionGroup(packed),
                    ExpandableListView.getPackedPositionChild(packed));
        });
        return view;
    }

    private void clickFavorito(int groupPosition, int childPosition) {
        // Segment IDs other than the four below do nothing. The child position indexes a freshly
        // queried DAO list, so the adapter must show children in the same order the DAO returns
        // them.
        switch (settings.get(groupPosition).getSegmentID()) {
            case "100":
                Vessel2 vessel = favoritos.getFavoriteVesselsTerminal(terminal.getCompanyId()).get(childPosition);
                // When the search reports a pending notification for this item, the list is
                // reloaded before the item is forwarded.
                if (AppUtils.searchPendingNotification(getContext(), terminal.getShortName(), new String[]{vessel.getReference().getValue()}, "100"))
                    refrescarFavoritos();
                if (favoriteListener != null)
                    favoriteListener.favoriteVessel(vessel);
                break;
            case "200":
                Container2 container = favoritos.getFavoriteContainersTerminal(terminal.getCompanyId()).get(childPosition);
                if (AppUtils.searchPendingNotification(getContext(), terminal.getShortName(), new String[]{container.getContainer()}, "200"))
                    refrescarFavoritos();
                if (favoriteListener != null)
                    favoriteListener.favoriteContainer(container);
                break;
            case "300":
                HPHTransport transport = favoritos.getFavoriteTransportsTerminal(terminal.getCompanyId()).get(childPosition);
                // Transports are matched on plate, company and SPF together rather than one
                // reference value.
                if (AppUtils.searchPendingNotification(getContext(), terminal.getShortName(), new String[]{transport.getPLATE(), transport.getCOMPANY(), transport.getSPF()}, "300"))
                    refrescarFavoritos();
                if (favoriteListener != null)
                    favoriteListener.favoriteTransport(transport);
                break;
            case "400":
                // Railways are fetched without the company ID that the other three queries use.
                Railway2 railway = favoritos.getFavoriteRailwaysTerminal().get(childPosition);
                if (AppUtils.searchPendingNotification(getContext(), terminal.getShortName(), new String[]{railway.getReference().getValue()}, "400"))
                    refrescarFavoritos();
                if (favoriteListener != null)
                    favoriteListener.favoriteRailway(railway);
                break;
        }
    }

    @Override
    public void elementosEliminados(ArrayList<Vessel2> vessels, ArrayList<Container2> containers, ArrayList<HPHTransport> transports, ArrayList<Railway2> railways) {

        Map<String, ArrayList<Vessel2>> mapVessels = new HashMap<>();
        Map<String, ArrayList<Container2>> mapContainers = new HashMap<>();
        Map<String, ArrayList<HPHTransport>> mapTransports = new HashMap<>();
        Map<String, ArrayList<Railway2>> mapRailways = new HashMap<>();

        mapVessels.put(terminal.getCompanyId(), vessels);
        mapContainers.put(terminal.getCompanyId(), containers);
        mapTransports.put(terminal.getCompanyId(), transports);
        mapRailways.put(terminal.getCompanyId(), railways);

        SuscripcionAlerta suscripcionAlerta = suscripcionHelper.construirSuscripcion(mapVessels, mapContainers, mapTransports, mapRailways, null, null, true);
        // A null subscription means nothing to unsubscribe; otherwise the host must be a
        // HomeActivityV2 or the cast throws.
        if (suscripcionAlerta != null) {
            FragmentActivity activity = getActivity();
            if (activity != null)
                ((HomeActivityV2) activity).desuscribir(suscripcionAlerta, false);
        }
    }

    /**
     * getFavorites reloads the adapter's data; the notify call then redraws the list with it.
     */
    public void refrescarFavoritos() {
        if (adaptadorFavoritos != null) {
            adaptadorFavoritos.getFavorites();
            adaptadorFavoritos.notifyDataSetChanged();
        }
    }

    /**
     * The empty switch handles no view, so every long click is consumed without effect.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {

        }
        return true;
    }
    /**
     * Sets the adapter's public editable flag and redraws so rows are rebuilt in edit mode.
     */
    public void enableEditMode(){
        adaptadorFavoritos.esEditable = true;
        adaptadorFavoritos.notifyDataSetChanged();
    }

    /**
     * limpiarVariables is called both before and after the flag is cleared, then the list is
     * redrawn.
     */
    public void disableEditMode(){
        adaptadorFavoritos.limpiarVariables();
        adaptadorFavoritos.esEditable = false;
        adaptadorFavoritos.limpiarVariables();
        adaptadorFavoritos.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode and redraws before eliminarElementos runs; nothing happens if the view was
     * never created.
     */
    public void deleteItems(){
        if(adaptadorFavoritos!=null){
            adaptadorFavoritos.esEditable=false;
            adaptadorFavoritos.notifyDataSetChanged();
            adaptadorFavoritos.eliminarElementos();

        }
    }

    /**
     * Implemented by the host to receive the favourite tapped in each of the four groups.
     */
    public interface FavoriteListener {

        void favoriteVessel(Vessel2 item);

        void favoriteContainer(Container2 Object);

        void favoriteTransport(HPHTransport Object);

        void favoriteRailway(Railway2 Object);

    }
}
