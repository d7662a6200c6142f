/*
 * Declares the Retrofit call that fetches live-TV channels already grouped into categories. Only
 * the API key header is sent.
 */
package api;

import java.util.List;

import model.TvCategory;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface TvApi {
    @GET("all_tv_channel_by_category")
    Call<List<TvCategory>> getTvCategories(@Header("API-KEY") String apiKey);
}
