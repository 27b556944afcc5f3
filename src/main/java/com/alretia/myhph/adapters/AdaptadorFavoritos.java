/*
 * Builds an expandable list whose groups are the given settings, in list order, and whose rows
 * come from four favourite lists, chosen by each setting's segment ID. getFavorites fills those
 * lists from FavoritesDAO for the terminal's company; railways are read without it. It also clears
 * the marks, which are stored as positions into the lists loaded at that moment. A deletion runs
 * eliminarElementos, then the confirmation dialog, then borrarSeleccionados. That step resolves
 * the positions against the lists still loaded, deletes through the DAO, reloads and redraws, and
 * only then hands the removed objects to ElementoBorrado. Any reload between marking and deleting
 * drops the marks.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.databinding.BuqueFavoritoBinding;
import com.alretia.myhph.databinding.ContenedorFavoritoBinding;
import com.alretia.myhph.databinding.FerrocarrilFavoritoBinding;
import com.alretia.myhph.databinding.TituloFavoritosBinding;
import com.alretia.myhph.databinding.TransporteFavoritoBinding;
import com.alretia.myhph.fragmentdialogs.DialogRemoveFavorite;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import tng.auxiliares.ManejadorFragments;
import tng.modelo.Setting;
import tng.modelo.Terminal;

/**
 * Adaptador de los favoritos de la terminal guardada: un grupo por Setting (segmentos 100 buques,
 * 200 contenedores, 300 transportes, 400 ferrocarriles) y una fila por favorito de FavoritesDAO.
 * En modo edición (esEditable) cada fila muestra una casilla; eliminarElementos pide confirmación,
 * borra los marcados y los pasa al listener para cancelar sus suscripciones. Una pulsación larga
 * sobre una fila (eliminarElemento) pide lo mismo para ese favorito.
 */
public class AdaptadorFavoritos extends BaseExpandableListAdapter {

    private static final String TAG = "AdaptadorFavoritos";
    /**
     * Fragment tag under which ManejadorFragments shows the confirmation dialog.
     */
    private static final String DIALOG_REMOVE_FAVORITE_TAG = "dialog_remove_favorite";

    /**
     * Compared with Setting.getSegmentID(). A setting with any other ID gets a group with no rows,
     * because getChildrenCount returns 0 for it.
     */
    private static final String BUQUES = "100";
    private static final String CONTENEDORES = "200";
    private static final String TRANSPORTES = "300";
    private static final String FERROCARRILES = "400";

    /**
     * Read on every getChildView, so a change shows only after the list redraws. While it is true,
     * eliminarElemento refuses long presses.
     */
    public boolean esEditable = false;

    private final Context context;
    private final LayoutInflater inflater;
    private final Terminal terminal;
    /**
     * The index in this list is the group position, and segmento maps it to an ID.
     */
    private final ArrayList<Setting> settings;
    /**
     * Called only after a confirmed deletion, or after a direct one when the context is not a
     * FragmentActivity.
     */
    private final ElementoBorrado elementoBorrado;
    private final FavoritesDAO favoritesDAO;

    /**
     * Replaced wholesale by getFavorites, never edited in place, so marked positions stay valid
     * until the next reload.
     */
    private ArrayList<Vessel2> buques = new ArrayList<>();
    private ArrayList<Container2> contenedores = new ArrayList<>();
    private ArrayList<HPHTransport> transportes = new ArrayList<>();
    private ArrayList<Railway2> ferrocarriles = new ArrayList<>();

    /**
     * Posiciones marcadas por segmento.
     */
    private final Map<String, Set<Integer>> seleccionados = new HashMap<>();

