package app.permissions;

import android.content.Context;

import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bolts.Task;

/**
 * Friend permissions and the ACLs that carry them out. A friendship's "permission" holds, under each friend's id,
 * what that friend shares: {share_timetable, full_timetable, hide_friend}. The current user's timetable rows
 * (slots, calendar events, subjects, venues) are readable by the user and by each accepted friend the user shares
 * the timetable with (free slots are worked out from it, so either share setting gives read access).
 */
public class PermissionApi {

    public interface PermissionCallback {
        void onResult(boolean success);
    }

    private static final List<String> TIMETABLE_CLASSES = Arrays.asList("Slot", "Calendar", "Subject", "Venue");

    /** Saves the friendship's permissions, then applies them to the ACLs. */
    public static void setPermission(final Context context, ParseObject friendship, JSONObject permissions, final PermissionCallback callback) {
        friendship.put("permission", permissions);
        friendship.saveInBackground(e -> {
            if (e != null) {
                callback.onResult(false);
            } else {
                setAcl(context, callback);
            }
        });
    }

    /** A newly accepted friend sees the user's free slots, not the full timetable, and is not hidden. */
    public static void setDefaultPermission(Context context, ParseObject friendship, PermissionCallback callback) {
        JSONObject permissions = friendship.getJSONObject("permission");
        if (permissions == null) {
            permissions = new JSONObject();
        }
        try {
            JSONObject defaults = new JSONObject();
            defaults.put("share_timetable", true);
            defaults.put("full_timetable", false);
            defaults.put("hide_friend", false);
            permissions.put(ParseUser.getCurrentUser().getObjectId(), defaults);
        } catch (JSONException e) {
            callback.onResult(false);
            return;
        }
        setPermission(context, friendship, permissions, callback);
    }

    /** Sets the ACL of every timetable row the current user owns from the user's accepted friendships. */
    public static void setAcl(Context context, final PermissionCallback callback) {
        final ParseUser me = ParseUser.getCurrentUser();
        Task.callInBackground(() -> {
            applyAcl(me);
            return null;
        }).continueWith(task -> {
            callback.onResult(!task.isFaulted());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static void applyAcl(ParseUser me) throws ParseException {
        ParseACL acl = new ParseACL(me);
        for (ParseObject friendship : acceptedFriendships(me)) {
            JSONObject permissions = friendship.getJSONObject("permission");
            JSONObject mine = permissions == null ? null : permissions.optJSONObject(me.getObjectId());
            if (mine != null && (mine.optBoolean("share_timetable") || mine.optBoolean("full_timetable"))) {
                ParseObject friend = friendship.getParseObject("friend1");
                if (me.getObjectId().equals(friend.getObjectId())) {
                    friend = friendship.getParseObject("friend2");
                }
                acl.setReadAccess(friend.getObjectId(), true);
            }
        }

        List<ParseObject> rows = new ArrayList<>();
        for (String className : TIMETABLE_CLASSES) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(className);
            query.whereEqualTo("owner", me);
            query.setLimit(99999);
            for (ParseObject row : query.find()) {
                row.setACL(acl);
                rows.add(row);
            }
        }
        ParseObject.saveAll(rows);
    }

    private static List<ParseObject> acceptedFriendships(ParseUser me) throws ParseException {
        ParseQuery<ParseObject> asFirst = ParseQuery.getQuery("Friends");
        asFirst.whereEqualTo("friend1", me);
        ParseQuery<ParseObject> asSecond = ParseQuery.getQuery("Friends");
        asSecond.whereEqualTo("friend2", me);
        ParseQuery<ParseObject> query = ParseQuery.or(Arrays.asList(asFirst, asSecond));
        query.whereEqualTo("status", "accepted");
        return query.find();
    }
}
