/*
 * Handles sign-in. Tapping sign-in reads the e-mail and password, sends them as query parameters
 * through the shared Volley queue, and hands the JSON answer to onAnswer. On success the user and
 * any subscription replace the stored session, the "user" and "login_status" preferences are
 * written, and the activity opens either the device screen or the main screen and then finishes.
 * On failure it shows the server's message or a generic error toast.
 */
package com.jalrazo.elmastv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.MessageUtils;
import app.util.RequestManager;
import model.SubscriptionStatus;
import model.UserProfile;
import session.UserSession;

/**
 * Signing in with e-mail and password. The signed-in user is stored where the app reads it, and the
 * app goes on to the main screen, through the device check when the device limit is on.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate for the inflated layout to use it.
        boolean isDark = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.signin).setOnClickListener(v -> signIn());
        findViewById(R.id.forgot_password).setOnClickListener(v -> startActivity(new Intent(this, ForhgetPassword.class)));
    }

    private void signIn() {
        String email = ((EditText) findViewById(R.id.email)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.password)).getText().toString();
        // The e-mail is trimmed and the password is not, so a password made only of spaces still
        // passes this check.
        if (email.isEmpty() || password.isEmpty()) {
            new MessageUtils(this).showError(getString(R.string.fill_all_fields));
            return;
        }
        // Uri.encode escapes characters such as "&" or "+" in either value so they can't split or
        // change the query.
        String url = new ApiUrls().getLoginUrl() + "&&email=" + Uri.encode(email) + "&&password=" + Uri.encode(password);
        new RequestManager(this).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, this::onAnswer,
                error -> new MessageUtils(this).showError(getString(R.string.error_toast))));
    }

    private void onAnswer(JSONObject answer) {
        // Any status other than "success", including a missing one, counts as failure, and the
        // "data" text from the answer becomes the error toast.
        if (!"success".equals(answer.optString("status"))) {
            new MessageUtils(this).showError(answer.optString("data"));
            return;
        }
        Gson gson = new Gson();
        UserProfile user = gson.fromJson(answer.toString(), UserProfile.class);
        UserSession session = new UserSession(this);
        // The old session is cleared before inserting, so only the newly signed-in user remains
        // stored.
        session.deleteUserData();
        session.insertUserData(user);
        JSONObject subscription = answer.optJSONObject("subscription");
        // A reply without a "subscription" object leaves no subscription stored, because the
        // session was cleared above.
        if (subscription != null) {
            session.insertSubscriptionData(gson.fromJson(subscription.toString(), SubscriptionStatus.class));
        }
        SharedPreferences.Editor userPrefs = getSharedPreferences("user", MODE_PRIVATE).edit();
        // These preference values are written alongside the session for code that reads the "user"
        // preferences directly.
        userPrefs.putBoolean("status", true).putString("id", user.getUserId()).putString("name", user.getName())
                .putString("email", user.getEmail()).apply();
        getSharedPreferences("login_status", MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
        new MessageUtils(this).showSuccess(answer.optString("data"));
        // The device check is used only when AppPrefs returns exactly "1"; any other value goes
        // straight to the main screen.
        Class<?> next = AppPrefs.getDeviceLimitEnabled(this).equals("1") ? Dev_iceActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        // Finishing removes the sign-in screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }
}
