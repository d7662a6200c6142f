/*
 * Declares the Retrofit call that checks a user's subscription status by user id. The API key is
 * sent as a header.
 */
package api;

import model.SubscriptionStatus;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface UserInfoService {
    @GET("check_user_subscription_status")
    Call<SubscriptionStatus> getUserInfo(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
