/*
 * Creates and starts Volley request queues with an on-disk cache in a "volley" folder under the
 * app cache directory. With no HTTP stack it uses HurlStack; otherwise it wraps the given stack in
 * BasicNetwork.
 */
package http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

public class RequestQueueFactory {
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }

    private static RequestQueue createQueue(Context context, Network network) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // The queue is started before it is returned, so requests the caller adds dispatch at
        // once; stopping the queue is left to the caller.
        queue.start();
        return queue;
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        BasicNetwork network;
        if (stack == null) {
            network = new BasicNetwork(new HurlStack());
        } else {
            network = new BasicNetwork(stack);
        }

        return createQueue(context, network);
    }
}
