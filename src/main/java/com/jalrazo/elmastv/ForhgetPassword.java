/*
 * Sends a password-reset request for an email address and limits how often it can be resent. The
 * reset button checks the text against an email regex, then sendResetRequest appends the address,
 * encoded, to the reset URL and sends a GET request. On a response the button is disabled and a
 * resend notice shown for 30 seconds, after which resendTimerRunnable restores both. onDestroy
 * cancels any pending timer. A support button opens the stored support link in one specific app
 * package when that app is installed.
 */
package com.jalrazo.elmastv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrazo.elmastv.utils.MyAppClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import app.util.AppPrefs;
import app.util.MessageUtils;
import app.util.RequestManager;
import app.util.ApiUrls;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForhgetPassword extends AppCompatActivity
{
    /**
     * Created with the activity and bound to the looper of the thread that builds it, so posted
     * runnables run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Assigned in onCreate before any click can happen. It is posted after a response and removed
     * in onDestroy.
     */
    Runnable resendTimerRunnable;
    private EditText emailField;
    private Button resetButton;
    private Button supportButton;
    private ProgressDialog progressDialog;
    private TextView resendText;

    /**
     * The email is appended, encoded, to the reset URL, so the URL passed in must end where the
     * address belongs.
     */
    private void sendResetRequest(String resetUrl, String email) {
        this.progressDialog.show();
        String url = resetUrl + Uri.encode(email);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ForhgetPassword.this.progressDialog.cancel();
                try {
                    // The button is disabled and the timer posted before "message" is read. So if
                    // that key is missing, only the message is lost, and the button still comes
                    // back after 30 seconds.
                    ForhgetPassword.this.resetButton.setEnabled(false);
                    ForhgetPassword.this.resendText.setVisibility(View.VISIBLE);
                    // 30000 ms is 30 seconds.
                    ForhgetPassword.this.handler.postDelayed(ForhgetPassword.this.resendTimerRunnable, 30000);
                    // The same server message is shown twice, as a long Toast and through
                    // MessageUtils.
                    Toast.makeText(ForhgetPassword.this, response.getString("message"), Toast.LENGTH_LONG).show();
                    new MessageUtils(ForhgetPassword.this).showSuccess(response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ForhgetPassword.this.progressDialog.cancel();
                // A failed request leaves the reset button enabled, so the user can retry at once.
                new MessageUtils(ForhgetPassword.this).showError(ForhgetPassword.this.getString(R.string.error_toast));
            }
        });
        new RequestManager(this).addToRequestQueue(jsonObjectRequest);
    }

    public boolean isValidEmail(String email) {
        return Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$").matcher(email).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean mIsDark = this.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        // The theme must be set before super.onCreate for the layout to use it.
        setTheme(mIsDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pas_s_reset);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        findViewById(R.id.background_view);
        this.resendText = (TextView) findViewById(R.id.textresend);
        // Undoes the lockout by re-enabling the reset button and hiding the resend notice.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ForhgetPassword.this.resetButton.setEnabled(true);
                ForhgetPassword.this.resendText.setVisibility(View.GONE);
            }
        };
        this.resendTimerRunnable = runnable;
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("item_id", "id");
        params.putString("item_name", "pass_reset_activity");
        params.putString("content_type", "activity");
        mFirebaseAnalytics.logEvent("select_content", params);
        this.emailField = (EditText) findViewById(R.id.email);
        this.resetButton = (Button) findViewById(R.id.reset_pass);
        this.supportButton = (Button) findViewById(R.id.support_bt);
        // Built once here and reused by every reset request. It cannot be cancelled by the user,
        // so only the response callbacks close it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait");
        this.progressDialog.setCancelable(false);
        this.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = MyAppClass.getContext().getPackageManager();
                try {
                    String whatsAppUrl = AppPrefs.getSupportLink(MyAppClass.getContext());
                    // Throws NameNotFoundException when that package is not installed. The catch
                    // shows an error message instead of starting the intent.
                    pm.getPackageInfo("com.whatsapp", 1);
                    Intent shareIntent = new Intent("android.intent.action.VIEW");
                    // Pinning the intent to this package means the link opens only in that app,
                    // not in another handler for the URL.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setData(Uri.parse(whatsAppUrl));
                    ForhgetPassword.this.startActivity(shareIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    new MessageUtils(MyAppClass.getContext()).showError("\u0628\u0631\u0646\u0627\u0645\u0647 whatsapp \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f");
                }
            }
        });
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is validated without trimming, so leading or trailing spaces make
                // the address fail the regex.
                if (ForhgetPassword.this.isValidEmail(ForhgetPassword.this.emailField.getText().toString())) {
                    ForhgetPassword.this.sendResetRequest(new ApiUrls().getPasswordResetUrl(), ForhgetPassword.this.emailField.getText().toString());
                } else {
                    new MessageUtils(ForhgetPassword.this).showError("please enter valid email");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops it from touching this activity's views after the
        // activity is destroyed.
        this.handler.removeCallbacks(this.resendTimerRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here. It closes the screen without extra navigation.
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        this.finish();
        return true;
    }
}
