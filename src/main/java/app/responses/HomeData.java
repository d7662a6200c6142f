/*
 * Gson reads the home-content reply into this object. Each list comes from the JSON key on its
 * field, and a key missing from the reply leaves that list null. ContentApi returns this type, and
 * callers read each row through its getter.
 */
package app.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.CastMember;
import model.LiveTvChannel;

/** The home screen's rows, in one reply. */
public class HomeData {
    @SerializedName("all_genre")
    private List<GenreEntry> genres;
    @SerializedName("all_country")
    private List<GenreEntry> countries;
    @SerializedName("featured_tv_channel")
    private List<LiveTvChannel> tvChannels;
    /**
     * latest_movies and latest_tvseries both use MovieEntry; only the key tells them apart.
     */
    @SerializedName("latest_movies")
    private List<MovieEntry> movies;
    @SerializedName("popular_stars")
    private List<CastMember> casts;
    @SerializedName("latest_tvseries")
    private List<MovieEntry> series;
    /**
     * Each entry is one genre together with its own videos, unlike all_genre, which carries names
     * and icons only.
     */
    @SerializedName("features_genre_and_movie")
    private List<GenreGroupEntry> genreGroups;

    public List<GenreEntry> getGenres() {
        return genres;
    }

    public List<GenreEntry> getCountries() {
        return countries;
    }

    public List<LiveTvChannel> getTvChannels() {
        return tvChannels;
    }

    public List<MovieEntry> getMovies() {
        return movies;
    }

    public List<CastMember> getCasts() {
        return casts;
    }

    public List<MovieEntry> getSeries() {
        return series;
    }

    public List<GenreGroupEntry> getGenreGroups() {
        return genreGroups;
    }
}
