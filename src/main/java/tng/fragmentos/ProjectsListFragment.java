/*
 * Shows a tappable list of names drawn from whichever one of six data models was passed in, and
 * reports the picked item back to MainActivity. A static factory puts a single model into the
 * arguments, and onCreate reads all six keys, so every key except that one comes back null.
 * onCreateView fills the name list from the first non-null model, in a fixed order, and nulls the
 * other fields. The click listener then tests the fields in that same order, so a row's position
 * maps to the same element it came from. Tapping the top frame goes back and refreshes the
 * activity menu.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

import java.util.ArrayList;

import tng.actividades.MainActivity;
import tng.adaptadores.AdapterProjectsList;
import tng.modelo.Proyecto;
import tng.modelo.Proyectos;
import tng.modelo.Quotation;
import tng.modelo.QuotationProject;
import tng.modelo.QuotationResponse;
import tng.modelo.TeamSale;
import tng.modelo.TeamWork;
import tng.modelo.TeamWorkProject;
import tng.modelo.surveys.ProjectCustomerAttention;
import tng.modelo.surveys.ProjectSurvey;
import tng.modelo.surveys.QuotationCustomerAttention;
import tng.modelo.surveys.QuotationSurvey;

/**
 * Fragment que representa el menu donde se muestra la lista de proyectos
 */
public class ProjectsListFragment extends Fragment {

    ListView lista;
    FrameLayout marcoSuperior;
    /**
     * Row labels in adapter order, so that index i here matches element i of the collection the
     * click handler reads from.
     */
    ArrayList<String> nombreProyectos;
    MainActivity activity;

    /**
     * Six possible data sources; only the one set by the factory is non-null after onCreate.
     */
    Proyectos proyectos;
    TeamWork teamWork;
    TeamSale teamSale;
    private QuotationResponse quotations;
    private ProjectCustomerAttention projectCustomerAttention;
    private QuotationCustomerAttention quotationCustomerAttention;

    /**
     * Elapsed-realtime millis of the last accepted row click, used with MIN_TIME_CLICK to drop
     * taps that come too close together.
     */
    private long lastTimeClick = 0;
    private int MIN_TIME_CLICK = 600;

    public ProjectsListFragment() { }

    /**
     * Each factory stores its model under its own key, and onCreate reads back the same keys, so a
     * key changed here must also change there.
     */
    public static ProjectsListFragment nuevaInstancia(Proyectos proyectos) {
        ProjectsListFragment pf = new ProjectsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("proyectos", proyectos);
        pf.setArguments(args);
        return pf;
    }


    public static ProjectsListFragment nuevaInstanciaTeamWork(TeamWork teamWork) {
        ProjectsListFragment pf = new ProjectsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("teamwork", teamWork);
        pf.setArguments(args);
        return pf;
    }

    public static ProjectsListFragment nuevaInstanciaTeamSale(TeamSale teamSale) {
        ProjectsListFragment pf = new ProjectsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("teamsale", teamSale);
        pf.setArguments(args);
        return pf;
    }

    public static ProjectsListFragment nuevaInstanciaQuotationStatus(QuotationResponse quotations) {
        ProjectsListFragment pf = new ProjectsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("quotations", quotations);
        pf.setArguments(args);
        return pf;
    }

    public static ProjectsListFragment instanciaProjectCustomer(ProjectCustomerAttention model) {
        ProjectsListFragment fragment = new ProjectsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("project_customer_attention", model);
        fragment.setArguments(args);
        return  fragment;
    }

