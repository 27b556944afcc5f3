/*
 * Lists the news items still marked unread in the local database and marks an item read when it is
 * tapped. The factory passes the news list through the arguments, and onCreateView keeps only the
 * items whose id matches an unread record from AdaptadorBD. A tap tells MainActivity which item
 * was chosen, updates its record, removes the row and notifies the parent fragment through
 * MarcarComoLeida.
 */
package tng.fragmentos;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.myhph.R;

import java.util.ArrayList;
import java.util.List;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.adaptadores.AdaptadorNewsList;
import tng.auxiliares.AnalyticsTng;
import tng.modelo.Noticia;

/**
 * Fragmento con el texto de las noticias
 */

public class NewFragment extends BaseFragment {
	ListView lista;
	MarcarComoLeida marcarComoLeida;
	AdaptadorNewsList adaptadorNewsList;
	List<Noticia> noticiasNoLeidas;
	List<MainActivity.ModeloNoticia> idNoticiasNoLeidas;
	List<Noticia> noticias;

	public AdaptadorBD bd;


	/**
	 * Implemented by the parent fragment, which is told each time an item is marked read.
	 */
	public interface MarcarComoLeida {
		void leida();
	}

	public static NewFragment nuevaInstancia(List<Noticia> noticias) {
		NewFragment fragmento = new NewFragment();
		Bundle argumentos = new Bundle();
		// The cast requires the list to be an ArrayList of Parcelable Noticia; any other List type
		// throws ClassCastException.
		argumentos.putParcelableArrayList("noticias", (ArrayList<? extends Parcelable>) noticias);
		fragmento.setArguments(argumentos);
		return fragmento;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires this fragment to be nested in a parent fragment that implements
		// MarcarComoLeida; a parent of another type makes the cast throw.
		marcarComoLeida = (MarcarComoLeida)getParentFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noticias = getArguments().getParcelableArrayList("noticias");
		bd = new AdaptadorBD(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewPadre = inflater.inflate(R.layout.tng_fragment_new, container, false);
		lista = (ListView)viewPadre.findViewById(R.id.lista);

		// Keeps each news item whose id equals a record's idNews among those with status false, in
		// the order of the news list; an item matching two records is added twice.
		idNoticiasNoLeidas = bd.obtenerStatusNoticia("false");
		noticiasNoLeidas = new ArrayList<Noticia>();

		for (Noticia noticia : noticias) {
			for (MainActivity.ModeloNoticia modeloNoticia : idNoticiasNoLeidas) {
				if (noticia.getId().equals(modeloNoticia.getIdNews())) {
					noticiasNoLeidas.add(noticia);
				}
			}
		}

		adaptadorNewsList = new AdaptadorNewsList(getActivity(), noticiasNoLeidas);
		lista.setAdapter(adaptadorNewsList);

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//listener is set to null when item is clicked. To avoid taking clicks until this fragment is destroyed
				lista.setOnItemClickListener(null);
				((MainActivity)getParentFragment().getActivity()).seleccionaNoticia(noticiasNoLeidas.get(i).getId());

				// Taken before remove(i) shifts the later rows up, so the title is still available
				// for the analytics screen name.
				Noticia noticia = noticiasNoLeidas.get(i);

				bd.actualizarEstado(noticiasNoLeidas.get(i).getId());
				noticiasNoLeidas.remove(i);
				adaptadorNewsList.notifyDataSetChanged();
				marcarComoLeida.leida();
				try {
					AnalyticsTng.trackScreen(getActivity(), "NEWS_" + noticia.getTitle());
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				} catch (IndexOutOfBoundsException ioobe) {
					ioobe.printStackTrace();
				}
			}
		});

		return viewPadre;
	}
}
