/*
 * Holds one history entry as plain fields, with a getter and setter for each; nothing is validated
 * or defaulted, so any field left unset stays null. Two fields are private, while the other six
 * are public and can also be read or written directly, past the accessors.
 */
package model;

/**
 * A visited movie or series, one row of the content_history table. videoType is "movie" or
 * "tvseries"; movieType is the content type, "movie" or "animation".
 */
public class ContentHistory {
    private String contentId;
    private String imageUrl;
    /**
     * Public, like the five fields after it: code may assign them directly, and the accessors
     * below add no checks over that.
     */
    public String releaseDate;
    public String quality;
    public String movieName;
    public String description;
    public String videoType;
    public String movieType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * Stores any string; nothing here holds it to "movie" or "tvseries".
     */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }
}
