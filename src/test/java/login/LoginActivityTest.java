/*
 * Drives LoginActivity under Robolectric, with the "SHOW_CONSENT" extra choosing between a fresh
 * sign-in and consent for a user who is already signed in. Every path passes the terms dialog
 * first. The tests then read the user back from Parse to check the consent flags, and check
 * whether the activity finished and what it started next. A per-instance random email keeps each
 * test's user distinct.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.parse.ParseUser;
import com.parse.ui.login.ParseLoginActivity;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.onboarding.ui.OnBoardingActivity;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sign-in: email through the sign-in screen or Facebook, after agreeing to the terms; consent for existing users. */
public class LoginActivityTest extends AppTestCase {

    /**
     * JUnit makes a new instance for each test, so each test gets its own address.
     */
    private final String email = "login." + UUID.randomUUID() + "@uni.example";

    /**
     * setup() runs create, start and resume, so the views can be found and clicked at once.
     */
    private static LoginActivity open(boolean showConsent) {
        Intent intent = new Intent().putExtra("SHOW_CONSENT", showConsent);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Clicking "agree" and then idling the main looper lets the work queued after agreement run
     * before the test looks for a started activity or a finish.
     */
    private static void agreeToTerms() {
        AlertDialog terms = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Terms and Conditions", shadowOf(terms).getTitle().toString());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the email as both username and email. The "name" set here is what the first test
     * expects in contact_person.
     */
    private ParseUser signUp() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setPassword("secret");
        user.setEmail(email);
        user.put("name", "Jo " + email);
        user.signUp();
        return user;
    }

    /**
     * Fetches a fresh copy from the server, so fields the activity saved are seen rather than this
     * test's local values.
     */
    private ParseUser stored(ParseUser user) throws Exception {
        return ParseUser.getQuery().get(user.getObjectId());
    }

    @Test
    public void emailSignInSavesTheConsentsAndCloses() throws Exception {
        LoginActivity activity = open(false);
        // The email button, once the terms are agreed to, must start ParseLoginActivity.
        activity.findViewById(R.id.loginButton).performClick();
        agreeToTerms();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParseLoginActivity.class.getName(), picker.getComponent().getClassName());

        // Signing up here leaves this user current, as a successful login screen would, before
        // RESULT_OK is handed back.
        ParseUser user = signUp();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        waitFor(activity::isFinishing);

        ParseUser saved = stored(user);
        // All three flags must be true, and contact_person is copied from the user's name.
        assertTrue(saved.getBoolean("emailConsent") && saved.getBoolean("privacyConsent") && saved.getBoolean("available"));
        assertEquals("Jo " + email, saved.getString("contact_person"));
    }

    @Test
    public void anExistingUserGivesConsentAndGoesOnToOnboarding() throws Exception {
        // Signed up before the activity opens, so a current user exists when it is created with
        // SHOW_CONSENT true.
        ParseUser user = signUp();
        LoginActivity activity = open(true);
        TextView button = activity.findViewById(R.id.facebookLoginTextView);
        assertEquals(activity.getString(R.string.continue_button), button.getText().toString());

        // In consent mode this button only records consent. The next started activity being
        // onboarding shows that no Facebook screen was started first.
        activity.findViewById(R.id.facebookLoginButton).performClick();
        agreeToTerms();
        waitFor(activity::isFinishing);
        assertTrue(stored(user).getBoolean("emailConsent") && stored(user).getBoolean("privacyConsent"));
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookSignInFailsCleanlyWithoutTheService() throws Exception {
        LoginActivity activity = open(false);
        activity.findViewById(R.id.facebookLoginButton).performClick();
        // Kept so the wait below can tell when a different dialog has replaced it.
        AlertDialog terms = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        agreeToTerms();
        // Facebook's login screen answers with no result: the sign-in fails and says so
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        // RESULT_OK with a null data Intent is the empty answer the sign-in must treat as a
        // failure.
        shadowOf(activity).receiveResult(facebook, Activity.RESULT_OK, null);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != terms);
        assertEquals(activity.getString(R.string.problem_loggin), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        // A failed sign-in leaves no current user and keeps the screen open.
        assertNull(ParseUser.getCurrentUser());
        assertTrue(!activity.isFinishing());
    }
}
