package app.model;

import com.google.gson.annotations.SerializedName;

/** A comment on a movie or series, or a reply to one. */
public class CommentItem {
    @SerializedName("comments_id")
    private String id;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("comments")
    private String comment;
    @SerializedName("user_img_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
