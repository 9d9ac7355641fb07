/*
 * Clears the shared SlotManager.pairs list, builds ExamRemindersActivity and lays out its list.
 * Tapping the third option must add one pair whose second value is 3 and show its check mark.
 * Tapping it again must leave the list empty.
 */
package com.raldalix.freehour.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.scheduling.SlotManager;

/** Choosing reminder times toggles them in the editor's shared selection (SlotManager.pairs). */
public class ExamRemindersActivityTest extends AppTestCase {

    @Test
    public void tappingAnOptionSelectsItAndTappingAgainClearsIt() {
        // pairs is a field of the SlotManager singleton, shared beyond this screen, so it is reset
        // first; left-over selections would change index 0 and the size.
        SlotManager.getInstance().pairs = new ArrayList<>();
        ExamRemindersActivity activity = Robolectric.buildActivity(ExamRemindersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layOut(list);

        // Position 2 is the third option; its label is checked to confirm it is the
        // three-days-before one.
        View threeDays = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(activity.getString(R.string._3_days_before), ((TextView) threeDays.findViewById(R.id.titleView)).getText().toString());
        // The first tap goes to the inner reminder cell; the second tap below goes to the row's
        // root view.
        threeDays.findViewById(R.id.reminderCell).performClick();

        Pair chosen = SlotManager.getInstance().pairs.get(0);
        assertEquals(3, chosen.second);
        assertEquals(1, SlotManager.getInstance().pairs.size());
        // Laid out again so the row is rebound and reflects the new selection.
        layOut(list);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkMark).getVisibility());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(SlotManager.getInstance().pairs.isEmpty());
    }

    /**
     * Exact 1000 by 2000 px, so the first rows get view holders.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }
}
