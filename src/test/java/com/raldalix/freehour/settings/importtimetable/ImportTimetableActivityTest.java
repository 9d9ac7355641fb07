/*
 * Robolectric tests for the timetable import screens, run against a live Parse server. Each test
 * signs up its own users and builds activities through Robolectric. Where work finishes off the
 * main thread, the test re-checks a condition with waitFor before asserting. One test copies a
 * friend's shared lessons, one loads with the server unreachable, and one covers Google sign-in,
 * account linking and disconnecting. Every test suffixes the names it stores with its own tag, so
 * its records stay apart from other runs' records on the shared server.
 */
package com.raldalix.freehour.settings.importtimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTestReset;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.settings.SettingsActivity;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.scheduling.FriendManager;
import app.util.DateUtils;

/** Import the timetable of a friend who shares it in full; Google Calendar sync settings and sign-in. */
public class ImportTimetableActivityTest extends AppTestCase {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh eight-character
     * random tag.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /** The import screen as the user opens it: a row of the settings. */
    private static ImportTimetableActivity openFromSettings(int row) {
        // The import screen is opened through Settings, the way a user reaches it: the settings
        // row is clicked, and the intent it started is used to build the import activity, so that
        // activity receives whatever extras Settings put in.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(row).performClick();
        return Robolectric.buildActivity(ImportTimetableActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static void layOut(RecyclerView list) {
        // A RecyclerView attaches no rows until it is measured and laid out, so getChildCount
        // stays 0 until this pass; the fixed 1000 by 3000 size leaves room for every row these
        // tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    @Test
    public void copiesTheLessonsOfAFriendWhoSharesTheirFullTimetable() throws Exception {
        ParseUser friend = signUp("Ann " + tag);
        ParseObject subject = new ParseObject("Subject");
        subject.put("name", "Physics " + tag);
        subject.put("color", "red2");
        ParseObject slot = new ParseObject("Slot");
        slot.put("subject", subject);
        slot.put("day", 3);
        slot.put("start", DateUtils.timeOfDay(9, 0));
        slot.put("end", DateUtils.timeOfDay(10, 0));
        slot.put("owner", friend);
        slot.save();
        ParseUser me = signUp("Me " + tag);
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", friend);
        friendship.put("friend2", me);
        friendship.put("status", "accepted");
        // The permission object is keyed by the sharing friend's objectId, and its full_timetable
        // flag is what lets that friend's lessons be imported.
        friendship.put("permission", new JSONObject().put(friend.getObjectId(), new JSONObject().put("full_timetable", true)));
        friendship.save();

        ImportTimetableActivity activity = openFromSettings(R.id.importFriendsTimetableButton);
        activity.findViewById(R.id.importFriendContainer).performClick();
        // Idling the main looper runs the work the click posted before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView friends = activity.findViewById(R.id.recyclerView);
        // The friend list fills in asynchronously, so each check lays the list out again before
        // counting its rows.
        waitFor(() -> {
            layOut(friends);
            return friends.getChildCount() == 1;
        });
        friends.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportFriendTimetableActivity.class.getName(), next.getComponent().getClassName());

        ImportFriendTimetableActivity importer = Robolectric.buildActivity(ImportFriendTimetableActivity.class, next).setup().get();
        // The import button is only enabled here once the friend's lessons have loaded, and the
        // title then counts them: one slot gives "Import 1 lessons".
        waitFor(() -> importer.findViewById(R.id.importButton).isEnabled());
        assertEquals("Import 1 lessons from Ann " + tag, ((TextView) importer.findViewById(R.id.titleTextView)).getText().toString());
        importer.findViewById(R.id.importButton).performClick();
        waitFor(importer::isFinishing);

        ParseQuery<ParseObject> mine = new ParseQuery<>("Slot");
        mine.whereEqualTo("owner", me);
        mine.include("subject");
        List<ParseObject> copied = mine.find();
        assertEquals(1, copied.size());
        assertEquals(3, copied.get(0).getInt("day"));
        assertEquals("Physics " + tag, copied.get(0).getParseObject("subject").getString("name"));
        // The copied slot's subject is owned by me, which shows the subject was copied along with
        // the slot rather than pointing to the friend's subject.
        assertEquals(me.getObjectId(), copied.get(0).getParseObject("subject").getParseObject("owner").getObjectId());
    }

    /** With the server unreachable, the friend's lessons fail to load: the spinner stops and there is nothing to import. */
    @Test
    public void anUnreachableServerStopsTheSpinnerWithNothingToImport() throws Exception {
        // The importer takes the friend from the FriendManager singleton, not from an intent, so
        // the friend must be set before the activity is built.
        FriendManager.getInstance().otherUser = signUp("Ann " + tag);
        // The client is pointed at a local address on port 9, so the load of the friend's lessons
        // fails.
        ParseTestReset.pointAt("http://127.0.0.1:9/parse");
        ImportFriendTimetableActivity importer = Robolectric.buildActivity(ImportFriendTimetableActivity.class).setup().get();
        waitFor(() -> importer.findViewById(R.id.loadingSpinner).getVisibility() == View.GONE);
        assertFalse(importer.findViewById(R.id.importButton).isEnabled());
    }

    @Test
    public void googleSignInFailsCleanlyAndAConnectedAccountTogglesSync() throws Exception {
        ParseUser me = signUp("Gee " + tag);
        ImportTimetableActivity activity = openFromSettings(R.id.importGoogleTimetableButton);

        activity.findViewById(R.id.importGoogleContainer).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result from the sign-in intent is the failure case, and it must raise the
        // dialog titled with google_sign_in_failed.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertEquals(activity.getString(R.string.google_sign_in_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // A stored Google id and server code make the screen treat the account as already
        // connected, so the next click shows the sources list instead of sign-in.
        activity.getSharedPreferences("GooglePrefs", Context.MODE_PRIVATE).edit()
                .putString("user_google_id", "g-" + tag).putString("user_google_server_code", "code-" + tag).apply();
        activity.findViewById(R.id.importGoogleContainer).performClick();
        RecyclerView sources = activity.findViewById(R.id.sourcesList);
        layOut(sources);
        assertEquals(3, sources.getChildCount());
        ((Switch) sources.getChildAt(0).findViewById(R.id.emailSwitch)).setChecked(true);
        // the schedule API links the account from the server code
        waitFor(() -> {
            JSONObject tokens = ParseQuery.getQuery("_User").get(me.getObjectId()).getJSONObject("google_tokens");
            return tokens != null && ("code-" + tag).equals(tokens.optString("authCode"));
        });

        // The third row disconnects the account: the screen finishes and the stored Google id is
        // removed.
        sources.getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, activity.getSharedPreferences("GooglePrefs", Context.MODE_PRIVATE).getString("user_google_id", null));
    }
}
