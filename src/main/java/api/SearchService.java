/*
 * Declares the Retrofit search call: the text query, a content type, and range, IMDb, category,
 * genre and country filters. Every int filter is a primitive, so Retrofit always sends it; 0 goes
 * out as "0" and is never left off.
 */
package api;

import model.SearchResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SearchService {
    @GET("search")
    Call<SearchResult> search(@Header("API-KEY") String apiKey, @Query("q") String query, @Query("type") String type,
                              @Query("range_to") int rangeTo, @Query("range_from") int rangeFrom,
                              @Query("tv_category_id") int tvCategoryId, @Query("genre_id") int genreId,
                              @Query("country_id") int countryId, @Query("imdb_to") int imdbTo,
                              @Query("imdb_from") int imdbFrom);
}
