/*
 * Finds, checks, loads, filters and deletes friendships stored as Parse "Friends" rows, each
 * linking two users through the friend1 and friend2 pointers. Either user can sit in either slot,
 * so most queries OR together both orderings. Results go back through the small callback
 * interfaces declared below. checkFriendship also stores its find in fields of the shared
 * instance, for callers to read after a true result. searchFriends instead sends the keyword to an
 * HTTP endpoint through a Volley queue.
 */
package app.scheduling;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyError;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import app.util.VolleyQueueProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonArrayRequest;
import app.util.NetworkUtils;

public class FriendManager {

    /**
     * Shared instance returned by getInstance; handleFriendshipResult writes otherUser and
     * acceptedFriendship into it rather than into a new object.
     */
    private static final FriendManager INSTANCE = new FriendManager();
    public ParseObject otherUser;
    public ParseObject acceptedFriendship;
    public ParseObject blockedFriendship;
    public ParseObject friendship;
    public ParseObject searchFriendship;
    public static List<ParseObject> friendsCache;
    public FriendManager() {
    }

    /**
     * Looks up the row between the current user and the user with objectId oid, in either slot
     * order, and deletes it. A failed query and a missing row both report (false, null), so only a
     * failed delete passes its exception on.
     */
    public static void removeFriend(Context context, final String oid, final FriendDeleteCallback callback) {
        ParseQuery<ParseObject> declinedQuery = new ParseQuery<ParseObject>("_User");
        declinedQuery.whereEqualTo("objectId", oid);
        ParseUser currentUser = ParseUser.getCurrentUser();
        List<ParseQuery<ParseObject>> queries = new ArrayList<>();
        ParseQuery<ParseObject> query1 = new ParseQuery<ParseObject>("Friends");
        query1.whereEqualTo("friend1", currentUser);
        query1.whereMatchesQuery("friend2", declinedQuery);
        queries.add(query1);
        ParseQuery<ParseObject> query2 = new ParseQuery<ParseObject>("Friends");
        query2.whereEqualTo("friend2", currentUser);
        query2.whereMatchesQuery("friend1", declinedQuery);
        queries.add(query2);
        ParseQuery<ParseObject> mainQuery = ParseQuery.or(queries);

        // Offline, CACHE_ONLY still lets a result cached by an earlier query be found. The maximum
        // cache age of Long.MAX_VALUE keeps that cached result from ever expiring.
        if (NetworkUtils.isNetworkConnected(context))
            mainQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        else
            mainQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ONLY);
        mainQuery.setMaxCacheAge(Long.MAX_VALUE);
        mainQuery.include("friend1");
        mainQuery.include("friend2");
        mainQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, final ParseException e) {
                if (e != null) {
                    callback.onDeleteResult(false, null);
                } else if (objects.size() > 0) {
                    Log.i("FRIEND", objects.get(0).toString());
                    // Only the first matching row is deleted; any further rows for the same pair
                    // stay in place.
                    objects.get(0).deleteInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e != null) {
                                callback.onDeleteResult(false, e);
                            } else {
                                callback.onDeleteResult(true, null);
                            }
                        }
                    });
                } else {
                    callback.onDeleteResult(false, null);
                }
            }
        });
    }

    /**
     * Matches rows linking friend1 and friend2 in either order. The callback gets the list only
     * when it is non-empty; an error, a null list and an empty list all arrive as (null, null).
     */
    public static void findFriendships(ParseObject friend1, ParseObject friend2,
                                boolean includePeople, ParseQuery.CachePolicy cachePolicy,
                                final FriendsListCallback callback) {
        ParseQuery<ParseObject> friendeQuery = new ParseQuery<ParseObject>("Friends");
        friendeQuery.whereEqualTo("friend1", friend1);
        friendeQuery.whereEqualTo("friend2", friend2);

        ParseQuery<ParseObject> friendsQuery = new ParseQuery<ParseObject>("Friends");
        friendsQuery.whereEqualTo("friend2", friend1);
        friendsQuery.whereEqualTo("friend1", friend2);

        List<ParseQuery<ParseObject>> friendQueries = new ArrayList<>();
        friendQueries.add(friendeQuery);
        friendQueries.add(friendsQuery);

        ParseQuery<ParseObject> finalQuery = ParseQuery.or(friendQueries);
        // Joins both keys into one include string, "friend1,friend2", so the two user objects are
        // fetched with the rows.
        if (includePeople)
            finalQuery.include("friend1" + "," + "friend2");

        finalQuery.setCachePolicy(cachePolicy);
        finalQuery.setMaxCacheAge(Long.MAX_VALUE);

        finalQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null || objects == null) {
                    callback.onLoaded(null, null);
                    return;
                }
                if (objects.size() > 0) {
                    callback.onLoaded(objects, null);
                    return;
                }
                callback.onLoaded(null, null);
            }
        });
    }

    /**
     * Builds pointer-only user objects from the two ids. The result handler is given oid1, so the
     * user it stores as otherUser is the one with oid2.
     */
    public static void checkFriendship(final String oid1, final String oid2, final FriendCheckCallback callback) {
        ParseObject user1 = ParseObject.createWithoutData("_User", oid1);
        ParseObject user2 = ParseObject.createWithoutData("_User", oid2);

        findFriendships(user1, user2, true, ParseQuery.CachePolicy.NETWORK_ELSE_CACHE, (objects, e) -> handleFriendshipResult(callback, oid1, objects, e));

    }

    private static void handleFriendshipResult(FriendCheckCallback callback, String toFriendId, List<ParseObject> objects, ParseException e) {
        if (e != null) {
            callback.onCheckResult(false, e.getLocalizedMessage());
        } else {
            if (objects != null && objects.size() > 0) {
                ParseObject friendship = objects.get(0);
                // Picks the participant whose objectId differs from toFriendId. For example, with
                // toFriendId "a" and a row of friend1 "b" and friend2 "a", friend1 "b" is not "a",
                // so friend1 is chosen.
                ParseObject otherFriend = friendship.getParseObject("friend1").getObjectId().equals(toFriendId) ? friendship.getParseObject("friend2") : friendship.getParseObject("friend1");
                // These fields stay set until the next successful check overwrites them; a false
                // result leaves the old values in place.
                FriendManager.getInstance().otherUser = otherFriend;
                FriendManager.getInstance().acceptedFriendship = friendship;
                callback.onCheckResult(true, null);
            } else {
                callback.onCheckResult(false, null);
            }
        }
    }

    /**
     * The status picks the row sets. "pending" uses only rows where the current user is friend2,
     * filtered by status "pending". "waiting" uses only rows where the current user is friend1,
     * also filtered by "pending". "any" uses both sides with no status filter. Any other value
     * uses both sides filtered by that exact status.
     */
    public static void loadFriends(Context context, String status, final FriendsListCallback callback) {
        final ParseUser currentUser = ParseUser.getCurrentUser();
        List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();

        ParseQuery<ParseObject> query1 = new ParseQuery<ParseObject>("Friends");
        query1.whereEqualTo("friend1", currentUser);
        if (!status.equals("pending"))
            queries.add(query1);

        String friendBackendStatus = status;
        if (status.equals("waiting")) {
            // For "waiting", query1 was already added at the check above, so the OR holds it
            // twice.
            queries.add(query1);
            friendBackendStatus = "pending";
        }

        ParseQuery<ParseObject> query2 = new ParseQuery<ParseObject>("Friends");
        if (!status.equals("waiting")) {
            query2.whereEqualTo("friend2", currentUser);
            queries.add(query2);
        }
        if (status.equals("any")) {
            // For "any", both queries were already added above, so the OR holds each of them
            // twice.
            queries.add(query1);
            query2.whereEqualTo("friend2", currentUser);
            queries.add(query2);
        }
        ParseQuery<ParseObject> mainQuery = ParseQuery.or(queries);
        if (!status.equals("any"))
            mainQuery.whereEqualTo("status", friendBackendStatus);
        // "pending" and "waiting" get no policy here and run with Parse's default. The other
        // statuses use CACHE_THEN_NETWORK when online, which can call the callback twice: first
        // with cached rows, then with network rows.
        if (!status.equals("pending") && !status.equals("waiting")) {
            if (NetworkUtils.isNetworkConnected(context))
                mainQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
            else
                mainQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ONLY);
        }
        mainQuery.setMaxCacheAge(Long.MAX_VALUE);
        mainQuery.include("friend1");
        mainQuery.include("friend2");
        // Newest chat first. sortWithCurrentUserFirst keeps this order within each of its two
        // groups.
        mainQuery.orderByDescending("last_chat_date");

        mainQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    callback.onLoaded(null, null);
                    return;
                }
                callback.onLoaded(sortWithCurrentUserFirst(objects, currentUser), null);
            }
        });
    }

    /**
     * Stable partition: rows whose other user has the same InterestUtils.getInterestName value as
     * the current user come first, and the rest follow. For example, with [A, B] where only B's
     * other user matches, the result is [B, A].
     */
    private static List<ParseObject> sortWithCurrentUserFirst(final List<ParseObject> objects, final ParseUser currentUser) {
        String currentUserCountry = InterestUtils.getInterestName(currentUser);
        List<ParseObject> firstUsers = new ArrayList<>();
        for (ParseObject object : objects) {
            ParseObject otherUser = getOtherFriend(object, currentUser);
            String otherUserCountry = InterestUtils.getInterestName(otherUser);
            if (currentUserCountry.equals(otherUserCountry)) {
                firstUsers.add(object);
            }
        }

        List<ParseObject> otherUsers = new ArrayList<>();
        for (ParseObject object : objects) {
            boolean exists = false;
            for (ParseObject firstUser : firstUsers) {
                // Matches by objectId rather than by object identity, and checks every kept row,
                // so each row lands in exactly one group.
                if (object.getObjectId().equals(firstUser.getObjectId())) {
                    exists = true;
                }
            }
            if (!exists)
                otherUsers.add(object);
        }

        firstUsers.addAll(otherUsers);
        return firstUsers;

    }

    /**
     * A JSON object without "objectId" makes getString throw. The catch turns this into (e, false,
     * null). Otherwise the pair's rows, fetched without the user objects, go to a
     * PendingFriendRequest built with the target user and the callback.
     */
    public static void sendFriendRequest(JSONObject jsonObject, ParseQuery.CachePolicy cachePolicy, final FriendRequestCallback callback) {
        try {
            String oid = jsonObject.getString("objectId");
            ParseUser currentUser = ParseUser.getCurrentUser();
            ParseObject user = ParseObject.createWithoutData("_User", oid);

            findFriendships(currentUser, user, false, cachePolicy, new PendingFriendRequest(user, callback));

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFriendRequestResult(e, false, null);
        }
    }

    public static List<ParseObject> filterByContactName(List<ParseObject> friends, String searchTerm) {
        List<ParseObject> result = new ArrayList<>();
        for (ParseObject friend : friends) {
            ParseObject contactFriend = friend;
            // Entries may be user objects themselves or Friends rows. A row is reduced to the
            // participant that is not the current user.
            if (!friend.has("friend1")) {
                contactFriend = friend;
            } else {
                contactFriend =  friend.getParseObject("friend1");
                if (contactFriend.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                    contactFriend = friend.getParseObject("friend2");
                }
            }

            String contactName = contactFriend.getString("contact_person");
            // Case-insensitive substring match, so "an" matches "Dana"; entries without a
            // contact_person value are skipped.
            if (contactName != null && contactName.toLowerCase().contains(searchTerm.toLowerCase())){
                result.add(friend);
            }
        }
        return result;
    }

    /**
     * Returns friend2 when friend1 is the given user and friend1 otherwise, so a row that does not
     * contain the user yields friend1.
     */
    public static ParseObject getOtherFriend(ParseObject object, ParseObject currentUser) {
        ParseObject friend1 = object.getParseObject("friend1");
        return friend1.getObjectId().equals(currentUser.getObjectId()) ? object.getParseObject("friend2") : friend1;
    }

    public static FriendManager getInstance() {
        return INSTANCE;
    }

    public interface FriendSearchCallback {
        void onSearchResult(JSONArray result, String errorMessage);
    }

    public interface FriendCheckCallback {
        void onCheckResult(Boolean are, String errorMessage);
    }

    public interface FriendsListCallback {
        /**
         * Every call in this class passes null as the exception, so errors only appear as a null
         * list.
         */
        void onLoaded(List<ParseObject> objects, ParseException e);
    }

    public interface FriendDeleteCallback {
        /**
         * deleted is true only after the server delete succeeds.
         */
        void onDeleteResult(boolean deleted, ParseException e);
    }

    public interface FriendRequestCallback {
        void onFriendRequestResult(Exception e, boolean isSent, ParseObject object);
    }

    /**
     * Generic holder in which contactName and status share the type S.
     */
    public static class FriendRecord<P,S> {
        public P friend;
        public S contactName;
        public S status;
    }

    /**
     * Rejects keywords with any character outside letters, digits, underscore, @, dot, space and
     * plus, reporting "InvalidKeyword". An empty keyword is rejected too, because the pattern
     * needs at least one character.
     */
    public void searchFriends(Context context, String searchTerm, final FriendSearchCallback callback) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_@. +]+$");
        Matcher matcher = pattern.matcher(searchTerm);

        if (!matcher.matches()) {
            callback.onSearchResult(null, "InvalidKeyword");
            return;

        }

        // The base URL comes from a system property, with a fixed default. Uri.encode escapes
        // spaces and the other allowed symbols for the query string.
        String url = System.getProperty("freehour.campusApi", "https://api.campus-app.example") + "/friends/search?keyword=" + Uri.encode(searchTerm);
        // With a null context no request is queued and the callback is never called.
        if (context != null) {
            VolleyQueueProvider.getInstance(context).addToRequestQueue(new JsonArrayRequest(url,
                    response -> onSearchSuccess(callback, response),
                    error -> onSearchError(callback, error)) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() {
                    // Headers are built each time Volley asks for them, so they carry the session
                    // token and id of whoever is the current user at send time.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("session-token", ParseUser.getCurrentUser().getSessionToken());
                    headers.put("user-id", ParseUser.getCurrentUser().getObjectId());
                    return headers;
                }
            });
        }
    }

    /**
     * A failed request reports a null result with the error's localized message.
     */
    private static void onSearchError(FriendSearchCallback callback, VolleyError error) {
        callback.onSearchResult(null, error.getLocalizedMessage());
    }

    /**
     * A successful request passes the whole response array with a null error message.
     */
    private static void onSearchSuccess(FriendSearchCallback callback, JSONArray response) {
        callback.onSearchResult(response, null);
    }
}
