/*
 * Sends every request through a single static Volley RequestQueue. The queue is created on first
 * use and shared by every RequestManager instance.
 */
package app.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import http.RequestQueueFactory;

/**
 * Hands requests to the one Volley queue of the process.
 */
public class RequestManager {
    private static RequestQueue queue;
    private final Context context;

    public RequestManager(Context context) {
        // The application context outlives any activity, so the static queue it builds doesn't
        // keep a screen alive.
        this.context = context.getApplicationContext();
    }

    public void addToRequestQueue(Request<?> request) {
        // The class lock makes two threads arriving together create one queue, not two.
        synchronized (RequestManager.class) {
            if (queue == null) {
                queue = RequestQueueFactory.newRequestQueue(context);
            }
        }
        queue.add(request);
    }
}
