/*
 * Shows a grid of items that loads page by page. onCreate builds a base URL that ends in "page=",
 * then loadPage appends the current page number and requests that JSON array through the shared
 * Volley queue. addItems turns each page into list entries, and subclasses override it together
 * with setUpList to show other kinds of items. The loading and lastPage flags let only one request
 * run at a time and stop paging once a page comes back empty. A page that leaves the list
 * unscrollable triggers the next page right away.
 */
package com.jalrazo.elmastv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MovieGridAdapter;
import app.util.ApiUrls;
import app.util.RequestManager;
import models.MovieItem;

/**
 * A paged list with a title: the one behind the "url" extra, or the movies of a star, a genre or a
 * country ("type" "star", "genre" or "country" and "id"). The next page loads at the end of the
 * list; an item opens its detail page.
 */
public class Ite_mMovieActivity extends AppCompatActivity {
    protected RecyclerView list;
    /**
     * The grid adapter holds this same list, so addItems adding to it followed by
     * notifyDataSetChanged is how new pages appear.
     */
    private final List<MovieItem> items = new ArrayList<>();
    private String url;
    /**
     * The next page to request; it starts at 1 and rises after each successful reply.
     */
    private int page = 1;
    private boolean loading;
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, or the views inflated later keep the
        // default theme.
        boolean isDark = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        url = getIntent().getStringExtra("url");
        // With no "url" extra the URL is built from type and id. For example, type "star" and id
        // "12" give the star URL plus "&&id=12&&page=", and page 1 is appended when the request is
        // sent. An unknown or missing type falls back to the genre URL.
        if (url == null) {
            ApiUrls urls = new ApiUrls();
            String type = getIntent().getStringExtra("type");
            String byType = "star".equals(type) ? urls.getMoviesByStarUrl()
                    : "country".equals(type) ? urls.getMoviesByCountryUrl() : urls.getMoviesByGenreUrl();
            url = byType + "&&id=" + getIntent().getStringExtra("id") + "&&page=";
        }
        list = findViewById(R.id.recyclerView);
        // Called before the first load so the adapter exists when the first reply calls
        // notifyDataSetChanged; subclasses swap the layout and adapter here.
        setUpList();
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll step at the bottom; loadPage's flags keep this from
                // sending duplicate requests.
                if (!recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    protected void setUpList() {
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new MovieGridAdapter(this, items));
    }

    /** Adds a page's items to the list; returns how many it added. */
    protected int addItems(JSONArray page) {
        for (int i = 0; i < page.length(); i++) {
            JSONObject object = page.optJSONObject(i);
            MovieItem item = new MovieItem();
            item.setId(object.optString("videos_id"));
            item.setTitle(object.optString("title"));
            // Only "1" counts as a series; any other value, including a missing key, becomes
            // "movie".
            item.setType("1".equals(object.optString("is_tvseries")) ? "tvseries" : "movie");
            item.setThumbnailUrl(object.optString("thumbnail_url"));
            item.setPosterUrl(object.optString("poster_url"));
            item.setReleaseDate(object.optString("release"));
            item.setImdbRating(object.optString("imdb_rating"));
            item.setRuntime(object.optString("runtime"));
            items.add(item);
        }
        // The count of entries in the reply, which loadPage uses to detect the end of the list.
        return page.length();
    }

    private void loadPage() {
        // Returns while a request is in flight or after an empty page, so scroll events and the
        // post below never stack requests.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        new RequestManager(this).addToRequestQueue(new JsonArrayRequest(Request.Method.GET, url + page, null, response -> {
            loading = false;
            // An empty page marks the end, and no later scroll loads again.
            lastPage = addItems(response) == 0;
            // The page number rises even for the empty final page, but lastPage already blocks any
            // further request.
            page++;
            list.getAdapter().notifyDataSetChanged();
            ((TextView) findViewById(R.id.tv_noitem)).setVisibility(list.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
            // A page that doesn't fill the screen can't be scrolled to its end, so the next one
            // loads at once.
            list.post(() -> {
                if (!list.canScrollVertically(1)) {
                    loadPage();
                }
            });
        }, error -> loading = false));
    }
}
