/*
 * Shows a static screen in the light or dark theme picked by the "dark" flag in the "push"
 * preferences. It also logs one Firebase Analytics SELECT_CONTENT event naming the screen each
 * time onCreate runs.
 */
package com.jalrazo.elmastv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Abo_utUs extends AppCompatActivity {

    private TextView aboutText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it; a missing flag falls back to the light theme.
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean("dark", false);
        if (isDarkModeOn) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abo_ut_us);
        aboutText = findViewById(R.id.textView2);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_about_us");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
