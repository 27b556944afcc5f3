/*
 * Shows one free-text survey question and copies each edit of the answer field into the
 * ProjectQuestion passed through the argument Bundle. After every text change it also calls
 * onSwipeRight on the fragment tagged project_survey, and isValid tells whether the answer holds
 * any non-blank text.
 */
package tng.fragmentos.askforhelp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

import tng.modelo.surveys.ProjectQuestion;

public class OpenQuestion extends Fragment implements TextWatcher, View.OnFocusChangeListener {

    private TextView textQuestion;
    private EditText textComment;
    private ProjectQuestion projectQuestion;


    public static OpenQuestion newInstance(ProjectQuestion question) {

        Bundle args = new Bundle();
        args.putParcelable("project_question", question);
        OpenQuestion fragment = new OpenQuestion();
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
        View vista = inflater.inflate(R.layout.fragment_open_question, container, false);

        textQuestion = vista.findViewById(R.id.tv_question_text);
        textComment = vista.findViewById(R.id.et_ask_for_help);

        textQuestion.setText(projectQuestion.getQuestionDescription());
        // The watcher is attached before the saved answer is restored, so restoring it runs
        // afterTextChanged as well.
        textComment.addTextChangedListener(this);


        if (!TextUtils.isEmpty(projectQuestion.getAnswer()))
            textComment.setText(projectQuestion.getAnswer());

        return vista;
    }


    public boolean isValid() {

        // False before onCreateView has run, and for answers made only of whitespace.
        return (textComment != null && !TextUtils.isEmpty(textComment.getText().toString().trim()));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        SurveyFragment fragment = (SurveyFragment) getActivity().getSupportFragmentManager().findFragmentByTag("project_survey");

        // onSwipeRight runs before the answer is stored, so if no fragment is tagged
        // project_survey the NullPointerException skips setAnswer and only the trace is printed.
        try {
            fragment.onSwipeRight();
            projectQuestion.setAnswer(s.toString());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {



    }
}
