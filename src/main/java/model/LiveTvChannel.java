/*
 * Holds one live TV channel, as found in TvCategory.channels and SearchResult.tvChannels, with its
 * name, description, stream details and image addresses as Strings. Gson fills the annotated
 * fields from snake_case keys. Getters expose only the id, name and poster address, and toString
 * prints all ten fields.
 */
package model;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Channel Model
 *
 */
public class LiveTvChannel implements Serializable {

    @Expose
    @SerializedName("live_tv_id")
    private String liveTvId;

    @Expose
    @SerializedName("tv_name")
    private String tvName;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("stream_from")
    private String streamFrom;

    @Expose
    @SerializedName("stream_label")
    private String streamLabel;

    @Expose
    @SerializedName("stream_url")
    private String streamUrl;

    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @Expose
    @SerializedName("poster_url")
    private String posterUrl;

    private String videoType;

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getTvName() {
        return tvName;
    }

    @Override
    public String toString() {
        // Concatenates each field in quotes, so a missing stream address prints as
        // streamUrl='null'.
        return "Channel{" +
                "liveTvId='" + liveTvId + '\'' +
                ", tvName='" + tvName + '\'' +
                ", description='" + description + '\'' +
                ", slug='" + slug + '\'' +
                ", streamFrom='" + streamFrom + '\'' +
                ", streamLabel='" + streamLabel + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", posterUrl='" + posterUrl + '\'' +
                ", videoType='" + videoType + '\'' +
                '}';
    }
}
