package com.raldalix.freehour.settings.pritafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.booking.CalendarFragment;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.timetable.CalendarFragmentTest;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Reset: clearing the subjects hides every subject of the user and says so; resetting the timetable deletes every lesson. */
public class PritaFenActivityTest extends AppTestCase {

    /** Whether a dialog with this title has been shown (the timetable's loading dialog may show after it). */
    private static boolean titleShown(String text) {
        // Every shown dialog is searched, not only the latest, because the loading dialog may
        // appear after the result.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> {
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            // contentEquals compares the characters of whatever CharSequence the title holds.
            return title != null && text.contentEquals(title.getText());
        });
    }

    /** The text shown beside a control. */
    private static String label(View control) {
        // A control's label is the second child of the row that holds it.
        return ((TextView) ((ViewGroup) control.getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void clearingTheSubjectsHidesThemAll() throws Exception {
        String tag = UUID.randomUUID().toString().substring(0, 8);
        ParseUser user = new ParseUser();
        user.setUsername("reset." + tag + "@uni.example");
        user.setPassword("secret");
        user.signUp();
        for (String name : new String[]{"Maths " + tag, "Art " + tag}) {
            ParseObject subject = new ParseObject("Subject");
            subject.put("name", name);
            subject.put("owner", user);
            // The subjects have no hidden field yet, so a true value afterwards can only come from
            // the clear.
            subject.save();
        }
        PritaFenActivity activity = Robolectric.buildActivity(PritaFenActivity.class).setup().get();

        assertEquals(activity.getString(R.string.clear_subjects), label(activity.findViewById(R.id.clearSubjectButton)));
        activity.findViewById(R.id.clearSubjectButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> titleShown(activity.getString(R.string.subjects_cleared)));
        for (ParseObject subject : new ParseQuery<>("Subject").whereEqualTo("owner", user).find()) {
            // Clearing marks subjects hidden; they still exist, so this query still finds both.
            assertTrue(subject.getBoolean("hidden"));
        }
    }

    /** After the app has synced the timetable once, a reset deletes every lesson of the user on the server and empties the timetable. */
    @Test
    public void resettingTheTimetableDeletesEveryLessonOfTheUser() throws Exception {
        ParseUser user = CalendarFragmentTest.signUp("Reset Tester");
        CalendarFragmentTest.weeklyLessonNow("Maths");
        CalendarFragmentTest.weeklyLessonNow("Art");
        Thread.sleep(1_100); // made over a second before the first sync, whose time (in seconds) the next one asks from
        CalendarFragment calendar = CalendarFragmentTest.open();
        // Waits for the first sync, so the reset has lessons both on the server and on screen.
        waitFor(() -> CalendarFragmentTest.firstLesson(calendar) != null);

        PritaFenActivity activity = Robolectric.buildActivity(PritaFenActivity.class).setup().get();
        assertEquals(activity.getString(R.string.reset_timetable), label(activity.findViewById(R.id.pritaFenButton)));
        activity.findViewById(R.id.pritaFenButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> titleShown(activity.getString(R.string.timetable_reset_successful)));
        // The reset deletes the user's Calendar rows on the server.
        assertTrue(new ParseQuery<>("Calendar").whereEqualTo("owner", user).find().isEmpty());
        // The open timetable must also lose its lessons, not only the server.
        waitFor(() -> CalendarFragmentTest.firstLesson(calendar) == null);
    }
}
