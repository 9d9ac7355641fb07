/*
 * Tests the task list fragment. The static `task` and `rowWith` helpers are package-visible, so
 * the detail test reuses them. Tasks are stored for the signed-in user, and the fragment is hosted
 * in a bare activity. Rows are found by laying the list out by hand. A tick is followed on the
 * server, then the view button switches to the completed list.
 */
package com.raldalix.freehour.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.time.Duration;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.tasks.ui.TasksMainFragment;

/** My pending tasks are listed; ticking one marks it done, and it moves to the completed list. */
public class TasksMainFragmentTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /**
     * Needs a signed-in user. It sets the due date `dueIn` milliseconds from now and limits the
     * ACL to that user, then saves synchronously.
     */
    static ParseObject task(String subject, long dueIn, boolean complete) throws Exception {
        ParseObject task = new ParseObject("Task");
        task.put("owner", ParseUser.getCurrentUser());
        task.put("subject", subject);
        task.put("date", new Date(System.currentTimeMillis() + dueIn));
        task.put("complete", complete);
        task.setACL(new ParseACL(ParseUser.getCurrentUser()));
        task.save();
        return task;
    }

    /**
     * Returns the first laid-out child whose `nameView` text equals `text` exactly, or null. Rows
     * beyond the 4000 px height are never created, so they are not found.
     */
    static View rowWith(RecyclerView list, String text) {
        // A RecyclerView creates no child views until it is measured and laid out, so this gives
        // it an exact 1000 × 4000 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nameView);
            if (name != null && name.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tickingAPendingTaskStoresItDoneAndMovesItToTheCompletedList() throws Exception {
        signUp("Me");
        ParseObject essay = task("Essay " + tag, 3 * 86_400_000L, false);
        // Complete and due in one day: it must stay out of the pending list but appear among the
        // completed.
        task("Old lab " + tag, 86_400_000L, true);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TasksMainFragment fragment = new TasksMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView pending = fragment.requireView().findViewById(R.id.container).findViewById(R.id.recyclerView);
        waitFor(() -> rowWith(pending, "Essay " + tag) != null);
        assertNull(rowWith(pending, "Old lab " + tag));

        rowWith(pending, "Essay " + tag).findViewById(R.id.checkmarkImageButton).performClick();
        // Advances the paused main looper by a second, so work the tick posts or delays can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls the server until the stored task reads complete.
        waitFor(() -> ParseQuery.getQuery("Task").get(essay.getObjectId()).getBoolean("complete"));

        fragment.requireView().findViewById(R.id.viewButton).performClick();
        waitFor(() -> {
            // The view button puts a different RecyclerView in the container, so the list is
            // looked up again on each poll.
            RecyclerView completed = fragment.requireView().findViewById(R.id.container).findViewById(R.id.recyclerView);
            // The `completed != pending` check keeps the old pending list from passing the check.
            return completed != pending && rowWith(completed, "Old lab " + tag) != null && rowWith(completed, "Essay " + tag) != null;
        });
        assertFalse(activity.isFinishing());
    }
}
