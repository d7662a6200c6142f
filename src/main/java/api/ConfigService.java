/*
 * Declares the Retrofit call for the config endpoint. It sends the API key as the "API-KEY" header
 * and the version and country as query parameters.
 */
package api;

import model.ConfigResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ConfigService {
    @GET("config")
    Call<ConfigResponse> getConfig(@Header("API-KEY") String apiKey, @Query("version") String version,
                                   @Query("country") String country);
}
