/*
 * Holds one movie or series entry, as used in SearchResult lists, with id, title, description,
 * slug, release, runtime, series marker, quality, rating and two image addresses, all Strings.
 * Gson fills each field by its snake_case key. Getters cover only id, title, release, rating,
 * series marker and thumbnail, while toString prints all eleven fields.
 */
package model;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * CommonModel
 *
 */

public class VideoItem implements Serializable {

    @Expose
    @SerializedName("videos_id")
    private String videosId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("release")
    private String release;

    @Expose
    @SerializedName("runtime")
    private String runtime;

    /**
     * isTvseries is text, not a boolean, so callers compare its value themselves. A missing key
     * leaves it null.
     */
    @Expose
    @SerializedName("is_tvseries")
    private String isTvseries;

    @Expose
    @SerializedName("video_quality")
    private String videoQuality;

    /**
     * The rating stays text. Numeric use needs a parse, and sorting it as a string puts "10"
     * before "9".
     */
    @Expose
    @SerializedName("imdb_rating")
    private String imdbRating;

    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @Expose
    @SerializedName("poster_url")
    private String posterUrl;

    public String getImdbRating() {
        return imdbRating;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getRelease() {
        return release;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideosId() {
        return videosId;
    }

    @Override
    public String toString() {
        // Concatenates every field in quotes, so a missing poster prints as posterUrl='null'.
        // Strings in the output are not escaped.
        return "CommonModel{" +
                "videosId='" + videosId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", slug='" + slug + '\'' +
                ", release='" + release + '\'' +
                ", runtime='" + runtime + '\'' +
                ", imdbrating='" + imdbRating + '\'' +
                ", isTvseries='" + isTvseries + '\'' +
                ", videoQuality='" + videoQuality + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", posterUrl='" + posterUrl + '\'' +
                '}';
    }
}
