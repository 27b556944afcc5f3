/*
 * Holds one team member's name, last name, job position, email, phone, cellphone and extension,
 * all strings read by Gson and passed as a Parcelable. The seven values are parcelled in
 * declaration order, and the Parcel constructor reads them back in that same order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Member of a project or quotation team.
 */
public class ProjectTeam implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String name;

    @Expose
    @SerializedName("LAST_NAME")
    private String lastName;

    @Expose
    @SerializedName("JOB_POSITION")
    private String jobPosition;

    @Expose
    @SerializedName("EMAIL")
    private String email;

    /**
     * Phone and cellphone are separate keys, and each may be null when the reply leaves it out;
     * the getters return them separately.
     */
    @Expose
    @SerializedName("PHONE_NUMBER")
    private String phone;

    @Expose
    @SerializedName("CELLPHONE")
    private String cellphone;

    @Expose
    @SerializedName("EXTENSION")
    private String extension;

    public ProjectTeam() {
    }

    /**
     * Every read here is a string, so adding or dropping one line without the matching change in
     * writeToParcel shifts each later value into the wrong field. For example, dropping the
     * jobPosition read would put the written job position into email.
     */
    protected ProjectTeam(Parcel in) {
        name = in.readString();
        lastName = in.readString();
        jobPosition = in.readString();
        email = in.readString();
        phone = in.readString();
        cellphone = in.readString();
        extension = in.readString();
    }

    public static final Creator<ProjectTeam> CREATOR = new Creator<ProjectTeam>() {
        @Override
        public ProjectTeam createFromParcel(Parcel in) {
            return new ProjectTeam(in);
        }

        @Override
        public ProjectTeam[] newArray(int size) {
            return new ProjectTeam[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(jobPosition);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(cellphone);
        dest.writeString(extension);
    }
}
