/*
 * Shows a help screen for a project or quotation survey. The user can write a question and post it
 * to a remote service, or reach the survey's contact by phone or email. Factory methods pack the
 * survey and the question text into arguments, and onCreate unpacks them. onCreateView wires one
 * set of click, long-click and touch handlers to the contact rows and the submit button. A long
 * press shows the contact detail in a popup that the touch handler removes on release, while a
 * plain click dials, opens a mail app or sends the comment. The pending request is kept in a field
 * so onStop and onDestroy can cancel it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tng.actividades.MainActivity;
import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.fragmentos.DialogConexion;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.ResponseStatus;
import tng.modelo.surveys.AskForHelpComment;
import tng.modelo.surveys.ProjectSurvey;
import tng.modelo.surveys.QuotationSurvey;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class AskForHelpFragment extends Fragment implements View.OnLongClickListener,
        View.OnClickListener, View.OnTouchListener{

    public static final String TERMINAL = "TNG";
    public static final String PROJECT_KEY = "project_customer";
    public static final String QUOTATION_KEY = "quotation_customer";
    public static final String ASK_FOR_HELP_KEY = "help_question";
    public static final String ANALYTICS_ASK_FOR_HELP = "%s_%s_ASK_FOR_HELP";
    /**
     * Debounce window in milliseconds for onClick: a click arriving less than this after the last
     * accepted click is dropped.
     */
    public static final int MIN_TIME_CLICK = 1000;

    /**
     * Retrofit service built in onCreateView; enviarComentarios needs it, so sending only works
     * once the view exists.
     */
    private Interfaz servicioAPI;
    /**
     * Latest submit call, kept so the lifecycle methods can cancel it.
     */
    private Call<ResponseStatus> postAskForHelp;
    /**
     * Each factory sets at most one of these two, and the question-only factory sets neither. In
     * that case the title and the contact lookups fall back to empty strings.
     */
    private ProjectSurvey projectSurvey;
    private QuotationSurvey quotationSurvey;
    /**
     * Only the most recent popup is referenced, and dismissPopup acts on it alone. Callers
     * therefore dismiss before creating a new one.
     */
    private PopupWindow popupWindow;
    private String askForHelp;
    private EditText comments;

    MainActivity activity;
    /**
     * Set by onLongClick and cleared by onTouch on release, so the contact popup stays up only
     * while the finger is held.
     */
    private boolean telLongClick = false;
    private boolean mailLongClick = false;

    /**
     * elapsedRealtime of the last click that passed the debounce check; starts at zero.
     */
    private long lastTimeClick;

    /**
     * Builds the fragment with only the question text; both survey keys are absent, so onCreate
     * reads them as null.
     */
    public static AskForHelpFragment newInstance(String askForHelp) {
        Bundle args = new Bundle();
        args.putString(ASK_FOR_HELP_KEY, askForHelp);
        AskForHelpFragment fragment = new AskForHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the project survey under PROJECT_KEY. Its contact, name and contract number then
     * drive the title, the contact rows and the email subject.
     */
    public static AskForHelpFragment newInstance(ProjectSurvey projectSurvey, String askForHelp) {
        AskForHelpFragment fragment = new AskForHelpFragment();
        Bundle args = new Bundle();
        args.putParcelable(PROJECT_KEY, projectSurvey);
        args.putString(ASK_FOR_HELP_KEY, askForHelp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Quotation counterpart, read back from QUOTATION_KEY.
     */
    public static AskForHelpFragment newInstance(QuotationSurvey quotationSurvey, String askForHelp) {
        Bundle args = new Bundle();
        args.putParcelable(QUOTATION_KEY, quotationSurvey);
        args.putString(ASK_FOR_HELP_KEY, askForHelp);
        AskForHelpFragment fragment = new AskForHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, which every newInstance factory ensures; an absent key yields
        // a null survey.
        projectSurvey = getArguments().getParcelable(PROJECT_KEY);
        quotationSurvey = getArguments().getParcelable(QUOTATION_KEY);
        // The host has to be a MainActivity, since it supplies the title bar, base URL, token,
        // user and email used later.
        activity = (MainActivity) getActivity();
        askForHelp = getArguments().getString(ASK_FOR_HELP_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan instead of resize, so the soft keyboard does not shrink the layout while the comment
        // box is edited.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_ask_for_help, container, false);

        AppCompatButton btSubmit = view.findViewById(R.id.btn_submit);
        ImageView imgTel = view.findViewById(R.id.tel);
        ImageView imgMail = view.findViewById(R.id.mail);
        LinearLayout llTel = view.findViewById(R.id.tel_wrapper);
        LinearLayout llMail = view.findViewById(R.id.email_wrapper);
        comments = view.findViewById(R.id.et_ask_for_help);
        TextView tvQuestion = view.findViewById(R.id.tv_question_text);

        // The same fragment handles both rows, and each handler switches on the view id to tell
        // them apart.
        llTel.setOnClickListener(this);
        llTel.setOnLongClickListener(this);
        llTel.setOnTouchListener(this);
        llMail.setOnClickListener(this);
        llMail.setOnLongClickListener(this);
        llMail.setOnTouchListener(this);
        btSubmit.setOnClickListener(this);

        activity.cambiarTitulo(getTitulo());
        activity.esconderMenu();

        tvQuestion.setText(askForHelp);

        btSubmit.setOnClickListener(this);

        // The client depends on the activity's base URL, so it is created here once the activity
        // is known.
        Retrofit cliente = Conectividad.obtenerClienteProjectStatus(activity.getBaseURL());
        servicioAPI = cliente.create(Interfaz.class);
        // obtenerTelefono returns an empty string when no contact phone is found. The phone row is
        // then hidden, and the mail row's margins, including the start margin used in
        // right-to-left layouts, are zeroed so it takes the freed spot.
        if (obtenerTelefono().equals("")) {
            llTel.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llMail.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            MarginLayoutParamsCompat.setMarginStart(params, 0);

            llMail.setLayoutParams(params);
            llMail.requestLayout();
        }
        // Same check for email; both rows can end up hidden.
        if (obtenerEmail().equals("")) {
            llMail.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean onLongClick(View view) {
        // Any popup already shown is closed first, so two never stack; the flag set below is what
        // lets onTouch close the new one on release.
        dismissPopup();
        switch (view.getId()) {
            case R.id.email_wrapper:
                mailLongClick = true;
                makePopup(obtenerEmail(), view);
                return true;
            case R.id.tel_wrapper:
                telLongClick = true;
                makePopup(obtenerTelefono(), view);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed even for clicks that the debounce then drops.
        dismissPopup();
        // Example: an accepted click at 5000 ms blocks clicks until 6000 ms. Only accepted clicks
        // move lastTimeClick, so rapid tapping cannot stretch the block.
        if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK){
            return;
        }
        lastTimeClick = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.email_wrapper:
                enviarCorreo();
                break;
            case R.id.tel_wrapper:
                realizarLlamada();
                break;
            case R.id.btn_submit:
                // Validation runs before the connectivity check, so an empty comment shows the
                // toast even when offline.
                if(isValid()) {
                    if (Conectividad.hayConectividad(getActivity())) {
                        enviarComentarios();
                    }else{
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }
                }else{
                    Toast.makeText(activity, getString(R.string.error_ask_for_help),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only finger release or cancel matters here. Mail is checked before tel, and a single
        // event clears just one flag.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mailLongClick) {
                mailLongClick = false;
                dismissPopup();
            } else  if (telLongClick) {
                telLongClick = false;
                dismissPopup();
            }
        }
        // Returning false leaves the event to the view, so click and long-click detection still
        // run.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling makes onFailure see isCanceled and skip the connection dialog.
        if (postAskForHelp != null) {
            postAskForHelp.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (postAskForHelp != null) {
            postAskForHelp.cancel();
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Formats the contact phone for the popup: phone "123" with extension "4" gives "Tel: 123 Ext:
     * 4", and with an empty extension just "Tel: 123". The project contact is tried before the
     * quotation contact. If neither has a phone, or a null contact makes the chained getters throw
     * NullPointerException, the result is an empty string, which onCreateView uses to hide the
     * row.
     */
    private String obtenerTelefono() {
        String contactPostfix = "";
        String contactPrefix = "Tel: ";
        try {
            if (projectSurvey != null && projectSurvey.getProjectInfo() != null &&
                    !TextUtils.isEmpty(projectSurvey.getProjectInfo().getProjectContact().getPhone())) {
                String extension = projectSurvey.getProjectInfo().getProjectContact().getExtension();
                String ext = " Ext: " + extension;
                contactPostfix = TextUtils.isEmpty(extension) ? "" : ext;
                return contactPrefix + projectSurvey.getProjectInfo().getProjectContact().getPhone() + contactPostfix;
            } else if (quotationSurvey != null && quotationSurvey.getQuotationInfo() != null &&
                    !TextUtils.isEmpty(quotationSurvey.getQuotationInfo().getQuotationContact().getPhone())) {
                String extension = quotationSurvey.getQuotationInfo().getQuotationContact().getExtension();
                String ext = " Ext: " + extension;
                contactPostfix = TextUtils.isEmpty(extension) ? "" : ext;
                return contactPrefix + quotationSurvey.getQuotationInfo().getQuotationContact().getPhone() + contactPostfix;
            } else {
                return "";
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same priority as obtenerTelefono: project contact email first, then quotation,
     * otherwise or on NullPointerException an empty string. The result feeds the popup, the mail
     * intent recipient and the comment's recipient.
     */
    private String obtenerEmail() {
        String email = "";
        try {
            if (projectSurvey != null && projectSurvey.getProjectInfo() != null &&
                    !TextUtils.isEmpty(projectSurvey.getProjectInfo().getProjectContact().getEmail())) {
                email = projectSurvey.getProjectInfo().getProjectContact().getEmail();
            } else if (quotationSurvey != null && quotationSurvey.getQuotationInfo() != null &&
                    !TextUtils.isEmpty(quotationSurvey.getQuotationInfo().getQuotationContact().getEmail())) {
                email = quotationSurvey.getQuotationInfo().getQuotationContact().getEmail();
            } else {
                email = "";
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
        return email;
    }

    /**
     * Text is trimmed first, so a box holding only spaces counts as empty and shows the error
     * toast.
     */
    public boolean isValid() {
        return comments != null && !TextUtils.isEmpty(comments.getText().toString().trim());
    }

    /**
     * Positions the popup from the pressed row's on-screen bounds relative to the centre of the
     * root view. If the row is not visible at all, both offsets stay 0.
     */
    private void makePopup(String text, View view) {
        int vOffset = 0;
        int hOffset = 0;

        Rect offsetViewBounds = new Rect();
        boolean visible = view.getGlobalVisibleRect(offsetViewBounds);

        // if popup will be visible on screen, set an appropriate offset
        if (visible) {
            View parent = view.getRootView();

            // Half the root's right and bottom edges, which is its centre point; all offsets are
            // distances from it. A 1080 by 1920 root gives 540, 960.
            int parentXEnd = parent.getRight() / 2;
            int parentYEnd = parent.getBottom() / 2;

            // Centre of the row's visible rectangle: bounds left 100, right 300, top 400, bottom
            // 500 give 200, 450.
            int viewXMid = (offsetViewBounds.right - offsetViewBounds.left) / 2 + offsetViewBounds.left;
            int viewYMid = (offsetViewBounds.bottom - offsetViewBounds.top) / 2 + offsetViewBounds.top;

            // check if the view is in the upper half of the screen
            boolean showBelow = viewYMid <= parentYEnd;

            // Both branches give viewYMid minus parentYEnd. With the example, 450 - 960 = -510, so
            // a row above centre produces a negative offset.
            if (showBelow) {
                vOffset = -(parentYEnd - viewYMid);
            } else {
                vOffset = viewYMid - parentYEnd;
            }

            // check if the view is in the left half of the screen
            boolean showLeft = viewXMid < parentXEnd;

            // Only rows left of centre shift the popup sideways. The example gives 200 - 540 =
            // -340, while rows at or right of centre keep hOffset at 0.
            if (showLeft) {
                hOffset = viewXMid - parentXEnd;
            }
        }

        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.tng_popup, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setElevation(5.0f);

        TextView textView = popupView.findViewById(R.id.texto);
        textView.setText(text);

        // set the animation style of the popup window
        popupWindow.setAnimationStyle(R.style.TNGPopup);

        // show popup slightly above the view
        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, hOffset,
                vOffset - ScreenUtils.dpToPx(35));
    }

    /**
     * Used as the activity title: a project survey takes priority, then a quotation, and with
     * neither the title is empty.
     */
    public String getTitulo() {
        if (projectSurvey != null) {
            return projectSurvey.getProjectInfo().getProjectName().getValue();
        } else if (quotationSurvey == null){
            return "";
        }
        return quotationSurvey.getQuotationInfo().getQuotationName().getValue();
    }

    /**
     * Builds the comment from several sources: the signed-in user's email as sender, the survey
     * contact's email as recipient, the upper-cased full name and the trimmed text. It then sends
     * it asynchronously. A loading dialog tagged "dialog_progress" is shown first, and both
     * callbacks find it by that tag to dismiss it.
     */
    private void enviarComentarios() {
        AskForHelpComment askForHelpComment = new AskForHelpComment();
        askForHelpComment.setTerminal(getString(R.string.app_name2));
        askForHelpComment.setEmail(activity.obtenerEmail());
        askForHelpComment.setEmailTo(obtenerEmail());
        String userName = getUserName();
        askForHelpComment.setUserName(userName.toUpperCase());
        askForHelpComment.setComments(comments.getText().toString().trim());

        postAskForHelp = servicioAPI.postAskForHelp(activity.obtenerXToken(), activity.obtenerEmail(), getString(R.string.app_name), askForHelpComment);
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), DialogLoading.nuevaInstancia(), "dialog_progress");
        postAskForHelp.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                DialogLoading dialogLoading = (DialogLoading) activity.getSupportFragmentManager().findFragmentByTag("dialog_progress");
                if (dialogLoading != null && dialogLoading.isVisible()){
                    dialogLoading.dismissAllowingStateLoss();
                }
                // Success needs both HTTP 200 and a body status code of "200", compared ignoring
                // case. On success the screen is tracked, a toast is shown and the text box is
                // cleared.
                if (response.code() == 200 && response.body().getStatusCode().equalsIgnoreCase("200")) {
                    String surveyType = projectSurvey != null ? getString(R.string.customer_project) :
                        getString(R.string.customer_quotation);
                    // Produces "TNG_<type>_ASK_FOR_HELP", where the type is the project label when
                    // a project survey is set and the quotation label otherwise.
                    AnalyticsTng.trackScreen(activity, String.format(ANALYTICS_ASK_FOR_HELP, TERMINAL, surveyType));
                    Toast.makeText(activity, getString(R.string.success_ask_for_help), Toast.LENGTH_SHORT).show();
                    comments.setText("");
                } else {
                    // The service's own error description is shown when a body came back; without
                    // one, a generic not-available message is used.
                    String mensaje = response.body() != null ? response.body().getError().getMessageDescription() : getString(R.string.err_msg_service_not_available);
                    ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), DialogError.nuevaInstancia(getString(R.string.app_name), mensaje), "dialog_error");
                }
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                DialogLoading dialogLoading = (DialogLoading) activity.getSupportFragmentManager().findFragmentByTag("dialog_progress");
                if (dialogLoading != null && dialogLoading.isVisible()){
                    dialogLoading.dismissAllowingStateLoss();
                }
                // A call cancelled by onStop or onDestroy also arrives here, and no connection
                // dialog is shown for it.
                if (!call.isCanceled()) {
                    ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), DialogConexion.nuevaInstancia(), "dialog_conexion");
                }
            }
        });
    }

    /**
     * Joins first and last name with a space and appends the second last name only when it is
     * non-empty; "A" and "B" plus "C" give "A B C".
     */
    private String getUserName() {
        HphUser hphUser = activity.obtenerUsuario();
        String userName = hphUser.getName() + " " + hphUser.getLastName();
        if(!TextUtils.isEmpty(hphUser.getSecondLastName())){
            userName += " " + hphUser.getSecondLastName();
        }
        return userName;
    }

    /**
     * Feeds the email subject: the project's contract number, the quotation's pre-contract number,
     * or an empty string.
     */
    private String getContractNumber() {
        if (projectSurvey != null) {
            return projectSurvey.getProjectInfo().getContractNumber().getValue();
        } else if (quotationSurvey != null){
            return quotationSurvey.getQuotationInfo().getPreContractNumber().getValue();
        }
        return "";
    }

    /**
     * Uses the raw phone without its extension. When both surveys are set, the quotation phone
     * replaces the project phone, the reverse of obtenerTelefono's order. ACTION_DIAL only opens
     * the dialer with the number filled in.
     */
    private void realizarLlamada(){
        String tel = projectSurvey != null ? projectSurvey.getProjectInfo().getProjectContact().getPhone() : null;
        tel = quotationSurvey != null ? quotationSurvey.getQuotationInfo().getQuotationContact().getPhone() : tel;

        Uri number = Uri.parse("tel:" + tel);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        AnalyticsTng.trackScreen(activity, getString(R.string.analytics_ask_for_help_accion, TERMINAL, getType(), "CALL"));
        // The intent is started only if some app can handle it, while the analytics event above is
        // sent either way.
        if (callIntent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(callIntent);
        }
    }

    /**
     * ACTION_SENDTO with a bare "mailto:" limits handlers to email apps. The recipient goes in
     * EXTRA_EMAIL, and the subject is the project number label followed by getContractNumber.
     */
    private void enviarCorreo(){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{obtenerEmail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.project_number) + " " + getContractNumber());
        AnalyticsTng.trackScreen(activity, getString(R.string.analytics_ask_for_help_accion, TERMINAL, getType(), "EMAIL"));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Short tag for analytics events: the first three characters of the upper-cased project or
     * quotation label, chosen by whether a project survey is set.
     */
    private String getType(){
        if (projectSurvey != null){
            return getString(R.string.customer_project).toUpperCase().substring(0, 3);
        } else {
            return getString(R.string.customer_quotation).toUpperCase().substring(0, 3);
        }
    }
}
