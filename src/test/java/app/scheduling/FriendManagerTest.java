/*
 * Tests FriendManager's search and friend request against the Parse server, with users signed up
 * per test. search clears the shared answer slots, calls searchFriends, and waits until its
 * callback has stored the result, the error and a done flag. foundIds turns the result into object
 * ids. request sends a friend request to the first hit and returns the isSent flags the callback
 * reported.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Friend search on the app's campus API (by email or name, for the caller's session) and the friend request. */
public class FriendManagerTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Twelve hex characters from a UUID make this run's names and emails unique, so searches match
     * only the users of this test.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    /**
     * The search callback's result, its error, and a done flag that stays null until the callback
     * runs.
     */
    private final Object[] answer = new Object[3];

    private static ParseUser signUp(String name, String email) throws Exception {
        ParseUser user = new ParseUser();
        // The email doubles as the username, and contact_person holds the name that searches match
        // by part.
        user.setUsername(email);
        user.setPassword("secret");
        user.setEmail(email);
        user.put("contact_person", name);
        user.signUp();
        return user;
    }

    private void search(String keyword) throws Exception {
        // Cleared before each call, so waitFor cannot return on the previous search's answer.
        answer[0] = answer[1] = answer[2] = null;
        FriendManager.getInstance().searchFriends(context, keyword, (result, error) -> {
            answer[0] = result;
            answer[1] = error;
            answer[2] = true;
        });
        waitFor(() -> answer[2] != null);
    }

    private List<String> foundIds() throws Exception {
        // Valid only after a search that produced a result array.
        JSONArray found = (JSONArray) answer[0];
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < found.length(); i++) {
            ids.add(found.getJSONObject(i).getString("objectId"));
        }
        return ids;
    }

    private List<Object> request(JSONArray found) throws Exception {
        List<Object> result = new ArrayList<>();
        // NETWORK_ONLY makes the request go to the server rather than to Parse's query cache.
        FriendManager.sendFriendRequest(found.getJSONObject(0), ParseQuery.CachePolicy.NETWORK_ONLY,
                (e, isSent, object) -> result.add(isSent));
        waitFor(() -> !result.isEmpty());
        return result;
    }

    @Test
    public void searchFindsAUserByEmailAndTheRequestIsSentOnce() throws Exception {
        ParseUser friend = signUp("Friend " + tag, "friend." + tag + "@uni.example");
        ParseUser me = signUp("Me " + tag, "me." + tag + "@uni.example");

        // The keyword differs in case from the stored email and still matches, so email matching
        // ignores case.
        search("Friend." + tag + "@UNI.example");
        assertNull(answer[1]);
        assertEquals(List.of(friend.getObjectId()), foundIds());

        assertEquals(List.of(true), request((JSONArray) answer[0]));
        // The stored friendship has the requester in friend1 and the target in friend2, with
        // status pending.
        ParseObject stored = new ParseQuery<>("Friends").whereEqualTo("friend1", me).getFirst();
        assertEquals(friend.getObjectId(), stored.getParseObject("friend2").getObjectId());
        assertEquals("pending", stored.getString("status"));

        // A second request to the same user reports false.
        assertEquals(List.of(false), request((JSONArray) answer[0]));
    }

    @Test
    public void searchMatchesPartOfANameAndFindsTheCallerToo() throws Exception {
        signUp("Other", "other." + tag + "@uni.example");
        ParseUser friend = signUp("Anna Q" + tag, "anna." + tag + "@uni.example");
        ParseUser me = signUp("Mark Q" + tag, "mark." + tag + "@uni.example");

        search("q" + tag);
        List<String> ids = foundIds();
        // "q" plus the tag appears in Anna's and Mark's names but not in Other's or in any email;
        // the lower-case q still matches, and the caller is among the hits.
        assertEquals(2, ids.size());
        assertTrue(ids.contains(friend.getObjectId()) && ids.contains(me.getObjectId()));

        search("anna q" + tag); // a space, which the keyword may hold
        assertEquals(List.of(friend.getObjectId()), foundIds());
    }

    @Test
    public void badKeywordsAndEndedSessionsGetNoResults() throws Exception {
        signUp("Me " + tag, "me." + tag + "@uni.example");

        // A dollar sign is enough to make the keyword invalid, and the error reported is the
        // string InvalidKeyword.
        search("me$" + tag);
        assertEquals("InvalidKeyword", answer[1]);

        // Ends the session on the server through REST while the client still holds that session as
        // current.
        HttpURLConnection logout = (HttpURLConnection) new URL(System.getProperty("freehour.parseServer") + "/logout")
                .openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        logout.setRequestProperty("X-Parse-Session-Token", ParseUser.getCurrentUser().getSessionToken());
        assertEquals(200, logout.getResponseCode());
        search("me." + tag + "@uni.example");
        // A search made with the ended session returns no result.
        assertNull(answer[0]);
    }
}
