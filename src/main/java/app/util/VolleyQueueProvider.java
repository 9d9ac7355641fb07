/*
 * Builds one Volley request queue, and an ImageLoader that uses it, the first time getInstance is
 * called, then returns that pair on every later call. The queue is created from the application
 * context, so keeping it in a static field does not hold on to an Activity. Callers add requests
 * through addToRequestQueue and load images through getImageLoader.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue and image loader
 */

public class VolleyQueueProvider {

    private static VolleyQueueProvider instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleyQueueProvider(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // android.util.LruCache counts entries by default, so at most 20 bitmaps are kept
            // whatever their byte size, and the least recently used one is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot build two
     * queues. Later calls ignore the context they pass in.
     */
    public static synchronized VolleyQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueueProvider(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
