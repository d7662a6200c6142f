/*
 * Shows movies in a paged grid loaded one page at a time with Volley, plus an optional slider of
 * promoted items fetched with Retrofit. setupViews builds the grid and loads page 1. It asks for
 * the next page whenever the grid is scrolled to its end, and a pull to refresh resets it to page
 * 1 and an empty list. isLoading keeps the scroll listener from starting a request while one is
 * pending. Each response is dropped unless its page still equals the field page. The column count
 * comes from the screen size class and the orientation. The slider shows only in portrait, and
 * only when the banner setting allows it.
 */
package app.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.adapters.MovieGridAdapter;
import app.adapters.SearchResultAdapter;
import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.GridSpacingItemDecoration;
import app.util.NetworkChecker;
import app.util.RequestManager;
import app.util.ShareUtils;

import api.SliderService;

import com.jalrazo.elmastv.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;

import models.MovieItem;

import constants.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;


import model.ContentItem;

import network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged movie grid. items is shared with MovieGridAdapter, and page holds the last page requested
 * that has not failed.
 */
public class MoviesFragment extends Fragment {
    private RecyclerView recyclerView;
    private MovieGridAdapter adapter;
    private List<MovieItem> items;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private boolean isLoading = false;
    /**
     * pageLoaded goes from 0 to 1 on the first load in classic mode and is never set back, so the
     * scroll to the end and back runs once per fragment instance.
     */
    private int page = 1, pageLoaded = 0;
    private ApiUrls apiHelper;
    CardSliderViewPager sliderPager;
    private ShimmerFrameLayout shimmerLayout;
    private View adsLayout;

    public MoviesFragment() {
        new ArrayList<>();
        items = new ArrayList<MovieItem>();
    }

    private void loadPage(String url, final int page) {
        // The page number is appended straight to the URL: for page 2 the request goes to
        // getMoviesUrl() followed by "2".
        String url2 = url + String.valueOf(page);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url2, null,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A refresh since the request started the list again at page 1.
                        if (page != MoviesFragment.this.page) {
                            return;
                        }
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // Objects are appended after any pages already loaded. A JSONException in
                        // one object, such as a missing key, skips only that object, and the rest
                        // of the page is still added.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);

                                MovieItem item = new MovieItem();
                                item.setThumbnailUrl(object.getString("thumbnail_url"));
                                item.setTitle(object.getString("title"));
                                // The type is always set to movie and is not read from the JSON.
                                item.setType("movie");
                                item.setReleaseDate(object.getString("release"));
                                item.setVideoQuality(object.getString("video_quality"));
                                item.setImdbRating(object.getString("imdb_rating"));
                                item.setId(object.getString("videos_id"));
                                item.setPosterUrl(object.getString("poster_url"));
                                item.setWriter(object.getString("writer"));
                                item.setRuntime(object.getString("runtime"));
                                items.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();

                        if (AppPrefs.isClassicMode(getContext())) {
                            // Sets the recycled pool size for view type 0 to zero, so views of
                            // that type are not kept for reuse.
                            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            if (pageLoaded == 0) {
                                pageLoaded = 1;
                                // On the first load in classic mode, the grid scrolls to its last
                                // item once layout has run. 500 ms later it scrolls smoothly back
                                // to position 0.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.scrollToPosition(items.size() - 1);
                                    }
                                });

