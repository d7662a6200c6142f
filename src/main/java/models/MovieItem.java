/*
 * One mutable bean serves list entries, seasons and download links alike, and each use fills its
 * own subset of fields; every field left unset stays null. The accessors store and return values
 * as given, with no parsing or checks, so ratings, dates and sizes stay in whatever text form the
 * caller supplied.
 */
package models;

import java.util.List;

import app.model.Episode;

/**
 * A movie, series, channel, genre or country as the lists show it; a season, with its episodes, on
 * the detail page; or a download link (title, quality, size and address).
 */
public class MovieItem {
    private String id;
    private String title;
    private String type;
    private String posterUrl;
    private String backdropUrl;
    private String thumbnailUrl;
    private String director;
    private String country;
    private String writer;
    /**
     * Kept as text; nothing here parses or range-checks the rating, or the runtime and date that
     * follow.
     */
    private String imdbRating;
    private String runtime;
    private String releaseDate;
    private String videoQuality;
    private String genres;
    private String alternativeNames;
    private String fileSize;
    private String downloadUrl;
    /**
     * Null until setEpisodes is called.
     */
    private List<Episode> episodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** "movie", "tvseries", "tv" or "image". */
    public String getType() {
        return type;
    }

    /**
     * Any string is kept; the four values listed on the getter are not enforced here.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setBackdropUrl(String backdropUrl) {
        this.backdropUrl = backdropUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    /** Comma-separated genre names. */
    public String getGenres() {
        return genres;
    }

    /** Comma-separated other titles. */
    public String getAlternativeNames() {
        return alternativeNames;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Not checked to be a well-formed address.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show through
     * this item.
     */
    public List<Episode> getEpisodes() {
        return episodes;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list change this
     * item's episodes too.
     */
    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }
}
