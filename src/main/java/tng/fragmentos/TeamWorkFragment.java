/*
 * Shows the team-work roster of a project. nuevaInstancia puts the TeamWorkProject in the
 * arguments under "teamwork" and onCreate restores it. onCreateView shows its contract number,
 * hides the host's menu and gives the project and root view to an AdaptadorTeamWork that fills the
 * list. dismissPopup forwards to that adapter.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorTeamWork;
import tng.auxiliares.AnalyticsTng;
import tng.modelo.TeamWorkProject;

public class TeamWorkFragment extends Fragment {

    ListView listaTeamWork;
    TeamWorkProject teamWorkProject;
    AdaptadorTeamWork adaptadorTeamWork;
    TextView contract;

    public static TeamWorkFragment nuevaInstancia(TeamWorkProject teamWorkProject) {

        TeamWorkFragment teamwrkpjtFrag = new TeamWorkFragment();

        Bundle args = new Bundle();
        // The key must match the one read in onCreate, or the project comes back null.
        args.putParcelable("teamwork", teamWorkProject);
        teamwrkpjtFrag.setArguments(args);

        return teamwrkpjtFrag;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        teamWorkProject = getArguments().getParcelable("teamwork");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tng_teamwork_fragment, container, false);
        // The fixed screen name keeps this screen apart from the quotation team-sale screen, which
        // inflates the same layout.
        AnalyticsTng.trackScreen(getActivity(), "TNG_PROJECT_TEAM_WORK");

        contract = v.findViewById(R.id.contract);
        listaTeamWork = v.findViewById(R.id.lista_empleados);

        contract.setText(teamWorkProject.getContractNumber().getValue());

        // The cast requires the host activity to be MainActivity.
        MainActivity main = (MainActivity) getActivity();
        main.esconderMenu();

        adaptadorTeamWork = new AdaptadorTeamWork(getActivity(), teamWorkProject, v);
        listaTeamWork.setAdapter(adaptadorTeamWork);

        return v;
    }

    /**
     * adaptadorTeamWork is only assigned in onCreateView, so this must not be called before the
     * view exists.
     */
    public void dismissPopup() {

        adaptadorTeamWork.dissmissPopup();

    }
}
