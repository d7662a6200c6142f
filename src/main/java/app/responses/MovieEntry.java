/*
 * Gson fills this object for one movie or series in the home reply. Every field, including the
 * rating and runtime, stays the raw string the server sent, and none is parsed into a number or
 * date. A key missing from the JSON leaves its field null.
 */
package app.responses;

import com.google.gson.annotations.SerializedName;

/** A movie or series of the home screen. In a genre row, type "0" is a movie. */
public class MovieEntry {
    @SerializedName("videos_id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Filled from is_tvseries. It therefore holds that flag's raw value rather than a type name; a
     * genre row uses "0" for a movie.
     */
    @SerializedName("is_tvseries")
    private String type;
    @SerializedName("director")
    private String director;
    @SerializedName("country")
    private String country;
    /**
     * Kept as text, so a value such as "7.5" has to be parsed by whoever compares ratings.
     */
    @SerializedName("imdb_rating")
    private String rating;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("thumbnail_url")
    private String backdropUrl;
    @SerializedName("runtime")
    private String runtime;
    @SerializedName("release")
    private String releaseDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDirector() {
        return director;
    }

    public String getCountry() {
        return country;
    }

    public String getRating() {
        return rating;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getBackdropUrl() {
        return backdropUrl;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getReleaseDate() {
        return releaseDate;
    }
}
