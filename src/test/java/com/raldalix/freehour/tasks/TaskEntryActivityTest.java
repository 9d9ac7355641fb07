/*
 * Tests the task entry form, for both adding and editing a task. Reminders are fed through the
 * `SlotManager` singleton's `pairs` list, which the form reads on save. Editing needs the
 * singleton's `user` set to the saved task and a `slotid` extra. A blank subject must be refused
 * synchronously, with nothing stored.
 */
package com.raldalix.freehour.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;
import android.widget.EditText;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.scheduling.SlotManager;

/** A task is added with its reminders, or edited in place; a task without a subject is not saved. */
public class TaskEntryActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /**
     * `get(0)` and the size check in the first test depend on this query returning only the
     * current user's tasks.
     */
    private static List<ParseObject> myTasks() throws Exception {
        return new ParseQuery<>("Task").whereEqualTo("owner", ParseUser.getCurrentUser()).find();
    }

    @Test
    public void addingSavesTheTaskWithItsRemindersAndEditingChangesIt() throws Exception {
        signUp("Me");
        TaskEntryActivity activity = Robolectric.buildActivity(TaskEntryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.subjectEditText)).setText("Essay " + tag);
        activity.findViewById(R.id.notificationsSwitch).performClick();
        // Reminders go straight into the shared singleton. The pair with value 2 is stored as
        // -2880 (2 × 1440 minutes before), while 60 is stored as given.
        SlotManager.getInstance().pairs.add(new Pair<>("2 days before", 2));
        SlotManager.getInstance().pairs.add(new Pair<>("On completion", 60));
        activity.findViewById(R.id.saveButton).performClick();
        waitFor(activity::isFinishing);

        ParseObject saved = myTasks().get(0);
        assertEquals("Essay " + tag, saved.getString("subject"));
        assertTrue(saved.getBoolean("notificationsOn"));
        assertEquals("[-2880,60]", saved.getJSONArray("notifications").toString());
        // No date is entered on the form, yet the saved task must still carry one.
        assertNotNull(saved.getDate("date"));

        // The editor loads its task through the singleton, so `user` must be set before the
        // activity is built.
        SlotManager.getInstance().user = saved;
        Intent edit = new Intent().putExtra("slotid", saved.getObjectId());
        TaskEntryActivity editor = Robolectric.buildActivity(TaskEntryActivity.class, edit).setup().get();
        // Still two pairs after the editor opens, so opening it does not duplicate the reminders
        // already in the list.
        assertEquals(2, SlotManager.getInstance().pairs.size());
        ((EditText) editor.findViewById(R.id.subjectEditText)).setText("Report " + tag);
        editor.findViewById(R.id.saveButton).performClick();
        waitFor(editor::isFinishing);
        List<ParseObject> tasks = myTasks();
        // One task, not two, shows the edit changed the stored task instead of adding a new one.
        assertEquals(1, tasks.size());
        assertEquals("Report " + tag, tasks.get(0).getString("subject"));
    }

    @Test
    public void aTaskWithoutASubjectIsNotSaved() throws Exception {
        signUp("Me");
        ActivityController<TaskEntryActivity> controller = Robolectric.buildActivity(TaskEntryActivity.class).setup();
        TaskEntryActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.subjectEditText)).setText("  ");
        activity.findViewById(R.id.saveButton).performClick();

        assertNotNull(((EditText) activity.findViewById(R.id.subjectEditText)).getError());
        // The checks follow the click at once with no polling, because refusal must not finish the
        // screen or reach the server.
        assertTrue(!activity.isFinishing() && myTasks().isEmpty());
    }
}
