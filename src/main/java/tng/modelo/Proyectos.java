/*
 * Response envelope for a project list: total, status code, status description, an error object
 * and the list of Proyecto records, filled by Gson from upper-case JSON keys. Parcelable support
 * lets the whole response pass between Android components. Each Proyecto in the list is parcelled
 * in turn through its own writeToParcel, so the envelope and its records share a single Parcel.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Proyectos implements Parcelable{

    @SerializedName("TOTAL")
    public String total;
    @SerializedName("STATUSCODE")
    public String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    public String statusDescription;
    @SerializedName("ERROR")
    public Error error;
    /**
     * Starts as an empty list, so getProjects returns non-null after no-arg construction or when
     * Gson finds no PROJECTS key.
     */
    @SerializedName("PROJECTS")
    public List<Proyecto> projects = new ArrayList<>();

    public Proyectos() {
    }
    /**
     * Método utilizado para inicializar un objeto <tt>Proyectos</tt> a partir de un <tt>Parcel</tt>
     */
    protected Proyectos(Parcel in) {
        // The parcel order is statusCode, statusDescription, error, total, projects, not the
        // declaration order; it must match writeToParcel, otherwise, for example, the total would
        // be read into statusCode.
        statusCode = in.readString();
        statusDescription = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
        total = in.readString();
        // A fresh list is assigned and then filled by readList, which appends elements, with each
        // entry rebuilt as a Proyecto through that class's loader.
        in.readList(projects = new ArrayList<Proyecto>(), Proyecto.class.getClassLoader());
    }

    public static final Creator<Proyectos> CREATOR = new Creator<Proyectos>() {
        @Override
        public Proyectos createFromParcel(Parcel in) {
            return new Proyectos(in);
        }

        @Override
        public Proyectos[] newArray(int size) {
            return new Proyectos[size];
        }
    };
    //--------------------------------------------- Pojo -------------------------------------------------------------//
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<Proyecto> getProjects() {
        return projects;
    }

    public void setProjects(List<Proyecto> projects) {
        this.projects = projects;
    }
    //---------------------------------------------- Parcelable -------------------------------------------------------//

    @Override
    public int describeContents() {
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
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        dest.writeString(this.total);
        // Each Proyecto is written via writeValue, which tags it as a Parcelable along with its
        // class name, so readList can rebuild it.
        dest.writeList(this.projects);
    }
}
