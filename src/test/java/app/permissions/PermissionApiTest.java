/*
 * Runs PermissionApi against the Parse server with freshly signed-up users and judges the outcome
 * by the ACLs the server stores, which are read over REST with the master key. Each PermissionApi
 * call reports success through a callback that the tests collect into a list and poll with
 * waitFor. The last test goes through CareerBrandMapper.requestPermissions instead and waits until
 * a newly saved lesson's ACL lets the friend read it.
 */
package app.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;

/** Friend permissions: what a friendship shares decides which friends may read the user's timetable rows. */
public class PermissionApiTest extends AppTestCase {

    /**
     * Robolectric's application, passed to PermissionApi as its Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The random UUID keeps usernames unique. The user signed up last becomes Parse's current
     * user, which is why every test signs up "me" last.
     */
    private static ParseUser signUp() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("perm." + UUID.randomUUID());
        user.setPassword("secret");
        user.signUp();
        return user;
    }

    /**
     * The other user goes in friend1 and me in friend2; the permission calls receive this row.
     */
    private static ParseObject friendship(ParseUser me, ParseUser friend, String status) throws Exception {
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", friend);
        friendship.put("friend2", me);
        friendship.put("status", status);
        friendship.save();
        return friendship;
    }

    /**
     * A row owned by me whose ACL the permission calls are expected to rewrite.
     */
    private static ParseObject owned(String className, ParseUser me) throws Exception {
        ParseObject row = new ParseObject(className);
        row.put("owner", me);
        row.save();
        return row;
    }

    /** The row's ACL as the server holds it (none: public). */
    private static JSONObject storedAcl(ParseObject row) throws Exception {
        // Reads the row straight from REST with the master key, so the stored ACL comes back
        // whoever is allowed to read the row.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("freehour.parseServer")
                + "/classes/" + row.getClassName() + "/" + row.getObjectId()).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "freehour-master");
        try (InputStream in = connection.getInputStream()) {
            JSONObject stored = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A row without an ACL field maps to an empty object, on which canRead is false for
            // every user.
            return stored.has("ACL") ? stored.getJSONObject("ACL") : new JSONObject();
        }
    }

    /**
     * True only when the ACL has an entry under this user's id with read set to true; public "*"
     * access does not count.
     */
    private static boolean canRead(JSONObject acl, ParseUser user) {
        JSONObject entry = acl.optJSONObject(user.getObjectId());
        return entry != null && entry.optBoolean("read");
    }

    private void setPermission(ParseObject friendship, ParseUser me, boolean share, boolean full) throws Exception {
        // The same shape the default-permission test reads back from the friendship's permission
        // field under my id; hide_friend is false in every call made here.
        JSONObject mine = new JSONObject().put("share_timetable", share).put("full_timetable", full).put("hide_friend", false);
        List<Boolean> results = new ArrayList<>();
        PermissionApi.setPermission(context, friendship, new JSONObject().put(me.getObjectId(), mine), results::add);
        waitFor(() -> !results.isEmpty());
        // The callback must fire once, with true; a false result or a second call fails here.
        assertEquals(List.of(true), results);
    }

    @Test
    public void anAcceptedFriendGetsTheDefaultPermissionAndReadsTheTimetable() throws Exception {
        ParseUser friend = signUp();
        ParseUser me = signUp();
        ParseObject friendship = friendship(me, friend, "accepted");
        ParseObject slot = owned("Slot", me);

        List<Boolean> results = new ArrayList<>();
        // No permission is passed, so the default is expected: share_timetable on and
        // full_timetable off, as checked on the refetched friendship below.
        PermissionApi.setDefaultPermission(context, friendship, results::add);
        waitFor(() -> !results.isEmpty());

        assertEquals(List.of(true), results);
        JSONObject acl = storedAcl(slot);
        assertTrue(canRead(acl, friend));
        assertTrue(acl.getJSONObject(me.getObjectId()).getBoolean("write"));
        // The owner keeps write access, and the row must carry no public entry.
        assertFalse(acl.has("*"));
        friendship.fetch();
        JSONObject mine = friendship.getJSONObject("permission").getJSONObject(me.getObjectId());
        assertTrue(mine.getBoolean("share_timetable"));
        assertFalse(mine.getBoolean("full_timetable"));
    }

    @Test
    public void onlyAcceptedFriendsWhoAreSharedWithReadTheTimetable() throws Exception {
        ParseUser friend = signUp();
        ParseUser requester = signUp();
        ParseUser me = signUp();
        ParseObject friendship = friendship(me, friend, "accepted");
        friendship(me, requester, "pending");
        ParseObject subject = owned("Subject", me);

        // With both flags off, the accepted friend may not read the subject.
        setPermission(friendship, me, false, false);
        assertFalse(canRead(storedAcl(subject), friend));

        // full_timetable alone opens the subject to the accepted friend, while the pending
        // requester still cannot read it.
        setPermission(friendship, me, false, true);
        assertTrue(canRead(storedAcl(subject), friend));
        assertFalse(canRead(storedAcl(subject), requester));
    }

    @Test
    public void savingALessonSharesItThroughThePermissionService() throws Exception {
        ParseUser friend = signUp();
        ParseUser me = signUp();
        // The friendship already shares before the lesson exists, so only requestPermissions can
        // add the friend to the lesson's ACL.
        setPermission(friendship(me, friend, "accepted"), me, true, false);
        ParseObject lesson = owned("Calendar", me);

        KoinJavaComponent.<CareerBrandMapper>get(CareerBrandMapper.class).requestPermissions();

        // Polls the server until the friend appears on the lesson's ACL with read access.
        waitFor(() -> canRead(storedAcl(lesson), friend));
    }
}
