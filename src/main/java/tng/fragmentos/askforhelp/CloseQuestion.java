/*
 * Shows one survey rating question as a star bar sized by the question's maximum rate, and writes
 * the chosen rating and its label back into the ProjectQuestion passed through the argument
 * Bundle. While the bar is touched, its listener changes the direction of the view pager owned by
 * the fragment tagged project_survey. onCreateView must run before onRatingChanged, since it sets
 * rateDescription.
 */
package tng.fragmentos.askforhelp;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.alretia.myhph.R;
import com.alretia.myhph.utils.Log;

import tng.modelo.surveys.ProjectQuestion;

public class CloseQuestion extends Fragment implements SimpleRatingBar.OnRatingBarChangeListener{

    public static final String TAG = "CloseQuestion";

    private TextView rateDescription;
    /**
     * Accepted rating from 1 to the maximum, or 0 when none is set; isValid tests it.
     */
    private int rating = 0;
    private ProjectQuestion projectQuestion;

    public static CloseQuestion newInstance(ProjectQuestion question) {

        Bundle args = new Bundle();
        args.putParcelable("project_question", question);


        CloseQuestion fragment = new CloseQuestion();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectQuestion = getArguments().getParcelable("project_question");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View vista = inflater.inflate(R.layout.fragment_close_question, container, false);
        rateDescription = vista.findViewById(R.id.tv_text_rate);
        final TextView rateQuestion = vista.findViewById(R.id.tv_rate_question);
        final SimpleRatingBar ratingBar = vista.findViewById(R.id.rb_rating);
        ratingBar.setStepSize(1);

        // The maximum is stored as text; a non-numeric value throws NumberFormatException here and
        // again in onRatingChanged.
        ratingBar.setNumberOfStars(Integer.parseInt(projectQuestion.getQuestionMaxRate()));

        rateQuestion.setText(projectQuestion.getQuestionDescription());

        // The listeners below use this reference, so the survey fragment must already be added
        // under the project_survey tag when this view is built.
        final SurveyFragment fragment = (SurveyFragment) getActivity().getSupportFragmentManager().findFragmentByTag("project_survey");
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            // Bounds of the bar in its parent's coordinates, taken on ACTION_DOWN and compared
            // against on ACTION_MOVE.
            Rect rect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {



                Log.d(TAG, MotionEvent.actionToString(event.getAction()));

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

                        break;
                    default:
                        // ACTION_MOVE and any other unlisted action land here; case order does not
                        // matter in a switch, so ACTION_UP and the others below still reach their
                        // own case.
                        fragment.getViewPager().setDirection(AskForHelpViewPager.Direcciones.NONE);

                        // Example: for a bar spanning x 100..400, a move at view x 350 maps to
                        // 450, falls outside rect and sets IZQUIERDA.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // Detectar si lo estan deslizan
                            if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                                // Deslizo antes de recibir up, parar de comprobar.
                                fragment.getViewPager().setDirection(AskForHelpViewPager.Direcciones.IZQUIERDA);
                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_HOVER_EXIT:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_POINTER_UP:
                        fragment.getViewPager().setDirection(AskForHelpViewPager.Direcciones.IZQUIERDA);
                        break;

                }

                // Returning false leaves the event unconsumed, so the bar still handles the touch
                // and changes its rating.
                return false;
            }
        });

        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ratingBar.getRating()>0)
                    fragment.getViewPager().setDirection(AskForHelpViewPager.Direcciones.IZQUIERDA);
            }
        });

        // The listener is attached only afterwards, so the restored rating is pushed through
        // onRatingChanged by hand; the assignment inside the call also stores it in the field.
        if (projectQuestion.getRating() != 0) {
            ratingBar.setRating(projectQuestion.getRating());
            onRatingChanged(ratingBar, rating  = projectQuestion.getRating(), false);
        }

        ratingBar.setOnRatingBarChangeListener(this);

        return vista;
    }

    public boolean isValid() {

        return (rating != 0);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

        if (rating > 0 && rating <= Integer.parseInt(projectQuestion.getQuestionMaxRate())) {

            this.rating = Math.round(rating);

            SurveyFragment fragment = (SurveyFragment) getActivity().getSupportFragmentManager().findFragmentByTag("project_survey");

            try {
                // Labels are indexed from 0: with a maximum of 5 and a rating of 3 the label is
                // ratingText[2].
                String[] ratingText = fragment.obtenerRatingText(Integer.parseInt(projectQuestion.getQuestionMaxRate()));
                rateDescription.setText(ratingText[this.rating - 1].trim());
                projectQuestion.setRating(this.rating);
                projectQuestion.setRatingText(ratingText[this.rating - 1].trim());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else {
            this.rating = 0;
            projectQuestion.setRating(0);
            rateDescription.setText("");
        }
    }
}
