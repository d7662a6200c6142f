/*
 * Groups search results by kind: series and movies as VideoItem, actors and directors as
 * CastMember, and live channels as LiveTvChannel. Each list stays null when its key is absent, so
 * callers must tell an absent section from an empty one.
 */
package model;

import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SearchModel Model
 *
 */
public class SearchResult implements Serializable {

    /**
     * tvseries and movie both deserialize into VideoItem, and only the key they came from decides
     * which list holds an entry.
     */
    @Expose
    @SerializedName("tvseries")
    private List<VideoItem> tvSeries = null;

    @Expose
    @SerializedName("movie")
    private List<VideoItem> movies = null;

    @Expose
    @SerializedName("actor")
    private List<CastMember> actors = null;

    @Expose
    @SerializedName("director")
    private List<CastMember> directors = null;

    @Expose
    @SerializedName("tv_channels")
    private List<LiveTvChannel> tvChannels = null;

    public List<VideoItem> getMovies() {
        return movies;
    }

    public List<LiveTvChannel> getTvChannels() {
        return tvChannels;
    }

    public List<VideoItem> getTvSeries() {
        return tvSeries;
    }

    public List<CastMember> getActors() {
        return actors;
    }

    public List<CastMember> getDirectors() {
        return directors;
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, which calls the elements' own toString.
        // CastMember has no override, so actors and directors print as class name and hash code,
        // and a null list prints null.
        return "SearchModel{" +
                "movie=" + movies +
                ", tvseries=" + tvSeries +
                ", tvChannels=" + tvChannels +
                ", tvChannels=" + actors +
                ", tvChannels=" + directors +
                '}';
    }
}
