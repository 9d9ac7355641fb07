/*
 * Tests the slot form for a weekday. It checks refusal of an empty name, choosing a colour in the
 * picker dialog or the picker screen, and snapping of picked times. It also checks what is stored
 * on the server. `pickTime` drives the platform time dialog through its positive button. `slots`
 * reads the stored slots back with their subjects included.
 */
package com.raldalix.freehour.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.colourpicker.ColourPickerDialog;
import app.util.ColorPalette;

/** Add a lesson slot for a weekday (legacy Slot model); its colour from the colour picker. */
public class AddSubjectActivityTest extends AppTestCase {

    /**
     * Clicks the layout that opens the time dialog, sets the hour with minute 0, and confirms.
     */
    private static void pickTime(int layout, AddSubjectActivity activity, int hour) {
        activity.findViewById(layout).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * `include("subject")` fetches each slot's subject in the same query, so its name and colour
     * can be read without another fetch.
     */
    private static List<ParseObject> slots(ParseUser me) throws Exception {
        ParseQuery<ParseObject> query = new ParseQuery<>("Slot");
        query.whereEqualTo("owner", me);
        query.include("subject");
        return query.find();
    }

    @Test
    public void savesTheSlotWithItsSubjectColourAndTimesButNotWithoutAName() throws Exception {
        // Signs up directly with a random username, giving a fresh owner whose slots are only the
        // ones this test saves.
        ParseUser me = new ParseUser();
        me.setUsername("slot." + UUID.randomUUID());
        me.setPassword("secret");
        me.signUp();

        ActivityController<AddSubjectActivity> controller = Robolectric.buildActivity(AddSubjectActivity.class,
                new Intent().putExtra("day", 2)).setup();
        AddSubjectActivity activity = controller.get();
        // The form loads its slot asynchronously, so wait for `slot` before using the form.
        waitFor(() -> activity.slot != null);
        // Day 2 titles the form "Wednesday", which makes 0 Monday.
        assertEquals("Wednesday", activity.getTitle().toString());

        // an empty name is refused before anything is saved
        shadowOf(activity).clickMenuItem(R.id.save_menu_id);
        // The refusal shows a dialog whose title is the `subjects_still_empty` string.
        assertEquals(activity.getString(R.string.subjects_still_empty), ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The colour view opens the colour picker; the colour tapped becomes the subject's
        activity.findViewById(R.id.colourPicker).performClick();
        // The colour picker is a dialog fragment; idling the looper commits it, so it can be found
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ColourPickerDialog picker = (ColourPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Colour Picker");
        RecyclerView colours = (RecyclerView) picker.requireView();
        // A spec of 0 is UNSPECIFIED; the layout then gives the list 1000 × 1000 so its rows exist
        // as children.
        colours.measure(0, 0);
        colours.layout(0, 0, 1000, 1000);
        // One row for each palette entry.
        assertEquals(ColorPalette.getColorSlotMap().size(), colours.getAdapter().getItemCount());
        colours.getChildAt(0).performClick();
        assertEquals(picker.getSelectedColour(), activity.colourKey);

        ((EditText) activity.findViewById(R.id.subjectEditText)).setText("Chemistry");
        // Nine to eleven: the stored end minus start must be 120 minutes, or 120 × 60,000 =
        // 7,200,000 ms.
        pickTime(R.id.startTimeLayout, activity, 9);
        pickTime(R.id.endTimeLayout, activity, 11);
        shadowOf(activity).clickMenuItem(R.id.save_menu_id);
        waitFor(activity::isFinishing);

        List<ParseObject> saved = slots(me);
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getInt("day"));
        assertEquals("Chemistry", saved.get(0).getParseObject("subject").getString("name"));
        assertEquals(picker.getSelectedColour(), saved.get(0).getParseObject("subject").getString("color"));
        long length = saved.get(0).getDate("end").getTime() - saved.get(0).getDate("start").getTime();
        assertEquals(120 * 60000L, length);
        // the next lesson's default length is this one's
        assertTrue(activity.getSharedPreferences("FH_SUBJECT", 0).getInt("USER_DURATION_DEFAULT", 0) == 120);
    }

    /** A time picked one minute before the hour snaps up to the next hour, one a few minutes past it down to the hour. */
    @Test
    public void aPickedTimeSnapsToTheNearestFiveMinuteMarkAcrossTheHour() throws Exception {
        ParseUser me = new ParseUser();
        me.setUsername("slot." + UUID.randomUUID());
        me.setPassword("secret");
        me.signUp();
        AddSubjectActivity activity = Robolectric.buildActivity(AddSubjectActivity.class, new Intent().putExtra("day", 2)).setup().get();
        // The start button's text shows the time after any snapping.
        TextView start = activity.findViewById(R.id.startButton);

        for (int[] picked : new int[][] {{9, 56}, {9, 2}}) {
            activity.findViewById(R.id.startTimeLayout).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(picked[0], picked[1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The 9:56 pick is expected to show "10:01", and the 9:02 pick "09:01".
            assertEquals(picked[1] == 56 ? "10:01" : "09:01", start.getText().toString());
        }
    }

    /** The older colour picker screen (nothing opens it: README "Screens nothing opens"): the colour tapped there comes back under request 1234 and becomes the slot's. */
    @Test
    public void theColourPickerScreenReturnsTheTappedColourToTheSlotForm() throws Exception {
        // This test uses the base class's `signUp` and never opens the form's colour view.
        signUp("Slot Tester");
        ColourPickerActivity picker = Robolectric.buildActivity(ColourPickerActivity.class).setup().get();
        RecyclerView colours = picker.findViewById(R.id.colours_list);
        colours.measure(0, 0);
        colours.layout(0, 0, 1000, 1000);
        // Tapping the second colour finishes the picker screen with its result set.
        colours.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());

        AddSubjectActivity form = Robolectric.buildActivity(AddSubjectActivity.class, new Intent().putExtra("day", 2)).setup().get();
        // The result is handed to the form by hand under request code 1234, because no form
        // launched the picker here.
        form.onActivityResult(1234, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Expects the palette's second key, matching the second row tapped, so the rows follow the
        // map's key order.
        assertEquals(ColorPalette.getColorSlotMap().keySet().toArray()[1], form.colourKey);
    }
}
