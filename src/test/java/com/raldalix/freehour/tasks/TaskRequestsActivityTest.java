package com.raldalix.freehour.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A task a friend shared with me waits in my requests until I accept it (it joins my tasks) or decline it (it is deleted). */
public class TaskRequestsActivityTest extends AppTestCase {

    /**
     * The application context is passed to TaskManager when sharing.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A 12-character tag cut from a random UUID keeps this run's subjects apart from rows that
     * other runs left on the server.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /** The current user shares a new task with the subject with the recipient, through TaskManager. */
    static void share(Context context, String subject, ParseUser recipient) throws Exception {
        ParseObject task = new ParseObject("Task");
        task.put("subject", subject);
        task.put("date", new Date());
        // The callback's results are collected here; exactly one true, asserted below, means one
        // successful share.
        List<Boolean> done = new ArrayList<>();
        TaskManager.shareTask(context, task, recipient, done::add);
        // The share completes asynchronously, so wait for its callback.
        waitFor(() -> !done.isEmpty());
        assertEquals(List.of(true), done);
    }

    private static View rowWith(RecyclerView list, String text) {
        // An exact 1000 × 2000 measure and layout makes the list create its visible rows; only
        // laid-out children are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matched by containment, so the row text may hold more than the subject.
            if (((TextView) row.findViewById(R.id.textView)).getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void acceptingKeepsTheTaskAndDecliningDeletesItThenTheScreenCloses() throws Exception {
        // Me signs up first and Sam second, so Sam is the signed-in user who shares both tasks
        // with me.
        ParseUser me = signUp("Me");
        signUp("Sam");
        share(context, "Essay " + tag, me);
        share(context, "Lab " + tag, me);
        // Back as me to see the requests; the password is the one signUp gives every user.
        ParseUser.logIn(me.getUsername(), "secret");

        TaskRequestsActivity activity = Robolectric.buildActivity(TaskRequestsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rowWith(list, "Essay " + tag) != null && rowWith(list, "Lab " + tag) != null);
        View essay = rowWith(list, "Essay " + tag);
        assertEquals("Sam", ((TextView) essay.findViewById(R.id.nameView)).getText().toString());

        essay.findViewById(R.id.acceptButton).performClick();
        // The accepted row must leave the list before the other is declined.
        waitFor(() -> rowWith(list, "Essay " + tag) == null);
        rowWith(list, "Lab " + tag).findViewById(R.id.declineButton).performClick();
        // Declining the last request closes the screen.
        waitFor(activity::isFinishing);

        // Only the accepted task is mine; the declined one is gone. Its from pointer must lead to
        // Sam.
        List<ParseObject> mine = new ParseQuery<>("Task").whereEqualTo("owner", me).find();
        assertEquals(1, mine.size());
        assertEquals("Essay " + tag, mine.get(0).getString("subject"));
        assertTrue(mine.get(0).getBoolean("accepted"));
        // fetchIfNeeded loads the sender, whose fields the query did not include.
        assertEquals("Sam", mine.get(0).getParseUser("from").fetchIfNeeded().getString("contact_person"));
    }
}
