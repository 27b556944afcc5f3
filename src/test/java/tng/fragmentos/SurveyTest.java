/*
 * Drives the survey and ask-for-help screens as a signed-in user and checks both the screen and
 * what reached the backend, whose stores are read as JSON objects. answerProjectSurvey is the
 * shared start: it reaches the first project's survey in AskForHelp, rates the first question 4,
 * types the second answer and returns before submitting, so each test decides how the submit goes.
 * stored reads the local copy of a survey through AdaptadorBD.
 */
package tng.fragmentos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alretia.myhph.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tng.actividades.AskForHelp;
import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.adaptadores.AskForHelpAdapter;
import tng.fragmentos.askforhelp.AskForHelpViewPager;
import tng.fragmentos.askforhelp.SurveyFragment;
import tng.modelo.surveys.Encuesta;
import tng.servicios.Conectividad;

/** TNG satisfaction surveys and ask for help. */
public class SurveyTest extends TngCustomerTest {

    /** Project → customer attention → the first project's survey, its two questions answered. */
    private AskForHelp answerProjectSurvey(MainActivity main) throws Exception {
        tapMenu(main, "home_fragment", "Proyecto");
        tapMenu(main, "project_fragment", "Atención a clientes");
        tapRow(fragment(main, MainActivity.PROJECTS_LIST_FRAGMENT_TAG).getView().findViewById(R.id.lista), 0);
        tap(fragment(main, MainActivity.RATE_AND_REVIEW_FRAGMENT_TAG).getView().findViewById(R.id.btn_review));
        // nextStarted(main) gives the intent MainActivity started from the review button, and
        // launch turns it into the running AskForHelp activity.
        AskForHelp activity = this.<AskForHelp>launch(nextStarted(main)).get();

        SurveyFragment survey = fragment(activity, AskForHelp.SURVEY_FRAGMENT_TAG);
        AskForHelpViewPager pager = survey.getViewPager();
        AskForHelpAdapter pages = (AskForHelpAdapter) pager.getAdapter();
        // The rating goes on page 0 and the text on page 1, so the test waits until page 1's
        // fragment and its view exist.
        waitUntil("both questions", () -> pages.getFragment(1) != null && pages.getFragment(1).getView() != null);
        ((SimpleRatingBar) pages.getFragment(0).getView().findViewById(R.id.rb_rating)).setRating(4);
        // Switches to the second question and lets 500 ms pass before its answer is typed.
        pager.setCurrentItem(1);
        idleFor(500);
        ((EditText) pages.getFragment(1).getView().findViewById(R.id.et_ask_for_help)).setText("Avisar antes de cada etapa");
        return activity;
    }

    /**
     * Reads the survey kept in the local database for a contract; the tests take null to mean that
     * no survey is kept.
     */
    private Encuesta stored(String contract) {
        return new AdaptadorBD(context).obtenerEncuesta(contract);
    }

    @Test
    public void projectSurveyIsStoredAndSent() throws Exception {
        MainActivity main = openHome(ANA);
        AskForHelp survey = answerProjectSurvey(main);
        tap(survey.findViewById(R.id.btn_submit));

        View result = fragment(survey, AskForHelp.RESULTS_SURVEY_FRAGMENT_TAG).getView();
        assertEquals("Muy bueno", text(result, R.id.tv_text_rate));
        // surveyAnswers is keyed by contract, here the first project's.
        waitUntil("the answers at the backend", () -> backend.store("surveyAnswers").containsKey("TNG-2301"));
        JsonObject sent = backend.store("surveyAnswers").get("TNG-2301");
        assertEquals("PROJECT", sent.get("SURVEY_TYPE").getAsString());
        assertEquals(ANA, sent.get("EMAIL_FROM").getAsString());
        assertEquals("atencion.proyectos@tng.example", sent.get("EMAIL_TO").getAsString());
        // The rate is sent as the string 4, both in ANSWERS_RATE and as the first entry of
        // ANSWERS; the second entry is the typed text.
        assertEquals("4", sent.getAsJsonObject("ANSWERS_RATE").get("RATE").getAsString());
        JsonArray answers = sent.getAsJsonArray("ANSWERS");
        assertEquals("4", answers.get(0).getAsJsonObject().get("ANSWER").getAsString());
        assertEquals("Avisar antes de cada etapa", answers.get(1).getAsJsonObject().get("ANSWER").getAsString());
        // Once sent, the survey kept in tng.db is removed.
        waitUntil("the stored survey removed", () -> stored("TNG-2301") == null);
    }

