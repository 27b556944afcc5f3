/*
 * Shows the closing screen of a project or quotation survey, titled with that survey's name and
 * offering two buttons. Each factory stores one survey under its own key plus the ratings list and
 * a message; onCreate reads both keys, so at most one of projectSurvey and quotationSurvey is
 * non-null. The ask-for-help button swaps in an AskForHelpFragment for that survey, while the
 * review button starts the AskForHelp activity with the same data repacked under the project_data
 * extra. The host activity must be a MainActivity, since onCreateView casts to it.
 */
package tng.fragmentos.askforhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

import java.util.ArrayList;
import java.util.List;

import tng.actividades.AskForHelp;
import tng.actividades.MainActivity;
import tng.auxiliares.ManejadorFragments;
import tng.modelo.surveys.ProjectSurvey;
import tng.modelo.surveys.QuotationSurvey;
import tng.modelo.surveys.Rating;

public class RateAndReviewFragment extends Fragment implements View.OnClickListener {

    /*
      Instancia el Actvity principal
     */
    private MainActivity activity;
    private ProjectSurvey projectSurvey;
    private QuotationSurvey quotationSurvey;
    private List<Rating> ratings;
    private String ratingMsg;

    public static RateAndReviewFragment newInstance(ProjectSurvey projectSurvey, List<Rating> ratings, String ratingMsg) {

        Bundle args = new Bundle();
        args.putParcelable("project_customer", projectSurvey);


        // The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList or null.
        args.putParcelableArrayList("ratings", (ArrayList<? extends Parcelable>) ratings);
        args.putString("rating_msg", ratingMsg);
        RateAndReviewFragment fragment = new RateAndReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RateAndReviewFragment newInstance(QuotationSurvey quotationSurvey, List<Rating> ratings, String ratingMsg) {

        Bundle args = new Bundle();
        args.putParcelable("quotation_customer", quotationSurvey);

        args.putParcelableArrayList("ratings", (ArrayList<? extends Parcelable>) ratings);
        args.putString("rating_msg", ratingMsg);
        RateAndReviewFragment fragment = new RateAndReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Whichever key the factory did not write reads back as null; the null checks in onClick
        // and getTitulo pick the survey type by that.
        projectSurvey = getArguments().getParcelable("project_customer");
        quotationSurvey = getArguments().getParcelable("quotation_customer");
        ratings = getArguments().getParcelableArrayList("ratings");
        ratingMsg = getArguments().getString("rating_msg");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept for the title change here and for the fragment manager and customer attention
        // accessors used in onClick.
        activity = ((MainActivity) getActivity());

        View vista = inflater.inflate(R.layout.fragment_rate_and_review, container, false);

        AppCompatButton btnReview = vista.findViewById(R.id.btn_review);

        AppCompatButton btnAskForHelp = vista.findViewById(R.id.btn_ask_for_help);
        btnAskForHelp.setOnClickListener(this);

        btnReview.setOnClickListener(this);

        activity.cambiarTitulo(getTitulo());


        // Hides the soft keyboard using the container's window token; with no container this step
        // is skipped.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (container != null) {
            imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
        }


        return vista;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ask_for_help:

                if (projectSurvey != null) {
                    // The ask-for-help question comes from the activity's customer attention
                    // object of the matching survey type, not from this fragment's arguments.
                    ManejadorFragments.mostrarFragmento(activity.getSupportFragmentManager(), AskForHelpFragment.newInstance(projectSurvey, activity.getProjectCustomerAttention().getAskForHelpQuestion()), "ask_for_help");
                } else if (quotationSurvey != null) {
                    ManejadorFragments.mostrarFragmento(activity.getSupportFragmentManager(), AskForHelpFragment.newInstance(quotationSurvey, activity.getQuotationCustomerAttention().getAskForHelpQuestion()), "ask_for_help");
                }


                break;

            case R.id.btn_review:

                // The Bundle reuses the factories' keys and is sent nested under the project_data
                // extra.
                Intent reviewIntent = new Intent(activity.getBaseContext(), AskForHelp.class);

                Bundle projectCustomerAttentionBundle = new Bundle();

                if (projectSurvey != null)
                    projectCustomerAttentionBundle.putParcelable("project_customer", projectSurvey);
                else if (quotationSurvey != null)
                    projectCustomerAttentionBundle.putParcelable("quotation_customer", quotationSurvey);

                projectCustomerAttentionBundle.putParcelableArrayList("ratings", (ArrayList<? extends Parcelable>) ratings);
                projectCustomerAttentionBundle.putString("rating_msg", ratingMsg);


                reviewIntent.putExtra("project_data", projectCustomerAttentionBundle);

                startActivity(reviewIntent);

                break;
        }
    }

    public String getTitulo() {

        // Prefers the project name; whenever projectSurvey is null it reads quotationSurvey, so
        // one of the two must be set before onCreateView calls this.
        if (projectSurvey != null)
            return projectSurvey.getProjectInfo().getProjectName().getValue();
        else
            return quotationSurvey.getQuotationInfo().getQuotationName().getValue();
    }
}
