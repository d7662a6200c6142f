/*
 * Exercises the content-history screen end to end. visit stores one row through
 * ContentHistoryRepository, stored opens the same Room database by name to count rows, and open
 * builds Con_tentHistory through the full Robolectric lifecycle. Each test writes its visits and
 * polls the row count before opening the screen, so the list is built only after the writes have
 * landed. The tests then check row order and labels, the empty view, delete-all, and the click
 * path into MoviePage, including the login gate that the device-limit config adds.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.history.ContentHistoryRepository;
import com.jalrazo.elmastv.room.ContentHistoryDB;
import constants.AppConfig;

public class HistoryTest extends AppTest {

    /**
     * Only the id, title and the two type strings vary. Year, quality and one empty field are
     * fixed, and the poster URL is built from the id, so id 20 gets a poster path ending in
     * 20.png.
     */
    private void visit(String id, String title, String videoType, String movieType) {
        new ContentHistoryRepository(app).saveContentHistory(id, "2011", "HD", title, "http://elmastv.test/uploads/poster/" + id + ".png", "", videoType, movieType);
    }

    /**
     * Builds a new Room handle on the "Content_DB" name for each call, and allowMainThreadQueries
     * lets getAll run on the test thread. The tests poll this count rather than assume a save or
     * delete has finished when its call returns.
     */
    private int stored() {
        return Room.databaseBuilder(app, ContentHistoryDB.class, "Content_DB").allowMainThreadQueries().build()
                .contentHistoryDao().getAll().size();
    }

    private Con_tentHistory open() {
        return Robolectric.buildActivity(Con_tentHistory.class).setup().get();
    }

    @Test
    public void listShowsTheVisitsNewestFirstWithTheirKind() {
        // Each visit is awaited before the next one, so the two rows are stored in a known order,
        // which the newest-first check depends on.
        visit("1", "جدایی", "movie", "movie");
        waitFor(() -> stored() == 1);
        visit("30", "شهرزاد", "tvseries", "movie");
        waitFor(() -> stored() == 2);
        Con_tentHistory history = open();
        RecyclerView list = history.findViewById(R.id.content_history_rv);
        // The count alone is not enough. A holder must also be bound at position 1, or
        // findViewHolderForAdapterPosition returns null and the assertions below fail with a
        // NullPointerException.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 holds the older visit, id 1, and position 0 the newer one, id 30. Each row
        // must show the label text given for it.
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "سریال"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "فیلم"));
        // coordinator_lyt is the empty view, which stays hidden while rows exist.
        assertEquals(View.GONE, history.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        Con_tentHistory history = open();
        // With nothing stored, the empty view must turn visible.
        waitFor(() -> history.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deleteAllEmptiesTheList() {
        visit("1", "جدایی", "movie", "movie");
        waitFor(() -> stored() == 1);
        Con_tentHistory history = open();
        // The row count reaching zero confirms that delete_bt cleared the table, not just the
        // adapter.
        history.findViewById(R.id.delete_bt).performClick();
        waitFor(() -> stored() == 0);
        // The reopened screen is built from the intent that the delete started, so it follows the
        // same launch path the app takes after deleting.
        Con_tentHistory reopened = Robolectric.buildActivity(Con_tentHistory.class, nextStarted()).setup().get();
        waitFor(() -> reopened.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowOpensTheDetailPageBehindTheLoginGate() {
        visit("20", "Toy Story", "movie", "animation");
        waitFor(() -> stored() == 1);
        RecyclerView list = open().findViewById(R.id.content_history_rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // With no device limit set, the tap goes straight to MoviePage with the stored id. It also
        // copies the stored movieType, here animation, into the static AppConfig.CONTENT_TYPE.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MoviePage.class.getName(), page.getComponent().getClassName());
        assertEquals("20", page.getStringExtra("id"));
        assertEquals("animation", AppConfig.CONTENT_TYPE);

        // With the device limit on, a signed-out user signs in first.
        String config = "{\"app_config\":{\"DeviceLimitEnabled\":\"1\"}}";
        // insertConfigData stores the parsed config. With DeviceLimitEnabled at 1 and no login,
        // the same tap now opens LoginActivity instead.
        new session.UserSession(app).insertConfigData(new com.google.gson.Gson().fromJson(config, model.ConfigResponse.class));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Writing the login_status flag directly marks the user as signed in, so the third tap
        // passes the gate and reaches MoviePage again.
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MoviePage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
