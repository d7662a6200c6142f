package app.permissions;

import com.google.android.gms.common.util.PlatformVersion;

import android.content.Context;

/**
 * Caches one answer in static fields. Every access is synchronized on the class.
 */
public class InstantAppDetector
{
    private static Boolean cachedResult;
    private static Context cachedContext;

    /**
     * Whether this app is currently running as an Instant App or not.
     *
     * @return True if app is running as an Instant App
     */
    public static synchronized boolean isInstantApp(final Context context)
    {
        // check if result is cached
        final Context appContext = context.getApplicationContext();
        // The cached answer holds only for the same application context. A call with a different
        // one recomputes it and replaces the cache.
        if (cachedContext != null && cachedResult != null && cachedContext == appContext)
        {
            return cachedResult;
        }
        // If a lookup below throws, the cleared result makes the next call check again.
        cachedResult = null;

        // use the package manager check where the API level provides it
        if (PlatformVersion.isAtLeastO())
        {
            cachedResult = appContext.getPackageManager().isInstantApp();
        }
        else
        {
            // try via a known class that does not exist outside instant apps runtime
            try
            {
                // Loading succeeds only where that runtime class is present. Loading failures
                // other than ClassNotFoundException propagate to the caller.
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            }
            catch (ClassNotFoundException e)
            {
                cachedResult = false;
            }
        }

        cachedContext = appContext;

        return cachedResult;
    }
}
