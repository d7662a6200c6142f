package com.jalrazo.elmastv.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrazo.elmastv.MoviePage;

/**
 * The application. Keeps its context for code that has none at hand, such as AppPrefs and
 * ApiUrls, and counts the app's starts.
 */
public class MyAppClass extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SharedPreferences push = getSharedPreferences("push", MODE_PRIVATE);
        push.edit().putInt("LaunchCount", push.getInt("LaunchCount", 0) + 1).apply();
        // Screens opened straight from outside, such as the payment result, log through it too.
        MoviePage.analytics = FirebaseAnalytics.getInstance(this);
    }

    public static Context getContext() {
        return context;
    }
}
