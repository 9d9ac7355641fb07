/*
 * Signs up one user who gave privacyConsent and one who did not, and reads
 * AppSettings.isReportingEnabled after each. Each sign-up makes that user the current one, so the
 * flag follows the latest user. After logOut there is no user, and reporting is off.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.util.UUID;

import org.junit.Test;

/** Error reports go out only for a signed-in user who accepted the privacy terms. */
public class AppSettingsTest extends AppTestCase {

    private static void signUp(boolean privacyConsent) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("settings." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("privacyConsent", privacyConsent);
        user.signUp();
    }

    @Test
    public void reportingFollowsThePrivacyConsent() throws Exception {
        signUp(true);
        assertTrue(AppSettings.INSTANCE.isReportingEnabled());

        signUp(false);
        assertFalse(AppSettings.INSTANCE.isReportingEnabled());

        ParseUser.logOut();
        // With no user signed in, the flag is false.
        assertFalse(AppSettings.INSTANCE.isReportingEnabled());
    }
}
