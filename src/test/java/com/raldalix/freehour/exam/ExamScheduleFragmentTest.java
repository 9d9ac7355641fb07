/*
 * Stores three exams for a new user, 9 days ahead, 2 days ahead and 3 days past, adds
 * ExamScheduleFragment to a plain activity and waits for the list to fill. Only the two upcoming
 * exams must appear, Maths before Physics, with the empty view hidden. The add button must start
 * ExamDetailActivity with currentExam null. exam() has package access for use by other tests.
 */
package com.raldalix.freehour.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My exam schedule lists my exams from today on, soonest first; adding one opens the exam screen empty. */
public class ExamScheduleFragmentTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /**
     * Saves an exam owned by the current user, starting inDays days from now (in the past when
     * negative) and lasting two hours, readable only by that user through its ACL.
     */
    static ParseObject exam(String subject, int inDays) throws Exception {
        ParseObject exam = new ParseObject("Exam");
        exam.put("owner", ParseUser.getCurrentUser());
        exam.put("subject", subject);
        // The long literal makes the product long; in int, 25 days (2,160,000,000 ms) would
        // already overflow.
        exam.put("start", new Date(System.currentTimeMillis() + inDays * 86_400_000L));
        exam.put("end", new Date(System.currentTimeMillis() + inDays * 86_400_000L + 7_200_000L));
        exam.setACL(new ParseACL(ParseUser.getCurrentUser()));
        exam.save();
        return exam;
    }

    /**
     * Lays the list out, then returns the title of the i-th child, or null when fewer rows exist.
     * Child index equals adapter position here only because the list has not scrolled.
     */
    private static String titleAt(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(i);
        return row == null ? null : ((TextView) row.findViewById(R.id.titleView)).getText().toString();
    }

    @Test
    public void listsUpcomingExamsSoonestFirstAndAddOpensAnEmptyExam() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("me." + tag);
        user.setPassword("secret");
        user.signUp();
        exam("Physics " + tag, 9);
        exam("Maths " + tag, 2);
        // Started three days ago, so it must be left out of the schedule.
        exam("History " + tag, -3);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamScheduleFragment fragment = new ExamScheduleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // Polls until the asynchronous load adds rows; the exact count is checked only after that.
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Maths " + tag, titleAt(list, 0));
        assertEquals("Physics " + tag, titleAt(list, 1));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.emptyView).getVisibility());

        fragment.requireView().findViewById(R.id.addExamButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamDetailActivity.class.getName(), started.getComponent().getClassName());
        // The add button must leave the shared currentExam null so that the detail screen opens
        // empty.
        assertNull(ExamDetailActivity.currentExam);
    }
}
