/*
 * Holds one news item that Gson maps from capitalized keys, including lists of image and video
 * strings, and passes it through fragment arguments as a Parcelable. The Parcel carries six
 * strings followed by the two string lists, and the Parcel constructor must read them back in
 * exactly that order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * News item from the News endpoint. Parcelable because the news fragments receive single items
 * and lists of them in their arguments.
 */
public class Noticia implements Parcelable {

    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Subtitle")
    private String subtitle;
    @SerializedName("Date")
    private String date;
    @SerializedName("Detail")
    private String detail;
    @SerializedName("Category")
    private String category;
    /**
     * Gson builds the object through the no-arg constructor, so these initializers run and a reply
     * without Image or Video leaves an empty list instead of null.
     */
    @SerializedName("Image")
    private List<String> image = new ArrayList<>();
    @SerializedName("Video")
    private List<String> video = new ArrayList<>();

    public Noticia() {
    }

    protected Noticia(Parcel in) {
        id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        date = in.readString();
        detail = in.readString();
        category = in.readString();
        // createStringArrayList returns a new ArrayList of the written values, or null if a null
        // list was written, so the empty default is not kept on this path.
        image = in.createStringArrayList();
        video = in.createStringArrayList();
    }

    public static final Creator<Noticia> CREATOR = new Creator<Noticia>() {
        @Override
        public Noticia createFromParcel(Parcel in) {
            return new Noticia(in);
        }

        @Override
        public Noticia[] newArray(int size) {
            return new Noticia[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this item.
     */
    public List<String> getImage() {
        return image;
    }

    public List<String> getVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(date);
        dest.writeString(detail);
        dest.writeString(category);
        dest.writeStringList(image);
        dest.writeStringList(video);
    }
}
