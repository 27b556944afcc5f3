/*
 * Shows one quotation: its precontract number, how many days have passed, and a list of its
 * movements. The quotation comes from the arguments in onCreate, before onCreateView reads it. The
 * view also logs a screen view and hides the activity menu. searchLocation finds which movement
 * matches the quotation's current location and hands that index to the adapter along with the
 * quotation.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorQuotationMovements;
import tng.auxiliares.AnalyticsTng;
import tng.modelo.QuotationMovement;
import tng.modelo.QuotationProject;

public class QuotationDetailFragment extends Fragment {

    TextView contract;
    TextView elapsedDays;
    ListView movimientos;
    QuotationProject quotation;

    public QuotationDetailFragment() {}

    /**
     * Stores the quotation under "quotation_detail", the key onCreate reads back.
     */
    public static Fragment nuevaInstancia(QuotationProject quotation) {
        Fragment fragment = new QuotationDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("quotation_detail", quotation);
        fragment.setArguments(args);
        return fragment;
    }

    AdaptadorQuotationMovements adaptadorMovementsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        quotation = getArguments().getParcelable("quotation_detail");

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tng_fragment_quotation_detail, container, false);
        AnalyticsTng.trackScreen(getActivity(), "TNG_QUOTATION");

        ((MainActivity) getActivity()).esconderMenu();


        contract = (TextView) rootView.findViewById(R.id.contract);
        elapsedDays = (TextView) rootView.findViewById(R.id.elapsed_days);
        movimientos = (ListView) rootView.findViewById(R.id.movimientos);


        contract.setText(quotation.getPrecontractNumber().getValue());

        // If the quotation has no elapsed-days value, the label is set to an empty string;
        // otherwise it is set to the number followed by the localized suffix.
        String days = "";
        if (quotation.getDaysElapsed() != null) {
            days = quotation.getDaysElapsed().getValue() + " " + getResources().getString(R.string.ellapsed_days);
        }
        elapsedDays.setText(days);

        // The adapter gets both the quotation and the index of its current location among the
        // movements, or -1 if there is no match.
        adaptadorMovementsList = new AdaptadorQuotationMovements(getActivity(), quotation, searchLocation());
        movimientos.setAdapter(adaptadorMovementsList);
        movimientos.invalidateViews();

        return rootView;
    }

    /**
     * Returns the index of the first movement whose name equals the location name, ignoring case;
     * with movements A, B, C and location "b" it returns 1, and with no match it returns -1.
     */
    private int searchLocation() {
        for (int i = 0; i < quotation.getQuotationMovements().size(); i++) {
            if (quotation.getQuotationMovements().get(i).getName().equalsIgnoreCase(quotation.getQuotationLocation().getName())) {
                return i;
            }
        }
        return -1;
    }

}
