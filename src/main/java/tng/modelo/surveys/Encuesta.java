/*
 * Holds one stored survey: a numeric id, ten strings and the list of ProjectQuestion entries. No
 * field has a Gson annotation, and every field has a getter and a setter. The Parcel form writes
 * the id as a long first, then the strings, then the questions, and the constructor reads them
 * back in that same order.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Encuesta guardada en el dispositivo (tabla de encuestas de tng.db) con sus preguntas, hasta que
 * se envía. El estatus es "N" (nueva), "P" (pendiente de envío) o "E" (enviada).
 */
public class Encuesta implements Parcelable {

    /**
     * Written with writeLong and read with readLong; it is 0 until setId is called.
     */
    private long id;
    private String terminal;
    private String email;
    private String userName;
    private String emailTo;
    private String surveyType;
    private String surveyName;
    private String contractNumber;
    /**
     * Both rate and rateText are strings; nothing here checks that rate holds a number.
     */
    private String rate;
    private String rateText;
    /**
     * Nothing in this class limits status to the three codes; setStatus stores any string it is
     * given.
     */
    private String status;
    /**
     * Null until set. writeTypedList then writes a null marker and createTypedArrayList returns
     * null, so a parcel round trip does not turn it into an empty list.
     */
    private List<ProjectQuestion> preguntas;

    public Encuesta() { }

    /**
     * Reads the id, then the ten strings, then the questions. Because ten strings sit next to each
     * other, a swapped line would compile and move values into the wrong fields without error.
     */
    protected Encuesta(Parcel in) {
        id = in.readLong();
        terminal = in.readString();
        email = in.readString();
        userName = in.readString();
        emailTo = in.readString();
        surveyType = in.readString();
        surveyName = in.readString();
        contractNumber = in.readString();
        rate = in.readString();
        rateText = in.readString();
        status = in.readString();
        preguntas = in.createTypedArrayList(ProjectQuestion.CREATOR);
    }

    public static final Creator<Encuesta> CREATOR = new Creator<Encuesta>() {
        @Override
        public Encuesta createFromParcel(Parcel in) {
            return new Encuesta(in);
        }

        @Override
        public Encuesta[] newArray(int size) {
            return new Encuesta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(terminal);
        dest.writeString(email);
        dest.writeString(userName);
        dest.writeString(emailTo);
        dest.writeString(surveyType);
        dest.writeString(surveyName);
        dest.writeString(contractNumber);
        dest.writeString(rate);
        dest.writeString(rateText);
        dest.writeString(status);
        dest.writeTypedList(preguntas);
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTerminal() { return terminal; }
    public void setTerminal(String terminal) { this.terminal = terminal; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getEmailTo() { return emailTo; }
    public void setEmailTo(String emailTo) { this.emailTo = emailTo; }
    public String getSurveyType() { return surveyType; }
    public void setSurveyType(String surveyType) { this.surveyType = surveyType; }
    public String getSurveyName() { return surveyName; }
    public void setSurveyName(String surveyName) { this.surveyName = surveyName; }
    public String getContractNumber() { return contractNumber; }
    public void setContractNumber(String contractNumber) { this.contractNumber = contractNumber; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getRateText() { return rateText; }
    public void setRateText(String rateText) { this.rateText = rateText; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public List<ProjectQuestion> getPreguntas() { return preguntas; }
    /**
     * Keeps the list object passed in, not a copy, so later edits to it show here and in what
     * writeToParcel writes.
     */
    public void setPreguntas(List<ProjectQuestion> preguntas) { this.preguntas = preguntas; }
}
