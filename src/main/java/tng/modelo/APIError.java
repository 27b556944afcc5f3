package tng.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * Message body of the account endpoints (change password, forgot password, port prices), read
 * both from successful replies and from error bodies.
 */
public class APIError {

    @SerializedName("MessageDetail")
    private String messageDetail;

    public APIError() {
    }

    public String getMessageDetail() {
        return messageDetail;
    }
}
