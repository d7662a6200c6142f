/*
 * Declares the Retrofit call that fetches all home-screen rows in one HomeData reply. The API key
 * goes in a header; version and country go in the query.
 */
package api;

import app.responses.HomeData;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ContentApi {
    @GET("home_content")
    Call<HomeData> getHomeData(@Header("API-KEY") String apiKey, @Query("version") String version,
                               @Query("country") String country);
}
