/*
 * Sends one locally stored survey to the server on a background thread, then updates local storage
 * to match the result. doInBackground copies the Encuesta fields and each ProjectQuestion into a
 * SurveyAnswer that holds an AnswerRate and a list of Answer objects. It posts that with the
 * user's token and email and waits for the reply. When the reply reports success, the survey is
 * deleted from the database through AdaptadorBD. Any other reply, or an IOException, sets the
 * survey's status to P and updates the stored row.
 */
package tng.auxiliares;

import android.content.Context;
import android.os.AsyncTask;

import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.utils.Log;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.ResponseStatus;
import tng.modelo.surveys.AnswerRate;
import tng.modelo.surveys.Encuesta;
import tng.modelo.surveys.ProjectQuestion;
import tng.modelo.surveys.SurveyAnswer;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class SendSurveyTask extends AsyncTask<Encuesta, Void, Void> {
    public static final String TAG = "SendSurveyTask";


    private AdaptadorBD adaptadorBD;
    private Interfaz servicioAPI;
    private HphUser user;
    private Context context;

    public SendSurveyTask(Context context,HphUser user){
        adaptadorBD = new AdaptadorBD(context);
        servicioAPI = Conectividad.obtenerCliente().create(Interfaz.class);
        this.user = user;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Encuesta... params) {

        // Only the first argument is processed, and any further surveys passed to execute are
        // ignored. A null first argument makes the task do nothing.
        Encuesta encuesta = params[0];
        if(encuesta!=null){

            SurveyAnswer surveyAnswer = new SurveyAnswer();
            surveyAnswer.setSurveyType(encuesta.getSurveyType());
            surveyAnswer.setEmail(encuesta.getEmail());
            surveyAnswer.setName(encuesta.getSurveyName());
            surveyAnswer.setContractNumber(encuesta.getContractNumber());
            surveyAnswer.setTerminal(encuesta.getTerminal().toUpperCase());

            AnswerRate answerRate = new AnswerRate();
            answerRate.setRate(encuesta.getRate());
            answerRate.setRateText(encuesta.getRateText());

            surveyAnswer.setEmailTo(encuesta.getEmailTo());

            surveyAnswer.setAnswerRate(answerRate);
            ArrayList<tng.modelo.surveys.Answer> answerList = new ArrayList<>();


            for (ProjectQuestion projectQuestion:encuesta.getPreguntas()){

                tng.modelo.surveys.Answer answer = new tng.modelo.surveys.Answer();

                // A closed question sends its numeric rating as a string, so rating 4 becomes "4".
                // Every other question type sends the free-text answer.
                if(projectQuestion.getQuestionType().equalsIgnoreCase("close")){
                    answer.setAnswer(projectQuestion.getRating()+"");
                }else{
                    answer.setAnswer(projectQuestion.getAnswer());
                }

                answer.setMaxQuestionRate(projectQuestion.getQuestionMaxRate());
                answer.setQuestionDescription(projectQuestion.getQuestionDescription());
                answer.setTextAnswer(projectQuestion.getRatingText());
                answer.setQuestionType(projectQuestion.getQuestionType());
                answerList.add(answer);
            }

            surveyAnswer.setAnswers(answerList);

            Call<ResponseStatus> postSurvey = servicioAPI.postSurveyAnswers(user.getToken(),user.getEmail(),this.context.getString(R.string.app_name),surveyAnswer);

            try {
                // execute() runs the request synchronously on this background thread. A null body,
                // as Retrofit returns for an error response, falls into the not-sent branch.
                ResponseStatus responseStatus = postSurvey.execute().body();
                // Success is judged by the status code string inside the response body, not by the
                // HTTP code.
                if(responseStatus!=null && responseStatus.getStatusCode().equals("200")){
                    Log.d(TAG,"Encuesta enviada satisfactoriamente");
                    AnalyticsTng.trackScreen(this.context,this.context.getString(R.string.analytics_survey_answers,this.context.getString(R.string.app_name2),encuesta.getSurveyType().toUpperCase().substring(0,3)));
                    encuesta.setStatus("E");

                    adaptadorBD.eliminarEncuesta(encuesta);
                }else{
                    Log.d(TAG,"Encuesta No enviada.");
                    encuesta.setStatus("P");
                    adaptadorBD.updateEncuesta(encuesta);
                }
            } catch (IOException e) {
                Log.d(TAG,"encuesta no envíada, excepción en tarea asyncrona");
                // A network failure takes the same path as a rejected response: the survey stays
                // stored with status P.
                encuesta.setStatus("P");
                adaptadorBD.updateEncuesta(encuesta);
                e.printStackTrace();
            }
        }
        return null;
    }
}
