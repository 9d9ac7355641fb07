package com.raldalix.freehour.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;

import app.databinding.ProfileBindingBase;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The profile: the name is edited and saved; it can't be left incomplete; logging out signs the user out. */
public class ProfileActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    private ParseUser signUpWithInterest(String name) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("profile." + tag + "@uni.example");
        user.setPassword("secret");
        if (name != null) user.put("contact_person", name);
        user.put("interests", List.of(Map.of("title", "Bank " + tag, "type", "occupation")));
        user.signUp();
        return user;
    }

    @Test
    public void theEditedNameIsSavedOnTheUser() throws Exception {
        ParseUser user = signUpWithInterest("Old " + tag);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ProfileBindingBase binding = DataBindingUtil.findBinding(activity.findViewById(R.id.headerView));
        waitFor(() -> ("Old " + tag).equals(binding.nameEditText.getText().toString()));

        binding.nameEditText.setText("New " + tag);
        binding.logoutButton.performClick();
        waitFor(() -> ("New " + tag).equals(ParseUser.getQuery().get(user.getObjectId()).getString("contact_person")));
    }

    @Test
    public void anIncompleteProfileCantBeLeftAndACompleteOneCan() throws Exception {
        ParseUser user = signUpWithInterest(null);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.kindly_fill_in_your_profile), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        user.put("contact_person", "Jo " + tag);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggingOutSignsTheUserOut() throws Exception {
        signUpWithInterest("Jo " + tag);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        waitFor(activity::isFinishing);
        assertNull(ParseUser.getCurrentUser());
    }
}
