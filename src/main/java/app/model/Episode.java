package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One episode of a series. A "*" in the name marks a premium episode; a "#" keeps the episode's own
 * image.
 */
public class Episode {
    @SerializedName("season")
    private String season;
    @SerializedName("main_flag")
    private String mainFlag;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("title")
    private String title;
    @SerializedName("link")
    private String link;
    @SerializedName("server_type")
    private String serverType;

    public String getSeason() {
        return season;
    }

    /** "1" makes this episode's image the one the season's other episodes share. */
    public String getMainFlag() {
        return mainFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getServerType() {
        return serverType;
    }
}