    @Test
    public void askForHelpSendsTheCommentAndCallsOrMailsTheContact() throws Exception {
        installDialerAndMail();
        MainActivity main = openHome(ANA);
        tapMenu(main, "home_fragment", "Cotización");
        tapMenu(main, "quotation_fragment", "Atención a clientes");
        // On the quotation side the ask-for-help button shows a fragment inside MainActivity, not
        // the AskForHelp activity.
        tap(fragment(main, MainActivity.RATE_AND_REVIEW_FRAGMENT_TAG).getView().findViewById(R.id.btn_ask_for_help));

        View help = fragment(main, MainActivity.ASK_FOR_HELP_FRAGMENT_TAG).getView();
        assertEquals("¿En qué te podemos ayudar?", text(help, R.id.tv_question_text));
        ((EditText) help.findViewById(R.id.et_ask_for_help)).setText(" Necesito la propuesta el viernes ");
        tap(help.findViewById(R.id.btn_submit));
        waitUntil("the comment at the backend", () -> backend.store("askForHelp").size() == 1);
        JsonObject sent = backend.store("askForHelp").values().iterator().next();
        // The comment was typed with a leading and a trailing space, and the backend receives it
        // trimmed.
        assertEquals("Necesito la propuesta el viernes", sent.get("COMMENTS").getAsString());
        assertEquals("ventas@tng.example", sent.get("EMAIL_TO").getAsString());
        assertEquals(ANA, sent.get("EMAIL_FROM").getAsString());
        // USER_NAME is the name and last name that signIn saved, joined by a space and
        // upper-cased.
        assertEquals("ANA RUIZ", sent.get("USER_NAME").getAsString());
        assertEquals("Tu comentario se envió correctamente", ShadowToast.getTextOfLatestToast());

        tap(help.findViewById(R.id.tel_wrapper));
        assertEquals("tel:+52 229 000 0200", shadowOf(main).getNextStartedActivity().getDataString());
        tap(help.findViewById(R.id.email_wrapper));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(new String[]{"ventas@tng.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Proyecto No. COT-2405", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aSurveyThatCouldNotBeSentIsSentAtTheNextStart() throws Exception {
        MainActivity main = openHome(ANA);
        AskForHelp survey = answerProjectSurvey(main);
        // The old server value is kept for restoring. Clearing Conectividad.retrofit makes the
        // next call build its client on the loopback address, where the test expects the send to
        // fail, instead of reusing the cached client.
        String server = System.getProperty("myhph.server");
        System.setProperty("myhph.server", "http://127.0.0.1:1/api/");
        Conectividad.retrofit = null;
        tap(survey.findViewById(R.id.btn_submit));

        // The store below is checked only once the survey has been kept with status P.
        waitUntil("the survey kept to send", () -> stored("TNG-2301") != null && "P".equals(stored("TNG-2301").getStatus()));
        assertTrue(backend.store("surveyAnswers").isEmpty());

        // Restores the server and drops the cached client again, so the retry uses the real
        // address.
        System.setProperty("myhph.server", server);
        Conectividad.retrofit = null;
        // A new Splash start sends the kept survey; the backend entry and the removal of the local
        // copy are both awaited.
        startSplash();
        waitUntil("the answers at the backend", () -> backend.store("surveyAnswers").containsKey("TNG-2301"));
        waitUntil("the stored survey removed", () -> stored("TNG-2301") == null);
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        MainActivity main = openHome(ANA);
        tapMenu(main, "home_fragment", "Proyecto");
        tapMenu(main, "project_fragment", "Atención a clientes");
        // The second project's survey is closed: ask for help opens straight away.
        ListView surveys = fragment(main, MainActivity.PROJECTS_LIST_FRAGMENT_TAG).getView().findViewById(R.id.lista);
        // Row 1's survey is closed, so tapping it shows the ask-for-help fragment in MainActivity.
        tapRow(surveys, 1);

        View help = fragment(main, MainActivity.ASK_FOR_HELP_FRAGMENT_TAG).getView();
        ((EditText) help.findViewById(R.id.et_ask_for_help)).setText("   ");
        tap(help.findViewById(R.id.btn_submit));

        assertEquals("Escribe tu comentario", ShadowToast.getTextOfLatestToast());
        // Lets 500 ms pass so that a send, had one started, would reach the backend before the
        // store is checked for emptiness.
        idleFor(500);
        assertTrue(backend.store("askForHelp").isEmpty());
    }
}
