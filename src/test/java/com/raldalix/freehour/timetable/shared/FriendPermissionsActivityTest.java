/*
 * Robolectric tests that drive FriendPermissionsActivity against a Parse backend. Each test first
 * calls friendship(), which signs up two users, saves an accepted Friends row and puts it on the
 * FriendManager singleton, because the activity must find it when built. One test checks a switch,
 * pauses and stops the screen, then expects the stored permission JSON under my user id. The other
 * confirms unfriend and expects the screen to finish, MainActivity to start and the row to be
 * gone.
 */
package com.raldalix.freehour.timetable.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.scheduling.FriendManager;

import static org.robolectric.Shadows.shadowOf;

/** What a friend may see is saved for my side when I leave; unfriend deletes the friendship and goes back to the main screen. */
public class FriendPermissionsActivityTest extends AppTestCase {

    /**
     * Eight characters of a random UUID keep the usernames of each test apart, as Parse refuses a
     * second sign-up under an existing username.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * The friend signs up before me, so after both sign-ups the current Parse user is me; the row
     * puts the friend in friend1 and me in friend2.
     */
    private ParseObject friendship() throws Exception {
        ParseUser friend = new ParseUser();
        friend.setUsername("friend." + tag);
        friend.setPassword("secret");
        friend.put("contact_person", "Friend " + tag);
        friend.signUp();
        ParseUser me = new ParseUser();
        me.setUsername("me." + tag);
        me.setPassword("secret");
        me.signUp();
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", friend);
        friendship.put("friend2", me);
        friendship.put("status", "accepted");
        friendship.save();
        FriendManager.getInstance().acceptedFriendship = friendship;
        return friendship;
    }

    @Test
    public void theSwitchesAreSavedForMySideWhenILeave() throws Exception {
        ParseObject friendship = friendship();
        ActivityController<FriendPermissionsActivity> screen = Robolectric.buildActivity(FriendPermissionsActivity.class).setup();
        ((Switch) screen.get().findViewById(R.id.fullTimetableSwitch)).setChecked(true);
        // Leaving the screen is what should write the switches; no save button is pressed.
        screen.pause().stop();

        // The current user is me, the later sign-up, so this id names my side of the permission
        // map.
        String me = ParseUser.getCurrentUser().getObjectId();
        waitFor(() -> new ParseQuery<>("Friends").get(friendship.getObjectId()).getJSONObject("permission") != null);
        assertTrue(new ParseQuery<>("Friends").get(friendship.getObjectId()).getJSONObject("permission")
                .getJSONObject(me).getBoolean("full_timetable"));
    }

    @Test
    public void unfriendDeletesTheFriendshipAndGoesBackToTheMainScreen() throws Exception {
        ParseObject friendship = friendship();
        FriendPermissionsActivity activity = Robolectric.buildActivity(FriendPermissionsActivity.class).setup().get();
        // Calling the handler with a RoboMenuItem that carries the unfriend id skips inflating the
        // menu; the confirmation dialog it opens is then accepted.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_unfriend));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new ParseQuery<>("Friends").whereEqualTo("objectId", friendship.getObjectId()).count());
    }
}
