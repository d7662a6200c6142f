package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promoted item of a card slider. The type says what a tap opens: "movie", "tvserie", "intent"
 * (an activity of the app named by value), "urlmovie" or any other (the value as a web address).
 */
public class ContentItem {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("value")
    private String value;
    /** "1" for users without a subscription, "3" for subscribers, "2" for everyone. */
    @Expose
    @SerializedName("access_level")
    private String accessLevel;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getAccessLevel() {
        return accessLevel;
    }
}
