package app.responses;

import com.google.gson.annotations.SerializedName;

/** A genre or a country of the home screen, with its icon. */
public class GenreEntry {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String title;
    @SerializedName("image_url")
    private String posterUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
