/*
 * Supplies one page of a five-page tutorial. The index passed to create goes into the arguments
 * Bundle, and onCreate reads it back. onCreateView then uses it to fill the title, description and
 * image of a layout that every page shares.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

public class TutorialFragment extends Fragment {

	/**
	 * Key under which create stores the page index and onCreate reads it.
	 */
	public static final String ARG_PAGE = "page";

	private int mPageNumber;
	TextView titulo;
	TextView descripcion;
	ImageView imagen;

	public static TutorialFragment create(int pageNumber) {
		TutorialFragment fragment = new TutorialFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public TutorialFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments exist only when the fragment is built through create. The index is kept in a
		// field so getPageNumber can return it whether or not the view exists.
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.tng_fragment_tutorial, container, false);

            titulo = (TextView) rootView.findViewById(R.id.titulo);
			descripcion = (TextView) rootView.findViewById(R.id.descripcion);
			imagen = (ImageView) rootView.findViewById(R.id.imagen);

			// Indexes 0 to 4 map to the five tutorial steps; any other value leaves the layout's
			// own text and image in place.
			switch (getPageNumber()) {
            case 0:

                // Page 0 takes its title from the login-success string, while the later pages each
                // use a string of their own.
                titulo.setText( getString(R.string.loguin_succesfull));
                descripcion.setText(getString(R.string.demo1));
                imagen.setImageResource(R.drawable.demo1);

                break;

            case 1:

                titulo.setText( getString(R.string.projects));
                descripcion.setText(getString(R.string.demo2));
                imagen.setImageResource(R.drawable.demo2);

                break;

            case 2:

                titulo.setText( getString(R.string.title_demo3));
                descripcion.setText(getString(R.string.demo3));
                imagen.setImageResource(R.drawable.demo3);

                break;

			case 3:

				titulo.setText( getString(R.string.title_demo4));
				descripcion.setText(getString(R.string.demo4));
				imagen.setImageResource(R.drawable.demo4);

				break;

            case 4:

                titulo.setText( getString(R.string.weather));
                descripcion.setText(getString(R.string.demo5));
                imagen.setImageResource(R.drawable.demo5);

                break;


			}
			return rootView;
	}

	public int getPageNumber() {
		return mPageNumber;
	}
}
