/*
 * Opens MoviePage for movies, series and TV channels against the backend data, and checks what
 * plays, what is stored and which gate each tap meets. open keeps the ActivityController in a
 * field so a test can later pause or destroy that page. Gates are set up by writing state before a
 * tap: signIn stores a user and, optionally, an active subscription; config writes appConfig
 * preferences; installed registers a package with the shadow package manager. Playback is read
 * from the player behind player_view, and progress from the two Room databases, opened by name.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.history.TvserieHistoryRepository;
import com.jalrazo.elmastv.room.ContentHistoryDB;
import com.jalrazo.elmastv.room.TvserieHistoryDB;
import model.ContentHistory;
import model.ResumeInfo;
import model.SubscriptionStatus;
import model.UserProfile;
import session.UserSession;

public class MoviePageTest extends AppTest {

    /**
     * Holds the controller from the most recent open. A second open replaces it, so pause and
     * destroy reach only the newest page.
     */
    private ActivityController<MoviePage> controller;

    private MoviePage open(String vType, String id) {
        Intent intent = new Intent(app, MoviePage.class).putExtra("vType", vType).putExtra("id", id);
        controller = Robolectric.buildActivity(MoviePage.class, intent).setup();
        MoviePage page = controller.get();
        // For channel id 40, the wait matches the channel's title text; for any other id, it waits
        // for the "IMDB: " prefix of the rating line. Comparing with "40" on the intent's extra
        // means a missing id extra fails with a NullPointerException.
        waitFor(() -> shows(page, page.getIntent().getStringExtra("id").equals("40") ? "شبکه خبر" : "IMDB: "));
        return page;
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A bound holder at position 0 is required as well, since the adapter count can be ahead
        // of layout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /**
     * Each position is awaited separately because holders further down bind later than the first
     * one.
     */
    private static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String playing(MoviePage page) {
        Player player = ((PlayerView) page.findViewById(R.id.player_view)).getPlayer();
        // Returns null while nothing is loaded. Otherwise it returns the URI of the current media
        // item, which the tests compare with the expected media file.
        return player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /**
     * signIn(false) stores only the user and leaves any stored subscription as it was. The tests
     * call it before any subscription exists and then move to signIn(true).
     */
    private void signIn(boolean subscribed) {
        UserProfile user = new UserProfile();
        user.setUserId("7");
        user.setToken("t-7");
        UserSession session = new UserSession(app);
        session.insertUserData(user);
        if (subscribed) {
            SubscriptionStatus active = new SubscriptionStatus();
            active.setStatus("active");
            session.insertSubscriptionData(active);
        }
    }

    private void config(String key, String value) {
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Only the package name is set. That is enough for the download and hand-off tests, which
     * target the package by name.
     */
    private void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void movieShowsItsDetailsPlaysTheFirstServerAndIsRecorded() {
        MoviePage page = open("movie", "2");
        assertTrue(shows(page, "Forrest Gump"));
        assertTrue(shows(page, "IMDB: 8.8"));
        assertTrue(shows(page, "درام، کمدی"));
        // Opening the page sets the static currentActivity to it and creates analytics.
        assertSame(page, MoviePage.currentActivity);
        assertNotNull(MoviePage.analytics);

        RecyclerView servers = list(page.getWindow().getDecorView(), R.id.server_rv);
        // The first server's file starts playing on its own. Tapping the card on server row 1
        // switches straight to the second file.
        waitFor(() -> "http://elmastv.test/media/2a.wav".equals(playing(page)));
        row(servers, 1).findViewById(R.id.card_view_home).performClick();
        assertEquals("http://elmastv.test/media/2b.wav", playing(page));

        // Opening the page also records a visit in Content_DB, with content id 2 and video type
        // movie.
        ContentHistoryDB db = Room.databaseBuilder(app, ContentHistoryDB.class, "Content_DB").allowMainThreadQueries().build();
        waitFor(() -> db.contentHistoryDao().getAll().size() == 1);
        ContentHistory visit = db.contentHistoryDao().getAll().get(0);
        assertEquals("2", visit.getContentId());
        assertEquals("movie", visit.getVideoType());

        // With no cast session, buildMediaInfo still describes the currently selected server's URL
        // as video/mp4 content.
        assertFalse(page.isCastSession());
        MediaInfo media = page.buildMediaInfo();
        assertEquals("http://elmastv.test/media/2b.wav", media.getContentId());
        assertEquals("video/mp4", media.getContentType());
    }

    @Test
    public void audioTrackDialogOpensFromThePlayer() {
        MoviePage page = open("movie", "4");
        waitFor(() -> {
            // The click is repeated inside the condition because the dialog may not open on the
            // first tap. Idling runs the fragment transaction so that the lookup by tag can find
            // the dialog.
            page.findViewById(R.id.audio_tracks).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return page.getSupportFragmentManager().findFragmentByTag("TrackSelectionDialog") != null;
        });
        app.home.TrackSelectionDialogFragment dialog = (app.home.TrackSelectionDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("TrackSelectionDialog");
        dialog.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        // Confirming without changes leaves track 1 unselected.
        assertFalse(dialog.isTrackSelected(1));
    }

    @Test
    public void moviePositionIsSavedAndResumed() {
        MoviePage page = open("movie", "3");
        waitFor(() -> playing(page) != null);
        Player player = ((PlayerView) page.findViewById(R.id.player_view)).getPlayer();
        player.seekTo(1500);
        // Seeking to 1500 ms and then pausing, stopping and destroying must store the position. A
        // new page for the same id must then resume at 1500 or later.
        controller.pause().stop().destroy();
        MoviePage again = open("movie", "3");
        Player second = ((PlayerView) again.findViewById(R.id.player_view)).getPlayer();
        waitFor(() -> playing(again) != null && second.getCurrentPosition() >= 1500);
    }

    @Test
    public void starServerNeedsLoginThenSubscription() {
        // The #-separated fields after the fifth hold the upgrade texts for movies, series and TV,
        // as the dialog assertions show.
        config("PaymentPageText", "0#1#2#3#4#movie-upgrade#series-upgrade#tv-upgrade");
        MoviePage page = open("movie", "1");
        // Server row 2 is premium. Signed out, a tap starts LoginActivity. Signed in without a
        // subscription, it shows the upgrade dialog, whose positive button opens
        // Pur_chasePlanActivity while the free server keeps playing. With a subscription, the tap
        // switches to the third file.
        View star = row(list(page.getWindow().getDecorView(), R.id.server_rv), 2).findViewById(R.id.card_view_home);
        waitFor(() -> "http://elmastv.test/media/1a.wav".equals(playing(page)));
        star.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn(false);
        star.performClick();
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(upgrade.getWindow().getDecorView(), "movie-upgrade"));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("http://elmastv.test/media/1a.wav", playing(page));

        signIn(true);
        star.performClick();
        assertEquals("http://elmastv.test/media/1c.wav", playing(page));
    }

    @Test
    public void paidChannelPlaysForSubscribersOrAfterEnoughStarts() {
        // TvPaymentEnabled 1 gates the channel as soon as it opens. Signed out, the page starts
        // the login screen and plays nothing. Signed in without a subscription, it shows the TV
        // upgrade text and still plays nothing. A subscriber gets the live stream.
        config("TvPaymentEnabled", "1");
        config("PaymentPageText", "0#1#2#3#4#movie-upgrade#series-upgrade#tv-upgrade");
        MoviePage page = open("tv", "40");
        list(page.getWindow().getDecorView(), R.id.server_rv);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(null, playing(page));

        signIn(false);
        page = open("tv", "40");
        list(page.getWindow().getDecorView(), R.id.server_rv);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(upgrade.getWindow().getDecorView(), "tv-upgrade"));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(null, playing(page));

        signIn(true);
        MoviePage subscribed = open("tv", "40");
        waitFor(() -> "http://elmastv.test/media/live0.wav".equals(playing(subscribed)));

        // Started often enough, the free-TV unlock lets a signed-out user watch too.
        new UserSession(app).deleteUserData();
        // Here LaunchCount in the push preferences equals TvLaunchCount, so reaching the threshold
        // is enough to let a signed-out user play.
        config("TvLaunchCountEnabled", "1");
        config("TvLaunchCount", "3");
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putInt("LaunchCount", 3).apply();
        MoviePage free = open("tv", "40");
        waitFor(() -> "http://elmastv.test/media/live0.wav".equals(playing(free)));
    }

    @Test
    public void channelPlaysItsStreamAndShowsTheGuide() {
        // enableProgramGuide is stored as a boolean, unlike the string values config writes, so it
        // is set directly.
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putBoolean("enableProgramGuide", true).apply();
        MoviePage page = open("tv", "40");
        list(page.getWindow().getDecorView(), R.id.server_rv);
        waitFor(() -> "http://elmastv.test/media/live0.wav".equals(playing(page)));
        // The program guide list shows the asserted programme title once the stream plays.
        assertTrue(shows(list(page.getWindow().getDecorView(), R.id.program_rv), "اخبار"));
    }

    @Test
    public void seriesSeasonsToggleAndFreeEpisodesPlay() {
        MoviePage page = open("tvseries", "30");
        // Season 0 starts expanded with 3 episodes, and its first episode plays on its own.
        RecyclerView seasons = list(page.getWindow().getDecorView(), R.id.season_rv);
        RecyclerView firstEpisodes = row(seasons, 0).findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, firstEpisodes.getVisibility());
        assertEquals(3, firstEpisodes.getAdapter().getItemCount());
        waitFor(() -> "http://elmastv.test/media/3011.wav".equals(playing(page)));

        View secondSeason = row(seasons, 1);
        // Later seasons start collapsed. Tapping the season name expands its episode list.
        assertEquals(View.GONE, secondSeason.findViewById(R.id.recyclerView).getVisibility());
        secondSeason.findViewById(R.id.name).performClick();
        assertEquals(View.VISIBLE, secondSeason.findViewById(R.id.recyclerView).getVisibility());
        // The season adapter rebinding a row must not lose its episodes.
        seasons.getAdapter().notifyItemChanged(1);
        // notifyItemChanged rebinds season row 1, and the nested list in the new holder must still
        // hold 3 episodes.
        waitFor(() -> ((RecyclerView) row(seasons, 1).findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);

        // Tapping btnshow on episode 1 plays its file and marks that row with the asserted text.
        // The same holder rebound to position 2 must lose the marker.
        row(firstEpisodes, 1).findViewById(R.id.btnshow).performClick();
        assertEquals("http://elmastv.test/media/3012.wav", playing(page));
        assertTrue(shows(row(firstEpisodes, 1), "در حال پخش"));
        assertFalse(shows(rebind(firstEpisodes, 1, 2), "در حال پخش"));
    }

    @Test
    public void premiumEpisodeNeedsLoginThenSubscription() {
        MoviePage page = open("tvseries", "30");
        RecyclerView episodes = row(list(page.getWindow().getDecorView(), R.id.season_rv), 0).findViewById(R.id.recyclerView);
        // Episode 2 is premium and follows the same steps as the premium server: login first, then
        // the upgrade dialog, then playback for a subscriber.
        row(episodes, 2).findViewById(R.id.btnshow).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn(false);
        row(episodes, 2).findViewById(R.id.btnshow).performClick();
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn(true);
        row(episodes, 2).findViewById(R.id.btnshow).performClick();
        assertEquals("http://elmastv.test/media/3013.wav", playing(page));
    }

    @Test
    public void positionIsSavedUnderThePlayingEpisode() {
        TvserieHistoryDB db = Room.databaseBuilder(app, TvserieHistoryDB.class, "Player_tvserie_DB").allowMainThreadQueries().build();
        // History keys are the episode id followed by "movie", as in 3011movie. A position of -1
        // is also what start over writes, after which the watched marker is hidden.
        new TvserieHistoryRepository(app).saveProgress("3011movie", -1, "3011", "1");
        waitFor(() -> db.tvserieHistoryDao().getTvserieHistory("3011movie") != null);
        MoviePage page = open("tvseries", "30");
        RecyclerView episodes = row(list(page.getWindow().getDecorView(), R.id.season_rv), 0).findViewById(R.id.recyclerView);
        waitFor(() -> "http://elmastv.test/media/3011.wav".equals(playing(page)));
        ((PlayerView) page.findViewById(R.id.player_view)).getPlayer().seekTo(500);
        // A refused tap on a premium episode leaves the auto-played one playing.
        row(episodes, 2).findViewById(R.id.btnshow).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Pausing must save at least 500 under 3011movie, the episode still playing after the
        // refused tap. The refused episode gets only its own 3013movie entry at -1.
        controller.pause();
        waitFor(() -> db.tvserieHistoryDao().getTvserieHistory("3011movie").getMediaPosition() >= 500);
        waitFor(() -> db.tvserieHistoryDao().getTvserieHistory("3013movie") != null);
        assertEquals(-1, db.tvserieHistoryDao().getTvserieHistory("3013movie").getMediaPosition());
    }

    @Test
    public void savedEpisodeOffersResumeOrStartOverAndShowsWatched() {
        TvserieHistoryDB db = Room.databaseBuilder(app, TvserieHistoryDB.class, "Player_tvserie_DB").allowMainThreadQueries().build();
        // A saved position of 4000 on episode 3012 shows the viewtvserie watched marker on that
        // row only.
        new TvserieHistoryRepository(app).saveProgress("3012movie", 4000, "3012", "1");
        waitFor(() -> db.tvserieHistoryDao().getTvserieHistory("3012movie") != null);
        MoviePage page = open("tvseries", "30");
        RecyclerView episodes = row(list(page.getWindow().getDecorView(), R.id.season_rv), 0).findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, row(episodes, 1).findViewById(R.id.viewtvserie).getVisibility());
        assertEquals(View.GONE, row(episodes, 2).findViewById(R.id.viewtvserie).getVisibility());

        ((MaterialRippleLayout) row(episodes, 1).findViewById(R.id.lyt_parent)).getChildView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.resume).performClick();
        Player player = ((PlayerView) page.findViewById(R.id.player_view)).getPlayer();
        assertEquals("http://elmastv.test/media/3012.wav", playing(page));
        assertEquals(4000, player.getCurrentPosition());

        row(episodes, 1).findViewById(R.id.btnshow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.start_over).performClick();
        assertEquals(0, player.getCurrentPosition());
        waitFor(() -> db.tvserieHistoryDao().getTvserieHistory("3012movie").getMediaPosition() == -1);
        assertEquals(View.GONE, rebind(episodes, 1, 2).findViewById(R.id.viewtvserie).getVisibility());
    }

    @Test
    public void downloadsFollowThePaidAndFreeRules() {
        // DownloadMoviePaid 1 gates downloads: login first, then Pur_chasePlanActivity for a
        // signed-in user without a subscription.
        config("DownloadMoviePaid", "1");
        MoviePage page = open("movie", "1");
        RecyclerView downloads = list(page.getWindow().getDecorView(), R.id.download_rv);
        row(downloads, 0).findViewById(R.id.item_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn(false);
        row(downloads, 0).findViewById(R.id.item_layout).performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn(true);
        installed("com.dv.adm");
        // With VideoLinkSites set and the package installed, the download intent targets that
        // package. Its filename extra and data URL carry different names for the same 1.720p.mp4
        // file.
        config("VideoLinkSites", "DigiMovies##digimovies");
        row(downloads, 0).findViewById(R.id.item_layout).performClick();
        Intent download = nextStarted();
        assertEquals("com.dv.adm", download.getPackage());
        assertEquals("ElmasTV.1.720p.mp4", download.getStringExtra("filename"));
        assertEquals("http://elmastv.test/downloads/DigiMovies.1.720p.mp4", download.getDataString());

        // Launched often enough, the free-download unlock lets a signed-out user download too.
        new UserSession(app).deleteUserData();
        // With DownloadLaunchCountEnabled and a LaunchCount of 3, row 1 hands off to the same
        // package even while signed out.
        config("DownloadLaunchCountEnabled", "1");
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putInt("LaunchCount", 3).apply();
        row(downloads, 1).findViewById(R.id.item_layout).performClick();
        assertEquals("com.dv.adm", nextStarted().getPackage());
    }

    @Test
    public void downloadWithoutAdmOffersItsInstall() {
        // DownloadMoviePaid 0 leaves the tap ungated. With no download package installed, a dialog
        // appears, and its negative button starts a chooser.
        config("DownloadMoviePaid", "0");
        MoviePage page = open("movie", "1");
        row(list(page.getWindow().getDecorView(), R.id.download_rv), 0).findViewById(R.id.item_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void smartTvCountsFreeUsesThenNeedsLoginAndSubscription() {
        // With Bebin2tvEnabled and Bebin2tvCount both 0, the first tap opens Bebin2tvLink, the
        // second needs login, and the third needs a subscription. For a subscriber with the
        // package installed, the intent targets that package with the content's TV link.
        config("Bebin2tvEnabled", "0");
        config("Bebin2tvCount", "0");
        config("Bebin2tvLink", "http://elmastv.test/elmas/tvapp/");
        MoviePage page = open("movie", "1");
        View link = row(list(page.getWindow().getDecorView(), R.id.smarttv_rv), 0).findViewById(R.id.item_layout);
        link.performClick();
        assertEquals("http://elmastv.test/elmas/tvapp/", nextStarted().getDataString());
        link.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn(false);
        link.performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn(true);
        installed("com.real1.bebin2tv");
        link.performClick();
        Intent handOff = nextStarted();
        assertEquals("com.real1.bebin2tv", handOff.getPackage());
        assertEquals("http://elmastv.test/tv/1?bebin2tv", handOff.getDataString());
    }

    @Test
    public void commentsListAndRepliesOpen() {
        MoviePage page = open("movie", "1");
        RecyclerView comments = list(page.getWindow().getDecorView(), R.id.comment_rv);
        // The backend data holds one comment for this movie. Its reply link passes comment id 100
        // to Rep_lyActivity, which is built from that intent and lists the replies.
        assertEquals(1, comments.getAdapter().getItemCount());
        assertTrue(shows(row(comments, 0), "فیلم فوق العاده"));
        row(comments, 0).findViewById(R.id.tv_replay).performClick();
        Intent reply = nextStarted();
        assertEquals("100", reply.getStringExtra("id"));

        Rep_lyActivity replies = Robolectric.buildActivity(Rep_lyActivity.class, reply).setup().get();
        RecyclerView list = list(replies.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(shows(row(list, 0), "موافقم"));
    }
}
