/*
 * Static helpers for deduplicating Parse object lists, converting dp to pixels and checking
 * connectivity; hasInternetAccess calls isNetworkConnected first and attempts an HTTP request only
 * when that returns true.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.Log;
import android.util.TypedValue;

import com.parse.ParseObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {

    /**
     * Keeps the first object for each distinct key value and preserves order by comparing each
     * object with every object already kept, so the cost grows with the square of the list size.
     * Null keys never count as duplicates; for example, the keys A, B, A, null, null yield A, B,
     * null, null.
     */
    public static List<ParseObject> removeDuplicatesBy(List<ParseObject> objects, String key) {
        List<ParseObject> unique = new ArrayList<>();
        for (ParseObject obj : objects) {
            boolean contains = false;
            for (ParseObject temp : unique) {
                String id = obj.getString(key);
                String otherId = temp.getString(key);
                if (id != null && otherId != null && id.equals(otherId)) {
                    contains = true;
                }
            }
            if (!contains) {
                unique.add(obj);
            }
        }
        return unique;
    }

    public static int dpToPx(Resources resources, int dp) {
        // The result is truncated to int; for example, 3 dp at density 1.5 gives 4 px from 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * @return True if the network is connected to a reachable network
     */
    public static boolean hasInternetAccess(Context context) {
        // Performs blocking network I/O, so it must run off the Android main thread; it returns
        // true only on an HTTP 200 response, and any IOException is logged and yields false.
        if (isNetworkConnected(context)) {
            try {
                HttpURLConnection urlc = (HttpURLConnection)
                        (new URL("http://www.google.com").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();
                return (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                Log.e("Network", "Error checking internet connection", e);
            }
        } else {
            Log.d("Network", "No network available!");
        }
        return false;
    }

    /**
     * @return true if the network is connected (though not necessarily to a real internet connection)
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context returns false; otherwise any active network counts as connected, even one
        // without internet.
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() != null;
        }
        return false;
    }

}
