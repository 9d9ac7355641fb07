/*
 * Drives MainActivity through Robolectric against the Parse server, with users signed up in
 * different states, and checks where it goes: the intro with no user, login or onboarding with the
 * consent flag, or the timetable with its bottom navigation. A push opened earlier goes through
 * FreeHourBroadcastReceiver, and the next launch opens the screen it names. Started activities are
 * read from the activity's shadow after waiting on the main looper, because some routing happens
 * only after server answers arrive. Several checks wait for navigation item 7, which appears after
 * the activity is set up.
 */
package com.raldalix.freehour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseUser;
import com.raldalix.freehour.additionalfeatures.offers.OffersCollectionActivity;
import com.raldalix.freehour.careers.ui.CareersFragment;
import com.raldalix.freehour.onboarding.IntroductionActivity;
import com.raldalix.freehour.onboarding.ui.OnBoardingActivity;

import app.booking.CalendarFragment;
import login.LoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher: the start screen it routes to, its tabs and the screen a stored push action opens. */
public class MainActivityTest extends AppTestCase {

    /**
     * Every user gets one interest of type occupation; consent and boarded set emailConsent and
     * boarded, the two fields the routing test varies.
     */
    private static ParseUser signUp(boolean consent, boolean boarded) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("main." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("contact_person", "Main Tester");
        HashMap<String, String> interest = new HashMap<>();
        interest.put("type", "occupation");
        user.put("interests", Collections.singletonList(interest));
        user.put("emailConsent", consent);
        user.put("boarded", boarded);
        user.signUp();
        return user;
    }

    private static Intent started(ActivityController<MainActivity> controller) throws Exception {
        // waitFor idles the main looper until an activity is started, failing after 20 s; peek
        // leaves the intent in place, so the following get returns it.
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void newUserLandsOnTheIntro() throws Exception {
        // No user is signed up in this test before the activity starts.
        Intent next = started(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onboardedUserLandsOnTheTimetableWithTheLifestyleTabOnceConfigLoads() throws Exception {
        signUp(true, true);
        // The firsttimeinvite preference is marked done before the activity is built; this test
        // then expects no other activity to be started.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.raldalix.freehour.firsttimeinvite", 0).edit()
                .putString("firsttimeinvite", "done").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Item id 7 is added later, so waiting for it makes the assertions below run after the
        // menu has changed.
        waitFor(() -> navigation.getMenu().findItem(7) != null);

        // null means MainActivity started nothing and stayed on its own screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CalendarFragment);
        assertEquals(R.id.action_timetable, navigation.getSelectedItemId());
        assertNull(navigation.getMenu().findItem(R.id.action_freshers));
        // Five items in all, counted with item 7 present and the freshers item absent.
        assertEquals(5, navigation.getMenu().size());
    }

    @Test
    public void anItalianUserGetsTheCareersTabInPlaceOfFreshers() throws Exception {
        // The interests are replaced with a school in Italy and saved to the server before the
        // activity starts.
        ParseUser user = signUp(true, true);
        HashMap<String, String> school = new HashMap<>();
        school.put("type", "school");
        school.put("country", "Italy");
        user.put("interests", Collections.singletonList(school));
        user.save();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);

        assertNull(navigation.getMenu().findItem(R.id.action_freshers));
        // Idling the main looper after selecting item id 6 lets the fragment transaction run
        // before the frame is checked.
        navigation.setSelectedItemId(6);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CareersFragment);
    }

    @Test
    public void openedPushOpensItsScreenOnce() throws Exception {
        signUp(true, true);
        // The push data is a JSON string whose action names the screen to open.
        Intent push = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, "{\"action\":\"offers\"}");
        // The receiver is called directly with the application context, as an opened notification
        // would deliver it, before MainActivity exists.
        new FreeHourBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent next = started(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(OffersCollectionActivity.class.getName(), next.getComponent().getClassName());
        // The stored action is cleared once it has been used, so a later launch will not open the
        // offers screen again.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("pushdetails", 0).getString("action", null));
    }

    /** A summer push opened before the config adds the lifestyle tab selects that tab once it is there. */
    @Test
    public void anOpenedSummerPushSelectsTheLifestyleTabOnceItIsAdded() throws Exception {
        signUp(true, true);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.raldalix.freehour.firsttimeinvite", 0).edit()
                .putString("firsttimeinvite", "done").commit();
        Intent push = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, "{\"action\":\"summer\"}");
        new FreeHourBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The push is stored before item 7 exists, so the selection can only happen after this
        // wait.
        waitFor(() -> navigation.getMenu().findItem(7) != null);

        assertEquals(7, navigation.getSelectedItemId());
    }

    @Test
    public void routingSendsUsersWithoutConsentToLoginAndNotBoardedToOnboardingAndExpiredSessionsToTheIntro()
            throws Exception {
        // Three routes run in one test; each sign-up replaces the current user, so each new
        // activity sees the latest one.
        signUp(false, true);
        Intent next = started(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // SHOW_CONSENT is expected for both the login and the onboarding route.
        assertTrue(next.getBooleanExtra("SHOW_CONSENT", false));

        signUp(true, false);
        next = started(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("SHOW_CONSENT", false));

        ParseUser expired = signUp(true, true);
        // Logging out over REST with the user's session token ends the session on the server,
        // while the app still holds that token locally.
        HttpURLConnection logout = (HttpURLConnection) new URL(System.getProperty("freehour.parseServer") + "/logout")
                .openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        logout.setRequestProperty("X-Parse-Session-Token", expired.getSessionToken());
        assertEquals(200, logout.getResponseCode());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity starts first; the test waits until the app has dropped its current user,
        // then expects the intro.
        waitFor(() -> ParseUser.getCurrentUser() == null);
        // started(controller) still finds the intent, because nothing has consumed it yet.
        assertEquals(IntroductionActivity.class.getName(), started(controller).getComponent().getClassName());
    }
}
