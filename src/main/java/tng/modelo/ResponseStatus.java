package tng.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * Status reply of the contact, survey-answer and ask-for-help posts.
 */
public class ResponseStatus {

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("ERROR")
    private Error error;

    public String getStatusCode() {
        return statusCode;
    }

    public Error getError() {
        return error;
    }
}
