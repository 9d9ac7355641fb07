/*
 * Robolectric tests of the tracking tab's missed-lecture screen, reached through missedTab(). That
 * helper opens the timetable, selects tracking in the bottom navigation and waits for
 * TrackingFragment. It then taps the score card's missed view and waits for SysaViaFragment in the
 * child container. The add dialog is driven by child position: 0 subject, 2 start, 4 end, 9 notes
 * and 10 save. One test takes a lecture through add, list, detail, edit and delete, checking the
 * MissedLecture rows with missed() at each step. The other checks the dialog's refusals in order.
 */
package com.raldalix.freehour.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.timetable.CalendarFragmentTest;

import app.databinding.ScoreCardBinding;
import app.sysavia.SysaViaFragment;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tracking.TrackingFragment;

/** The tracking tab's missed lectures: add one, see it listed, open it, edit it and delete it. */
public class SysaViaFragmentTest extends AppTestCase {

    /**
     * Only the current user's rows are returned, and the subject is included so that its name can
     * be read without a separate fetch.
     */
    private static List<ParseObject> missed() throws Exception {
        ParseQuery<ParseObject> query = new ParseQuery<>("MissedLecture");
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        query.include("subject");
        return query.find();
    }

    private static View firstRow(Fragment missedTab) {
        // The laid-out view's first child is the list; null means it has no rows yet.
        RecyclerView list = (RecyclerView) ((ViewGroup) CalendarFragmentTest.laidOut(missedTab.getView())).getChildAt(0);
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    /** The tracking tab's missed lectures, opened from its score card. */
    private static Fragment missedTab() throws Exception {
        Fragment calendar = CalendarFragmentTest.openTimetable();
        ((BottomNavigationView) calendar.requireActivity().findViewById(R.id.navigation)).setSelectedItemId(R.id.action_tracking);
        FragmentManager tabs = calendar.requireActivity().getSupportFragmentManager();
        // The tab switch is not immediate, so the frame's fragment is polled until it is the
        // TrackingFragment.
        waitFor(() -> tabs.findFragmentById(R.id.frame_layout) instanceof TrackingFragment);
        TrackingFragment tracking = (TrackingFragment) tabs.findFragmentById(R.id.frame_layout);
        DataBindingUtil.<ScoreCardBinding>getBinding(tracking.getView()).missedView.performClick();
        waitFor(() -> tracking.getChildFragmentManager().findFragmentById(R.id.container) instanceof SysaViaFragment);
        return tracking.getChildFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void anAddedMissedLectureIsListedOpensIsEditedAndIsDeleted() throws Exception {
        String name = "Maths " + UUID.randomUUID().toString().substring(0, 8);
        Fragment missedTab = missedTab();

        // The add dialog: subject, start 10:35, end 11:35 (the minute spinner steps by five minutes), notes, save
        missedTab.getView().findViewById(R.id.addMissedLectureButton).performClick();
        Fragment add = CalendarFragmentTest.child(missedTab, "addMissedLectureDialog");
        ViewGroup form = (ViewGroup) add.getView();
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(2).performClick();
        CalendarFragmentTest.pickTime(form, 10, 35);
        // Each field tap opens a picker, which pickTime then sets.
        form.getChildAt(4).performClick();
        CalendarFragmentTest.pickTime(form, 11, 35);
        ((EditText) form.getChildAt(9)).setText("chapter 4");
        form.getChildAt(10).performClick();
        waitFor(() -> missed().size() == 1);
        assertEquals(name, missed().get(0).getParseObject("subject").getString("name"));
        assertEquals("chapter 4", missed().get(0).getString("notes"));
        // The chosen 35 minutes must come back unchanged in the stored start date.
        assertEquals(35, CalendarFragmentTest.minuteOf(missed().get(0).getDate("startDate")));

        // The list shows it
        waitFor(() -> firstRow(missedTab) != null);
        View row = firstRow(missedTab);
        assertEquals(name, ((TextView) row.findViewById(R.id.subjectTextView)).getText().toString());

        // A tap opens it; edit saves new notes to the same lecture
        row.performClick();
        Fragment detail = CalendarFragmentTest.child(missedTab, "missedlecturedetail");
        detail.getView().findViewById(R.id.editContainer).performClick();
        // Edit opens a new dialog under the same tag; waiting until the tag names a different
        // fragment keeps child() from returning the finished add dialog.
        waitFor(() -> missedTab.getChildFragmentManager().findFragmentByTag("addMissedLectureDialog") != add);
        ViewGroup edit = (ViewGroup) CalendarFragmentTest.child(missedTab, "addMissedLectureDialog").getView();
        ((EditText) edit.getChildAt(9)).setText("chapter 5");
        edit.getChildAt(10).performClick();
        waitFor(() -> "chapter 5".equals(missed().get(0).getString("notes")));
        // There is still one row, so the edit changed the lecture rather than adding a second.
        assertEquals(1, missed().size());

        // Opened again, delete removes it
        Fragment edited = detail;
        waitFor(() -> missedTab.getChildFragmentManager().findFragmentByTag("missedlecturedetail") != edited);
        firstRow(missedTab).performClick();
        detail = CalendarFragmentTest.child(missedTab, "missedlecturedetail");
        detail.getView().findViewById(R.id.deleteContainer).performClick();
        // Both the stored row and the list row must disappear.
        waitFor(() -> missed().isEmpty());
        waitFor(() -> firstRow(missedTab) == null);
    }

    /** The add dialog refuses a missed lecture with no start, no end, no subject or an end not after its start, each with its message (an emptied subject silently). */
    @Test
    public void theAddDialogRefusesAMissedLectureWithoutStartEndSubjectOrAValidRange() throws Exception {
        Fragment missedTab = missedTab();
        missedTab.getView().findViewById(R.id.addMissedLectureButton).performClick();
        ViewGroup form = (ViewGroup) CalendarFragmentTest.child(missedTab, "addMissedLectureDialog").getView();
        // The same form stays open after each refusal, so one save reference serves every attempt.
        View save = form.getChildAt(10);

        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_missing_start_date), CalendarFragmentTest.message());
        // A tap on the start field is enough here to fill it, since the next save moves on to the
        // end.
        form.getChildAt(2).performClick();
        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_missing_end_date), CalendarFragmentTest.message());
        form.getChildAt(4).performClick();
        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_missing_subject), CalendarFragmentTest.message());
        ((EditText) form.getChildAt(0)).setText("");
        // Kept so the check below can tell whether any new dialog appeared.
        Dialog shown = ShadowDialog.getLatestDialog();
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a save that went ahead would show its loading dialog
        assertSame(shown, ShadowDialog.getLatestDialog());
        CalendarFragmentTest.midnight(form); // the end picker is open: the end goes before the start
        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_invalid_time_range), CalendarFragmentTest.message());
        // None of the refused saves stored a row.
        assertTrue(missed().isEmpty());
    }
}
