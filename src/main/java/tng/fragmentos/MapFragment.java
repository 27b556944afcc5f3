/*
 * Shows where a project is located, as a map picture with a vertical label. The factory stores the
 * Proyecto parcelable in the arguments and onCreate reads it back. onCreateView records the screen
 * view for analytics, writes the location's position text in upper case and picks one of eight map
 * drawables from the location's image code.
 */
package tng.fragmentos;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.VerticalTextView;
import tng.modelo.Proyecto;

public class MapFragment extends Fragment {
    public MapFragment() {

    }

    Proyecto proyecto;
    ImageView fotoMapa;
    Canvas texto;
    VerticalTextView position;

    /**
     * Proyecto travels as a Parcelable; onCreate reads it back under the same proyecto key.
     */
    public static MapFragment nuevaInstancia(Proyecto proyecto) {
        MapFragment fragmento = new MapFragment();
        Bundle argumetos = new Bundle();
        argumetos.putParcelable("proyecto", proyecto);
        fragmento.setArguments(argumetos);
        return fragmento;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires the fragment to be made through nuevaInstancia; without arguments getArguments
        // returns null and this line throws.
        proyecto = getArguments().getParcelable("proyecto");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewPadre = inflater.inflate(R.layout.tng_fragment_map, container, false);

        AnalyticsTng.trackScreen(getActivity(), "TNG_PROJECT_MAP");

        fotoMapa = (ImageView)viewPadre.findViewById(R.id.foto_mapa);

        position = (VerticalTextView)viewPadre.findViewById(R.id.position);
        position.setText(proyecto.getProjectLocation().position.toUpperCase());

        // Image codes "0" to "7" select ubicacion_0 through ubicacion_7, and any other code, such
        // as "9", falls back to ubicacion_0; a null code throws, since a switch on a String calls
        // hashCode.
        switch (proyecto.getProjectLocation().getImage()) {
            case "0":
                fotoMapa.setImageResource(R.drawable.ubicacion_0);
                break;
            case "1":
                fotoMapa.setImageResource(R.drawable.ubicacion_1);
                break;
            case "2":
                fotoMapa.setImageResource(R.drawable.ubicacion_2);
                break;
            case "3":
                fotoMapa.setImageResource(R.drawable.ubicacion_3);
                break;
            case "4":
                fotoMapa.setImageResource(R.drawable.ubicacion_4);
                break;
            case "5":
                fotoMapa.setImageResource(R.drawable.ubicacion_5);
                break;
            case "6":
                fotoMapa.setImageResource(R.drawable.ubicacion_6);
                break;
            case "7":
                fotoMapa.setImageResource(R.drawable.ubicacion_7);
                break;
            default:
                fotoMapa.setImageResource(R.drawable.ubicacion_0);
                break;
        }

        return viewPadre;
    }
}
