/*
 * Shows a two-column grid of genres fetched from the API. onCreateView inflates the layout, and
 * onViewCreated finds the views, binds an adapter to the shared genres list and starts the shimmer
 * placeholder. It then either calls loadGenres or shows the no-internet empty state. loadGenres
 * queues a GET request: on success each JSON element becomes a MovieItem appended to genres, and
 * on failure the empty-state layout is shown. Pull-to-refresh clears the list and repeats the same
 * connectivity check and load.
 */
package app.ui;

import models.MovieItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CountryAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.jalrazo.elmastv.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.util.ApiUrls;
import app.util.NetworkChecker;
import app.util.GridSpacingItemDecoration;
import app.util.MessageUtils;
import app.util.RequestManager;
import app.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Genre listing fragment.
 * <p>
 * Fetches the list of genres from the API and displays them in a grid.
 * </p>
 */
public class GenreFragment extends Fragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private CountryAdapter genreAdapter;
    /**
     * The same list instance is handed to the adapter, so refreshes clear it in place rather than
     * replacing it; a new list would leave the adapter showing the old one.
     */
    private List<MovieItem> genres = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    /**
     * The loading placeholder is stopped and hidden on every path: success, request failure, and
     * no connection.
     */
    ShimmerFrameLayout shimmerLayout;
    /**
     * Created in onViewCreated before loadGenres is first called; loadGenres reads the genres URL
     * from it.
     */
    private ApiUrls urlProvider;

    /**
     * Loads genres from the API and populates the RecyclerView.
     */
    private void loadGenres() {
        // The GET has no request body; Volley delivers both callbacks on the main thread, so they
        // can touch views directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, urlProvider.getGenresUrl(), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // The empty state is chosen from the text length of the whole array: "[]"
                        // is 2 characters, so the empty layout shows, while any array holding one
                        // object with the expected keys is far longer than 10 and hides it.
                        if (String.valueOf(response).length() < 10) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }
                        // Elements are parsed one by one, so an element missing "genre_id" or
                        // "name" throws, is logged and skipped, and the loop goes on with the
                        // rest.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);

                                MovieItem genreItem = new MovieItem();
                                genreItem.setId(obj.getString("genre_id"));
                                genreItem.setTitle(obj.getString("name"));

                                genres.add(genreItem);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A single notify after the loop redraws the grid with every appended item
                        // at once.
                        genreAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefresh.setRefreshing(false);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        // On failure the shimmer is hidden and a message is shown together with
                        // the empty-state layout. A fragment that was left has no screen for it.
                        if (isAdded()) {
                            MessageUtils messageUtils = new MessageUtils(getActivity());
                            messageUtils.showToast(getString(R.string.fetch_error));
                        }
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                });

        // The request is only queued; loadGenres returns before either callback runs.
        new RequestManager(getContext()).addToRequestQueue(jsonArrayRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.genre));

        RelativeLayout adContainer = view.findViewById(R.id.adView);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyText = view.findViewById(R.id.tv_noitem);

        // The span count of 2 here must match the 2 passed to the spacing decoration, or the 10 dp
        // gaps are computed for the wrong number of columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ShareUtils.dpToPx(getActivity(), 10), true));
        // This tells the RecyclerView that adapter changes don't alter its own size, so it skips
        // re-measuring on each notify.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        genreAdapter = new CountryAdapter(getContext(), genres, "genre");
        recyclerView.setAdapter(genreAdapter);

        // Must precede the loadGenres call below, which dereferences it.
        urlProvider = new ApiUrls();

        shimmerLayout.startShimmer();

        // When offline no request is queued, so this branch itself sets the message and hides the
        // placeholder that was just started.
        NetworkChecker connection = new NetworkChecker(getContext());
        if (connection.isConnected()) {
            loadGenres();
        } else {
            emptyText.setText(getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before reloading is needed because loadGenres only
                // appends; without it a refresh would show every genre twice.
                coordinatorLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                genres.clear();
                genreAdapter.notifyDataSetChanged();
                NetworkChecker connection = new NetworkChecker(getContext());
                if (connection.isConnected()) {
                    loadGenres();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // Offline, no callback will run, so the refresh spinner has to be stopped
                    // here.
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; all view lookups happen in onViewCreated, which runs after this returns.
        return inflater.inflate(R.layout.lay_out_country, container, false);
    }
}
