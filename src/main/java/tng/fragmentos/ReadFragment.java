/*
 * Shows the news items from the arguments that the local database marks as read, sorted by id from
 * highest to lowest, in a list where tapping a row opens that item. onCreate reads the full list
 * from the arguments and opens the database adapter. onCreateView filters, sorts and binds the
 * list. cargarLeidas only appends, so actualizar clears the list before reloading and then
 * notifies the adapter, which holds the same list instance.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.alretia.myhph.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.adaptadores.AdaptadorNewsList;
import tng.modelo.Noticia;

public class ReadFragment extends BaseFragment {

    List<Noticia> noticias;
    List<Noticia> noticiasLeidas;
    public AdaptadorBD bd;
    List<MainActivity.ModeloNoticia> idNoticiasLeidas;
    AdaptadorNewsList adaptadorNewsList;
    ListView lista;

    /**
     * The list must really be an ArrayList of Parcelable items, because it is cast before being
     * stored under the "noticias" key that onCreate reads back.
     */
    public static ReadFragment nuevaInstancia(List<Noticia> noticias) {

        ReadFragment leerFrg = new ReadFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("noticias", (ArrayList<? extends Parcelable>) noticias);
        leerFrg.setArguments(args);

        return leerFrg;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noticias = getArguments().getParcelableArrayList("noticias");
        bd = new AdaptadorBD(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tng_fragment_new, container, false);

        noticiasLeidas = new ArrayList<>();

        lista = v.findViewById(R.id.lista);

        cargarLeidas();

        // Sorts by id from highest to lowest: ids 1, 3, 2 come out as 3, 2, 1.
        Collections.sort(noticiasLeidas, new Comparator<Noticia>() {

            @Override
            public int compare(Noticia lhs, Noticia rhs) {
                return rhs.getId().compareTo(lhs.getId());
            }

        });

        adaptadorNewsList = new AdaptadorNewsList(getActivity(), noticiasLeidas);

        lista.setAdapter(adaptadorNewsList);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removing the listener makes later taps do nothing, so only one selection is sent
                // per view; onCreateView installs the listener again.
                lista.setOnItemClickListener(null);
                ((MainActivity) getParentFragment().getActivity()).seleccionaNoticia(noticiasLeidas.get(position).getId());
            }

        });

        return v;
    }

    /**
     * Keeps each news item whose id matches a record from the "true" status query, in the order of
     * those records. A repeated record, or two items with the same id, adds entries more than
     * once.
     */
    public void cargarLeidas() {
        idNoticiasLeidas = bd.obtenerStatusNoticia("true");

        for (MainActivity.ModeloNoticia status : idNoticiasLeidas) {
            for (Noticia noticia : noticias) {
                if (status.getIdNews().equals(noticia.getId())) {
                    noticiasLeidas.add(noticia);
                }
            }
        }
    }

    public void actualizar() {
        noticiasLeidas.clear();
        cargarLeidas();
        adaptadorNewsList.notifyDataSetChanged();
    }

}
