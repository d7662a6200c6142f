/*
 * Shows the devices registered to the logged-in user and lets the user deactivate all of them. On
 * create, if the device is online, the user is logged in and the stored user id is not "0", the
 * activity builds a device-check URL from the Android ID, user id, device type and model, and
 * sends it through checkDeviceStatus. Depending on the server's status, that call either returns
 * to MainActivity or logs this device out, shows the management dialog and loads the device list
 * into the RecyclerView. The devices list is shared with the adapter: loadDevices clears and
 * refills it, and removeAllDevices reloads it after a successful deactivation. The deviceRemoved
 * flag, set from the dialog, decides what the back action does.
 */
package com.jalrazo.elmastv;

import models.DeviceModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.jaredrummler.android.device.DeviceName;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DeviceAdapter;

import com.jalrazo.elmastv.utils.MyAppClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import app.util.AppPrefs;
import app.util.MessageUtils;
import app.util.RequestManager;
import app.util.NetworkChecker;
import app.util.ApiUrls;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dev_iceActivity extends AppCompatActivity
{
    /**
     * Set in onCreate and used by the refresh listener to build its progress dialog and read the
     * Android ID.
     */
    private Context activityContext;
    private DeviceAdapter adapter;
    /**
     * Built once in onCreate from the device-by-user URL plus "&&id=" and userId. The logout
     * branch and removeAllDevices both reuse it to reload the list.
     */
    private String deviceListUrl;
    private RecyclerView recyclerView;
    /**
     * This is the same list instance handed to DeviceAdapter, so loadDevices changes it in place
     * and then notifies the adapter. Assigning a new list to this field would leave the adapter
     * showing the old one.
     */
    private List<DeviceModel> devices = new ArrayList();
    /**
     * "0" means no user id is stored. onCreate reads it from the "user" preferences with "0" as
     * the default, and a value of "0" skips the device check.
     */
    private String userId = "0";
    /**
     * Created only on the logged-in path, just before checkDeviceStatus, which calls show() on it.
     * It must be assigned before that call.
     */
    private ProgressDialog progressDialog;
    private Button refreshButton;
    private Button removeAllButton;
    /**
     * Becomes true only when the user taps the management dialog's button. onBackPressed reads it.
     */
    private boolean deviceRemoved = false;

    /**
     * Requires progressDialog to be already built. Status "0" or "4" logs this device out and
     * opens device management. Status "1" or "3" goes to MainActivity. "error" shows the server's
     * "data" text. Any other status only closes the progress dialog.
     */
    private void checkDeviceStatus(final String url) {
        this.progressDialog.show();
        JsonObjectRequest statusRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Dev_iceActivity.this.progressDialog.cancel();
                try {
                    if (response.getString("status").equals("0") || response.getString("status").equals("4")) {
                        // Log this device out and let the user manage the account's devices
                        SharedPreferences preferences = Dev_iceActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Clears both login flags in the "user" preferences. It also keeps the
                        // user id under "useridfordevice", so the id survives the login data being
                        // cleared below.
                        editor.putBoolean("status", false);
                        editor.putBoolean("login_status", false);
                        editor.putString("useridfordevice", Dev_iceActivity.this.userId);
                        editor.apply();
                        editor.commit();
                        final UserSession session = new UserSession(Dev_iceActivity.this);
                        session.deleteSubscriptionData();
                        AppPrefs.clearLoginData(Dev_iceActivity.this);
                        // The dialog appears first, and the list request runs asynchronously
                        // behind it, so the rows fill in once the response arrives.
                        Dev_iceActivity.this.showDeviceManagementDialog();
                        Dev_iceActivity.this.loadDevices(Dev_iceActivity.this.deviceListUrl);
                    } else if (response.getString("status").equals("1") || response.getString("status").equals("3")) {
                        Intent intent = new Intent(Dev_iceActivity.this, MainActivity.class);
                        Dev_iceActivity.this.startActivity(intent);
                        Dev_iceActivity.this.finish();
                    }
                    // This is a separate check, so an "error" status, which neither branch above
                    // matches, shows the server message and keeps the user on this screen.
                    if (response.getString("status").equals("error")) {
                        new MessageUtils(Dev_iceActivity.this).showError(response.getString("data"));
                    }
                } catch (JSONException ex) {
                    // A response missing "status" (or missing "data" on error) is handled like a
                    // network failure: the user is sent to MainActivity.
                    Intent intent = new Intent(Dev_iceActivity.this, MainActivity.class);
                    Dev_iceActivity.this.startActivity(intent);
                    Dev_iceActivity.this.finish();
                }
            }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Dev_iceActivity.this.progressDialog.cancel();
                    // Any Volley failure, such as a timeout or an HTTP error code, leaves this
                    // screen for MainActivity.
                    Intent intent = new Intent(Dev_iceActivity.this, MainActivity.class);
                    Dev_iceActivity.this.startActivity(intent);
                    Dev_iceActivity.this.finish();
                }
            });
        new RequestManager(this).addToRequestQueue(statusRequest);
    }

    /**
     * Each array element becomes one DeviceModel. An element missing any of the six keys is logged
     * and skipped, while the other elements are still added. For example, three elements where the
     * second has no "type" produce two rows.
     */
    private void loadDevices(String url) {
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first stops repeated loads, such as the reload after remove-all, from
                // duplicating rows.
                Dev_iceActivity.this.devices.clear();
                for (int index = 0; index < response.length(); index++) {
                    try {
                        JSONObject obj = response.getJSONObject(index);
                        DeviceModel deviceModel = new DeviceModel();
                        deviceModel.setDescription(obj.getString("description"));
                        deviceModel.setId(obj.getString("id"));
                        deviceModel.setStatus(obj.getString("status"));
                        deviceModel.setLastLogin(obj.getString("last_login"));
                        deviceModel.setDeviceId(obj.getString("device_id"));
                        deviceModel.setType(obj.getString("type"));
                        Dev_iceActivity.this.devices.add(deviceModel);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // Also after an empty answer, so the cleared rows go.
                Dev_iceActivity.this.adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is left unchanged, so the previous rows stay visible.
                new MessageUtils(Dev_iceActivity.this).showError(Dev_iceActivity.this.getString(R.string.error_toast));
            }
        });

        new RequestManager(this).addToRequestQueue(arrayRequest);
    }

    /**
     * Uses its own non-cancelable progress dialog, separate from the shared field. A "success"
     * status shows a message and reloads the list. "error" shows the server's "data". Any other
     * status, or a parse failure, only closes the dialog.
     */
    private void removeAllDevices(String url) {
        final ProgressDialog dialog = new ProgressDialog(Dev_iceActivity.this);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.show();
        JsonObjectRequest removeAllRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.cancel();
                try {
                    if (response.getString("status").equals("success")) {
                        new MessageUtils(Dev_iceActivity.this).showSuccess("\u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0634\u062f\u0646\u062f");
                        Dev_iceActivity.this.loadDevices(Dev_iceActivity.this.deviceListUrl);
                    } else if (response.getString("status").equals("error")) {
                        new MessageUtils(Dev_iceActivity.this).showError(response.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                new MessageUtils(Dev_iceActivity.this).showError(Dev_iceActivity.this.getString(R.string.error_toast));
            }
        });

        new RequestManager(this).addToRequestQueue(removeAllRequest);
    }

    /**
     * Builds a non-cancelable dialog whose single button is the only way to close it. That button
     * reveals the remove-all button and marks deviceRemoved.
     */
    public void showDeviceManagementDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setTitle("\u062f\u0633\u062a\u06af\u0627 \u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631")
                .setIcon(R.drawable.logowhitewithtext)
                .setInverseBackgroundForced(true)
                .setMessage("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u062a\u0639\u062f\u0627\u062f \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627\u06cc\u06cc \u06a9\u0647 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0627\u0632 \u0627\u06cc\u0646 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u06a9\u0646\u0646\u062f \u0627\u0632 \u062d\u062f \u0645\u062c\u0627\u0632 \u0628\u06cc\u0634\u062a\u0631 \u0634\u062f\u0647 \u0627\u0633\u062a\u060c \u062f\u0631 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u0645\u062f\u06cc\u0631\u06cc\u062a \u0648 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f (\u062f\u0633\u062a\u06af\u0627 \u0647 \u0647\u0627\u06cc \u0641\u0639\u0627\u0644 \u0628\u0627 \u06a9\u0627\u062f\u0631 \u0633\u0628\u0632 \u0631\u0646\u06af \u0645\u0634\u062e\u0635 \u0634\u062f\u0647 \u0627\u0633\u062a)\u060c \u06cc\u0627 \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062f\u06cc\u06af\u0631\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0646\u0645\u0627\u06cc\u06cc\u062f")
                .setPositiveButton("\u0645\u062f\u06cc\u0631\u06cc\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Dev_iceActivity.this.deviceRemoved = true;
                        Dev_iceActivity.this.removeAllButton.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);

        final androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    // Applied in onShow because the dialog's window and decor view exist by then.
                    // Any failure here is only logged.
                    dialog.getWindow().getDecorView().setLayoutDirection(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The font is set after show() because the dialog's message TextView is created when the
        // dialog is shown. A missing view or font is caught and logged.
        dialog.show();
        try {
            Typeface font = ResourcesCompat.getFont(this, R.font.bkoodak_regular);
            ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // After the user has chosen to manage devices, back opens MainActivity. Otherwise back
        // finishes this activity and ends the process.
        if (this.deviceRemoved) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        finish();
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dark flag from the "push" preferences picks the theme, which must be set before
        // super.onCreate for the views to use it.
        boolean isDark = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        this.activityContext = this;
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_ice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("\u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("item_id", "id");
        params.putString("item_name", "reply_activity");
        params.putString("content_type", "activity");
        mFirebaseAnalytics.logEvent("select_content", params);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new DeviceAdapter(this, devices);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        this.userId = getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", "0");
        // Example: the device-by-user URL followed by "&&id=42" when the stored id is "42".
        this.deviceListUrl = new StringBuilder().append(new ApiUrls().getDeviceByUserUrl()).append("&&id=").append(this.userId).toString();

        this.removeAllButton = (Button) findViewById(R.id.btn_removeall);
        this.refreshButton = (Button) findViewById(R.id.btn_refresh);
        // Repeats onCreate's connectivity and login check on demand. The button hides itself first
        // and becomes visible again only if the device is still offline.
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dev_iceActivity.this.refreshButton.setVisibility(View.GONE);
                if (new NetworkChecker(MyAppClass.getContext()).isConnected()) {
                    if (Boolean.valueOf(AppPrefs.isLoggedIn(MyAppClass.getContext())) && !Dev_iceActivity.this.userId.equals("0")) {
                        // A new progress dialog is built on each tap, replacing the field's
                        // previous value before checkDeviceStatus shows it.
                        Dev_iceActivity.this.progressDialog = new ProgressDialog(Dev_iceActivity.this.activityContext);
                        Dev_iceActivity.this.progressDialog.setMessage("Please wait");
                        Dev_iceActivity.this.progressDialog.setCancelable(false);
                        String deviceName = DeviceName.getDeviceName();
                        String deviceId = new StringBuilder().append("&&deviceid=").append(Settings.Secure.getString(Dev_iceActivity.this.activityContext.getContentResolver(), "android_id")).toString();
                        String userId = new StringBuilder().append("&&userid=").append(Dev_iceActivity.this.userId.toString()).toString();
                        String deviceType = AppPrefs.isTv(MyAppClass.getContext()) ? "&&devicetype=TV%23BOX" : "&&devicetype=Android%23Phone";
                        // Spaces in the model value become '#', so "Pixel 7" is stored as "Pixel#7".
                        // The device type values use '#' the same way. Each '#' is sent encoded, as
                        // a bare one would start the URL's fragment and cut off what follows.
                        String deviceModel = new StringBuilder().append("&&devicemodel=").append(Uri.encode(deviceName.replace(' ', '#'))).toString();
                        ApiUrls loginUrl = new ApiUrls();
                        // Example result: check URL +
                        // "&&deviceid=<android_id>&&userid=42&&devicetype=Android%23Phone&&devicemodel=Pixel%237".
                        String url = new StringBuilder().append(loginUrl.getCheckDeviceUrl()).append(deviceId).append(userId).append(deviceType).append(deviceModel).toString();
                        Dev_iceActivity.this.checkDeviceStatus(url);
                        return;
                    }
                    // A logged-out user, or a stored id of "0", goes straight to MainActivity.
                    Dev_iceActivity.this.startActivity(new Intent(Dev_iceActivity.this, MainActivity.class));
                    Dev_iceActivity.this.finish();
                } else {
                    new MessageUtils(Dev_iceActivity.this).showError("\u0627\u062a\u0635\u0627\u0644 \u062f\u0633\u062a\u06af\u0627\u0647 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f");
                    Dev_iceActivity.this.refreshButton.setVisibility(View.VISIBLE);
                }
            }
        });
        this.removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "&&id=42&&mode=user" appended to the deactivate URL.
                String userId = new StringBuilder().append(new StringBuilder().append("&&id=").append(Dev_iceActivity.this.userId).toString()).append("&&mode=user").toString();
                ApiUrls loginUrl = new ApiUrls();
                String removeAllDevicesUrl = new StringBuilder().append(loginUrl.getDeviceDeactivateUrl()).append(userId).toString();
                Dev_iceActivity.this.removeAllDevices(removeAllDevicesUrl);
            }
        });

        // Only the light theme gets the primary color on the toolbar. The dark theme keeps its own
        // toolbar color.
        if (!isDark) {
            toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        }

        // Builds the same check URL as the refresh listener. The return after queuing the request
        // keeps the MainActivity launch below from running.
        if (new NetworkChecker(MyAppClass.getContext()).isConnected()) {
            if (Boolean.valueOf(AppPrefs.isLoggedIn(MyAppClass.getContext())) && !this.userId.equals("0")) {
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage("Please wait");
                this.progressDialog.setCancelable(false);
                String deviceName = DeviceName.getDeviceName();
                String deviceId = new StringBuilder().append("&&deviceid=").append(Settings.Secure.getString(this.activityContext.getContentResolver(), "android_id")).toString();
                String userId = new StringBuilder().append("&&userid=").append(this.userId.toString()).toString();
                String deviceType = "&&devicetype=Android%23Phone";
                if (AppPrefs.isTv(MyAppClass.getContext())) {
                    deviceType = "&&devicetype=TV%23BOX";
                }
                String deviceModel = new StringBuilder().append("&&devicemodel=").append(Uri.encode(deviceName.replace(' ', '#'))).toString();
                String checkUrl = new StringBuilder().append(new ApiUrls().getCheckDeviceUrl()).append(deviceId).append(userId).append(deviceType).append(deviceModel).toString();

                this.checkDeviceStatus(checkUrl);
                return;
            }

            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            new MessageUtils(this).showError("\u0627\u062a\u0635\u0627\u0644 \u062f\u0633\u062a\u06af\u0627\u0647 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f");
            // The refresh button is shown only on this offline path, so the user can retry once
            // connected.
            this.refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button goes through onBackPressed, so it follows the same deviceRemoved rule.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
