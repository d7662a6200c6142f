/*
 * Checks the search form and its results screen against the backend data from AppTest: the form
 * turns its fields into intent extras, and the results screen, built from such an intent, fills
 * one section per kind of result and hides sections with nothing in them. Each results screen is
 * read only after its progress bar is gone, and section sizes are counted through a helper that
 * treats a hidden section as empty.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import constants.AppConfig;
import model.ConfigResponse;
import session.UserSession;

public class SearchTest extends AppTest {

    private Sea_rchResultActivity results(Intent intent) {
        Sea_rchResultActivity screen = Robolectric.buildActivity(Sea_rchResultActivity.class, intent).setup().get();
        // The progress bar going GONE is taken as the end of loading, so counts read afterwards
        // are final.
        waitFor(() -> screen.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        return screen;
    }

    private Sea_rchResultActivity search(String query) {
        return results(new Intent(app, Sea_rchResultActivity.class).putExtra("q", query).putExtra("type", ""));
    }

    private static int count(Sea_rchResultActivity screen, int layout, int list) {
        RecyclerView rows = screen.findViewById(list);
        // A section that is not VISIBLE counts as 0 even if its adapter still holds items, which
        // is how a hidden section is told apart from a filled one.
        return screen.findViewById(layout).getVisibility() == View.VISIBLE ? rows.getAdapter().getItemCount() : 0;
    }

    private static View row(Sea_rchResultActivity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void formPutsTheQueryAndFiltersFromTheConfig() {
        // The config as the splash screen stores it, with the catalogue's genres and countries.
        com.google.gson.JsonObject config = backend.data().getAsJsonObject("config").deepCopy();
        config.add("genre", backend.data().getAsJsonObject("catalogue").get("genres"));
        config.add("country", backend.data().getAsJsonObject("catalogue").get("countries"));
        config.add("tv_category", backend.data().getAsJsonObject("catalogue").get("tv_categories"));
        new UserSession(app).insertConfigData(new Gson().fromJson(config, ConfigResponse.class));
        Sea_rchActivity form = Robolectric.buildActivity(Sea_rchActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.query)).setText("gump");
        ((Spinner) form.findViewById(R.id.type)).setSelection(1);
        ((Spinner) form.findViewById(R.id.genre)).setSelection(3);
        ((EditText) form.findViewById(R.id.range_from)).setText("1990");
        // Spinner type position 1 is expected to become the extra movie, genre position 3 the int
        // genre_id 3, and the range_from text the int 1990.
        form.findViewById(R.id.search_bt).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("gump", intent.getStringExtra("q"));
        assertEquals("movie", intent.getStringExtra("type"));
        assertEquals(3, intent.getIntExtra("genre_id", 0));
        assertEquals(1990, intent.getIntExtra("range_from", 0));

        Sea_rchResultActivity screen = results(intent);
        // With these filters the search yields a single movie, whose row opens the movie page for
        // id 2.
        assertEquals(1, count(screen, R.id.movie_layout, R.id.movie_rv));
        ((MaterialRippleLayout) row(screen, R.id.movie_rv, 0).findViewById(R.id.lyt_parent)).getChildView().performClick();
        Intent page = nextStarted();
        assertEquals("movie", page.getStringExtra("vType"));
        assertEquals("2", page.getStringExtra("id"));
    }

    @Test
    public void resultsFillTheRowsOnceAndHideEmptyOnes() {
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("ClassicMode", true).apply();
        // The query e is expected to fill four sections, with 3 movies, 2 series, 1 channel and 1
        // actor, while directors and the empty view stay hidden.
        Sea_rchResultActivity screen = search("e");
        assertEquals(3, count(screen, R.id.movie_layout, R.id.movie_rv));
        assertEquals(2, count(screen, R.id.tv_series_layout, R.id.tv_series_rv));
        assertEquals(1, count(screen, R.id.tv_layout, R.id.tv_rv));
        assertEquals(1, count(screen, R.id.actor_layout, R.id.actor_rv));
        assertEquals(View.GONE, screen.findViewById(R.id.director_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void starsOpenTheirLists() {
        Sea_rchResultActivity screen = search("hanks");
        assertEquals(1, count(screen, R.id.actor_layout, R.id.actor_rv));
        // Tapping the single actor row opens the star list with id 12; a second search then checks
        // that directors get their own section.
        row(screen, R.id.actor_rv, 0).performClick();
        Intent star = shadowOf(app).getNextStartedActivity();
        assertEquals("star", star.getStringExtra("type"));
        assertEquals("12", star.getStringExtra("id"));
        assertEquals(1, count(search("farhadi"), R.id.director_layout, R.id.director_rv));
    }

    @Test
    public void filtersNarrowTheResults() {
        Intent intent = new Intent(app, Sea_rchResultActivity.class).putExtra("q", "").putExtra("type", "")
                .putExtra("imdb_from", 8).putExtra("range_to", 2005).putExtra("country_id", 1);
        // The three filters leave 2 movies and no series; a tv search by category 2 then fills
        // only the channel section.
        Sea_rchResultActivity screen = results(intent);
        assertEquals(2, count(screen, R.id.movie_layout, R.id.movie_rv));
        assertEquals(0, count(screen, R.id.tv_series_layout, R.id.tv_series_rv));
        Sea_rchResultActivity news = results(new Intent(app, Sea_rchResultActivity.class).putExtra("q", "").putExtra("type", "tv").putExtra("tv_category_id", 2));
        assertEquals(2, count(news, R.id.tv_layout, R.id.tv_rv));
        assertEquals(0, count(news, R.id.movie_layout, R.id.movie_rv));
    }

    @Test
    public void nothingFoundShowsTheEmptyViewUntilTheToggleFindsSome() {
        AppConfig.ANIMATION_ENABLED = "1"; // as the config the splash screen fetched says
        Sea_rchResultActivity screen = search("toy");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.coordinator_lyt).getVisibility());
        // The toy search finds nothing, so the empty view shows; after the animation button is
        // pressed the movie section is expected to appear, CONTENT_TYPE to read animation and the
        // empty view to hide.
        screen.findViewById(R.id.searchanimation_btn).performClick();
        waitFor(() -> screen.findViewById(R.id.movie_layout).getVisibility() == View.VISIBLE);
        assertEquals("animation", AppConfig.CONTENT_TYPE);
        assertEquals(View.GONE, screen.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void promoSliderFollowsTheSearchBannerSetting() {
        // MyBannerSearchEnabled of 1 is expected to give a one-page promo slider and a visible
        // localads_layout; the test waits for the pager adapter before counting its pages.
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString("MyBannerSearchEnabled", "1").apply();
        Sea_rchResultActivity screen = search("x");
        ViewPager promo = screen.findViewById(R.id.c_viewPager);
        waitFor(() -> promo.getAdapter() != null);
        assertEquals(1, promo.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.localads_layout).getVisibility());
    }
}
