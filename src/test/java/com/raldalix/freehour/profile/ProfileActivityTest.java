/*
 * Tests ProfileActivity for a signed-up user who already has one occupation interest. In the first
 * test the name field loads from contact_person, is edited, and is saved to the server. In the
 * second, back is refused while contact_person is unset and allowed once it is set. In the third,
 * the profile image on MainActivity's lifestyle tab opens the profile, where the logout item signs
 * the user out and clears enableGoogleSync on the stored user.
 */
package com.raldalix.freehour.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import app.databinding.ProfileBindingBase;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;
import com.raldalix.freehour.timetable.CalendarFragmentTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The profile, opened from the lifestyle tab: the name is edited and saved; it can't be left incomplete; logging out signs the user out. */
public class ProfileActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * A null name leaves contact_person unset, which the incomplete-profile test relies on. The
     * interest map is a HashMap copy, because Map.of returns an immutable map.
     */
    private ParseUser signUpWithInterest(String name) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("profile." + tag + "@uni.example");
        user.setPassword("secret");
        if (name != null) user.put("contact_person", name);
        user.put("interests", List.of(new HashMap<>(Map.of("title", "Bank " + tag, "type", "occupation"))));
        user.signUp();
        return user;
    }

    @Test
    public void theEditedNameIsSavedOnTheUser() throws Exception {
        ParseUser user = signUpWithInterest("Old " + tag);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The header view's binding holds the name field, the save button and the other profile
        // buttons.
        ProfileBindingBase binding = DataBindingUtil.findBinding(activity.findViewById(R.id.headerView));
        // The old name appearing in the field shows that the profile has loaded before it is
        // overwritten.
        waitFor(() -> ("Old " + tag).equals(binding.nameEditText.getText().toString()));

        binding.nameEditText.setText("New " + tag);
        binding.saveButton.performClick();
        // The new name is checked on a fresh server copy of the user, so the test waits until the
        // save has gone through.
        waitFor(() -> ("New " + tag).equals(ParseUser.getQuery().get(user.getObjectId()).getString("contact_person")));
    }

    @Test
    public void anIncompleteProfileCantBeLeftAndACompleteOneCan() throws Exception {
        ParseUser user = signUpWithInterest(null);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.kindly_fill_in_your_profile), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The name is set only on the local user, with no save, and the second back press now
        // finishes the activity.
        user.put("contact_person", "Jo " + tag);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLifestyleTabsProfileImageOpensTheProfileWhereLoggingOutSignsTheUserOut() throws Exception {
        ParseUser user = signUpWithInterest("Jo " + tag);
        // These flags are saved together before MainActivity starts. enableGoogleSync is set true
        // so that its reset on logout can be seen at the end.
        user.put("emailConsent", true);
        user.put("boarded", true);
        user.put("enableGoogleSync", true);
        user.save();
        MainActivity main = CalendarFragmentTest.start().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The tab's menu item is awaited before it is selected, because it may not exist yet when
        // MainActivity starts.
        waitFor(() -> navigation.getMenu().findItem(7) != null); // the lifestyle tab
        navigation.setSelectedItemId(7);
        waitFor(() -> main.findViewById(R.id.profileImageView) != null);
        main.findViewById(R.id.profileImageView).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());

        // The activity is built from the intent the lifestyle tab launched, so it gets the same
        // extras. Opened this way, it shows the logout button.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, opened).setup().get();
        assertTrue(activity.findViewById(R.id.logoutButton).isShown());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        waitFor(activity::isFinishing);
        // After logout there is no current user, and the server copy has enableGoogleSync set to
        // false.
        assertNull(ParseUser.getCurrentUser());
        assertFalse(ParseUser.getQuery().get(user.getObjectId()).getBoolean("enableGoogleSync"));
    }
}
