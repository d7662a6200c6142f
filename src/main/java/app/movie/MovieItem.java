package app.movie;

import com.google.gson.annotations.SerializedName;

/** A link of the detail page: a server to play from, or an address for the smart-TV app. */
public class MovieItem {
    @SerializedName("label")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("file_type")
    private String type;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /** How the stream is served: "hls", "mp4" and the like. */
    public String getType() {
        return type;
    }
}
