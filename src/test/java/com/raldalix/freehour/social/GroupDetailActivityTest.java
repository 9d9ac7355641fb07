/*
 * Exercises the group editor against the server. The editor is built with no group id to create a
 * group, or with GROUP_ID_EXTRA to edit one; in that case the tests wait for its members list
 * adapter before using it. Member picking goes through MemberListActivity: the started-for-result
 * intent is replayed, and the picker's result is handed back to the editor. Changes are checked by
 * reloading the group's member ids from the server, and refusals by toasts. Deleting works only
 * once other members are removed, and a non-owner gets a leave button instead.
 */
package com.raldalix.freehour.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create or edit a group: its name, members picked from my friends, removing members, leaving and deleting it. */
public class GroupDetailActivityTest extends AppTestCase {

    /**
     * Eight UUID characters keep group and user names unique, so queries by name match this run
     * only.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Reloads the group from the server so the list reflects saves made by the activity. The order
     * of the stored list is kept and compared by the tests.
     */
    private static List<String> memberIds(ParseObject group) throws Exception {
        List<String> ids = new ArrayList<>();
        for (ParseObject member : new ParseQuery<>("Group").get(group.getObjectId()).<ParseObject>getList("members")) {
            ids.add(member.getObjectId());
        }
        return ids;
    }

    /**
     * Builds and binds a row holder directly with the adapter's own view type for that position,
     * so no layout pass is needed to reach a row.
     */
    private static FriendsListAdapter.FriendViewHolder row(RecyclerView list, int position) {
        FriendsListAdapter adapter = (FriendsListAdapter) list.getAdapter();
        FriendsListAdapter.FriendViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Waits for the members list adapter, which is set only after the group has loaded.
     */
    private static GroupDetailActivity open(ParseObject group) throws Exception {
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra(GroupDetailActivity.GROUP_ID_EXTRA, group.getObjectId())).setup().get();
        RecyclerView members = activity.findViewById(R.id.friends_list);
        waitFor(() -> members.getAdapter() != null);
        return activity;
    }

    /**
     * Taps the positive button of the newest dialog, which is the confirmation the last click
     * opened.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewGroupIsSavedWithItsNameAndAFriendPickedAsMember() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseUser me = signUp("Me " + tag);
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", friend);
        friendship.put("friend2", me);
        friendship.put("status", "accepted");
        // An accepted friendship, so the friend shows up in the picker.
        friendship.save();

        // Built without GROUP_ID_EXTRA, so saving creates a new group.
        GroupDetailActivity editor = Robolectric.buildActivity(GroupDetailActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.editTextName)).setText("Study " + tag);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save_menu_id));
        // The save runs in the background, so the test polls until exactly one group has the name.
        waitFor(() -> new ParseQuery<>("Group").whereEqualTo("name", "Study " + tag).count() == 1);
        ParseObject group = new ParseQuery<>("Group").whereEqualTo("name", "Study " + tag).getFirst();
        assertEquals(me.getObjectId(), group.getParseObject("owner").getObjectId());

        GroupDetailActivity activity = open(group);
        activity.findViewById(R.id.addMemberButton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        MemberListActivity picker = Robolectric.buildActivity(MemberListActivity.class, pick).setup().get();
        RecyclerView friends = picker.findViewById(R.id.memberListFragment);
        // Waits until the first row of the picker is of view type 2, the row tapped on the next
        // line.
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemViewType(0) == 2);
        row(friends, 0).rootView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result intent goes back to the editor as the answer to the request it
        // started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> memberIds(group).size() == 2);
        // The owner comes first and the picked friend is appended after.
        assertEquals(List.of(me.getObjectId(), friend.getObjectId()), memberIds(group));
    }

    @Test
    public void theOwnerRemovesMembersBeforeDeletingAndAMemberCanLeave() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseUser me = signUp("Me " + tag);
        ParseObject mine = GroupsActivityTest.group("Mine " + tag, me, me, friend);
        ParseObject theirs = GroupsActivityTest.group("Theirs " + tag, friend, friend, me);

        GroupDetailActivity activity = open(mine);
        // Deleting while another member remains is refused, so the group still exists.
        activity.findViewById(R.id.deleteGroupButton).performClick();
        confirm();
        assertEquals(1, new ParseQuery<>("Group").whereEqualTo("objectId", mine.getObjectId()).count());

        // Row 1 of the members list is the friend, and confirming the dialog removes them.
        row(activity.findViewById(R.id.friends_list), 1).rootView.performClick();
        confirm();
        waitFor(() -> memberIds(mine).size() == 1);
        // With only the owner left, the second delete is carried out.
        activity.findViewById(R.id.deleteGroupButton).performClick();
        confirm();
        waitFor(() -> new ParseQuery<>("Group").whereEqualTo("objectId", mine.getObjectId()).count() == 0);

        // In this group "me" is only a member, so the add button is labelled "Leave Group".
        // Tapping it removes me without a confirmation.
        GroupDetailActivity member = open(theirs);
        assertEquals("Leave Group", ((Button) member.findViewById(R.id.addMemberButton)).getText().toString());
        member.findViewById(R.id.addMemberButton).performClick();
        waitFor(() -> memberIds(theirs).equals(List.of(friend.getObjectId())));
    }

    @Test
    public void aGroupNeedsANameAndAMemberIsNotAddedTwice() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseUser me = signUp("Me " + tag);

        GroupDetailActivity editor = Robolectric.buildActivity(GroupDetailActivity.class).setup().get();
        // Save and then home are both tried with no name. Each shows a toast, which is why two are
        // counted, and the editor must stay open.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save_menu_id));
        editor.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Enter a name for this group", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ParseObject group = GroupsActivityTest.group("Study " + tag, me, me, friend);
        GroupDetailActivity activity = open(group);
        activity.findViewById(R.id.addMemberButton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A result naming a friend who is already a member is refused with a toast, and the stored
        // member list is unchanged.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pickedcontactextra", friend.getObjectId()));
        assertEquals("This member has already been added to this group.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(me.getObjectId(), friend.getObjectId()), memberIds(group));
    }
}
