/*
 * Shows search results for a query passed in the launching Intent, in five horizontal rows: live
 * TV channels, movies, TV series, actors and directors. onCreate applies the theme, reads the
 * query and filter extras, and binds each RecyclerView to an adapter built over one of the list
 * fields. It then calls loadResults, which sends one Retrofit search request. On success the
 * request appends each category to its list, shows or hides that row, and shows coordinatorLayout
 * only when all five lists are empty or the call fails. A slider ad area is filled separately by
 * loadSliderAds when the search banner setting allows it. An optional toggle button flips the
 * static AppConfig.CONTENT_TYPE between "movie" and "animation", clears every list and searches
 * again.
 */
package com.jalrazo.elmastv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CrewAdapter;
import app.adapters.FeaturedAdapter;
import app.adapters.SearchResultAdapter;
import app.adapters.LiveTvAdapter;

import api.SearchService;
import api.SliderService;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;

import constants.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import model.CastMember;
import model.ContentItem;
import model.SearchResult;
import model.LiveTvChannel;
import model.VideoItem;

import network.ApiClient;

import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FeaturedAdapter.OnFeaturedClickListener so that taps in the movie and TV series rows,
 * whose adapters get this activity as listener, arrive in onFeaturedClick.
 */
public class Sea_rchResultActivity extends AppCompatActivity implements FeaturedAdapter.OnFeaturedClickListener {

    private CoordinatorLayout coordinatorLayout;
    /**
     * Assigned only when the search banner condition in onCreate holds; the loadSliderAds
     * callbacks hide it whenever no slider can be shown.
     */
    private android.view.View localAdsLayout;
    private ProgressBar itemProgressBar;
 
    // 1- Results
    private List<ContentItem> results = new ArrayList<>();
 
 // 2- Tv Channels ( Iptv )
    private LiveTvAdapter tvAdapter;
    /**
     * Each list below is passed to its adapter in onCreate. loadResults appends to the list and
     * then calls notifyDataSetChanged on that adapter, so anything that starts a new search must
     * clear the list first.
     */
    private List<LiveTvChannel> tvs = new ArrayList<>();
    private RecyclerView tvRecyclerView;
    private LinearLayout tvLayout;
    /**
     * Flips the content type and re-runs the search. After a tap it hides itself, and
     * hideButtonRunnable brings it back 3000 ms later.
     */
    private Button searchAnimationButton;
 
 // 3- Movies
    private FeaturedAdapter movieAdapter;
    private List<VideoItem> movies = new ArrayList<>();
    private RecyclerView movieRecyclerView;
    private LinearLayout movieLayout;
 
 // 4- TV Series
    private FeaturedAdapter tvSeriesAdapter;
    private List<VideoItem> tvSeries = new ArrayList<>();
    private RecyclerView tvSeriesRecyclerView;
    private LinearLayout tvSeriesLayout;
 
 // 5- Actors
    private CrewAdapter actorAdapter;
    private List<CastMember> actors = new ArrayList<>();
    private RecyclerView actorRecyclerView;
    private LinearLayout actorLayout;
 
 // 6- Directors
    private CrewAdapter directorAdapter;
    private List<CastMember> directors = new ArrayList<>();
    private RecyclerView directorRecyclerView;
    private LinearLayout directorLayout;
 
 
    /**
     * Replaced in onCreate by the "q" extra and may become null. A null query skips the first
     * search, and the toggle click returns early when it is null.
     */
    private String query = "";
 
 
 // filter
    private String searchType;
 
    /**
     * Filter values come from Intent int extras and default to 0 when an extra is absent. The
     * toggle button resets all of them to 0 but keeps searchType and query.
     */
    private int rangeTo;
    private int rangeFrom;
    private int imdbTo;
    private int imdbFrom;
    private int tvCategoryId;
    private int genreId;
    private int countryId;
 
 /**
  * Becomes 1 once onCreate has started a search, so the classic-mode block in onCreate does not
  * start a second request for the same query.
  */
 private int loaded = 0;
 
