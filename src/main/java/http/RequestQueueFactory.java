package http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

import network.NetworkClient;
import network.RequestQueue;

public class RequestQueueFactory {
    /**
     * Uses the default stack chosen by API level.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }

    private static RequestQueue createQueue(Context context, NetworkClient network) {
        // Responses are cached under a "volley" folder in the app cache directory. The queue is
        // started before it is returned, so callers can add requests at once.
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskCache(cacheDir), network);
        queue.start();
        return queue;
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        Network network;
        if (stack == null) {
            // API level 9 and up use the URL-connection stack. Older levels use HttpClient with a
            // "package/versionCode" user agent.
            if (Build.VERSION.SDK_INT >= 9) {
                network = new Network(new HurlStack());
            } else {
                // Kept as the user agent if the package info lookup fails.
                String userAgent = "volley/0";
                try {
                    String packageName = context.getPackageName();
                    userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                network = new Network(new HttpClientStack(AndroidHttpClient.newInstance(userAgent)));
            }
        } else {
            network = new Network(stack);
        }

        return createQueue(context, network);
    }
}