    public static ProjectsListFragment instanciaQuotationCustomer(QuotationCustomerAttention model) {
        ProjectsListFragment fragment = new ProjectsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("quotation_customer_attention", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle.getParcelable returns null for keys that were never put, which leaves every field but
     * the chosen model null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // RECUPERAR DATOS RECIBIDOS DESDE LA ACTIVIDAD
        proyectos = getArguments().getParcelable("proyectos");
        teamWork = getArguments().getParcelable("teamwork");
        teamSale = getArguments().getParcelable("teamsale");
        quotations = getArguments().getParcelable("quotations");
        projectCustomerAttention = getArguments().getParcelable("project_customer_attention");
        quotationCustomerAttention = getArguments().getParcelable("quotation_customer_attention");

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tng_fragment_projects_list, container, false);

        marcoSuperior = (FrameLayout) rootView.findViewById(R.id.marco_superior);
        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(getString(R.string.projects).toUpperCase());

        // The title stays "projects" unless the data is quotation-based: the quotation status
        // list, a team sale, or quotation customer-attention surveys.
        if (quotations != null || teamSale != null || quotationCustomerAttention != null) {
            titulo.setText(getString(R.string.tng_quotations).toUpperCase());
        }

        lista = (ListView) rootView.findViewById(R.id.lista);
        nombreProyectos = new ArrayList<>();
        activity = (MainActivity) getActivity();

        // Goes back first, then asks the activity to refresh its menu for whatever screen is now
        // showing.
        marcoSuperior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
                activity.refrescarMenu();
            }
        });

        // The first non-null model wins, and the others are nulled so the click chain below, which
        // checks in the same order, cannot pick a different source. For example, with proyectos
        // set, teamWork and teamSale are cleared, and every click goes to proyectoSeleccionado.
        if (proyectos != null) {
            teamWork = null;
            teamSale = null;
            for (Proyecto p : proyectos.getProjects()) {
                nombreProyectos.add(p.getProjectName().getValue());
            }
        } else if (teamWork != null) {
            proyectos = null;
            teamSale = null;

            for (TeamWorkProject p : teamWork.getTeamWorkProjects()) {
                nombreProyectos.add(p.getProjectName().getValue());
            }

        } else if (teamSale != null) {
            teamWork = null;
            proyectos = null;

            for (Quotation p : teamSale.getQuotations()) {
                nombreProyectos.add(p.getQuotationName().getValue());
            }
        } else if (quotations != null) {
            teamSale = null;
            proyectos = null;
            teamWork = null;

            for (QuotationProject p : quotations.getQuotations()) {
                nombreProyectos.add(p.getQuotationName().getValue());
            }
        } else if (projectCustomerAttention != null) {
            teamSale = null;
            proyectos = null;
            teamWork = null;
            quotations = null;

            // Each survey row is labelled with the name of the project it belongs to, not with the
            // survey itself.
            for (ProjectSurvey surveys : projectCustomerAttention.getSurveys()) {
                nombreProyectos.add(surveys.getProjectInfo().getProjectName().getValue());
            }

        } else if (quotationCustomerAttention != null) {
            teamSale = null;
            proyectos = null;
            teamWork = null;
            quotations = null;
            projectCustomerAttention = null;

            for (QuotationSurvey surveys : quotationCustomerAttention.getSurveys()) {
                nombreProyectos.add(surveys.getQuotationInfo().getQuotationName().getValue());
            }

        }

        // If no model was given, the list is shown empty and clicks never reach the chain below.
        AdapterProjectsList adaptador = new AdapterProjectsList(getActivity(), nombreProyectos);
        lista.setAdapter(adaptador);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a tap if fewer than 600 ms have passed since the last accepted one. The
                // time is only stored when a tap is accepted, so with taps at 1000, 1400 and 1700
                // ms, the one at 1400 is ignored (400 ms) and the one at 1700 goes through (700
                // ms).
                if ( (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) ){
                    return;
                }
                lastTimeClick = SystemClock.elapsedRealtime();

                // Uses the row position as an index into the same collection that filled
                // nombreProyectos, so the order of the two lists must stay the same.
                if (proyectos != null) {
                    activity.proyectoSeleccionado(proyectos.getProjects().get(position));
                } else if (teamWork != null) {
                    activity.teamWorkSeleccionado(teamWork.getTeamWorkProjects().get(position));
                } else if (teamSale != null) {
                    activity.teamSaleSeleccionado(teamSale.getQuotations().get(position));
                } else if (quotations != null) {
                    activity.quotationStatusSeleccionado(quotations.getQuotations().get(position));
                } else if (projectCustomerAttention != null) {
                    // Besides the chosen survey, the overall rating and rating message of the
                    // whole model are passed along, so the detail screen does not need the model.
                    activity.projectCustomerSeleccionado(projectCustomerAttention.getSurveys().get(position),
                            projectCustomerAttention.getRating(),
                            projectCustomerAttention.getSurveyRatingMsg());
                } else if (quotationCustomerAttention != null) {
                    activity.quotationCustomerSeleccionado(quotationCustomerAttention.getSurveys().get(position),
                            quotationCustomerAttention.getRating(),
                            quotationCustomerAttention.getSurveyRatingMsg());
                }
            }
        });

        return rootView;
    }
}
