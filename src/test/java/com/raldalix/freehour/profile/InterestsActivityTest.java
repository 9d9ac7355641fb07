/*
 * Tests choosing an interest. start signs up a fresh user and opens InterestsActivity, and
 * chooseCountry taps one of the two rows on its first screen. Row 0 leads to a ListView of Malta
 * interests shown as checkboxes. Row 1 leads to a form with name and country fields, submitted
 * through the done menu item. Each test checks that the activity finishes and that the first entry
 * of the user's interests list holds the choice.
 */
package com.raldalix.freehour.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Interests: in Malta one is ticked from the list, elsewhere it is typed in; leaving with none is refused. */
public class InterestsActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);
    /**
     * Both fields are set by start, which each test must call before using them.
     */
    private ParseUser user;
    private InterestsActivity activity;

    private void start() throws Exception {
        user = new ParseUser();
        user.setUsername("interests." + tag + "@uni.example");
        user.setPassword("secret");
        user.signUp();
        ActivityController<InterestsActivity> controller = Robolectric.buildActivity(InterestsActivity.class).setup();
        activity = controller.get();
    }

    private void chooseCountry(int row) throws Exception {
        // The country choices are a RecyclerView, the first child of the container. Waiting for
        // exactly two rows keeps the tap from landing before both are bound.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(row).performClick();
        // Idling runs the work the tap posted, which brings up the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInterestTickedFromTheMaltaListIsSaved() throws Exception {
        // listed first: the list is ordered by "order"
        String interest = interest(new JSONObject().put("name", "Drama " + tag).put("country", "Malta")
                .put("order", -(int) (System.currentTimeMillis() / 1000)));
        start();
        chooseCountry(0);

        ListView list = activity.findViewById(android.R.id.list);
        // The wait checks the first row's text for this run's name. The order is set to minus the
        // current seconds, so it is lower than the order of any earlier run: a run 10 seconds
        // later stores a value 10 lower and sorts first.
        waitFor(() -> list.getChildCount() > 0 && ((CheckBox) list.getChildAt(0)).getText().toString().equals("Drama " + tag));
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        // For a listed interest the saved map is keyed by the interest's object id, with its name
        // as the value. A typed-in interest instead has "name" and "country" keys.
        assertEquals("Drama " + tag, ((Map<?, ?>) user.getList("interests").get(0)).get(interest));
    }

    @Test
    public void elsewhereTheInterestIsTypedInAndLeavingWithNoneIsRefused() throws Exception {
        start();
        // With no interest chosen yet, back shows the toast and the activity stays open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.kindly_choose_interests_first), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        chooseCountry(1);
        ((EditText) activity.findViewById(R.id.nameInput)).setText("Own Club " + tag);
        ((EditText) activity.findViewById(R.id.countryInput)).setText("Italy");
        // Calls the menu handler directly with the done item's id, as a tap on that toolbar item
        // would.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(activity.isFinishing());
        Map<?, ?> saved = (Map<?, ?>) user.getList("interests").get(0);
        assertEquals("Own Club " + tag, saved.get("name"));
        assertEquals("Italy", saved.get("country"));
    }
}
