/*
 * One project record from a JSON response. It groups name, RFQ, contract number, status, percent,
 * location and elapsed days as nested objects, plus a list of movements, all mapped by Gson from
 * upper-case keys. It also implements Parcelable so lists of projects can be handed between
 * Android components. writeToParcel and the Parcel constructor must keep the same eight-step
 * order; each nested object is parcelled as its own Parcelable.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Proyecto   implements Parcelable {

    @SerializedName("PROJECT_NAME")
    public ProjectName projectName;
    @SerializedName("PROJECT_RFQ")
    public ProjectRFQ projectRFQ;
    @SerializedName("CONTRACT_NUMBER")
    public ContractNumber contractNumber;
    @SerializedName("PROJECT_STATUS")
    public ProjectStatus projectStatus;
    @SerializedName("PROJECT_PERCENT")
    public ProjectPercent projectPercent;
    /**
     * The initializer gives an empty list when the object comes from the no-arg constructor,
     * including through Gson when PROJECT_MOVEMENTS is absent; setProjectMovements can still
     * replace it with null.
     */
    @SerializedName("PROJECT_MOVEMENTS")
    public List<ProjectMovement> projectMovements = new ArrayList<>();
    @SerializedName("PROJECT_LOCATION")
    public ProjectLocation projectLocation;
    @SerializedName("PROJECT_DAYS_ELAPSED")
    public ProjectDaysElapsed projectDaysElapsed;

    public Proyecto() {
    }

    /**
     * Constructor de Proyecto utilizado para el parcelable
     *
     * @param in <tt>Parcel</tt> con los datos que formaran el objeto.
     */
    protected Proyecto(Parcel in) {
        // Reads follow writeToParcel step for step: five single objects, the movement list, then
        // location and elapsed days. Any reordering on one side only hands each later value to the
        // wrong field.
        projectName = in.readParcelable(ProjectName.class.getClassLoader());
        projectRFQ = in.readParcelable(ProjectRFQ.class.getClassLoader());
        contractNumber = in.readParcelable(ContractNumber.class.getClassLoader());
        projectStatus = in.readParcelable(ProjectStatus.class.getClassLoader());
        projectPercent = in.readParcelable(ProjectPercent.class.getClassLoader());
        // readList adds the parcelled elements to the list it is given, so a fresh empty list is
        // assigned first and filled in place; the ProjectMovement class loader lets it find that
        // class when rebuilding each element.
        in.readList(projectMovements = new ArrayList<ProjectMovement>(), ProjectMovement.class.getClassLoader());
        projectLocation = in.readParcelable(ProjectLocation.class.getClassLoader());
        projectDaysElapsed = in.readParcelable(ProjectDaysElapsed.class.getClassLoader());
    }

    /**
     * Interfaz encargada de crear objetos <tt>Proyecto</tt> a partir de un <tt>Parcel</tt>
     *
     */
    public static final Creator<Proyecto> CREATOR = new Creator<Proyecto>() {
        @Override
        public Proyecto createFromParcel(Parcel in) {
            return new Proyecto(in);
        }

        @Override
        public Proyecto[] newArray(int size) {
            return new Proyecto[size];
        }
    };
    //-------------------------------- POJO's --------------------------------------//
    public ProjectName getProjectName() {
        return projectName;
    }

    public void setProjectName(ProjectName projectName) {
        this.projectName = projectName;
    }

    public ProjectRFQ getProjectRFQ() {
        return projectRFQ;
    }

    public void setProjectRFQ(ProjectRFQ projectRFQ) {
        this.projectRFQ = projectRFQ;
    }

    public ContractNumber getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(ContractNumber contractNumber) {
        this.contractNumber = contractNumber;
    }

    public ProjectStatus getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(ProjectStatus projectStatus) {
        this.projectStatus = projectStatus;
    }

    public ProjectPercent getProjectPercent() {
        return projectPercent;
    }

    public void setProjectPercent(ProjectPercent projectPercent) {
        this.projectPercent = projectPercent;
    }

    public List<ProjectMovement> getProjectMovements() {
        return projectMovements;
    }

    public void setProjectMovements(List<ProjectMovement> projectMovements) {
        this.projectMovements = projectMovements;
    }

    public ProjectLocation getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(ProjectLocation projectLocation) {
        this.projectLocation = projectLocation;
    }

    public ProjectDaysElapsed getProjectDaysElapsed() {
        return projectDaysElapsed;
    }

    public void setProjectDaysElapsed(ProjectDaysElapsed projectDaysElapsed) {
        this.projectDaysElapsed = projectDaysElapsed;
    }
    //-------------------------------- Parcelable --------------------------------------------//
    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents.
        return 0;
    }

    /**
     * Método utilizado para escribir todos los campos de la clase en un <tt>Parcel</tt>
     *
     * @param dest  El objeto Parcel en el cual será colocado este objeto.
     * @param flags Información adicional sobre el objeto.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name and contents; a null field is stored as
        // a null marker and comes back as null.
        dest.writeParcelable(this.projectName, flags);
        dest.writeParcelable(this.projectRFQ, flags);
        dest.writeParcelable(this.contractNumber, flags);
        dest.writeParcelable(this.projectStatus, flags);
        dest.writeParcelable(this.projectPercent, flags);
        // writeList writes the size and then each element through writeValue, which tags its type;
        // every element must therefore be a type Parcel can write, such as a Parcelable, or the
        // write fails at runtime.
        dest.writeList(this.projectMovements);
        dest.writeParcelable(this.projectLocation, flags);
        dest.writeParcelable(this.projectDaysElapsed, flags);
    }


}
