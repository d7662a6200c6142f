/*
 * Groups live channels under one category. Gson reads the category id, the title and a nested
 * channels array, building one LiveTvChannel per element.
 */
package model;

import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TvCategory implements Serializable {

    @Expose
    @SerializedName("live_tv_category_id")
    private String categoryId;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Stays null when the channels key is absent, so getChannels can return null.
     */
    @Expose
    @SerializedName("channels")
    private List<LiveTvChannel> channels = null;

    public List<LiveTvChannel> getChannels() {
        return channels;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
