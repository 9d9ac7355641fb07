/*
 * Asks a backend whether Google Calendar sync is active for the signed-in user and reports a
 * boolean to a caller-supplied listener. requestGoogleSync reads a stored Google id and server
 * code from the GooglePrefs shared preferences. Only when an id exists does it send an
 * authenticated GET through the shared Volley queue; otherwise it reports false at once. The
 * answer arrives later on Volley's callbacks and combines the server's result with a flag stored
 * on the current Parse user.
 */
package com.raldalix.freehour.settings.importtimetable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.parse.ParseUser;

import app.util.VolleyQueueProvider;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoogleCalendarSync {

    /**
     * Receives the final decision, either straight away when no Google id is stored or later from
     * a Volley callback.
     */
    public interface SyncResultListener {
        void onSyncResult(boolean syncEnabled);
    }

    public static void requestGoogleSync(final Context context, final SyncResultListener listener) {


        SharedPreferences sharedPreferences = context.getSharedPreferences("GooglePrefs", Context.MODE_PRIVATE);
        final String googleId = sharedPreferences.getString("user_google_id", null);
        String googleServerCode = sharedPreferences.getString("user_google_server_code", null);

        // The anonymous request subclass can only capture a final local in getHeaders, so the code
        // is copied here. It may be null if only the id was stored.
        final String finalGoogleServerCode = googleServerCode;
        if (googleId!=null) {
            try {
                // The base URL comes from the freehour.scheduleApi system property and falls back
                // to the built-in default when that property is unset.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, System.getProperty("freehour.scheduleApi", "https://api.schedule-app.example") + "/v2/calendar/sync", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.has("result")) {
                                // Only the exact string "true" counts. The user's
                                // enableGoogleSyncNotifications flag then decides, so a true
                                // result can still report false. A response without a result key
                                // calls no listener.
                                if (response.getString("result").equals("true")) {
                                    boolean enabled = ParseUser.getCurrentUser().getBoolean("enableGoogleSyncNotifications");
                                    if (listener!=null) {
                                        listener.onSyncResult(enabled);
                                    }
                                }
                                else {
                                    if (listener!=null) {
                                        listener.onSyncResult(false);
                                    }
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },  new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error!=null) {

                            try {
                                // Logging the error body is best effort. Any exception here,
                                // including one from a missing network response, is swallowed so
                                // the listener below still receives false.
                                String body = new String(error.networkResponse.data,"UTF-8");
                                Log.e("Google",body);
                            }
                            catch (Exception e) {

                            }

                            Log.e("Google",error.toString());
                        }

                        if (listener!=null) {
                            listener.onSyncResult(false);
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-Type", "application/json; charset=utf-8");
                        // Volley builds the headers when it sends the request, so the current
                        // Parse user is read at that moment rather than when requestGoogleSync
                        // ran.
                        params.put("Google-Auth-Code",finalGoogleServerCode);
                        params.put("Parse-User-Id",ParseUser.getCurrentUser().getObjectId());
                        params.put("Parse-Session-Token",ParseUser.getCurrentUser().getSessionToken());
                        return params;
                    }
                };

                VolleyQueueProvider.getInstance(context).addToRequestQueue(jsonObjectRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (listener!=null) {
            listener.onSyncResult(false);
        }
    }
}
