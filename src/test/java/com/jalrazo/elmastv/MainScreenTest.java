/*
 * Drives MainActivity against the backend data and checks the tabs, lists and buttons it wires up.
 * tab idles the main looper, then reaches MainNavFragment in main_container and its child in
 * fragment_container. list waits for a filled adapter and forces a fixed layout so view holders
 * exist. Several helpers read private fields by reflection (field, refreshListener,
 * scrollListeners), which lets the tests fire refresh and scroll callbacks directly. Counting
 * Volley dispatcher threads shows whether reloads reused one request queue. State set through
 * UserSession, shared preferences and the statics AppConfig and MainActivity.currentTab is written
 * before each open, and CONTENT_TYPE is put back by hand.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.volcaniccoder.bottomify.BottomifyNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.home.HomeFragment;
import app.home.LiveTvFragment;
import app.home.MoviesFragment;
import app.ui.AccountFragment;
import app.ui.GenreFragment;
import app.ui.MainNavFragment;
import app.util.AppPrefs;
import constants.AppConfig;
import model.ContentItem;
import model.SubscriptionStatus;
import model.UserProfile;
import session.UserSession;

public class MainScreenTest extends AppTest {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tab(MainActivity main) {
        // Idling first runs pending fragment transactions, such as those posted by a tab switch.
        // Without it, findFragmentById could still return the previous tab's fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MainNavFragment nav = (MainNavFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return nav.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The explicit measure and layout, exactly 1000 wide and at most 2000 tall, give the list
        // a size so its holders get bound. Without a size, findViewHolderForAdapterPosition can
        // return null for the rows the tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The row's clickable card; a ripple layout passes its clicks to its child. */
    private static View card(RecyclerView list, int position) {
        View card = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyt_parent);
        return card instanceof MaterialRippleLayout ? ((MaterialRippleLayout) card).getChildView() : card;
    }

    private static void tapItem(RecyclerView list, int position) {
        card(list, position).performClick();
    }

    /**
     * Stores a profile with a user id and token through UserSession. Tests call it before open so
     * the new activity starts signed in.
     */
    private void signIn() {
        UserProfile user = new UserProfile();
        user.setUserId("7");
        user.setName("Sara");
        user.setEmail("sara@example.com");
        user.setToken("t-7");
        new UserSession(app).insertUserData(user);
    }

    /**
     * Stores a subscription whose status is "active", which switches on the subscriber paths in
     * the filters and gates these tests cover. The package title and expiry are also stored, and
     * the account tab shows them.
     */
    private void subscribe() {
        SubscriptionStatus active = new SubscriptionStatus();
        active.setStatus("active");
        active.setPackageTitle("یک ماهه");
        active.setExpireDate("2027-01-01");
        new UserSession(app).insertSubscriptionData(active);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeFillsItsSliderAndRows() {
        MainActivity main = open();
        View home = tab(main).getView();
        ViewPager slider = home.findViewById(R.id.viewPager);
        // The slider's count of 3 is awaited first because its adapter fills only after the home
        // data arrives. The fixed counts below are the sizes the backend data gives each home
        // section.
        waitFor(() -> slider.getAdapter().getCount() == 3);
        assertEquals(8, list(home, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(4, list(home, R.id.recyclerViewTvSeries).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.recyclerViewTv).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.cast_rv).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.genre_rv).getAdapter().getItemCount());
        assertEquals(2, list(home, R.id.country_rv).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.recyclerView_by_genre).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.scrollView).getVisibility());
        // No domain stored yet: the posters keep the default host.
        assertTrue(((java.util.List<models.MovieItem>) field(tab(main), "movies")).get(0).getPosterUrl().startsWith("http://elmastv.test/"));
        assertTrue(((java.util.List<models.MovieItem>) field(tab(main), "sliders")).get(0).getPosterUrl().startsWith("http://elmastv.test/"));

        // The first slider page's card opens MoviePage with vType movie.
        slider.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        Intent page = nextStarted();
        assertEquals(MoviePage.class.getName(), page.getComponent().getClassName());
        assertEquals("movie", page.getStringExtra("vType"));

        // btn_more_series opens the series list screen, and its url extra names the get_tvseries
        // endpoint.
        home.findViewById(R.id.btn_more_series).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Ite_mSeriesActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getStringExtra("url").contains("get_tvseries"));
    }

    @Test
    public void rowsOpenDetailsAndLists() {
        View home = tab(open()).getView();
        // The first series row passes its id, 30, and vType tvseries into the detail intent.
        tapItem(list(home, R.id.recyclerViewTvSeries), 0);
        Intent series = nextStarted();
        assertEquals("tvseries", series.getStringExtra("vType"));
        assertEquals("30", series.getStringExtra("id"));

        RecyclerView movies = list(home, R.id.recyclerView);
        // A long press on a movie card opens a details dialog, and the running time "110 min" must
        // appear in it.
        card(movies, 0).performLongClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "110 min"));

        // Cast row 1 opens Ite_mMovieActivity filtered by type star and that cast member's id, 12.
        // Country rows take the click on item_layout rather than on the row view itself.
        list(home, R.id.cast_rv).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent star = shadowOf(app).getNextStartedActivity();
        assertEquals(Ite_mMovieActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("star", star.getStringExtra("type"));
        assertEquals("12", star.getStringExtra("id"));

        list(home, R.id.country_rv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        Intent country = shadowOf(app).getNextStartedActivity();
        assertEquals("country", country.getStringExtra("type"));
        assertEquals("1", country.getStringExtra("id"));

        // TV rows open their detail page with vType tv.
        list(home, R.id.recyclerViewTv).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tv", shadowOf(app).getNextStartedActivity().getStringExtra("vType"));
    }

    @Test
    public void adSlidersFollowTheBannerSettingAndAccessLevels() {
        // The banner settings as the splash screen stores them from the config: the top one for
        // users without a subscription, the bottom one for everyone.
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit()
                .putString("MyBannerMainEnabled", "1").putString("MyBannerMainDownEnabled", "2").apply();
        // The preferences are written before open so that the new home sees them.
        View home = tab(open()).getView();
        ViewPager top = home.findViewById(R.id.c_viewPagertop);
        ViewPager bottom = home.findViewById(R.id.c_viewPagerbottom);
        waitFor(() -> top.getAdapter() != null && bottom.getAdapter() != null);
        // Without a subscription, the top slider shows 2 ads and the bottom slider 1 under these
        // settings.
        assertEquals(2, top.getAdapter().getCount());
        assertEquals(1, bottom.getAdapter().getCount());

        // After subscribe, a newly opened home hides the whole top ad layout. The bottom slider's
        // first page then shows the text asserted, a different ad chosen by access level.
        subscribe();
        View subscriberHome = tab(open()).getView();
        ViewPager subscriberBottom = subscriberHome.findViewById(R.id.c_viewPagerbottom);
        waitFor(() -> subscriberBottom.getAdapter() != null);
        assertEquals(View.GONE, subscriberHome.findViewById(R.id.localads_layout_top).getVisibility());
        assertTrue(shows(subscriberBottom.getChildAt(0), "ویژه مشترکین"));
    }

    @Test
    public void accessLevelFilterKeepsLevelsByTheSubscription() {
        // Four items with access levels 1 to 4 are parsed through Gson's TypeToken so the generic
        // list type is kept. Without a subscription, filterByAccess keeps levels 1 and 2; with
        // one, it keeps 2 and 3. Level 4 is dropped in both cases.
        ArrayList<ContentItem> items = new com.google.gson.Gson().fromJson(
                "[{\"access_level\":\"1\"},{\"access_level\":\"2\"},{\"access_level\":\"3\"},{\"access_level\":\"4\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<ContentItem>>() { }.getType());
        assertEquals("[1, 2]", levels(AppPrefs.filterByAccess(items)));
        subscribe();
        assertEquals("[2, 3]", levels(AppPrefs.filterByAccess(items)));
    }

    /**
     * Collects the access levels and relies on ArrayList.toString, which gives text such as [1, 2]
     * for an exact string comparison.
     */
    private static String levels(ArrayList<ContentItem> items) {
        ArrayList<String> levels = new ArrayList<>();
        for (ContentItem item : items) {
            levels.add(item.getAccessLevel());
        }
        return levels.toString();
    }

    @Test
    public void homeShowsNoInternetAndServerErrors() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved before it is cleared so the second half can restore
        // it. With a null active network, the home shows the no_internet text inside
        // coordinator_lyt.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        View offline = tab(open()).getView();
        assertTrue(shows(offline.findViewById(R.id.coordinator_lyt), app.getString(R.string.no_internet)));

        shadowOf(manager).setActiveNetworkInfo(online);
        // Stopping the backend while online makes the home requests fail instead. The error view
        // turns visible, and the latest toast must carry the text asserted.
        backend.stop();
        View failed = tab(open()).getView();
        waitFor(() -> failed.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals("nowhost", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeButtonsRestartSettingsAndSwitchContent() {
        AppConfig.ANIMATION_ENABLED = "1"; // as the config the splash screen fetched says
        MainActivity main = open();
        View home = tab(main).getView();
        home.findViewById(R.id.classicmode).performClick();
        assertEquals(Set_tingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // cardswitch sets the static CONTENT_TYPE to animation, finishes this activity and starts
        // MainActivity again. CONTENT_TYPE is then set back to movie because the static outlives
        // this activity and would change later opens.
        home.findViewById(R.id.cardswitch).performClick();
        assertEquals("animation", AppConfig.CONTENT_TYPE);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppConfig.CONTENT_TYPE = "movie";

        // The telegram card starts an intent whose data is the apptelegram string. The support
        // card only shows the toast asserted, because its target app is not installed here.
        home.findViewById(R.id.cardtelegram).performClick();
        assertEquals(app.getString(R.string.apptelegram), shadowOf(app).getNextStartedActivity().getDataString());
        home.findViewById(R.id.cardsupport).performClick();
        assertEquals("برنامه whatsapp را نصب کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomBarSwapsTabsAndGatesTheAccount() {
        MainActivity main = open();
        BottomifyNavigationView bar = main.findViewById(R.id.bottomify_nav_light);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Bottom index 1 shows MoviesFragment but sets MainActivity.currentTab to 2, so the bar's
        // index and currentTab are numbered differently.
        bar.setActiveNavigationIndex(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tab(main) instanceof MoviesFragment);
        assertEquals(2, MainActivity.currentTab);

        // Index 3 is the account tab. While signed out, it toasts login_first and the movies tab
        // stays in place.
        bar.setActiveNavigationIndex(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertTrue(tab(main) instanceof MoviesFragment);

        bar.setActiveNavigationIndex(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tab(main) instanceof LiveTvFragment);

        // The dark flag in the push preferences makes a new MainActivity show the bottomify_nav
        // bar instead of bottomify_nav_light. For a signed-in subscriber, index 3 opens
        // AccountFragment, which shows the stored profile name and expiry.
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("dark", true).apply();
        signIn();
        subscribe();
        MainActivity dark = open();
        BottomifyNavigationView darkBar = dark.findViewById(R.id.bottomify_nav);
        assertEquals(View.VISIBLE, darkBar.getVisibility());
        darkBar.setActiveNavigationIndex(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tab(dark) instanceof AccountFragment);
        assertTrue(shows(tab(dark).getView(), "Sara"));
        assertTrue(shows(tab(dark).getView(), "2027-01-01"));
    }

    @Test
    public void gridsPageAndRefresh() {
        MainActivity main = open();
        ((BottomifyNavigationView) main.findViewById(R.id.bottomify_nav_light)).setActiveNavigationIndex(1);
        // The movies grid uses 3 spans and first loads 4 items. Scrolling to position 3 and
        // reporting the idle state to each scroll listener loads the next page, for 8 items.
        // Calling the refresh listener directly drops the grid back to the first page of 4.
        RecyclerView grid = list(tab(main).getView(), R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        grid.scrollToPosition(3);
        scrollToEnd(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
        SwipeRefreshLayout swipe = tab(main).getView().findViewById(R.id.swipe_layout);
        refreshListener(swipe).onRefresh();
        waitFor(() -> grid.getAdapter().getItemCount() == 4);

        tapItem(grid, 0);
        Intent page = nextStarted();
        assertEquals("movie", page.getStringExtra("vType"));
        assertEquals("1", page.getStringExtra("id"));
        // A long press on card 1 opens the details dialog showing that item's year.
        card(grid, 1).performLongClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1994"));

        ((BottomifyNavigationView) main.findViewById(R.id.bottomify_nav_light)).setActiveNavigationIndex(2);
        RecyclerView series = list(tab(main).getView(), R.id.recyclerView);
        waitFor(() -> series.getAdapter().getItemCount() == 4);
        tapItem(series, 0);
        assertEquals("tvseries", nextStarted().getStringExtra("vType"));
    }

    /**
     * Looks only at fields declared on the owner's own class, not inherited ones. A missing field
     * fails the test with an AssertionError instead of a checked exception.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Volley's network threads: each request queue starts its own. */
    private static long volleyDispatchers() {
        // Counts the live threads that are Volley NetworkDispatchers. A reload that built a new
        // RequestQueue would start more of them, so equal counts before and after a reload show
        // that the queue was reused.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /**
     * Reports the idle scroll state to every listener instead of flinging. Any load-more logic
     * tied to that state then runs synchronously on the test thread.
     */
    private static void scrollToEnd(RecyclerView grid) {
        for (RecyclerView.OnScrollListener listener : scrollListeners(grid)) {
            listener.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void failedSeriesPageIsAskedAgainOnTheOneQueue() {
        com.google.gson.JsonObject catalogue = backend.data().getAsJsonObject("catalogue");
        // A pageSize of 2 in the backend catalogue makes the series grid load 2 items per page.
        catalogue.addProperty("pageSize", 2);
        MainActivity main = open();
        ((BottomifyNavigationView) main.findViewById(R.id.bottomify_nav_light)).setActiveNavigationIndex(2);
        View grid = tab(main).getView();
        RecyclerView series = list(grid, R.id.recyclerView);
        waitFor(() -> series.getAdapter().getItemCount() == 2);
        long dispatchers = volleyDispatchers();
        // With pageSize removed, the next page load fails. The test waits for item_progress_bar to
        // hide, which marks the end of that attempt.
        catalogue.remove("pageSize");
        scrollToEnd(series);
        waitFor(() -> grid.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        // After pageSize is restored, scrolling again must ask for the same page and reach 4
        // items.
        catalogue.addProperty("pageSize", 2);
        scrollToEnd(series);
        waitFor(() -> series.getAdapter().getItemCount() == 4);
        // The dispatcher count taken before the failure must match the count now, so the retry
        // went through the existing queue.
        assertEquals(dispatchers, volleyDispatchers());
    }

    @Test
    public void genresRefreshOnTheOneQueueAndAFailureAfterLeavingIsQuiet() {
        MainActivity main = open();
        RecyclerView menu = list(main.getWindow().getDecorView(), R.id.nav_rv);
        // Menu entry 1 puts the genre screen in main_container. A refresh there must not add
        // Volley dispatchers.
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View genres = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        RecyclerView grid = list(genres, R.id.recyclerView);
        long dispatchers = volleyDispatchers();
        refreshListener(genres.findViewById(R.id.swipe_layout)).onRefresh();
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(dispatchers, volleyDispatchers());

        // Holding the data object's monitor keeps any code that also locks it waiting until all
        // three steps are done. The second refresh is fired, the genres data is removed, and menu
        // entry 0 leaves the genre screen before such code can read the data.
        synchronized (backend.data()) {
            refreshListener(genres.findViewById(R.id.swipe_layout)).onRefresh();
            backend.data().getAsJsonObject("catalogue").remove("genres");
            menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The late failure on the genre screen, which is no longer shown, must only turn its own
        // error layout visible.
        waitFor(() -> genres.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) {
        // Reads SwipeRefreshLayout's private mListener so tests can call onRefresh without a swipe
        // gesture. It depends on that internal field name.
        return (SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener");
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<RecyclerView.OnScrollListener> scrollListeners(RecyclerView view) {
        // The copy means listeners that add or remove themselves during the calls do not disturb
        // the iteration in scrollToEnd.
        return new ArrayList<>((java.util.List<RecyclerView.OnScrollListener>) field(view, "mScrollListeners"));
    }

    @Test
    public void liveTvListsCategoriesWithTheirChannels() {
        MainActivity main = open();
        ((BottomifyNavigationView) main.findViewById(R.id.bottomify_nav_light)).setActiveNavigationIndex(4);
        RecyclerView categories = list(tab(main).getView(), R.id.recyclerView);
        // Live TV lists 2 categories. The row at position 1 holds its own nested channel list,
        // which has 2 entries.
        assertEquals(2, categories.getAdapter().getItemCount());
        RecyclerView channels = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        assertEquals(2, channels.getAdapter().getItemCount());
    }

    @Test
    public void homeShowsTheAppTitleAgain() {
        MainActivity main = open();
        RecyclerView menu = list(main.getWindow().getDecorView(), R.id.nav_rv);
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Menu entry 1 sets the action bar title to genre. Choosing entry 0, or switching bottom
        // tabs from 1 back to 0, must restore app_title.
        assertEquals(app.getString(R.string.genre), main.getSupportActionBar().getTitle().toString());
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.app_title), main.getSupportActionBar().getTitle().toString());

        BottomifyNavigationView bar = main.findViewById(R.id.bottomify_nav_light);
        bar.setActiveNavigationIndex(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bar.setActiveNavigationIndex(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.app_title), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void navigationMenuOpensTheOtherScreens() {
        MainActivity main = open();
        RecyclerView menu = list(main.getWindow().getDecorView(), R.id.nav_rv);
        assertEquals(6, menu.getAdapter().getItemCount());
        // Entries 0 and 1 swap fragments in place, while entries 2 to 5 start activities. The
        // array therefore leaves the first two slots null, and the loop starts at 2.
        Class<?>[] screens = {null, null, Sea_rchActivity.class, Con_tentHistory.class, Con_tactSocial.class, Abo_utUs.class};
        for (int i = 2; i < screens.length; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_layout).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Entry 1 must put GenreFragment in main_container, start no activity, and leave the
        // container with at least one child view.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GenreFragment);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(((ViewGroup) main.findViewById(R.id.main_container)).getChildCount() == 0);
        // A recycled home row shown as another entry loses the selected colors.
        android.widget.TextView label = rebind(list(open().getWindow().getDecorView(), R.id.nav_rv), 0, 3).findViewById(R.id.name);
        // The label of the reused row must carry the plain nav_menutext color.
        assertEquals(app.getColor(R.color.nav_menutext), label.getCurrentTextColor());
    }
}
