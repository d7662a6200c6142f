/*
 * Shows a grid of TV series fetched page by page from a JSON endpoint, with pull-to-refresh and,
 * depending on stored preferences, a card slider of promoted items. initViews sets up the grid and
 * the scroll and refresh listeners, then starts the first request. loadPage appends each returned
 * page to the items list and notifies the adapter. The page and loading fields are shared by both
 * listeners and both Volley callbacks: a listener sets loading and picks the page, and a callback
 * clears loading, or drops its result if page has changed since the request was sent.
 * calculateColumns and getScreenSize size the grid from the device configuration, and
 * loadSliderAds fills the slider through a Retrofit call.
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

import api.SliderService;
import constants.AppConfig;
import models.MovieItem;
import model.ContentItem;
import network.ApiClient;
import app.adapters.MovieGridAdapter;
import app.adapters.SearchResultAdapter;
import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.GridSpacingItemDecoration;
import app.util.NetworkChecker;
import app.util.RequestManager;
import app.util.ShareUtils;

import com.jalrazo.elmastv.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvSeriesFragment extends Fragment {

    private ApiUrls urlProvider;
    /**
     * The list handed to MovieGridAdapter; this class appends to it and clears it, then calls
     * notifyDataSetChanged so the grid follows.
     */
    private List<MovieItem> items = new ArrayList<MovieItem>();

    private RecyclerView recyclerView;
    private MovieGridAdapter adapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private TextView noItemText;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * True while a page request is outstanding, so reaching the bottom again does not queue a
     * second request.
     */
    private boolean loading = false;
    /**
     * 1-based number of the most recently requested page; callbacks compare their own page against
     * it to detect stale responses.
     */
    private int page = 1;
    /**
     * Stays 0 until the classic-mode auto scroll has run once, after which it is 1 for the life of
     * this fragment instance.
     */
    private int initialScrollDone = 0;

    //cards ads
    CardSliderViewPager cardSlider;
    private View localAdsLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout is not attached here; the framework attaches
        // the returned view.
        View rootView = inflater.inflate(R.layout.fra_gment_tvseries, null);


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the fragment being attached to an activity at this point.
        getActivity().setTitle(getResources().getString(R.string.tv_series));
        initViews(view);
    }

    private void initViews(View view) {

        urlProvider = new ApiUrls();

        final RelativeLayout mAdView = view.findViewById(R.id.adView);

        progressBar = view.findViewById(R.id.item_progress_bar);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmer();

        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        noItemText = view.findViewById(R.id.tv_noitem);

        recyclerView = view.findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager layoutManager = null;
        // With a base of 3, a normal portrait screen gets 3 columns and a large one 5.
        layoutManager = new GridLayoutManager(getContext(), calculateColumns(3));
        recyclerView.setLayoutManager(layoutManager);

        // Computed again so the spacing decoration uses the same span count as the layout manager.
        int spanCount = calculateColumns(3); // spanCount
        // 12 dp converted to pixels for the current display density.
        int spacing = ShareUtils.dpToPx(getActivity(), 12); // spacing
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);


        adapter = new MovieGridAdapter(getContext(), items);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires once scrolling reaches the bottom. The loading flag blocks further
                // requests until a response or an error clears it. The page number is incremented
                // before the request is sent, and taken back if it fails.
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    coordinatorLayout.setVisibility(View.GONE);
                    page += 1;
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadPage(urlProvider.getTvSeriesUrl(), page);
                }
            }
        });

        // The first page is requested only when connected; otherwise the shimmer is stopped and
        // the empty-state view shows the no-internet message, and loading stays false.
        NetworkChecker networkUtils = new NetworkChecker(getContext());
        if (networkUtils.isConnected()) {
            loading = true;
            loadPage(urlProvider.getTvSeriesUrl(), page);
        } else {
            noItemText.setText(getResources().getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts from page 1 and empties the list before any request, so any
                // late response for an older page is discarded by the page check in loadPage.
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker networkUtils = new NetworkChecker(getContext());
                if (networkUtils.isConnected()) {
                    loading = true;
                    loadPage(urlProvider.getTvSeriesUrl(), page);
                } else {
                    noItemText.setText(getResources().getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // Without a request there is no callback to end the spinner, so it is stopped
                    // here.
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //Subscription validation
        Boolean isServerActive = false;
        try {
            // Any exception while reading the subscription state is treated the same as an
            // inactive subscription.
            if (AppPrefs.isSubscriptionActive(getContext())) {
                isServerActive = true;
            } else {
                isServerActive = false;
            }
        } catch (Exception ex) {
            isServerActive = false;
        }

        //card ads
        if ((AppPrefs.getBannerMoviesEnabled(getContext()).equals("1") && !isServerActive) || AppPrefs.getBannerMoviesEnabled(getContext()).equals("2")) {
            try {
                localAdsLayout = view.findViewById(R.id.localads_layout);
                int orientation = getResources().getConfiguration().orientation;
                // In landscape the ads layout is hidden and no slider request is made.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    localAdsLayout.setVisibility(View.GONE);
                } else {
                    cardSlider = view.findViewById(R.id.c_viewPager);
                    localAdsLayout.setVisibility(View.VISIBLE);
                    loadSliderAds();
                }
            } catch (Exception e) {
                localAdsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The page parameter shadows the field; the callbacks below use the parameter as the page this
     * request asked for and TvSeriesFragment.this.page as the current one. The URL is the string
     * from getTvSeriesUrl with the page number appended, e.g. page 2 adds "2".
     */
    private void loadPage(String tvSeriesUrl, int page) {
        String pageNumber = String.valueOf(page);
        String url = tvSeriesUrl + pageNumber;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONArray>() {

            @Override
            public void onResponse(@NonNull JSONArray response) {
                // A refresh since the request started the list again at page 1.
                if (page != TvSeriesFragment.this.page) {
                    return;
                }
                loading = false;
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // Every field is read with getString, so an entry missing any key throws
                // JSONException and is skipped while the remaining entries are still added.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject seriesJson = response.getJSONObject(i);

                        MovieItem item = new MovieItem();

                        item.setThumbnailUrl(seriesJson.getString("thumbnail_url"));
                        item.setTitle(seriesJson.getString("title"));
                        item.setType("tvseries");

                        item.setReleaseDate(seriesJson.getString("release"));
                        item.setVideoQuality(seriesJson.getString("video_quality"));
                        item.setImdbRating(seriesJson.getString("imdb_rating"));
                        item.setId(seriesJson.getString("videos_id"));
                        item.setPosterUrl(seriesJson.getString("poster_url"));
                        item.setWriter(seriesJson.getString("writer"));
                        item.setRuntime(seriesJson.getString("runtime"));
                        items.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();

                // In classic mode recycling of view type 0 is turned off. On the first page that
                // arrives, the grid smooth-scrolls to the last item and 500 ms later jumps back to
                // position 0.
                if (AppPrefs.isClassicMode(getContext())) {
                    recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
                    if (initialScrollDone == 0) {
                        initialScrollDone = 1; //set to 1 so it only auto hits once
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollToPosition(items.size() - 1);
                            }
                        });
                        recyclerView.postDelayed(this::scrollToTop, 500);
                    }
                }
            }

            private void scrollToTop() {
                recyclerView.scrollToPosition(0);
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same stale check as in onResponse: a refresh or another page change since the
                // request was sent makes this error irrelevant.
                if (page != TvSeriesFragment.this.page) {
                    return;
                }
                loading = false;
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The empty-state view is shown only when the first page fails, so a failed later
                // page keeps the items already listed, and is asked for again on the next scroll.
                if (TvSeriesFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                } else {
                    TvSeriesFragment.this.page -= 1;
                }
            }

        });

        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread.
        new RequestManager(getContext()).addToRequestQueue(jsonArrayRequest);
    }


    /**
     * Starts from baseColumn adjusted by screen size (small takes one off unless it is 1, large
     * adds 2, xlarge adds 3, normal and "undefined" keep it), then widens for landscape: doubled
     * on normal screens, otherwise multiplied by 1.5 and truncated. With base 3: large landscape
     * gives (int)(5 * 1.5) = 7, normal landscape 6, small landscape (int)(2 * 1.5) = 3.
     */
    protected int calculateColumns(int baseColumn) {
        final int columns;
        String screenSize = getScreenSize();

        switch (screenSize) {
            case "small":
                columns = baseColumn != 1 ? baseColumn - 1 : baseColumn;
                break;
            case "large":
                columns = baseColumn + 2;
                break;
            case "xlarge":
                columns = baseColumn + 3;
                break;
            case "normal":
            default:
                columns = baseColumn;
                break;
        }

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int landscapeColumns;
            if (screenSize.equals("normal")) {
                landscapeColumns = columns * 2;
            } else {
                landscapeColumns = (int) (columns * 1.5);
            }
            return landscapeColumns;
        } else {
            return columns;
        }
    }

    protected String getScreenSize() {
        // Masking keeps only the size bits of screenLayout, so the switch can match the four size
        // constants.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    private void loadSliderAds() {
        SliderService sliderService = ApiClient.getInstance().create(SliderService.class);
        // Asks for the sliders of the "Tvseries" category, passing the configured API key.
        Call<ArrayList<ContentItem>> call = sliderService.getSliders(AppConfig.API_KEY, "Tvseries");
        call.enqueue(new Callback<ArrayList<ContentItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ContentItem>> call, Response<ArrayList<ContentItem>> response) {
                // Only a 200 response can fill the slider. Any other code, an exception, an empty
                // filtered list or a failed request hides the ads layout.
                if (response.code() == 200) {
                    try {
                        ArrayList<ContentItem> adsList = new ArrayList();
                        adsList = response.body();

                        // The filtered list, not the raw response body, decides whether the slider
                        // is shown.
                        final ArrayList<ContentItem> filteredAdsList = AppPrefs.filterByAccess(adsList);

                        if (filteredAdsList.size() > 0) {
                            // SearchResultAdapter serves as the pager adapter for the card slider,
                            // and a new one replaces any earlier adapter on each successful
                            // response.
                            PagerAdapter adapter = new SearchResultAdapter(filteredAdsList);
                            cardSlider.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            localAdsLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        localAdsLayout.setVisibility(View.GONE);
                    }
                } else {
                    localAdsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContentItem>> call, Throwable t) {
                // A network failure or an unparsable response hides the ads layout.
                localAdsLayout.setVisibility(View.GONE);
            }
        });
    }
}
