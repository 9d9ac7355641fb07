/*
 * Signs up a user and builds ExamDetailActivity with no current exam, which opens an editor
 * dialog. Confirming with an empty subject must set an error and keep the dialog open. Confirming
 * with a subject must close it, show the subject as the title and store an Exam row owned by the
 * user. Finally the static currentExam is set to the fetched row and a second activity must show
 * that same subject.
 */
package com.raldalix.freehour.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A new exam needs a subject; saved, it is stored as mine and shown, and opening it again shows it. */
public class ExamDetailActivityTest extends AppTestCase {

    /**
     * Twelve hex characters of a UUID without dashes, used in the username and the subject.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    @Test
    public void aNewExamNeedsASubjectThenIsStoredAndShown() throws Exception {
        ParseUser me = new ParseUser();
        me.setUsername("me." + tag);
        me.setPassword("secret");
        me.signUp();

        // currentExam is a static field shared between activity instances, so it is cleared first;
        // a null value makes the activity start a new exam.
        ExamDetailActivity.currentExam = null;
        ExamDetailActivity activity = Robolectric.buildActivity(ExamDetailActivity.class).setup().get();
        // getLatestDialog returns the most recently shown dialog, which here is the editor opened
        // on setup.
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText subject = editor.findViewById(R.id.subjectEditText);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(subject.getError());
        assertEquals(true, editor.isShowing());

        subject.setText("Physics " + tag);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !editor.isShowing());
        assertEquals("Physics " + tag, ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        // getFirst throws when no Exam row is owned by me, so this also checks that the save went
        // through.
        ParseObject stored = new ParseQuery<>("Exam").whereEqualTo("owner", me).getFirst();
        assertEquals("Physics " + tag, stored.getString("subject"));

        // Fetched fresh from Parse, so the second screen shows the stored row rather than the
        // object the first screen kept in memory.
        ExamDetailActivity.currentExam = new ParseQuery<>("Exam").get(stored.getObjectId());
        ExamDetailActivity viewed = Robolectric.buildActivity(ExamDetailActivity.class).setup().get();
        assertEquals("Physics " + tag, ((TextView) viewed.findViewById(R.id.titleView)).getText().toString());
    }
}
