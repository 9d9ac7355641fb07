/*
 * Drives the introduction activity under Robolectric. The first test reads the first page of the
 * pager, taps Next through the pages and checks that the last tap starts LoginActivity. The second
 * test taps Skip, then signs a user up and runs the activity through pause and resume to check
 * that it finishes. Both tests reach the activity's views through the data-binding object of its
 * root layout, and read launched activities from Robolectric's record of started intents.
 */
package com.raldalix.freehour.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.IntroBaseBinding;
import app.databinding.OnboardingBinding;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.UUID;

import login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The walkthrough shown to someone not signed in: its pages, then sign-in; once signed in it closes. */
public class IntroductionActivityTest extends AppTestCase {

    /**
     * Takes the binding from the first child of the content frame, which is the layout root the
     * activity set. DataBindingUtil.getBinding returns null if that view was not inflated through
     * data binding. It is package-private, not private.
     */
    static OnboardingBinding binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so a second call gives
     * the following launch. If nothing was launched it returns null, and this line then throws.
     */
    private static String startedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theWalkthroughPagesLeadToSignIn() throws Exception {
        IntroductionActivity activity = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.introductionViewPager);
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, whose children
        // are the page views once they are laid out.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Reading the first page's binding needs at least one attached child, so the test waits
        // for it.
        waitFor(() -> pages.getChildCount() > 0);
        IntroBaseBinding page = DataBindingUtil.getBinding(pages.getChildAt(0));
        assertEquals(activity.getString(R.string.intro_timetable_title), page.titleView.getText().toString());

        // Two taps should move from page 0 to 1 and then to 2, checked after each tap. The test
        // expects three pages, so the third tap below leaves the pager for sign-in.
        for (int next = 1; next <= 2; next++) {
            binding(activity).nextButton.performClick();
            assertEquals(next, pager.getCurrentItem());
        }
        binding(activity).nextButton.performClick();
        assertEquals(LoginActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void skipOpensSignInAndASignedInUserClosesTheWalkthrough() throws Exception {
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        binding(controller.get()).skipButton.performClick();
        assertEquals(LoginActivity.class.getName(), startedActivity(controller.get()));

        // A random username keeps repeated runs from clashing, since usernames must be unique on
        // the server. signUp also makes this user the current one.
        ParseUser user = new ParseUser();
        user.setUsername("intro." + UUID.randomUUID() + "@uni.example");
        user.setPassword("secret");
        user.signUp();
        // Pausing and resuming runs onResume again, and with a user now signed in the activity is
        // expected to finish.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
