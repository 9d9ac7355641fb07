/*
 * Tests ElteLorActivity as it is opened through the profile's school button. start signs up a
 * fresh user and launches the activity from the intent the profile recorded. listShowing filters
 * the list by this run's tag until a single row with the given name remains. The first test uses
 * it before and after tapping the switch to pick a workplace, and the second names its own school
 * in a dialog. storedInterest reads the first interest saved on the server copy of the user.
 */
package com.raldalix.freehour.profile.eltelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProfileBindingBase;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.ProfileActivity;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Choose a school (or, switched, a workplace) from the list or name your own: it becomes the user's interest. */
public class ElteLorActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);
    private ParseUser user;
    private ElteLorActivity activity;

    private void start() throws Exception {
        user = new ParseUser();
        user.setUsername("school." + tag + "@uni.example");
        user.setPassword("secret");
        user.signUp();
        // opened as the user opens it: the profile's school button
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((ProfileBindingBase) DataBindingUtil.findBinding(profile.findViewById(R.id.headerView))).schoolButton.performClick();
        activity = Robolectric.buildActivity(ElteLorActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /**
     * Fixes the country as Malta and passes to the base's JSON version, returning the new record's
     * object id.
     */
    private String interest(String name, String type) throws Exception {
        return interest(new JSONObject().put("name", name).put("type", type).put("country", "Malta"));
    }

    /**
     * Typing the tag, not the full name, matches both records of this run. The wait also requires
     * the single row's title to equal name, which tells whether the school list or the workplace
     * list is showing. For example, after the switch it waits for "Bank " plus the tag.
     */
    private RecyclerView listShowing(String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        EditText search = activity.findViewById(R.id.searchEditText);
        // the list loads in the background: filter again until it shows just the one asked for
        waitFor(() -> {
            search.setText(tag);
            return list.getChildCount() == 1
                && name.equals(((TextView) list.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
        });
        shadowOf(Looper.getMainLooper()).idle(); // lay out the last filtering before tapping
        return list;
    }

    /**
     * Reads from the server, so the assertions see what was saved. It fails if the user has no
     * stored interests.
     */
    private Map<?, ?> storedInterest() throws Exception {
        return (Map<?, ?>) ParseUser.getQuery().get(user.getObjectId()).getList("interests").get(0);
    }

    @Test
    public void aSchoolOrAfterSwitchingAWorkplaceChosenFromTheListIsSaved() throws Exception {
        String school = interest("College " + tag, "school");
        String workplace = interest("Bank " + tag, "occupation");
        start();
        // Confirms the list starts with schools: only the school shows for the tag, not the
        // workplace.
        listShowing("College " + tag);

        // The switch changes the list to workplaces, which the next listShowing call waits for.
        activity.findViewById(R.id.currentStudentSwitch).performClick();
        listShowing("Bank " + tag).getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        Map<?, ?> saved = storedInterest();
        // The saved map holds the workplace's id, title and type, and its id is not the school's.
        assertEquals(workplace, saved.get("id"));
        assertEquals("Bank " + tag, saved.get("title"));
        assertEquals("occupation", saved.get("type"));
        assertTrue(!school.equals(saved.get("id")));
    }

    @Test
    public void aSchoolNotListedIsSavedByNameAndCountry() throws Exception {
        start();
        activity.findViewById(R.id.customButton).performClick();
        // customButton opens a dialog with name and country fields. The latest dialog is taken as
        // that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameView)).setText("Own School " + tag);
        ((EditText) dialog.findViewById(R.id.countryView)).setText("Italy");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // Each storedInterest call queries the server again. The typed name is saved as "title".
        assertEquals("Own School " + tag, storedInterest().get("title"));
        assertEquals("Italy", storedInterest().get("country"));
    }
}
