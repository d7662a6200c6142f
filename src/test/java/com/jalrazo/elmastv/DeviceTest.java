/*
 * Drives Dev_iceActivity for user "7" against the in-process backend, whose device list the tests
 * read and edit directly. Each test is signed in first, sets this device's ANDROID_ID and opens
 * the screen. It then checks the outcome: going on to MainActivity, a logout with a device dialog,
 * an error toast, or a refresh button when offline.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPrefs;
import model.UserProfile;
import session.UserSession;

public class DeviceTest extends AppTest {

    @Before
    public void signIn() {
        // Marks user "7" as signed in all three ways the tests later look at: the "user" and
        // "login_status" preference files, and a UserSession profile whose token the full-account
        // test expects to be cleared.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "7").putBoolean("status", true).apply();
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
        UserProfile user = new UserProfile();
        user.setUserId("7");
        user.setToken("t7");
        new UserSession(app).insertUserData(user);
    }

    private void thisDeviceIs(String androidId) {
        // The activity takes this ANDROID_ID as the current device's id when it compares it with
        // the account's devices.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private Dev_iceActivity open() {
        return Robolectric.buildActivity(Dev_iceActivity.class).setup().get();
    }

    private long activeDevices() {
        long active = 0;
        for (JsonElement device : backend.user("7").getAsJsonArray("devices")) {
            active += device.getAsJsonObject().get("status").getAsString().equals("1") ? 1 : 0;
        }
        return active;
    }

    private View row(Dev_iceActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A holder exists only once the list has laid that row out, so both the item count and the
        // holder are awaited.
        waitFor(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void knownDeviceGoesOnToMain() {
        thisDeviceIs("tv-1");
        open();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newDeviceUnderTheLimitIsRegistered() {
        backend.data().addProperty("deviceLimit", 3);
        thisDeviceIs("phone-2");
        open();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Going by this count, the account already has two active devices, and the limit of 3
        // leaves room for this one.
        assertEquals(3, activeDevices());
        com.google.gson.JsonObject added = backend.user("7").getAsJsonArray("devices").get(2).getAsJsonObject();
        assertEquals("Android#Phone", added.get("type").getAsString());
        assertEquals(com.jaredrummler.android.device.DeviceName.getDeviceName().replace(' ', '#'), added.get("description").getAsString());
    }

    @Test
    public void fullAccountLogsOutAndListsDevicesToRemove() {
        thisDeviceIs("phone-2");
        Dev_iceActivity screen = open();
        // Without a raised limit the new device does not fit, so the app signs out and shows an
        // AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog manage = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(AppPrefs.isLoggedIn(app));
        assertNull(new UserSession(app).getUserData().getToken());

        View first = row(screen, 0);
        assertTrue(shows(first, "Living Room TV"));
        assertTrue(shows(first, "1403/01/01"));
        first.findViewById(R.id.devicedelete_img).performClick();
        // Deleting the first row deactivates that device on the backend, taking the active count
        // from two to one, and hides that row's delete icon.
        waitFor(() -> activeDevices() == 1 && first.findViewById(R.id.devicedelete_img).getVisibility() == View.INVISIBLE);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rebinding the row to its own position shows that the hidden state comes from the
        // adapter's data, so a recycled row keeps the icon hidden.
        assertEquals(View.INVISIBLE, rebind(list, 0, 0).findViewById(R.id.devicedelete_img).getVisibility());

        manage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.findViewById(R.id.btn_removeall).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_removeall).performClick();
        waitFor(() -> activeDevices() == 0);
        waitFor(() -> row(screen, 1).findViewById(R.id.devicedelete_img).getVisibility() == View.INVISIBLE);

        // The account's devices are gone by the time the list reloads: its rows go too.
        backend.user("7").getAsJsonArray("devices").get(0).getAsJsonObject().addProperty("status", "1");
        screen.findViewById(R.id.btn_removeall).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Spins without idling the main looper, so main-thread callbacks, the list reload among
        // them, stay queued until the device array is emptied below.
        while (activeDevices() != 0 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        synchronized (backend.data()) {
            backend.user("7").add("devices", new com.google.gson.JsonArray());
        }
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void deactivatedDeviceIsLoggedOutToo() {
        // A known device whose status is "0" is signed out as well, with a dialog shown.
        backend.user("7").getAsJsonArray("devices").get(0).getAsJsonObject().addProperty("status", "0");
        thisDeviceIs("tv-1");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppPrefs.isLoggedIn(app));
    }

    @Test
    public void serverErrorIsShown() {
        // Only the stored user id changes, to "99". The backend answers with the error text "user
        // not found", which appears as a toast, and no activity is started.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "99").apply();
        open();
        waitFor(() -> "user not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineOffersRefresh() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the screen treat itself as offline and show the refresh
        // button.
        shadowOf(manager).setActiveNetworkInfo(null);
        Dev_iceActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_refresh).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(online);
        thisDeviceIs("tv-1");
        screen.findViewById(R.id.btn_refresh).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
