package data;

import com.google.gson.annotations.SerializedName;

/** A programme of a TV channel's guide: its title and its time. */
public class ProgramItem {
    @SerializedName("title")
    private String type;
    @SerializedName("time")
    private String time;

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