                                recyclerView.postDelayed(() -> scrollToTop(), 500);
                                pageLoaded = 1;
                            }
                        }
                        
                    }

                    private void scrollToTop() {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (page != MoviesFragment.this.page) {
                    return;
                }
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                // The empty layout appears only when the current page is 1, so a failed later
                // page keeps the list already shown, and is asked for again on the next scroll.
                if (MoviesFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                } else {
                    MoviesFragment.this.page -= 1;
                }
            }
        });
        new RequestManager(getContext()).addToRequestQueue(request);
    }

    private void setupViews(View v) {
        apiHelper = new ApiUrls();
        RelativeLayout adslayout = v.findViewById(R.id.adView);

        progressBar = v.findViewById(R.id.item_progress_bar);

        shimmerLayout = v.findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmer();
        swipeRefresh = v.findViewById(R.id.swipe_layout);
        coordinatorLayout = v.findViewById(R.id.coordinator_lyt);
        emptyText = v.findViewById(R.id.tv_noitem);

        recyclerView = v.findViewById(R.id.recyclerView);
        // columnCount(3) is computed for both the layout manager and the spacing decoration, so
        // the two agree on the column count. The spacing is 12 dp converted to pixels.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), columnCount(3));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount(3), ShareUtils.dpToPx(getActivity(), 12), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MovieGridAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) turns false once the grid can't scroll further down. The
                // isLoading check stops a second page from being requested while one is still
                // pending.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    coordinatorLayout.setVisibility(View.GONE);
                    // page advances before the request and is taken back on failure, so the next
                    // scroll asks for the failed page again.
                    page = page + 1;
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadPage(apiHelper.getMoviesUrl(), page);
                }
            }
        });

        if (new NetworkChecker(getContext()).isConnected()) {
            // isLoading is set before the first request, so a scroll to the end can't ask for page
            // 2 until page 1 has returned or failed.
            isLoading = true;
            loadPage(apiHelper.getMoviesUrl(), page);
        } else {
            emptyText.setText(getResources().getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                // page is reset before the reload so the grid starts over from page 1. items and
                // the adapter are cleared first, so the old tiles don't stay on screen while it
                // loads.
                page = 1;
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                if (new NetworkChecker(getContext()).isConnected()) {
                    isLoading = true;
                    loadPage(apiHelper.getMoviesUrl(), page);
                } else {
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // If the subscription check throws, the user counts as having no active subscription.
        Boolean activeSubscription = false;
        try {
            if (AppPrefs.isSubscriptionActive(getContext())) {
                activeSubscription = true;
            }
        } catch (Exception ignore) {
        }

        // && binds tighter than ||, so the slider is set up when the setting is "1" and no
        // subscription is active, or when it is "2" regardless of subscription. For example, "1"
        // with an active subscription skips this block, and any other value leaves the ad layout
        // untouched here.
        if (AppPrefs.getBannerMoviesEnabled(getContext()).equals("1") && activeSubscription == false ||
                AppPrefs.getBannerMoviesEnabled(getContext()).equals("2")) {
            try {
                adsLayout = v.findViewById(R.id.localads_layout);
                int orientation = getResources().getConfiguration().orientation;
                // In landscape the ad layout is hidden and loadSlider is not called.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    adsLayout.setVisibility(View.GONE);
                } else {
                    // sliderPager must be found before loadSlider runs, because its callback sets
                    // the pager's adapter.
                    sliderPager = v.findViewById(R.id.c_viewPager);
                    adsLayout.setVisibility(View.VISIBLE);
                    loadSlider();
                }
            } catch (Exception exception) {
                adsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the slider with the items that pass AppPrefs.filterByAccess. An empty result, a
     * non-200 result, an exception or a failed call hides the ad layout.
     */
    private void loadSlider() {
        SliderService api = ApiClient.getInstance().create(SliderService.class);
        api.getSliders(AppConfig.API_KEY, "Movies").enqueue(new Callback<ArrayList<ContentItem>>() {
            @Override
            public void onFailure(Call<ArrayList<ContentItem>> call, Throwable t) {
                adsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ArrayList<ContentItem>> call, Response<ArrayList<ContentItem>> response) {
                if (response.code() == 200) {
                    try {
                        ArrayList<ContentItem> localads = new ArrayList<>();
                        // The empty list created on the line above is replaced by the filtered
                        // result.
                        localads = AppPrefs.filterByAccess(response.body());
                        if (localads.size() > 0){
                            // SearchResultAdapter serves here as the PagerAdapter for the slider.
                            PagerAdapter adapter = new SearchResultAdapter(localads);
                            sliderPager.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else{
                            adsLayout.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        adsLayout.setVisibility(View.GONE);
                    }
                }else{
                    adsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.movie));
        setupViews(view);
    }

    /**
     * Starts from the given count, adjusts it by screen size class, then by orientation. With 3,
     * small gives 2, normal 3, large 5, xlarge 6 and undefined 3. In landscape, normal doubles (3
     * to 6), while the others are multiplied by 1.5 and truncated: small gives 3, large 7, xlarge
     * 9 and undefined 4.
     */
    protected int columnCount(int columns) {
        String sizeName = screenSizeName();
        if (sizeName.equals("small")) {
            // Small drops one column but never goes below 1, so a count of 1 stays 1.
            columns = columns != 1 ? (columns - 1) : columns;
        } else if (sizeName.equals("normal")) {

        } else if (sizeName.equals("large")) {
            columns = columns + 2;
        } else if (sizeName.equals("xlarge")) {
            columns = columns + 3;
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (sizeName.equals("normal")) {
                columns = columns * 2;
            } else {
                columns = (int) ((double) columns * 1.5);
            }
        }
        return columns;
    }

    protected String screenSizeName() {
        // The mask keeps only the size bits of screenLayout. 4 is the platform's value for an
        // xlarge screen.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case 4:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_gment_movies, null);
    }
}