    private Toolbar toolbar;
 
 
 // ads
    CardSliderViewPager sliderViewPager;
    /**
     * Requests slider items for the "Search" placement. The ad area is hidden on a non-200 status,
     * an empty list after access filtering, any exception while binding, or a failed request.
     */
    private void loadSliderAds() {
        SliderService movieService = ApiClient.getInstance().create(SliderService.class);
        Call<ArrayList<ContentItem>> call = movieService.getSliders(AppConfig.API_KEY, "Search");

        call.enqueue(new Callback<ArrayList<ContentItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ContentItem>> call, Response<ArrayList<ContentItem>> response) {
                if (response.code() == 200) {
                    try {
                        ArrayList<ContentItem> ads = new ArrayList<>();
                        // The response body replaces the empty list created on the line above. Any
                        // exception thrown while filtering or binding is caught below and hides
                        // the ad area.
                        ads = response.body();
                        ads = AppPrefs.filterByAccess(ads);
                        if (ads.size() > 0) {

                            // This adapter feeds the card slider, not the five result rows.
                            SearchResultAdapter searchResultAdapter = new SearchResultAdapter(ads);

                            sliderViewPager.setAdapter(searchResultAdapter);

                            searchResultAdapter.notifyDataSetChanged();
                        } else
                            localAdsLayout.setVisibility(View.GONE);

                    } catch (Exception e) {
                        localAdsLayout.setVisibility(View.GONE);
                    }
                } else {
                    localAdsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContentItem>> call, Throwable t) {
                localAdsLayout.setVisibility(View.GONE);
            }
        });
    }
 
 
 /**
  * Despite its name, it makes searchAnimationButton visible again. The toggle click posts it on
  * handler with a 3000 ms delay.
  */
 Runnable hideButtonRunnable;
 /**
  * The no-argument Handler binds to the looper of the thread that builds the activity, so the
  * delayed runnable runs on that thread.
  */
 Handler handler = new Handler();
 
 
    @Override
    public void onFeaturedClick(VideoItem item) {
        // A flag equal to "1" opens MoviePage as "tvseries". Any other value opens it as "movie".
        // The id extra carries getVideosId.
        String type = item.getIsTvseries().equals("1") ? "tvseries" : "movie";
        Intent intent = new Intent(Sea_rchResultActivity.this, MoviePage.class);

        intent.putExtra("vType", type);
        intent.putExtra("id", item.getVideosId());

        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Back opens Sea_rchActivity and finishes this screen instead of returning to whatever was
        // below it. The toolbar navigation icon also routes here.
        startActivity(new Intent(Sea_rchResultActivity.this, Sea_rchActivity.class));
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so that inflated views
        // take the dark or light style.
        SharedPreferences pref = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDarkModeEnabled = pref.getBoolean("dark", false);
        int themeResId = (isDarkModeEnabled) ? R.style.AppThemeDark : R.style.AppThemeLight;
        setTheme(themeResId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_rch_result);

        //set analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "search_activity");
        bundleAnalytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleAnalytics);
 
 
     // get query from search view and receive it to the result activity
        query = getIntent().getStringExtra("q");

     // add filter data
        searchType = getIntent().getStringExtra("type");
        // getIntExtra returns 0 for a missing key, so a search launched without filters sends 0
        // for every range and id.
        rangeTo = getIntent().getIntExtra("range_to", 0);
        rangeFrom = getIntent().getIntExtra("range_from", 0);
        imdbTo = getIntent().getIntExtra("imdb_to", 0);
        imdbFrom = getIntent().getIntExtra("imdb_from", 0);
        tvCategoryId = getIntent().getIntExtra("tv_category_id", 0);
        genreId = getIntent().getIntExtra("genre_id", 0);
        countryId = getIntent().getIntExtra("country_id", 0);
 
 
        final TextView titleSearch = findViewById(R.id.title);
        tvLayout = findViewById(R.id.tv_layout);
        movieLayout = findViewById(R.id.movie_layout);
        tvSeriesLayout = findViewById(R.id.tv_series_layout);
        actorLayout = findViewById(R.id.actor_layout);
        directorLayout = findViewById(R.id.director_layout);
 
        final TextView tvTitle = findViewById(R.id.tv_title);
        final TextView movieTitle = findViewById(R.id.movie_title);
        final TextView tvSeriesTitle = findViewById(R.id.tv_series_title);
 
        movieRecyclerView = findViewById(R.id.movie_rv);
        tvRecyclerView = findViewById(R.id.tv_rv);
        tvSeriesRecyclerView = findViewById(R.id.tv_series_rv);
        actorRecyclerView = findViewById(R.id.actor_rv);
        directorRecyclerView = findViewById(R.id.director_rv);
 
        searchAnimationButton = findViewById(R.id.searchanimation_btn);
        titleTextView = findViewById(R.id.title_tv);
 
        toolbar = findViewById(R.id.toolbar);
        // String concatenation prints "null" here when the Intent had no "q" extra.
        titleTextView.setText("نمایش نتایج برای : " + query);
        itemProgressBar = findViewById(R.id.item_progress_bar);
 
        shimmerContainer = findViewById(R.id.shimmer_view_container);

        // The shimmer keeps running until a loadResults callback stops and hides it. When query is
        // null no request is sent, so the shimmer stays on.
        shimmerContainer.startShimmer();
 
 hideButtonRunnable = new Runnable() {
  @Override
  public void run() {
   // show the search toggle button again
   searchAnimationButton.setVisibility(Button.VISIBLE);
  }
 };
  
  
        // toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("نتایج جستجو");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon calls onBackPressed, so it also goes to Sea_rchActivity rather than
        // through onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (isDarkModeEnabled) {
            // In dark mode the toolbar gets a dark background and an opaque white title (ARGB
            // 0xFFFFFFFF).
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
            toolbar.setTitleTextColor(0xFFFFFFFF);
        }

        // search value store on Firebase analytic
        Bundle firebaseAnalytics = new Bundle();
        // Logs the raw query text under "Word" in a custom "Search_Phrase" analytics event.
        firebaseAnalytics.putString("Word", query);
        firebaseAnalytics.putString("Id", "Id");
        mFirebaseAnalytics.logEvent("Search_Phrase", firebaseAnalytics);

        // base url
        ApiUrls apiUrls = new ApiUrls();
        String baseUrl = apiUrls.getSearchUrl() + "&&q=" + query + "&&page=";

        coordinatorLayout = findViewById(R.id.coordinator_lyt);

        // Every row uses a horizontal LinearLayoutManager. setHasFixedSize tells RecyclerView that
        // content changes do not resize the view itself.
        movieRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        movieRecyclerView.setHasFixedSize(true);

        // The movie and TV series rows both use FeaturedAdapter with this activity as listener.
        // The TV channel and crew adapters receive only the context.
        movieAdapter = new FeaturedAdapter(movies, this);
        movieAdapter.setListener(this);

        movieRecyclerView.setAdapter(movieAdapter);


        tvRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tvRecyclerView.setHasFixedSize(true);

        tvAdapter = new LiveTvAdapter(Sea_rchResultActivity.this, tvs);

        tvRecyclerView.setAdapter(tvAdapter);


        tvSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tvSeriesRecyclerView.setHasFixedSize(true);

        tvSeriesAdapter = new FeaturedAdapter(tvSeries, Sea_rchResultActivity.this);

        tvSeriesAdapter.setListener(this);

        tvSeriesRecyclerView.setAdapter(tvSeriesAdapter);


        actorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        actorRecyclerView.setHasFixedSize(true);

        actorAdapter = new CrewAdapter(Sea_rchResultActivity.this, actors);

        actorRecyclerView.setAdapter(actorAdapter);


        directorRecyclerView.setLayoutManager(new LinearLayoutManager(Sea_rchResultActivity.this, LinearLayoutManager.HORIZONTAL, false));
        directorRecyclerView.setHasFixedSize(true);

        directorAdapter = new CrewAdapter(Sea_rchResultActivity.this, directors);

        directorRecyclerView.setAdapter(directorAdapter);

        // load results
        if (query != null) {

            // Sends the single initial search. The guard keeps a null query out of the request.
            loadResults();
            loaded = 1;
        }


     // in Classic mode
        if (AppPrefs.isClassicMode(Sea_rchResultActivity.this) && loaded == 0 && query != null) {
            // Clears all five lists and notifies their adapters before searching, because
            // loadResults appends rather than replaces.
            movies.clear();

            tvs.clear();

            tvSeries.clear();

            actors.clear();

            directors.clear();

            tvSeriesAdapter.notifyDataSetChanged();
            directorAdapter.notifyDataSetChanged();
            actorAdapter.notifyDataSetChanged();
            tvAdapter.notifyDataSetChanged();
            movieAdapter.notifyDataSetChanged();
            loadResults();

            loaded = 1;
        }


        // ads
        Boolean isSubscriptionActive = false;
        // A failed subscription lookup counts as not subscribed, so with the setting at "1" the
        // ads are still shown.
        try {
            isSubscriptionActive = AppPrefs.isSubscriptionActive(Sea_rchResultActivity.this);
        } catch (Exception ex) {
            isSubscriptionActive = false;
        }


        // ads
        if ((AppPrefs.getBannerSearchEnabled(Sea_rchResultActivity.this).equals("1") && !isSubscriptionActive) ||
                AppPrefs.getBannerSearchEnabled(Sea_rchResultActivity.this).equals("2")) {
            // Setting "2" shows slider ads for everyone, while "1" shows them only without an
            // active subscription. Any other value leaves the ad area as the layout defines it and
            // never calls loadSliderAds.
            try {
                sliderViewPager = findViewById(R.id.c_viewPager);
                localAdsLayout = findViewById(R.id.localads_layout);

                localAdsLayout.setVisibility(View.VISIBLE);

                loadSliderAds();

            } catch (Exception ex) {
                localAdsLayout.setVisibility(View.GONE);
            }
        }
        // The toggle is offered only when AppConfig.ANIMATION_ENABLED is "1". Its label is chosen
        // from the current CONTENT_TYPE here and swapped on every tap.
        if ("1".equals(AppConfig.ANIMATION_ENABLED)) {
            searchAnimationButton.setVisibility(View.VISIBLE);

            if (!AppConfig.CONTENT_TYPE.equals("movie")) {
                searchAnimationButton.setText("جستجو در فیلم ها");
            } else {
                searchAnimationButton.setText("جستجو در انیمیشن ها");
            }
            searchAnimationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the numeric filters, so the repeated search uses only query and
                    // searchType under the new content type.
                    rangeTo = 0;
                    rangeFrom = 0;
                    imdbTo = 0;
                    imdbFrom = 0;
                    tvCategoryId = 0;
                    genreId = 0;
                    countryId = 0;
                    // Hiding the button blocks further taps until hideButtonRunnable runs 3000 ms
                    // later, so only one toggle search can start in that window.
                    searchAnimationButton.setVisibility(View.GONE);
                    handler.postDelayed(hideButtonRunnable, 3000);

                    if (!AppConfig.CONTENT_TYPE.equals("movie")) {
     if( query==null )return;
                        searchAnimationButton.setText("جستجو در انیمیشن ها");
                        // CONTENT_TYPE is a static field, so the new value stays for the rest of
                        // the process for any code that reads it.
                        AppConfig.CONTENT_TYPE = "movie";
                    } else {
     if( query==null )return;
                        searchAnimationButton.setText("جستجو در فیلم ها");
                        AppConfig.CONTENT_TYPE = "animation";
                    }

                    // Clearing is required because onResponse uses addAll. Without it, rows from
                    // the previous content type would stay mixed with the new results.
                    movies.clear();

                    tvs.clear();

                    tvSeries.clear();

                    actors.clear();

                    directors.clear();

                    tvSeriesAdapter.notifyDataSetChanged();
                    directorAdapter.notifyDataSetChanged();
                    actorAdapter.notifyDataSetChanged();
                    tvAdapter.notifyDataSetChanged();
                    movieAdapter.notifyDataSetChanged();

                    loadResults();

                }
            });
        } else {
            searchAnimationButton.setVisibility(View.GONE);

        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one search request with the current query, type and filter fields. Retrofit delivers
     * the callbacks on the Android main thread, so they can touch views directly. Results are
     * appended to the existing lists, so callers clear the lists first when they want a fresh set.
     */
    public void loadResults() {

        SearchService searchService = ApiClient.getInstance().create(SearchService.class);

        Call<SearchResult> call = searchService.search(
                AppConfig.API_KEY,
                query,
                searchType,
                rangeTo,
                rangeFrom,
                tvCategoryId,
                genreId,
                countryId,
                imdbTo, imdbFrom);

        call.enqueue(new Callback<SearchResult>() {
            @Override
            public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                // update UI
                itemProgressBar.setVisibility(View.GONE);
                // The loading placeholders end on every HTTP response, whatever its status code.
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);

                if (response.code() == 200) {
                    // The five addAll calls run in order inside one try. If, for example,
                    // getTvChannels returns null, ArrayList.addAll throws, movies keeps its new
                    // items, and the TV series, actor and director lists get nothing. The
                    // exception is swallowed.
                    SearchResult searchList = response.body();
                    try {
                        movies.addAll(searchList.getMovies());

                        tvs.addAll(searchList.getTvChannels());

                        tvSeries.addAll(searchList.getTvSeries());

                        actors.addAll(searchList.getActors());

                        directors.addAll(searchList.getDirectors());

                    } catch (Exception e) {

                    }


                    // Each row becomes visible and refreshes its adapter only when its list has
                    // items; otherwise the whole row is hidden.
                    if (movies.size() > 0) {
                  movieLayout.setVisibility(View.VISIBLE);
                  movieAdapter.notifyDataSetChanged();

                        if (AppPrefs.isClassicMode(Sea_rchResultActivity.this)) {

                            // In classic mode, pooling of view type 0 is turned off, so items are
                            // rebuilt rather than reused. The row is then scrolled to its last
                            // item on the next message loop pass and, 100 ms later,
                            // smooth-scrolled back to the start. With 8 movies, for example, it
                            // jumps to position 7 and then glides back to 0.
                            movieRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            movieRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    movieRecyclerView.scrollToPosition(movies.size() - 1);
                                }
                            });

                            movieRecyclerView.postDelayed(() -> scrollMoviesToStart(), 100);
                        }

                    } else
                  movieLayout.setVisibility(View.GONE);


                    // The TV channel row follows the same show, notify and classic-mode scroll
                    // sequence as the movie row.
                    if (tvs.size() > 0) {
                  tvLayout.setVisibility(View.VISIBLE);
                         tvAdapter.notifyDataSetChanged();

                        if (AppPrefs.isClassicMode(Sea_rchResultActivity.this)) {
                            tvRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            tvRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvRecyclerView.scrollToPosition(tvs.size() - 1);
                                }
                            });

                            tvRecyclerView.postDelayed(() -> scrollTvToStart(), 100);
                        }

                    } else
                  tvLayout.setVisibility(View.GONE);

                    // The TV series row uses the same pattern, with its own scroll helper.
                    if (tvSeries.size() > 0) {
                  tvSeriesLayout.setVisibility(View.VISIBLE);
                         tvSeriesAdapter.notifyDataSetChanged();

                        if (AppPrefs.isClassicMode(Sea_rchResultActivity.this)) {
                            tvSeriesRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            tvSeriesRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvSeriesRecyclerView.scrollToPosition(tvSeries.size() - 1);
                                }
                            });

                            tvSeriesRecyclerView.postDelayed(() -> scrollTvSeriesToStart(), 100);
                        }

                    } else
                  tvSeriesLayout.setVisibility(View.GONE);

                    // The actor row uses the same pattern, bound to actorAdapter.
                    if (actors.size() > 0) {
                  actorLayout.setVisibility(View.VISIBLE);
                         actorAdapter.notifyDataSetChanged();

                        if (AppPrefs.isClassicMode(Sea_rchResultActivity.this)) {
                            actorRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            actorRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    actorRecyclerView.scrollToPosition(actors.size() - 1);
                                }
                            });

                            actorRecyclerView.postDelayed(() -> scrollActorsToStart(), 100);
                        }

                    } else
                  actorLayout.setVisibility(View.GONE);

                    // The director row uses the same pattern, bound to directorAdapter.
                    if (directors.size() > 0) {
                  directorLayout.setVisibility(View.VISIBLE);
                         directorAdapter.notifyDataSetChanged();

                        if (AppPrefs.isClassicMode(Sea_rchResultActivity.this)) {
                            directorRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            directorRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    directorRecyclerView.scrollToPosition(directors.size() - 1);
                                }
                            });

                            directorRecyclerView.postDelayed(() -> scrollDirectorsToStart(), 100);
                        }

                    } else
                  directorLayout.setVisibility(View.GONE);


                    // coordinatorLayout serves as the empty state. It is hidden when any list has
                    // items and shown only when all five are empty.
                    if (tvs.size() != 0 || movies.size() != 0 || tvSeries.size() != 0 || directors.size() != 0 || actors.size() != 0) {
                  coordinatorLayout.setVisibility(View.GONE);
                    } else {
                  coordinatorLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // On a non-200 status the rows keep their previous visibility. Only a toast
                    // and the empty-state layout are shown.
                    new MessageUtils(Sea_rchResultActivity.this).showToast("Something went wrong.");
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SearchResult> call, Throwable t) {
                // update UI
                itemProgressBar.setVisibility(View.GONE);
                // A network or conversion failure also ends the placeholders and shows the empty
                // state, then logs the throwable.
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);

                coordinatorLayout.setVisibility(View.VISIBLE);

                t.printStackTrace();
                new MessageUtils(Sea_rchResultActivity.this).showToast("Something went wrong.");

            }
        });
    }
    
 
 /**
  * Assigned in onCreate before startShimmer is called, and later used by both loadResults
  * callbacks.
  */
 private ShimmerFrameLayout shimmerContainer;

 /**
  * These helpers are the delayed second step of the classic-mode scroll sequence in loadResults,
  * smooth-scrolling each row back to position 0.
  */
 private void scrollMoviesToStart() {
  movieRecyclerView.smoothScrollToPosition(0);
 }

 private void scrollTvToStart() {
  tvRecyclerView.smoothScrollToPosition(0);
 }

 private void scrollTvSeriesToStart() {
  tvSeriesRecyclerView.smoothScrollToPosition(0);
 }

 private void scrollActorsToStart() {
  actorRecyclerView.smoothScrollToPosition(0);
 }

 private void scrollDirectorsToStart() {
  directorRecyclerView.smoothScrollToPosition(0);
 }
 
 
 /**
  * Assigned in onCreate and used only for the "results for" heading that shows the query.
  */
 private TextView titleTextView;
}
