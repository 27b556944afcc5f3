package tng.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * Change-password request body: email, old and new password, all encrypted under the IV sent
 * with them.
 */
public class Password {
    @SerializedName("Email")
    private String email;
    @SerializedName("OldPassword")
    private String oldpass;
    @SerializedName("NewPassword")
    private String newpass;
    @SerializedName("IV")
    private String iv;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOldpass(String oldpass) {
        this.oldpass = oldpass;
    }

    public void setNewpass(String newpass) {
        this.newpass = newpass;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }
}
