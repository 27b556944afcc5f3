/*
 * Shows one project passed in as a Parcelable: contract number, elapsed days, and progress both as
 * text and as a progress bar. A list of movements is filled through AdaptadorMovementsList, which
 * also receives the index of the movement whose name matches the project's location. A floating
 * button opens MapFragment for the project, accepting at most one tap per second; its icon changes
 * to a filled drawable on tap and goes back to the default in onResume.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;
import com.alretia.myhph.utils.Log;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorMovementsList;
import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ManejadorFragments;
import tng.modelo.Proyecto;

public class ProjectDetailFragment extends Fragment{
    /**
     * Assigned in onCreateView, which must run before onResume resets its drawable.
     */
    ImageView fab;

    TextView contract, elapsedDays, porcentajeProgreso;
    ListView movimientos;
    AdaptadorMovementsList adaptadorMovementsList;
    Proyecto proyecto;
    ProgressBar progreso;
    private long lastTimeClick = 0;
    /**
     * Minimum gap in milliseconds between accepted taps on fab.
     */
    private int MIN_TIME_CLICK = 1000;

    public static ProjectDetailFragment nuevaInstancia(Proyecto project){
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("proyecto", project);
        fragment.setArguments(arg);
        return fragment;
    }

    public ProjectDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the argument set by nuevaInstancia before calling super.onCreate.
        proyecto = getArguments().getParcelable("proyecto");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tng_fragment_project_detail, container, false);
        AnalyticsTng.trackScreen(getActivity(), "TNG_PROJECT");
        ((MainActivity) getActivity()).esconderMenu();

        contract = view.findViewById(R.id.contract);
        elapsedDays = view.findViewById(R.id.elapsed_days);
        movimientos = view.findViewById(R.id.movimientos);
        porcentajeProgreso = view.findViewById(R.id.porcentaje_progreso);
        fab = view.findViewById(R.id.fab);

        contract.setText(proyecto.getContractNumber().getValue());
        // The raw elapsed-days value followed by the localized label.
        String daysElapsed = proyecto.getProjectDaysElapsed().getValue()+" "+getResources().getString(
                R.string.ellapsed_days);
        elapsedDays.setText(daysElapsed);
        String percent = proyecto.getProjectPercent().getValue()+"% "+getResources().getString(R.string.progress);
        porcentajeProgreso.setText(percent);
        // searchLocation runs once here, so the adapter gets the matching index, or -1, only when
        // it is created.
        adaptadorMovementsList = new AdaptadorMovementsList(getActivity(), proyecto, searchLocation());
        movimientos.setAdapter(adaptadorMovementsList);
        progreso = view.findViewById(R.id.barra_progreso);
        int porceja = 0;
        try{
            // Example: "42" parses directly to 42; "42.6" fails as an int, parses as a float and
            // rounds to 43; a non-numeric value is logged and the bar stays at 0.
            porceja = Integer.parseInt(proyecto.getProjectPercent().getValue());
        }catch (NumberFormatException f){
            try{
                float porcejaFloat = Float.parseFloat(proyecto.getProjectPercent().getValue());
                porceja = Math.round(porcejaFloat);
            }catch (NumberFormatException f2){
                Log.d("Porcentaje", "No es entero ni flotante"+ f2);
            }
        }
        progreso.setProgress(porceja);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon changes on every tap, including taps the check below then ignores.
                fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.locatrelleno));
                if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK){
                    return;
                }
                lastTimeClick = SystemClock.elapsedRealtime();
                ManejadorFragments.mostrarFragmento(getActivity().getSupportFragmentManager(),
                        MapFragment.nuevaInstancia(proyecto), "project_mapa");
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the default icon back each time the fragment resumes, undoing the filled icon set
        // on tap.
        fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.local));
    }

    // Index of the movement matching the project's current location, or -1
    private int searchLocation(){
        // Compares names ignoring case and returns the first match, so duplicate names resolve to
        // the lowest index; the location and each movement name must be non-null.
        for (int i = 0; i < proyecto.getProjectMovements().size(); i++) {
            if(proyecto.getProjectMovements().get(i).getName().equalsIgnoreCase(proyecto.getProjectLocation().getName())){
                return i;
            }
        }
        return -1;
    }
}
