/*
 * Holds chat state in one lazily created shared instance and makes the app's chat and push calls
 * through Volley. sendMessage and sendNotification post the same JSON body from body() to
 * endpoints whose base is read from a system property. Their headers come from the signed-in Parse
 * user, and only sendMessage reports back, through sendListener. The static helpers keep chat data
 * in one SharedPreferences file: read times by chat id and friend names by user id.
 */
package messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseObject;
import com.parse.ParseUser;

import app.util.VolleyQueueProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat state and the chat / push-to-user calls of the app's API
 */

public class AppConstants {

    /**
     * One preferences file holds both the read times and the cached friend names.
     */
    public static final String PREFS_NAME = "com.raldalix.freehour.chat";

    /**
     * Read once when the class loads, so setting the property later does not change these URLs.
     */
    private static final String CHAT_SEND_URL = System.getProperty("freehour.campusApi", "https://api.campus-app.example") + "/chat/send";
    private static final String PUSH_USER_URL = System.getProperty("freehour.campusApi", "https://api.campus-app.example") + "/push/user";

    private static AppConstants instance;

    /**
     * Read when the response arrives, not when the message is sent, so whichever listener is set
     * at that moment hears the result; setting it again replaces the old one.
     */
    public MessageSendListener sendListener;
    public boolean chatVisible;
    public String activeRecipientId;

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized AppConstants getInstance() {
        if (instance == null) {
            instance = new AppConstants();
        }
        return instance;
    }

    /**
     * Sends a chat message to a friend, or to a group when groupId is set, and reports to sendListener
     */
    public void sendMessage(Context context, String senderId, String recipientId, String message, String groupId) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, CHAT_SEND_URL,
                body(senderId, recipientId, message, groupId),
                response -> {
                    if (sendListener != null) {
                        // A response without a delivered field counts as not delivered, since
                        // optBoolean defaults to false; the error argument is null on success.
                        sendListener.onSent(null, response.optBoolean("delivered"));
                    }
                },
                error -> {
                    if (sendListener != null) {
                        sendListener.onSent(error, false);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it performs the request, so the session of the user
                // signed in at that moment is sent.
                return headers();
            }
        };
        VolleyQueueProvider.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Sends a push notification with the given text to a user, or to a group when groupId is set
     */
    public void sendNotification(Context context, String senderId, String recipientId, String message, String groupId) {
        // Failures are only printed and a response is ignored, so the caller gets no result.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, PUSH_USER_URL,
                body(senderId, recipientId, message, groupId),
                response -> { },
                error -> error.printStackTrace()) {
            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        };
        VolleyQueueProvider.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Remembers when the chat with the given friendship or group was last read
     */
    public static void markRead(Context context, String chatId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // The stored value is a JSON object that maps each chat id to its last read time in
            // milliseconds; with nothing stored yet it starts empty.
            JSONObject read = new JSONObject(prefs.getString("readmessages", "{}"));
            // Marking the same chat again overwrites its earlier time.
            read.put(chatId, System.currentTimeMillis());
            prefs.edit().putString("readmessages", read.toString()).apply();
        } catch (JSONException e) {
            // If the stored text is not valid JSON, nothing is written and the old value stays.
            e.printStackTrace();
        }
    }

    /**
     * Keeps the name of the other user of a friendship, by that user's id
     */
    public static void cacheFriend(Context context, ParseObject friendship) {
        ParseObject friend = friendship.getParseObject("friend1");
        // The friend is whichever side is not the current user: friend1, unless friend1 is the
        // current user, in which case friend2.
        if (friend != null && friend.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
            friend = friendship.getParseObject("friend2");
        }
        if (friend == null) {
            return;
        }
        // The key is friend_ followed by the friend's object id, so each friend keeps one entry,
        // overwritten the next time it is cached.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("friend_" + friend.getObjectId(), friend.getString("contact_person"))
                .apply();
    }

    private static JSONObject body(String senderId, String recipientId, String message, String groupId) {
        JSONObject body = new JSONObject();
        try {
            body.put("sender", senderId);
            body.put("recipient", recipientId);
            body.put("message", message);
            // Android's JSONObject removes a key whose value is null, so a message with no groupId
            // is sent without a group field.
            body.put("group", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    private static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // This needs a signed-in Parse user at the moment Volley builds the request.
        headers.put("session-token", ParseUser.getCurrentUser().getSessionToken());
        headers.put("user-id", ParseUser.getCurrentUser().getObjectId());
        return headers;
    }
}
