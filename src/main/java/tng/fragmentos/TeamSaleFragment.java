/*
 * Shows the team-sale roster of a quotation. nuevaInstancia puts the Quotation in the arguments
 * and onCreate restores it. onCreateView shows its precontract number, hides the host's menu and
 * gives the quotation and root view to an AdaptadorTeamSale that fills the list. dismissPopup
 * forwards to that adapter.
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
import tng.adaptadores.AdaptadorTeamSale;
import tng.auxiliares.AnalyticsTng;
import tng.modelo.Quotation;

public class TeamSaleFragment extends Fragment {

    ListView listaTeamSale;
    Quotation quotation;
    AdaptadorTeamSale adaptadorTeamSale;
    TextView contract;

    public static TeamSaleFragment nuevaInstancia(Quotation quotation) {

        TeamSaleFragment quotTmFrg = new TeamSaleFragment();

        Bundle args = new Bundle();
        args.putParcelable("quotation", quotation);
        quotTmFrg.setArguments(args);

        return quotTmFrg;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        quotation = getArguments().getParcelable("quotation");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tng_teamwork_fragment, container, false);
        // The fixed screen name keeps this screen apart from the project team-work screen, which
        // inflates the same layout.
        AnalyticsTng.trackScreen(getActivity(), "TNG_QUOTATION_TEAM_SALE");

        contract = v.findViewById(R.id.contract);
        listaTeamSale = v.findViewById(R.id.lista_empleados);

        contract.setText(quotation.getPrecontractNumber().getValue());

        // The cast requires the host activity to be MainActivity.
        MainActivity main = (MainActivity) getActivity();
        main.esconderMenu();

        adaptadorTeamSale = new AdaptadorTeamSale(getActivity(), quotation, v);
        listaTeamSale.setAdapter(adaptadorTeamSale);

        return v;
    }

    /**
     * adaptadorTeamSale is only assigned in onCreateView, so this must not be called before the
     * view exists.
     */
    public void dismissPopup() {

        adaptadorTeamSale.dissmissPopup();

    }
}
