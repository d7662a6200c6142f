/*
 * Robolectric tests of the splash activity's start-up. Each test prepares the "push", "appConfig"
 * and "user" preference files and the backend's in-memory data, launches the splash, then checks
 * which activity it starts and what it leaves in preferences, UserSession and the static fields of
 * AppConfig, AppFlags and ApiUrls. Dialogs and HTTP replies come after the launch, so those checks
 * go through latestAlert or waitFor, and several tests finish by taking the started activity with
 * nextStarted.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util.ApiUrls;
import app.util.AppFlags;
import app.util.AppPrefs;
import constants.AppConfig;
import model.SubscriptionStatus;
import session.UserSession;

public class SplashTest extends AppTest {

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new splash through create, start and resume, which then works from the
     * preferences and backend data as they stand at that moment.
     */
    private Spl_ashscreenActivity launch() {
        return Robolectric.buildActivity(Spl_ashscreenActivity.class).setup().get();
    }

    /** What the first run left: the question answered and the cloud's domains stored. */
    private void returningUser() {
        prefs("push").edit().putBoolean("avalinejra", true).apply();
        // adsuf is read as the free domain and adsup as the premium one, as the two domain tests
        // below show.
        prefs("appConfig").edit().putString("adsuf", "http://elmastv.test").putString("adsup", "http://premium.elmastv.test").apply();
    }

    private AlertDialog latestAlert() {
        // The dialog appears only after asynchronous work, so this waits until the newest dialog
        // is an AlertDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunInIranStoresConfigAndOpensMain() {
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(prefs("appConfig").getBoolean("countrycode", false));
        assertTrue(prefs("push").getBoolean("avalinejra", false));
        // The first argument is only the failure message; the expected link is the elmastv.test
        // domain followed by /elmas/tvapp/.
        assertEquals("Bebin2tvLink", "http://elmastv.test/elmas/tvapp/", AppPrefs.getBebin2tvLink(app));
        assertEquals("1", AppConfig.ANIMATION_ENABLED);
        assertEquals("grid", AppFlags.orientation);
        assertEquals(3, AppFlags.movies.size());
        assertEquals("elmastv://payment", ApiUrls.PAYMENT_CALLBACK_URL);
        assertEquals("تومان", new UserSession(app).getConfigurationData().getPaymentConfig().getCurrencySymbol());
        // The cloud list names the free and premium domains; nothing changed, so no restart.
        assertEquals("http://premium.elmastv.test", AppPrefs.getAdsup(app));
        assertFalse(AppPrefs.isResetFlagSet(app));
    }

    @Test
    public void newUserOutsideIranGetsTheQuestion() {
        // The json route returns the data's geo object as it is, so editing it changes the country
        // the app is given.
        backend.data().getAsJsonObject("geo").addProperty("countryCode", "US");
        backend.data().getAsJsonObject("geo").addProperty("country", "United States");
        launch();
        assertEquals(activity_que_stion.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(prefs("appConfig").getBoolean("countrycode", true));
    }

    @Test
    public void deviceLimitRoutesReturningUserToDevices() {
        returningUser();
        // The config route deep-copies the data's config object on every request, so this edit
        // reaches the answer the splash reads.
        backend.data().getAsJsonObject("config").getAsJsonObject("app_config").addProperty("DeviceLimitEnabled", "1");
        launch();
        assertEquals(Dev_iceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void legacyLoginIsRestoredAndItsSubscriptionFetched() {
        // Only the "user" preferences are set, with nothing in UserSession; the checks below show
        // the splash carries the id across.
        prefs("user").edit().putBoolean("status", true).putString("id", "7").putString("name", "Sara").apply();
        launch();
        nextStarted();
        UserSession session = new UserSession(app);
        assertEquals("7", session.getUserData().getUserId());
        assertTrue(AppPrefs.isLoggedIn(app));
        // The subscription status arrives from a later check_user_subscription_status request, so
        // it is awaited rather than asserted at once.
        waitFor(() -> new UserSession(app).getStatusInfo().getStatus().equals("inactive"));
    }

    @Test
    public void subscriberUsesThePremiumDomain() {
        prefs("appConfig").edit().putString("adsuf", "http://elmastv.test").putString("adsup", "http://premium.elmastv.test").apply();
        SubscriptionStatus active = new SubscriptionStatus();
        active.setStatus("active");
        // Stored before launch because no user in the backend's data has an active subscription.
        new UserSession(app).insertSubscriptionData(active);
        launch();
        assertEquals("http://premium.elmastv.test", AppConfig.DOMAIN);
        assertEquals("http://premium.elmastv.test/elmas/api/", AppPrefs.getApiServerUrl(app));
        assertTrue(AppPrefs.hasActivePlan(app));
        nextStarted();
    }

    @Test
    public void freeUserUsesTheFreeDomain() {
        prefs("appConfig").edit().putString("adsuf", "http://free.elmastv.test").putString("adsup", "http://premium.elmastv.test").apply();
        launch();
        assertEquals("http://free.elmastv.test/elmas/rest-api/", AppConfig.API_SERVER_URL_REST);
        assertFalse(AppPrefs.hasActivePlan(app));
        nextStarted();
    }

    @Test
    public void changedCloudDomainSetsTheResetFlagForAReturningUserOnly() {
        // A refused config keeps the splash from routing (and restarting) while the flag is read.
        backend.data().addProperty("apiKey", "other");
        // The domains route checks no API key, so the new free domain is still served while the
        // config request gets a 401.
        backend.data().getAsJsonObject("domains").addProperty("free", "http://moved.elmastv.test");
        launch();
        // With avalinejra unset the user counts as new, so the changed domain is stored without
        // raising the reset flag.
        waitFor(() -> prefs("appConfig").getString("adsuf", "").equals("http://moved.elmastv.test"));
        assertFalse(AppPrefs.isResetFlagSet(app));

        // A second move makes the stored domain differ again, and setting avalinejra makes the
        // next launch treat the user as returning.
        backend.data().getAsJsonObject("domains").addProperty("free", "http://moved2.elmastv.test");
        prefs("push").edit().putBoolean("avalinejra", true).apply();
        launch();
        waitFor(() -> AppPrefs.isResetFlagSet(app));
    }

    @Test
    public void snifferAppSkipsTheCloudAndSetsTheHrGate() {
        PackageInfo sniffer = new PackageInfo();
        sniffer.packageName = "com.guoshi.httpcanary";
        shadowOf(app.getPackageManager()).installPackage(sniffer);
        Spl_ashscreenActivity splash = launch();
        assertTrue(splash.hasSnifferApp());
        assertTrue(AppPrefs.getHr(app));
        // The fullscreen ad unit keeps AppConfig.DEFAULT_DOMAIN, as no cloud domains are read.
        assertEquals(AppConfig.DEFAULT_DOMAIN, AppPrefs.getAdsUnitFullscreen(app));
        nextStarted();

        PackageInfo gom = new PackageInfo();
        gom.packageName = "com.gretech.gomplayerko";
        shadowOf(app.getPackageManager()).installPackage(gom);
        // With com.gretech.gomplayerko also installed the result turns false, although the first
        // package is still installed.
        assertFalse(splash.hasSnifferApp());
    }

    @Test
    public void storagePermissionIsAskedBeforeTheConfig() {
        // With both storage permissions denied the splash first shows an alert, and only its
        // positive button leads to the permission request with code 1.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Spl_ashscreenActivity splash = launch();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        // Refused, as newer Android versions always do: the app goes on all the same.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        backend.data().getAsJsonObject("config").getAsJsonObject("apk_version_info").addProperty("version_code", "11");
        launch();
        AlertDialog dialog = latestAlert();
        assertTrue(shows(dialog.getWindow().getDecorView(), "نسخه جدید"));
        // The positive button opens the APK under the same domain with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("http://elmastv.test/elmas/app.apk", install.getDataString());

        // The second launch meets the same newer version, so the dialog shows again; its negative
        // button skips the update and goes on to MainActivity.
        launch();
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void configFailureShowsTheDialogThenGoesOn() {
        // With the server stopped the config request fails and brings up the error dialog; after
        // its positive button the splash still starts some activity.
        backend.stop();
        launch();
        AlertDialog dialog = latestAlert();
        assertTrue(shows(dialog.getWindow().getDecorView(), "بروز مشکل"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(nextStarted());
    }
}
