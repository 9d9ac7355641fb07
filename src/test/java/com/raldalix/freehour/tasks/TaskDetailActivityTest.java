/*
 * Tests a task's detail screen as reached from the task list. The task is stored on the server,
 * the list fragment is hosted in a bare activity, and its row is clicked. The intent that click
 * starts is replayed to build the detail screen. Deleting there is confirmed in the dialog and
 * checked on the server.
 */
package com.raldalix.freehour.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.tasks.ui.TasksMainFragment;

/** A task tapped in my list opens its details; deleting it there removes it from the server. */
public class TaskDetailActivityTest extends AppTestCase {

    @Test
    public void aTappedTaskShowsItsDetailsAndDeletingItRemovesIt() throws Exception {
        // Twelve hex characters from a UUID with its dashes removed make the subject unique.
        String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        signUp("Me");
        // Due in three days (3 × 86,400,000 = 259,200,000 ms) and not complete, so it belongs in
        // the pending list.
        ParseObject essay = TasksMainFragmentTest.task("Essay " + tag, 3 * 86_400_000L, false);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TasksMainFragment fragment = new TasksMainFragment();
        // `commitNow` attaches the fragment at once, so `requireView` on the next line does not
        // throw.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView pending = fragment.requireView().findViewById(R.id.container).findViewById(R.id.recyclerView);
        waitFor(() -> TasksMainFragmentTest.rowWith(pending, "Essay " + tag) != null);
        TasksMainFragmentTest.rowWith(pending, "Essay " + tag).findViewById(R.id.containerView).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Building the detail screen from the started intent gives it the same extras the row
        // click put there.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, opened).setup().get();
        assertEquals("Essay " + tag, ((TextView) detail.findViewById(R.id.titleView)).getText().toString());

        detail.findViewById(R.id.deleteContainer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes the screen asynchronously, so poll before querying the server.
        waitFor(detail::isFinishing);
        // A count of zero for that `objectId` shows the row was removed on the server, not only
        // hidden locally.
        assertEquals(0, ParseQuery.getQuery("Task").whereEqualTo("objectId", essay.getObjectId()).count());
    }
}
