/*
 * Runs OnBoardingActivity under Robolectric against a Parse backend. Schools, courses and users
 * are created through ParseRest and signUp, and the tests check what the wizard stored on the
 * user. Each test instance draws an eight-character random tag that goes into every name it
 * creates, so rows from other runs cannot match its searches. pickSchool and pickCourse drive the
 * steps through their views. waitFor is given conditions that come true once background loading or
 * saving catches up.
 */
package com.raldalix.freehour.onboarding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.booking.CalendarFragment;
import app.databinding.OnboardingBinding;
import app.databinding.ProfileBindingBase;
import app.databinding.SubjectSelectorBinding;
import app.profile2.ProfileFragment;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.ParseRest;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.courses.ui.CoursesActivityTest;
import com.raldalix.freehour.timetable.CalendarFragmentTest;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The set-up wizard: school, then course and year, then name, each saved on the user; when done the user is boarded. */
public class OnBoardingActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * setContentView puts the layout's root as the content frame's first child, and getBinding
     * returns the binding attached to it.
     */
    private static OnboardingBinding binding(OnBoardingActivity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void aStudentWhoCompletesTheWizardLandsOnTheTimetableAtTheNextStart() throws Exception {
        String school = interest(
                new JSONObject().put("name", "Wizard College " + tag).put("type", "school").put("country", "Malta"));
        // Three years of the course exist, so the year list offers a real choice; the test picks
        // "2".
        for (int year = 1; year <= 3; year++) {
            ParseRest.create("Courses", new JSONObject().put("title", "Chemistry " + tag).put("year", String.valueOf(year))
                    .put("college", ParseRest.pointer("Interests", school)));
        }
        ParseUser user = new ParseUser();
        user.setUsername("wizard." + tag + "@uni.example");
        user.setPassword("secret");
        user.put("emailConsent", true); // given at sign-up
        user.signUp();

        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        OnboardingBinding wizard = binding(activity);
        // Checks that the third tab carries the profile title from stepTitles.
        assertEquals(activity.getString(R.string.your_profile), wizard.tabLayout.getTabAt(2).getText().toString());
        ViewPager2 pager = activity.findViewById(R.id.introductionViewPager);
        pickSchool(activity, "Wizard College " + tag);
        waitFor(() -> pager.getCurrentItem() == 1);
        // The school step stores the chosen school as the user's first interest, a map whose id is
        // the created school's id.
        assertEquals(school, ((Map<?, ?>) user.getList("interests").get(0)).get("id"));

        pickCourse(activity, "Chemistry " + tag, "2");
        waitFor(() -> pager.getCurrentItem() == 2);

        // Runs pending main-thread work so the profile step's fragment and view exist before the
        // loop looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment step : activity.getSupportFragmentManager().getFragments()) {
            if (step instanceof ProfileFragment) {
                ProfileBindingBase profile = DataBindingUtil.getBinding(step.requireView());
                profile.nameEditText.setText("Wiz " + tag);
                profile.saveButton.performClick();
                assertEquals(View.GONE, step.requireView().findViewById(R.id.logoutButton).getVisibility()); // Log out is the profile screen's
            }
        }
        // Waits until the server copy holds the typed name under contact_person, since saving runs
        // in the background.
        waitFor(() -> ("Wiz " + tag).equals(ParseUser.getQuery().get(user.getObjectId()).getString("contact_person")));
        // Next on the last page completes onboarding, and the activity finishes through the
        // onboardingDone observer.
        wizard.nextButton.performClick();
        waitFor(activity::isFinishing);
        ParseUser stored = ParseUser.getQuery().get(user.getObjectId());
        assertEquals("Chemistry " + tag, stored.getString("area_of_study"));
        assertEquals("2", stored.getString("course_year"));
        assertTrue(stored.getBoolean("boarded"));

        // the next start opens no wizard: the timetable
        MainActivity main = CalendarFragmentTest.start().get();
        // No started activity means the wizard did not open again for a boarded user.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CalendarFragment);
    }

    /** Types the school's name into the search until it alone shows, then taps it. */
    private static void pickSchool(OnBoardingActivity activity, String name) throws Exception {
        RecyclerView schools = activity.findViewById(R.id.recyclerView);
        EditText search = activity.findViewById(R.id.searchEditText);
        // the schools load in the background: filter again until only this one shows
        waitFor(() -> {
            // Setting the text on each try reruns the filter over whatever schools have loaded so
            // far.
            search.setText(name);
            return schools.getChildCount() == 1;
        });
        shadowOf(Looper.getMainLooper()).idle(); // lay out the last filtering before tapping
        // Tapping the only row picks the school, which moves the pager to the course step.
        schools.getChildAt(0).performClick();
    }

    /** Taps the course and the year, then Next. */
    private static void pickCourse(OnBoardingActivity activity, String course, String year) throws Exception {
        RecyclerView years = activity.findViewById(R.id.yearsRecyclerView);
        // The course list's binding is found from the years view, whose binding lies on one of its
        // ancestors.
        SubjectSelectorBinding courses = DataBindingUtil.findBinding(years);
        waitFor(() -> CoursesActivityTest.rowWithText(courses.itemList, course) != null);
        CoursesActivityTest.rowWithText(courses.itemList, course).performClick();
        // The year rows are awaited after the course tap, which the test relies on to make them
        // appear.
        waitFor(() -> CoursesActivityTest.rowWithText(years, year) != null);
        CoursesActivityTest.rowWithText(years, year).performClick();
        // Next on the course step goes through CoursesFragment, which moves on once the course is
        // saved.
        binding(activity).nextButton.performClick();
    }

    /** Recreated by the system on the school step and again on the course step, the wizard still moves on from each. */
    @Test
    public void theRecreatedWizardStillMovesOnFromTheSchoolAndCourseSteps() throws Exception {
        String school = interest(
                new JSONObject().put("name", "Kept College " + tag).put("type", "school").put("country", "Malta"));
        ParseRest.create("Courses", new JSONObject().put("title", "Physics " + tag).put("year", "1")
                .put("college", ParseRest.pointer("Interests", school)));
        ParseUser user = new ParseUser();
        user.setUsername("kept." + tag + "@uni.example");
        user.setPassword("secret");
        user.signUp();

        // setup().recreate() makes the first recreation happen on the school step; wizard.get() is
        // called each time because recreation replaces the activity.
        ActivityController<OnBoardingActivity> wizard = Robolectric.buildActivity(OnBoardingActivity.class).setup().recreate();
        pickSchool(wizard.get(), "Kept College " + tag);
        waitFor(() -> wizard.get().<ViewPager2>findViewById(R.id.introductionViewPager).getCurrentItem() == 1);
        // The second recreation happens on the course step, where the pager shows the restored
        // fragment.
        wizard.recreate();
        pickCourse(wizard.get(), "Physics " + tag, "1");
        waitFor(() -> wizard.get().<ViewPager2>findViewById(R.id.introductionViewPager).getCurrentItem() == 2);
    }

    @Test
    public void withNoOneSignedInTheWizardStaysOpen() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        binding(activity).skipButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
