/*
 * Collects five strings through setters, and Gson writes them out under the @SerializedName keys.
 * The class has no getters and is not Parcelable.
 */
package tng.modelo.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of AskForHelp: the user's comments and whom to send them to.
 */
public class AskForHelpComment {

    @Expose
    @SerializedName("TERMINAL")
    private String terminal;

    /**
     * The email field maps to EMAIL_FROM, so setEmail sets the sender address and setEmailTo sets
     * the recipient.
     */
    @Expose
    @SerializedName("EMAIL_FROM")
    private String email;

    @Expose
    @SerializedName("EMAIL_TO")
    private String emailTo;

    @Expose
    @SerializedName("USER_NAME")
    private String userName;

    @Expose
    @SerializedName("COMMENTS")
    private String comments;

    public void setTerminal(String terminal) { this.terminal = terminal; }
    public void setEmail(String email) { this.email = email; }
    public void setEmailTo(String emailTo) { this.emailTo = emailTo; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setComments(String comments) { this.comments = comments; }
}
