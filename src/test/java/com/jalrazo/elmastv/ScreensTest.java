/*
 * Smoke-tests several secondary screens by building them with Robolectric and checking what a
 * click or toggle produces: the stored classic-mode flag, the intents launched for social links,
 * genre rows and list items, and the lists loaded for a genre or a URL. List screens are read only
 * after the list helper sees their first row bound.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.GenreFragment;
import app.util.AppPrefs;

public class ScreensTest extends AppTest {

    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Ready means an adapter is set, holds at least one item and has its first row laid out;
        // being static, this helper needs waitFor to be static too.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    @Test
    public void settingsSwitchStoresClassicModeAndBackGoesHome() {
        Set_tingsActivity settings = Robolectric.buildActivity(Set_tingsActivity.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.notify_switch)).setChecked(true);
        assertTrue(AppPrefs.isClassicMode(app));
        // Going back from settings is expected to start MainActivity.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutAndContactScreens() {
        assertTrue(shows(Robolectric.buildActivity(Abo_utUs.class).setup().get(), "ElmasTV"));
        Con_tactSocial contact = Robolectric.buildActivity(Con_tactSocial.class).setup().get();
        contact.findViewById(R.id.cardinsta).performClick();
        // getNextStartedActivity hands out each started intent once, in order, so the mail check
        // sees only the intent from the second click.
        assertEquals(app.getString(R.string.appinstagram), shadowOf(app).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.cardmail).performClick();
        assertEquals(app.getString(R.string.appemail), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void genreListOpensTheGenresMovies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when findFragmentById
        // runs on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new GenreFragment()).commitNow();
        RecyclerView genres = list(main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView());
        assertEquals(3, genres.getAdapter().getItemCount());
        assertTrue(shows(genres.findViewHolderForAdapterPosition(2).itemView, "کمدی"));
        // The third row (position 2) is expected to carry genre id 3, sent as the string extra id
        // along with type genre.
        genres.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lyt_parent).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("genre", intent.getStringExtra("type"));
        assertEquals("3", intent.getStringExtra("id"));

        // The captured intent is fed back in so the movie list loads for that genre; the test then
        // waits for exactly five items.
        Ite_mMovieActivity comedies = Robolectric.buildActivity(Ite_mMovieActivity.class, intent).setup().get();
        RecyclerView items = list(comedies.getWindow().getDecorView());
        waitFor(() -> items.getAdapter().getItemCount() == 5);
        assertTrue(shows(comedies, "کمدی"));
    }

    @Test
    public void moreListsPageBehindTheirUrls() {
        Intent movies = new Intent(app, Ite_mMovieActivity.class)
                .putExtra("url", new app.util.ApiUrls().getMoviesUrl()).putExtra("title", "Movies");
        Ite_mMovieActivity list = Robolectric.buildActivity(Ite_mMovieActivity.class, movies).setup().get();
        RecyclerView items = list(list.getWindow().getDecorView());
        ((com.balysv.materialripple.MaterialRippleLayout) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyt_parent)).getChildView().performClick();
        assertEquals("movie", nextStarted().getStringExtra("vType"));

        Intent channels = new Intent(app, Ite_mTVActivity.class)
                .putExtra("url", new app.util.ApiUrls().getFeaturedChannelsUrl()).putExtra("title", "Live TV");
        RecyclerView tv = list(Robolectric.buildActivity(Ite_mTVActivity.class, channels).setup().get().getWindow().getDecorView());
        assertEquals(3, tv.getAdapter().getItemCount());
        // Channel rows take the click on the item view itself.
        tv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tv", shadowOf(app).getNextStartedActivity().getStringExtra("vType"));
    }
}
