/*
 * Tests CoursesActivity as it is opened from the profile's course button. start seeds a school and
 * three courses with one title for years 1 to 3, signs up a user whose interests list holds that
 * school, and launches the activity from the intent the profile started. One test picks the course
 * and year 2 and checks area_of_study and course_year on the server. The other saves with nothing
 * chosen and checks that a dialog appears and nothing is stored. rowWithText is public static and
 * is also used by the onboarding wizard test.
 */
package com.raldalix.freehour.profile.courses.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProfileBindingBase;
import app.databinding.SubjectSelectorBinding;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.ParseRest;
import com.raldalix.freehour.profile.ProfileActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Choose a course of the user's school and its year: both are saved on the user; saving with none chosen is refused. */
public class CoursesActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);
    private ParseUser user;
    private CoursesActivity activity;

    private void start() throws Exception {
        // interest returns the new school's object id, which is used both in the course pointers
        // and in the user's interest map.
        String school = interest(new JSONObject().put("name", "College " + tag).put("type", "school"));
        for (int year = 1; year <= 3; year++) {
            ParseRest.create("Courses", new JSONObject().put("title", "Physics " + tag).put("year", String.valueOf(year))
                    .put("college", ParseRest.pointer("Interests", school)));
        }
        // The user's interest carries the school's id, title and type. The id links the user to
        // the school whose courses were seeded above.
        Map<String, Object> interest = new HashMap<>();
        interest.put("id", school);
        interest.put("title", "College " + tag);
        interest.put("type", "school");
        user = new ParseUser();
        user.setUsername("course." + tag + "@uni.example");
        user.setPassword("secret");
        user.put("interests", List.of(interest));
        user.signUp();
        // opened as the user opens it: the profile's course button
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((ProfileBindingBase) DataBindingUtil.findBinding(profile.findViewById(R.id.headerView))).areaOfStudyButton.performClick();
        // The activity is built from the intent the profile launched, so it receives the extras a
        // real tap passes.
        activity = Robolectric.buildActivity(CoursesActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the first attached row whose titleTextView text equals text exactly, or null if
     * there is none. Only rows currently laid out are checked, and each row must contain a
     * titleTextView or the lookup throws.
     */
    public static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
            if (text.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theChosenCourseAndYearAreSavedOnTheUser() throws Exception {
        start();
        RecyclerView years = activity.findViewById(R.id.yearsRecyclerView);
        SubjectSelectorBinding binding = DataBindingUtil.findBinding(years);
        // Courses load in the background, so the test waits for this run's title before tapping
        // it.
        waitFor(() -> rowWithText(binding.itemList, "Physics " + tag) != null);
        rowWithText(binding.itemList, "Physics " + tag).performClick();
        // Year rows appear only after a course is chosen. Their labels are the seeded year
        // strings, so "2" matches the second course.
        waitFor(() -> rowWithText(years, "2") != null);
        rowWithText(years, "2").performClick();

        activity.findViewById(R.id.saveButton).performClick();
        waitFor(activity::isFinishing);
        ParseUser saved = ParseUser.getQuery().get(user.getObjectId());
        assertEquals("Physics " + tag, saved.getString("area_of_study"));
        assertEquals("2", saved.getString("course_year"));
    }

    @Test
    public void savingWithNoCourseChosenShowsAnErrorAndSavesNothing() throws Exception {
        start();
        activity.findViewById(R.id.saveButton).performClick();
        // The error shows as a dialog. The activity must stay open and the server copy must have
        // no area_of_study.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(activity.isFinishing());
        assertNull(ParseUser.getQuery().get(user.getObjectId()).getString("area_of_study"));
    }
}
