/*
 * Shows the result screen of a finished survey inside AskForHelp: it turns the answers to "close"
 * questions into a star rating, shows the contact phone and email of the project or quotation
 * behind the survey, and lets the user call, email or finish. A newInstance factory puts the
 * survey and either a ProjectSurvey or a QuotationSurvey into the arguments, and onCreate reads
 * them back. onCreateView builds the rating, hides contacts that are empty, wires the listeners
 * and may start sending the survey. Taps start dial or email intents, and a long press shows the
 * contact text in a popup until the finger lifts. The title and rating message are kept across
 * recreation through the saved-state bundle.
 */
package tng.fragmentos.askforhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.fragment.app.Fragment;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.alretia.myhph.R;

import tng.actividades.AskForHelp;
import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ScreenUtils;
import tng.auxiliares.SendSurveyTask;
import tng.modelo.surveys.Encuesta;
import tng.modelo.surveys.ProjectQuestion;
import tng.modelo.surveys.ProjectSurvey;
import tng.modelo.surveys.QuotationSurvey;

public class ResultSurveyFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    /**
     * Argument keys hold the survey objects; SURVEY_NAME_KEY and SURVEY_END_MSG_KEY are
     * saved-state keys for the title and rating message.
     */
    public static final String QUOTATION_SURVEY_DATA_KEY = "quotation_survey";
    public static final String PROJECT_SURVEY_DATA_KEY = "project_survey";
    public static final String SURVEY_NAME_KEY = "survey_name";
    public static final String SURVEY_END_MSG_KEY = "rating_msg";
    public static final String ENCUESTA_KEY = "encuesta";
    /**
     * Milliseconds that must pass after an accepted click before onClick reacts again.
     */
    public static final int MIN_TIME_CLICK = 1000;

    /**
     * Set by casting the host in onCreateView, so the fragment must be hosted by AskForHelp.
     */
    private AskForHelp activity;
    private Encuesta encuesta;
    private ProjectSurvey projectSurvey;
    private QuotationSurvey quotationSurvey;
    /**
     * Set by onLongClick and cleared by onTouch on ACTION_UP or ACTION_CANCEL, so lifting the
     * finger hides only a popup opened by a long press.
     */
    private boolean mailLongClick = false;
    private boolean telLongClick = false;
    private PopupWindow popupWindow;
    /**
     * SystemClock.elapsedRealtime() of the last click that passed the debounce; it starts at 0.
     */
    private long lastTimeClick;
    /**
     * True once the survey has been handed to SendSurveyTask or the fragment was restored from
     * saved state; the field outlives view recreation within the same fragment instance.
     */
    private boolean surveySent;

    /**
     * Only the project key is set, so quotationSurvey reads back as null in onCreate.
     */
    public static ResultSurveyFragment newInstance(Encuesta encuesta, ProjectSurvey projectSurvey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ENCUESTA_KEY, encuesta);
        bundle.putParcelable(PROJECT_SURVEY_DATA_KEY, projectSurvey);
        ResultSurveyFragment fragment = new ResultSurveyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the quotation key is set, so projectSurvey reads back as null in onCreate.
     */
    public static ResultSurveyFragment newInstance(Encuesta encuesta, QuotationSurvey quotationSurvey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ENCUESTA_KEY, encuesta);
        bundle.putParcelable(QUOTATION_SURVEY_DATA_KEY, quotationSurvey);
        ResultSurveyFragment fragment = new ResultSurveyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The missing survey key yields null, and the lookups below use the null field to tell a
        // project result from a quotation result.
        encuesta = getArguments().getParcelable(ENCUESTA_KEY);
        projectSurvey = getArguments().getParcelable(PROJECT_SURVEY_DATA_KEY);
        quotationSurvey = getArguments().getParcelable(QUOTATION_SURVEY_DATA_KEY);
        // A non-null saved state means a previous instance already ran onCreateView, so the send
        // is not repeated.
        surveySent = savedInstanceState != null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tng_fragment_survey_result, container, false);
        SimpleRatingBar mRatingBar = v.findViewById(R.id.rb_rating);
        TextView rateMessage = v.findViewById(R.id.tv_rating_msg);
        activity = (AskForHelp) getActivity();
        LinearLayout telWrapper = v.findViewById(R.id.tel_wrapper);
        LinearLayout mailWrapper = v.findViewById(R.id.email_wrapper);
        AppCompatButton btnSubmit = v.findViewById(R.id.btn_submit);
        TextView tvTextRate = v.findViewById(R.id.tv_text_rate);

        mRatingBar.setIndicator(true);
        int maxRate = 0;
        int sumaMaxRate = 0;
        int sumRating = 0;

        mRatingBar.setVisibility(View.INVISIBLE);
        // The rating bar stays invisible unless at least one question has type "close".
        for (ProjectQuestion projectQuestion : encuesta.getPreguntas()) {
            if (projectQuestion.getQuestionType().equalsIgnoreCase("close")) {
                mRatingBar.setVisibility(View.VISIBLE);
                // The max rate is a string and must parse as a decimal integer.
                sumaMaxRate += Integer.parseInt(projectQuestion.getQuestionMaxRate());
                sumRating += projectQuestion.getRating();
                maxRate = Math.max(maxRate, Integer.parseInt(projectQuestion.getQuestionMaxRate()));
            }
        }

        // Scale the overall percentage to the number of stars of the largest question
        double ratingPercentage = sumaMaxRate != 0 ? (double) sumRating * 100 / sumaMaxRate : -1;
        // Example with close questions of max 5 and 10 and ratings 4 and 6: sumaMaxRate is 15 and
        // sumRating is 10, giving 66.67 percent; maxRate 10 gives 10 percent per star, so rate is
        // round(6.67) = 7 of 10 stars.
        double maxRatePercentage = maxRate != 0 ? (100 / (double) maxRate) : -1;

        // With no close questions both values are -1 and rate becomes 1, but the maxRate check
        // below keeps it from being used.
        int rate = (int) Math.round(ratingPercentage / maxRatePercentage);

        rateMessage.setText(((AskForHelp) getActivity()).getRatingMsg());
        btnSubmit.setOnClickListener(this);

        if (maxRate != 0) {
            mRatingBar.setNumberOfStars(maxRate);
            mRatingBar.setRating(rate);
            tvTextRate.setText(encuesta.getRateText());
        }

        // With no phone, the telephone block is removed and the email block's margins are zeroed
        // so it sits at the start of the row without a gap.
        if (obtenerTelefono().equals("")) {
            telWrapper.setVisibility(View.GONE);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mailWrapper.getLayoutParams();
            params2.setMargins(0, 0, 0, 0);
            MarginLayoutParamsCompat.setMarginStart(params2, 0);
            mailWrapper.setLayoutParams(params2);
            mailWrapper.requestLayout();
        }

        if (obtenerEmail().equals("")) {
            mailWrapper.setVisibility(View.GONE);
        }

        // Each contact block gets all three listeners, because the long-press popup relies on
        // onTouch to close it.
        telWrapper.setOnClickListener(this);
        telWrapper.setOnLongClickListener(this);
        telWrapper.setOnTouchListener(this);

        mailWrapper.setOnClickListener(this);
        mailWrapper.setOnLongClickListener(this);
        mailWrapper.setOnTouchListener(this);

        // On recreation the title and message saved in onSaveInstanceState replace what the
        // activity currently holds.
        if (savedInstanceState != null) {
            String projectName = savedInstanceState.getString(SURVEY_NAME_KEY);
            String ratingMsg = savedInstanceState.getString(SURVEY_END_MSG_KEY);
            ((AskForHelp) getActivity()).setTitulo(projectName);
            rateMessage.setText(ratingMsg);
        }
        // A survey with status "C" is sent only the first time this view is created, not when
        // the view or the fragment is recreated.
        if (!surveySent && encuesta.getStatus().equalsIgnoreCase("C")) {
            // The task receives the application context and the stored user.
            AdaptadorBD mDb = new AdaptadorBD(getActivity());
            SendSurveyTask surveyTask = new SendSurveyTask(getActivity().getApplicationContext(), mDb.obtenerUsuario());
            surveyTask.execute(encuesta);
            surveySent = true;
        }

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open popup so it is not left over the paused screen.
        dismissPopup();
    }

    @Override
    public void onClick(View v) {
        dismissPopup();
        // Clicks arriving within MIN_TIME_CLICK of the last accepted one are ignored; the popup is
        // still dismissed first.
        if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK)
            return;
        lastTimeClick = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.email_wrapper:
                enviarCorreo();
                break;
            case R.id.tel_wrapper:
                realizarLlamada();
                break;
            case R.id.btn_submit:
                // Finishes the survey activity and sets MainActivity's ask-for-help flag through
                // its static instance.
                getActivity().finish();
                ((MainActivity) MainActivity.thisActivity).setMostrarAskForHelp(true);
                break;
        }
    }

    /**
     * Returning true consumes the long press, so the framework does not also deliver onClick and
     * start the intent.
     */
    @Override
    public boolean onLongClick(View v) {
        dismissPopup();
        if (v.getId() == R.id.tel_wrapper) {
            telLongClick = true;
            makePopup(obtenerTelefono(), v);
            return true;
        } else if (v.getId() == R.id.email_wrapper) {
            mailLongClick = true;
            makePopup(obtenerEmail(), v);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case so the view's own click and long-click detection still gets
        // each event.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mailLongClick) {
                mailLongClick = false;
                dismissPopup();
            } else if (telLongClick) {
                telLongClick = false;
                dismissPopup();
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires one of the two surveys to be non-null; the project name wins when projectSurvey
        // is set.
        String name = projectSurvey != null ? projectSurvey.getProjectInfo().getProjectName().getValue() :
                quotationSurvey.getQuotationInfo().getQuotationName().getValue();
        outState.putString(SURVEY_NAME_KEY, name);
        outState.putString(SURVEY_END_MSG_KEY, ((AskForHelp) getActivity()).getRatingMsg());
    }

    private void makePopup(String mensaje, View icono) {
        int offSetX = 0;
        int offSetY = 0;
        boolean result;
        Rect rc = new Rect();
        // When the icon has no visible rectangle both offsets stay 0.
        result = icono.getGlobalVisibleRect(rc);
        if (result) {
            // Offsets of the icon centre relative to the centre of the root view
            View vistaRaiz = icono.getRootView();
            int anchoMitad = vistaRaiz.getRight() / 2;
            int altoMitad = vistaRaiz.getBottom() / 2;

            int anchoCentroIcono = (rc.right - rc.left) / 2 + rc.left;
            int altoCentroIcono = (rc.bottom - rc.top) / 2 + rc.top;

            // Example on a 1080x1920 root with an icon centred at (200, 1550): the half sizes are
            // 540 and 960, so offSetY = 590 and offSetX = 200 - 540 = -340.
            if (altoCentroIcono <= altoMitad) {
                offSetY = -(altoMitad - altoCentroIcono);
            } else {
                offSetY = altoCentroIcono - altoMitad;
            }

            // Icons centred in the right half get no horizontal shift.
            if (anchoCentroIcono < anchoMitad) {
                offSetX = anchoCentroIcono - anchoMitad;
            } else {
                offSetX = 0;
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.tng_popup, null);

        // A new PopupWindow replaces the field on every call; callers dismiss the previous one
        // first.
        popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setElevation(5.0f);
        TextView texto = popupView.findViewById(R.id.texto);
        texto.setText(mensaje);
        popupWindow.setAnimationStyle(R.style.TNGPopup);
        // The popup is raised 35 dp above the computed offset, with horizontal centre gravity.
        popupWindow.showAtLocation(icono, Gravity.CENTER_HORIZONTAL, offSetX, offSetY - ScreenUtils.dpToPx(35));
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void enviarCorreo() {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
        // address goes in EXTRA_EMAIL.
        Intent correoIntent = new Intent(Intent.ACTION_SENDTO);
        correoIntent.setData(Uri.parse("mailto:"));
        correoIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{obtenerEmail()});
        correoIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.project_number) + " " +
                getContractNumber());

        // The action is tracked even if no app can handle the intent.
        AnalyticsTng.trackScreen(activity, getString(R.string.analytics_ask_for_help_accion, getString(R.string.app_name2),
                getType(), "EMAIL"));
        // The intent is started only when some activity resolves it, which avoids
        // ActivityNotFoundException.
        if (correoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(correoIntent);
        }
    }

    /**
     * Returns the project contact email if non-empty, else the quotation contact email, else "";
     * onCreateView hides the email block on "".
     */
    public String obtenerEmail() {
        String email = "";
        if (projectSurvey != null && projectSurvey.getProjectInfo() != null &&
                !TextUtils.isEmpty(projectSurvey.getProjectInfo().getProjectContact().getEmail())) {
            email = projectSurvey.getProjectInfo().getProjectContact().getEmail();
        } else if (quotationSurvey != null && quotationSurvey.getQuotationInfo() != null &&
                !TextUtils.isEmpty(quotationSurvey.getQuotationInfo().getQuotationContact().getEmail())) {
            email = quotationSurvey.getQuotationInfo().getQuotationContact().getEmail();

        }
        return email;
    }

    /**
     * Uses the contract number for projects and the pre-contract number for quotations, or "" when
     * neither survey is set; it becomes the email subject suffix.
     */
    public String getContractNumber() {
        String contractNumber = "";
        if (projectSurvey != null) {
            contractNumber = projectSurvey.getProjectInfo().getContractNumber().getValue();
        } else if (quotationSurvey != null) {
            contractNumber = quotationSurvey.getQuotationInfo().getPreContractNumber().getValue();
        }
        return contractNumber;
    }

    public void realizarLlamada() {
        // Unlike the other lookups, a set quotationSurvey overrides the project phone, and the
        // extension is left out of the dial URI.
        String telefono = null;
        if (projectSurvey != null)
            telefono = projectSurvey.getProjectInfo().getProjectContact().getPhone();
        if (quotationSurvey != null)
            telefono = quotationSurvey.getQuotationInfo().getQuotationContact().getPhone();
        Uri number = Uri.parse("tel:" + telefono);

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);

        AnalyticsTng.trackScreen(activity, getString(R.string.analytics_ask_for_help_accion,
                getString(R.string.app_name2).toUpperCase(), getType(), "CALL"));
        if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(callIntent);
        }
    }

    /**
     * Builds display text such as "Tel: 5551234 Ext: 12", dropping the Ext part when the extension
     * is empty; "" means no phone and hides the telephone block.
     */
    public String obtenerTelefono() {
        String telefono = "";

        if (projectSurvey != null && projectSurvey.getProjectInfo() != null &&
                !TextUtils.isEmpty(projectSurvey.getProjectInfo().getProjectContact().getPhone())) {
            String extension = projectSurvey.getProjectInfo().getProjectContact().getExtension();
            telefono = "Tel: " + projectSurvey.getProjectInfo().getProjectContact().getPhone() + (!TextUtils.isEmpty(extension) ? " Ext: " + extension : "");

        } else if (quotationSurvey != null && quotationSurvey.getQuotationInfo() != null &&
                !TextUtils.isEmpty(quotationSurvey.getQuotationInfo().getQuotationContact().getPhone())) {
            String extension = quotationSurvey.getQuotationInfo().getQuotationContact().getExtension();
            telefono = "Tel: " + quotationSurvey.getQuotationInfo().getQuotationContact().getPhone() + (!TextUtils.isEmpty(extension) ? " Ext: " + extension : "");
        }

        return telefono;
    }

    /**
     * Takes the first three characters of the uppercased project or quotation label for analytics,
     * so that label needs at least three characters.
     */
    private String getType() {
        if (projectSurvey != null)
            return getString(R.string.customer_project).toUpperCase().substring(0, 3);
        else
            return getString(R.string.customer_quotation).toUpperCase().substring(0, 3);
    }
}
