/*
 * Walks a task share from the task details screen through the friend picker and back, against a
 * live Parse backend. The test signs up two users, links them with an accepted Friends row and
 * saves a Task owned by the second user. It then opens TaskDetailActivity on that task and follows
 * the intent started for a result into FriendsShareListActivity. There it picks the friend,
 * confirms, and hands the result back to the details screen. Finally it logs in as the friend and
 * checks the stored copy.
 */
package com.raldalix.freehour.friends.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.tasks.TaskDetailActivity;
import com.raldalix.freehour.tasks.TaskManager;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.scheduling.FriendManager;

/** Sharing a task from its details with a chosen friend stores a copy of it for that friend, from me. */
public class FriendsShareListActivityTest extends AppTestCase {

    /**
     * Twelve hex characters of a random UUID are added to the user names and the task subject, so
     * rows from other runs are not matched.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /**
     * Measures and lays out the list at 1000 by 2000 pixels so that it creates its row views. Only
     * those laid-out rows are searched, a name matches by prefix, and null means no row matched.
     */
    private static View rowWith(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nameView);
            if (name != null && name.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aTaskSharedWithAChosenFriendIsStoredForThatFriend() throws Exception {
        ParseUser sam = signUp("Sam " + tag);
        ParseUser me = signUp("Me " + tag);
        // This accepted friendship, with me as friend1 and Sam as friend2, is what lists Sam in
        // the share picker.
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", me);
        friendship.put("friend2", sam);
        friendship.put("status", "accepted");
        friendship.save();
        ParseObject essay = new ParseObject("Task");
        essay.put("owner", me);
        essay.put("subject", "Essay " + tag);
        essay.put("date", new Date());
        essay.save();

        // The details screen takes its task from this static field, so the field must be set
        // before the activity is built.
        TaskManager.currentTask = essay;
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class).setup().get();
        detail.findViewById(R.id.sendContainer).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(FriendsShareListActivity.class.getName(), opened.intent.getComponent().getClassName());

        FriendsShareListActivity share = Robolectric.buildActivity(FriendsShareListActivity.class, opened.intent).setup().get();
        RecyclerView list = share.findViewById(R.id.recyclerView);
        waitFor(() -> rowWith(list, "Sam " + tag) != null);
        rowWith(list, "Sam " + tag).findViewById(R.id.containerView).performClick();
        // Rebuilding the options menu is what sets share.editButton, which the next wait checks
        // for.
        share.invalidateOptionsMenu();
        waitFor(() -> share.editButton != null);
        share.editButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        Intent result = shadowOf(share).getResultIntent();
        // Handing the picker's result to the details screen, as the platform would, is what starts
        // the share.
        shadowOf(detail).receiveResult(opened.intent, Activity.RESULT_OK, result);
        // the copy is readable by Sam alone; shareWithAll clears the chosen friends once every copy is saved
        waitFor(() -> FriendManager.friendsCache == null);

        // Logging in as Sam makes the query below run with Sam's access.
        ParseUser.logIn(sam.getUsername(), "secret");
        List<ParseObject> samsTasks = new ParseQuery<>("Task").whereEqualTo("owner", sam).find();
        // Exactly one task is owned by Sam; it is marked as sent from me and is not yet accepted.
        assertEquals(1, samsTasks.size());
        assertEquals(me.getObjectId(), samsTasks.get(0).getParseUser("from").getObjectId());
        assertEquals(false, samsTasks.get(0).getBoolean("accepted"));
    }
}
