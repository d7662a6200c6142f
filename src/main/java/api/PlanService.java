/*
 * Declares the Retrofit call listing every package (plan) for a country. It sends the API key as a
 * header.
 */
package api;

import model.PlanList;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PlanService {
    @GET("all_package")
    Call<PlanList> getPlans(@Header("API-KEY") String apiKey, @Query("country") String country);
}
