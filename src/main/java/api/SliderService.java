package api;

import java.util.ArrayList;

import model.ContentItem;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** The promoted items of one slot of the app ("Hometop", "Homebottom", "Movies", "Tvseries", "Search"). */
public interface SliderService {
    @GET("local_ads")
    Call<ArrayList<ContentItem>> getSliders(@Header("API-KEY") String apiKey, @Query("slot") String slot);
}
