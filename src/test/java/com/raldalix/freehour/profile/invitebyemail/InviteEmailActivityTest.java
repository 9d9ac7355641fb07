/*
 * Drives the email-invite screen under Robolectric against the Parse backend the app talks to.
 * Each test signs up accounts, builds the activity, types an email and taps Invite, then reads the
 * outcome from the title of the alert dialog that follows. Each sign-up makes that account the
 * current Parse user, so whoever signs up last is the one sending invites. Stored Friends rows are
 * queried afterwards to check what was written. A last test checks the two ways into the screen:
 * the dashboard's add-friends button and the first start of a boarded user's main screen.
 */
package com.raldalix.freehour.profile.invitebyemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;

import java.util.UUID;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import student.StudentFragment;

/** Invite a friend by email: the email is looked up and that user gets a friend request; each other outcome is told. */
public class InviteEmailActivityTest extends AppTestCase {

    /**
     * Takes the first 12 of the 32 hex characters of a dashless UUID, so the emails built from it
     * differ from run to run and don't collide with accounts left by earlier runs.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    private InviteEmailActivity activity;

    /**
     * Uses the email as both username and email. After signUp the new user is Parse's current
     * user, so the order of calls decides who "me" is.
     */
    protected static ParseUser signUp(String email) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setPassword("secret");
        user.setEmail(email);
        user.put("contact_person", "Name " + email);
        user.signUp();
        return user;
    }

    /** Types the email, taps Invite and returns the title of the dialog that answers. */
    private String invite(String email) throws Exception {
        // Remembered so the wait below needs a new dialog. Without it, the dialog of an earlier
        // invite in the same test would pass at once and its title would be read.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) activity.findViewById(R.id.editTextEmail)).setText(email);
        activity.findViewById(R.id.buttonInvite).performClick();
        // The dialog appears only after the lookup answers, so the test waits until the latest
        // dialog is a different object from the one remembered.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The title is read through the appcompat alert title view, so the assertions compare
        // against the string resources the activity uses.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void anInviteSendsTheUserWithThatEmailAFriendRequest() throws Exception {
        ParseUser friend = signUp("friend." + tag + "@uni.example");
        // Signed up second, so this is the current user the activity invites from.
        ParseUser me = signUp("me." + tag + "@uni.example");
        activity = Robolectric.buildActivity(InviteEmailActivity.class).setup().get();

        // The email is typed with a leading space and a capital F, yet it must still match the
        // lower-case account signed up above.
        assertEquals(activity.getString(R.string.invite_sent), invite(" Friend." + tag + "@uni.example"));
        // The request row has the inviter as friend1 and the invited user as friend2, with status
        // "pending".
        ParseObject request = new ParseQuery<>("Friends").whereEqualTo("friend1", me).getFirst();
        assertEquals(friend.getObjectId(), request.getParseObject("friend2").getObjectId());
        assertEquals("pending", request.getString("status"));
    }

    @Test
    public void aBadEmailMyOwnAnUnknownOneOrAFriendAlreadyAddedSendNothing() throws Exception {
        signUp("friend." + tag + "@uni.example");
        ParseUser me = signUp("me." + tag + "@uni.example");
        activity = Robolectric.buildActivity(InviteEmailActivity.class).setup().get();

        // A value with no @ and domain is turned away as invalid before any lookup.
        assertEquals(activity.getString(R.string.invalid_email), invite("friend." + tag));
        assertEquals(activity.getString(R.string.cannot_add_self), invite("me." + tag + "@uni.example"));
        assertEquals(activity.getString(R.string.doesnt_have_freehour), invite("nobody." + tag + "@uni.example"));
        // None of the three refusals above may leave a Friends row behind.
        assertEquals(0, new ParseQuery<>("Friends").whereEqualTo("friend1", me).count());

        assertEquals(activity.getString(R.string.invite_sent), invite("friend." + tag + "@uni.example"));
        // A second invite to the same address is refused, and the count below stays at 1, not 2.
        assertEquals(activity.getString(R.string.friend_already_added), invite("friend." + tag + "@uni.example"));
        assertEquals(1, new ParseQuery<>("Friends").whereEqualTo("friend1", me).count());
    }

    @Test
    public void addFriendsOnTheDashboardAndABoardedUsersFirstStartOpenTheInvite() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its button exists for the click on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudentFragment()).commitNow();
        host.findViewById(R.id.addFriendsButton).performClick();
        assertEquals(InviteEmailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ParseUser me = signUp("me." + tag + "@uni.example");
        // These saved fields make up the finished-onboarding profile the test's name calls
        // boarded.
        me.put("interests", new JSONArray("[{\"type\":\"occupation\"}]"));
        me.put("emailConsent", true);
        me.put("boarded", true);
        me.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first MainActivity start for this user opens the invite screen.
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteEmailActivity.class.getName(), first.getComponent().getClassName());
        // A second build of MainActivity starts nothing, so the invite opens only on the first
        // start.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }
}
