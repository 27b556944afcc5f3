package tng.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * Forgot-password request body: the email encrypted under the IV sent with it.
 */
public class ForgotPass {
    @SerializedName("Email")
    private String email;
    @SerializedName("IV")
    private String iv;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }
}
