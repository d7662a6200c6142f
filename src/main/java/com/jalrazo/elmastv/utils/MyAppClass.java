package com.jalrazo.elmastv.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application. Keeps its context for code that has none at hand, such as AppPrefs and
 * ApiUrls.
 */
public class MyAppClass extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