    /**
     * Loads the favourites at once, so terminal must already be non-null here, since its company
     * ID is read.
     */
    public AdaptadorFavoritos(Context context, Terminal terminal, ArrayList<Setting> settings, ElementoBorrado elementoBorrado) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.terminal = terminal;
        this.settings = settings;
        this.elementoBorrado = elementoBorrado;
        this.favoritesDAO = new FavoritesDAO(context);
        getFavorites();
    }

    /**
     * Vuelve a leer los favoritos de la base; las marcas se pierden porque las posiciones cambian.
     */
    public void getFavorites() {
        buques = favoritesDAO.getFavoriteVesselsTerminal(terminal.getCompanyId());
        contenedores = favoritesDAO.getFavoriteContainersTerminal(terminal.getCompanyId());
        transportes = favoritesDAO.getFavoriteTransportsTerminal(terminal.getCompanyId());
        // Unlike the three lines above, this query takes no company ID.
        ferrocarriles = favoritesDAO.getFavoriteRailwaysTerminal();
        // The old positions may point at other items in the new lists, so they are dropped.
        seleccionados.clear();
    }

    /**
     * Only forgets the marks. Check boxes already drawn keep their state until
     * notifyDataSetChanged runs.
     */
    public void limpiarVariables() {
        seleccionados.clear();
    }

    /**
     * Sin elementos marcados no hace nada. Si no, pregunta antes de borrar; al cancelar se quitan
     * las marcas.
     */
    public void eliminarElementos() {
        // marcar never leaves an empty set in the map, so an empty map means that no row is
        // marked.
        if (seleccionados.isEmpty()) {
            return;
        }
        // Without a FragmentActivity there is no fragment manager to show the dialog with, so the
        // marked rows are deleted without asking.
        if (!(context instanceof FragmentActivity)) {
            borrarSeleccionados();
            return;
        }
        DialogRemoveFavorite dialog = DialogRemoveFavorite.newInstance();
        dialog.setRemoveFavoriteListener(new DialogRemoveFavorite.RemoveFavoriteListener() {
            @Override
            public void onYesPressed() {
                borrarSeleccionados();
            }

            @Override
            public void onNoPressed() {
                // Clearing the marks and redrawing unchecks every box, so a cancelled deletion
                // leaves nothing marked.
                limpiarVariables();
                notifyDataSetChanged();
            }
        });
        ManejadorFragments.mostrarDialogo(((FragmentActivity) context).getSupportFragmentManager(), dialog, DIALOG_REMOVE_FAVORITE_TAG);
    }

    /**
     * Pulsación larga sobre una fila: fuera del modo edición pide confirmación para borrar ese
     * favorito. Devuelve si la pulsación se atendió (no en un grupo ni en modo edición).
     */
    public boolean eliminarElemento(int groupPosition, int childPosition) {
        // A negative child position is not a row. In edit mode the boxes handle selection, so the
        // press is left unhandled and false goes back to the caller.
        if (esEditable || childPosition < 0) {
            return false;
        }
        // Drops any earlier marks so that only the pressed row is deleted. For example, group 1
        // with ID "200" and row 4 leaves the map as {"200": {4}}.
        limpiarVariables();
        marcar(segmento(groupPosition), childPosition, true);
        eliminarElementos();
        return true;
    }

    /**
     * Each object is collected before getFavorites replaces the lists, since the positions index
     * only the old lists.
     */
    private void borrarSeleccionados() {
        ArrayList<Vessel2> buquesBorrados = new ArrayList<>();
        ArrayList<Container2> contenedoresBorrados = new ArrayList<>();
        ArrayList<HPHTransport> transportesBorrados = new ArrayList<>();
        ArrayList<Railway2> ferrocarrilesBorrados = new ArrayList<>();

        // The lists do not change inside these loops, so the order in which the HashSet yields the
        // positions does not matter.
        for (Integer posicion : obtenerSeleccionados(BUQUES)) {
            Vessel2 buque = buques.get(posicion);
            favoritesDAO.deleteVessel(buque);
            buquesBorrados.add(buque);
        }
        for (Integer posicion : obtenerSeleccionados(CONTENEDORES)) {
            Container2 contenedor = contenedores.get(posicion);
            // Containers are deleted with the company ID as well, matching how they were loaded.
            favoritesDAO.deleteContainer(contenedor, terminal.getCompanyId());
            contenedoresBorrados.add(contenedor);
        }
        for (Integer posicion : obtenerSeleccionados(TRANSPORTES)) {
            HPHTransport transporte = transportes.get(posicion);
            favoritesDAO.deleteTransport(transporte);
            transportesBorrados.add(transporte);
        }
        for (Integer posicion : obtenerSeleccionados(FERROCARRILES)) {
            Railway2 ferrocarril = ferrocarriles.get(posicion);
            favoritesDAO.deleteRailway(ferrocarril);
            ferrocarrilesBorrados.add(ferrocarril);
        }

        // The reload also clears the marks, and the redraw shows the shorter lists before the
        // listener runs.
        getFavorites();
        notifyDataSetChanged();
        // Each list holds the old objects removed from that segment and may be empty.
        elementoBorrado.elementosEliminados(buquesBorrados, contenedoresBorrados, transportesBorrados, ferrocarrilesBorrados);
    }

    /**
     * For an unmarked segment it returns a fresh empty set that is not stored, so adding to it
     * changes nothing.
     */
    private Set<Integer> obtenerSeleccionados(String segmento) {
        Set<Integer> posiciones = seleccionados.get(segmento);
        return posiciones != null ? posiciones : new HashSet<Integer>();
    }

    /**
     * Keeps the rule that no segment maps to an empty set. Marking "200", 3 and then unmarking it
     * removes the "200" entry entirely.
     */
    private void marcar(String segmento, int posicion, boolean marcado) {
        Set<Integer> posiciones = seleccionados.get(segmento);
        if (marcado) {
            if (posiciones == null) {
                posiciones = new HashSet<>();
                seleccionados.put(segmento, posiciones);
            }
            posiciones.add(posicion);
        } else if (posiciones != null) {
            // On a Set the int is boxed, so this removes the value 3 rather than an element at
            // index 3.
            posiciones.remove(posicion);
            if (posiciones.isEmpty()) {
                seleccionados.remove(segmento);
            }
        }
    }

    private String segmento(int groupPosition) {
        return settings.get(groupPosition).getSegmentID();
    }

    @Override
    public int getGroupCount() {
        return settings.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A segment outside the four known IDs yields 0, so getChildView is never asked for its
        // rows.
        switch (segmento(groupPosition)) {
            case BUQUES:
                return buques.size();
            case CONTENEDORES:
                return contenedores.size();
            case TRANSPORTES:
                return transportes.size();
            case FERROCARRILES:
                return ferrocarriles.size();
            default:
                return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return settings.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for an unknown segment, matching its zero count.
        switch (segmento(groupPosition)) {
            case BUQUES:
                return buques.get(childPosition);
            case CONTENEDORES:
                return contenedores.get(childPosition);
            case TRANSPORTES:
                return transportes.get(childPosition);
            case FERROCARRILES:
                return ferrocarriles.get(childPosition);
            default:
                return null;
        }
    }

    /**
     * Both IDs are plain positions. hasStableIds is false, so the list does not rely on them
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TituloFavoritosBinding binding;
        // A recycled view is reused only if its tag holds this binding type, because the tag is
        // where the binding was stored on inflation.
        if (convertView != null && convertView.getTag() instanceof TituloFavoritosBinding) {
            binding = (TituloFavoritosBinding) convertView.getTag();
        } else {
            binding = TituloFavoritosBinding.inflate(inflater, parent, false);
            binding.getRoot().setTag(binding);
        }
        // obtenerNombre returns null when the name is missing, which is shown as an empty title.
        String nombre = obtenerNombre(settings.get(groupPosition));
        binding.tituloFavorito.setText(nombre != null ? nombre : "");
        // Counts the loaded favourites of this segment, so the number follows the latest
        // getFavorites.
        binding.numeroDeFavoritos.setText(String.valueOf(getChildrenCount(groupPosition)));
        // The arrow points down when the group is open.
        binding.flecha.setRotation(isExpanded ? 180f : 0f);
        return binding.getRoot();
    }

    @Override
    public int getChildTypeCount() {
        // Must stay above every value that getChildType returns (0 to 3). Vessels and unknown
        // segments share type 0, as they share the default branch below.
        return 4;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        switch (segmento(groupPosition)) {
            case CONTENEDORES:
                return 1;
            case TRANSPORTES:
                return 2;
            case FERROCARRILES:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The default branch covers vessels, so an unknown ID would fall to the vessel layout.
        // getChildrenCount gives such groups no rows, so that branch is not reached for them.
        final String segmento = segmento(groupPosition);
        View fila;
        ImageView estrella;
        CheckBox casilla;
        switch (segmento) {
            case CONTENEDORES: {
                ContenedorFavoritoBinding binding;
                if (convertView != null && convertView.getTag() instanceof ContenedorFavoritoBinding) {
                    binding = (ContenedorFavoritoBinding) convertView.getTag();
                } else {
                    binding = ContenedorFavoritoBinding.inflate(inflater, parent, false);
                    binding.getRoot().setTag(binding);
                }
                // childPosition indexes the list for this segment and is always below its size, as
                // reported by getChildrenCount.
                Container2 contenedor = contenedores.get(childPosition);
                binding.referencia.setText(contenedor.getContainer());
                fila = binding.getRoot();
                estrella = binding.estrella;
                casilla = binding.favoritoSeleccionado;
                break;
            }
            case TRANSPORTES: {
                TransporteFavoritoBinding binding;
                if (convertView != null && convertView.getTag() instanceof TransporteFavoritoBinding) {
                    binding = (TransporteFavoritoBinding) convertView.getTag();
                } else {
                    binding = TransporteFavoritoBinding.inflate(inflater, parent, false);
                    binding.getRoot().setTag(binding);
                }
                HPHTransport transporte = transportes.get(childPosition);
                binding.placa.setText(transporte.getPLATE());
                binding.company.setText(transporte.getCOMPANY());
                fila = binding.getRoot();
                estrella = binding.estrella;
                casilla = binding.favoritoSeleccionado;
                break;
            }
            case FERROCARRILES: {
                FerrocarrilFavoritoBinding binding;
                if (convertView != null && convertView.getTag() instanceof FerrocarrilFavoritoBinding) {
                    binding = (FerrocarrilFavoritoBinding) convertView.getTag();
                } else {
                    binding = FerrocarrilFavoritoBinding.inflate(inflater, parent, false);
                    binding.getRoot().setTag(binding);
                }
                Railway2 ferrocarril = ferrocarriles.get(childPosition);
                // The reference and line may be null and are then shown as empty text.
                binding.nombre.setText(ferrocarril.getReference() != null ? ferrocarril.getReference().getValue() : "");
                binding.linea.setText(ferrocarril.getRailwayline() != null ? ferrocarril.getRailwayline().getValue() : "");
                fila = binding.getRoot();
                estrella = binding.estrella;
                casilla = binding.favoritoSeleccionado;
                break;
            }
            default: {
                BuqueFavoritoBinding binding;
                if (convertView != null && convertView.getTag() instanceof BuqueFavoritoBinding) {
                    binding = (BuqueFavoritoBinding) convertView.getTag();
                } else {
                    binding = BuqueFavoritoBinding.inflate(inflater, parent, false);
                    binding.getRoot().setTag(binding);
                }
                Vessel2 buque = buques.get(childPosition);
                binding.nombre.setText(buque.getVessel() != null ? buque.getVessel().getValue() : "");
                binding.referencia.setText(buque.getReference() != null ? buque.getReference().getValue() : "");
                fila = binding.getRoot();
                estrella = binding.estrella;
                casilla = binding.favoritoSeleccionado;
                break;
            }
        }

        // Final copies that the listeners below capture, so each box marks its own segment and
        // position.
        final int posicion = childPosition;
        final CheckBox casillaFila = casilla;
        // The listener is removed before the state is set, so binding a recycled row does not
        // mark another position.
        casilla.setOnCheckedChangeListener(null);
        // A focusable box inside a list row would take the row's clicks and long presses from the
        // list.
        casilla.setFocusable(false);
        if (esEditable) {
            estrella.setVisibility(View.INVISIBLE);
            casilla.setVisibility(View.VISIBLE);
            // Runs while no listener is set, so restoring the state does not call marcar.
            casilla.setChecked(obtenerSeleccionados(segmento).contains(posicion));
            casilla.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean marcado) {
                    // Keeps the map in step with the box: checked adds the position, unchecked
                    // removes it.
                    marcar(segmento, posicion, marcado);
                }
            });
            // While editing, a tap on the row toggles its box instead of opening the favourite.
            fila.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    casillaFila.toggle();
                }
            });
        } else {
            estrella.setVisibility(View.VISIBLE);
            casilla.setVisibility(View.GONE);
            // The listener was removed above, so unchecking here leaves the marks untouched.
            casilla.setChecked(false);
            fila.setOnClickListener(null);
            // Setting a click listener made the row clickable and clearing it does not undo that,
            // so the list itself handles taps and long presses again.
            fila.setClickable(false);
        }
        return fila;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets ExpandableListView deliver clicks on rows of every segment.
        return true;
    }

    /**
     * Nombre del setting según el idioma del dispositivo, en mayúsculas ("ES" toma el español y
     * cualquier otro el inglés).
     */
    private String obtenerNombre(Setting setting) {
        // For example, "es" becomes "ES" and takes the Spanish name. "en", "fr" and all other
        // languages take the English one.
        String idioma = Locale.getDefault().getLanguage().toUpperCase();
        try {
            if ("ES".equals(idioma)) {
                return setting.getNameES().toUpperCase();
            }
            return setting.getNameEN().toUpperCase();
        } catch (NullPointerException npe) {
            Log.e(TAG, npe + "");
        }
        return null;
    }

    /**
     * Recibe los favoritos borrados para cancelar sus suscripciones.
     */
    public interface ElementoBorrado {
        /**
         * Gets the objects that were deleted from the database, one list per segment, with empty
         * lists for untouched segments.
         */
        void elementosEliminados(ArrayList<Vessel2> vessels, ArrayList<Container2> containers,
                                 ArrayList<HPHTransport> transports, ArrayList<Railway2> railways);
    }
}
