package model;

/** The saved play position of a movie, one row of the player_history table. */
public class PlayerHistory {
    private String mediaId;
    private long mediaPosition;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getMediaPosition() {
        return mediaPosition;
    }

    public void setMediaPosition(long mediaPosition) {
        this.mediaPosition = mediaPosition;
    }
}
