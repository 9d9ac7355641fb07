package com.raldalix.freehour.onboarding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.OnboardingBinding;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The set-up wizard: a school chosen moves on to the course step; finishing (or skipping) marks the user boarded. */
public class OnBoardingActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    private static OnboardingBinding binding(OnBoardingActivity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void choosingASchoolLeadsToTheCourseStepAndSkippingBoardsTheUser() throws Exception {
        String school = interest(
                new JSONObject().put("name", "Wizard College " + tag).put("type", "school").put("country", "Malta"));
        ParseUser user = new ParseUser();
        user.setUsername("wizard." + tag + "@uni.example");
        user.setPassword("secret");
        user.signUp();

        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.introductionViewPager);
        RecyclerView schools = activity.findViewById(R.id.recyclerView);
        EditText search = activity.findViewById(R.id.searchEditText);
        // the schools load in the background: filter again until only this one shows
        waitFor(() -> {
            search.setText("Wizard College " + tag);
            return schools.getChildCount() == 1;
        });
        shadowOf(Looper.getMainLooper()).idle(); // lay out the last filtering before tapping
        schools.getChildAt(0).performClick();
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(school, ((Map<?, ?>) user.getList("interests").get(0)).get("id"));

        binding(activity).skipButton.performClick();
        waitFor(activity::isFinishing);
        assertTrue(ParseUser.getQuery().get(user.getObjectId()).getBoolean("boarded"));
    }

    @Test
    public void withNoOneSignedInTheWizardStaysOpen() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        binding(activity).skipButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
