package app.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A genre with its movies and series, one row of the home screen. */
public class GenreGroupEntry {
    @SerializedName("genre_id")
    private String id;
    @SerializedName("name")
    private String title;
    @SerializedName("videos")
    private List<MovieEntry> items;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<MovieEntry> getItems() {
        return items;
    }
}
