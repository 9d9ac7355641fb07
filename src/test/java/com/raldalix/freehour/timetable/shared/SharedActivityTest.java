/*
 * Robolectric test of SharedActivity in two modes, chosen by intent extras. With day 1 and my slot
 * placed on the SlotManager singleton, the screen lists by name the friends who are free during
 * that slot. With nowFree it shows a switch, and a click is expected to store free = true on my
 * user. Lessons are plain Slot rows with a Subject, built by lesson(). names() forces a layout so
 * that the list's rows exist to be read.
 */
package com.raldalix.freehour.timetable.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.scheduling.SlotManager;
import app.util.DateUtils;

/** A slot of mine lists the friends free during it; the "I'm free now" switch tells my friends. */
public class SharedActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Saving the slot also saves the new Subject it points to, so the subject has an object id and
     * can be fetched afterwards.
     */
    private static ParseObject lesson(ParseUser owner, int day, int from, int to) throws Exception {
        ParseObject subject = new ParseObject("Subject");
        subject.put("name", "Maths");
        subject.put("owner", owner);
        ParseObject slot = new ParseObject("Slot");
        slot.put("subject", subject);
        slot.put("day", day);
        slot.put("start", DateUtils.timeOfDay(from, 0));
        slot.put("end", DateUtils.timeOfDay(to, 0));
        slot.put("owner", owner);
        slot.save();
        return slot;
    }

    private static List<String> names(RecyclerView list) {
        // Measuring and laying out at an exact 1000 by 3000 makes the RecyclerView create its row
        // views; only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.toptitle)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheFriendsFreeDuringMySlotAndTheSwitchSavesMeAsFree() throws Exception {
        ParseUser busy = signUp("Busy " + tag);
        lesson(busy, 1, 9, 11);
        ParseUser free = signUp("Free " + tag);
        lesson(free, 1, 14, 15);
        ParseUser me = signUp("Me " + tag);
        // Both users become accepted friends of me, with me as friend2.
        for (ParseUser friend : List.of(busy, free)) {
            ParseObject friendship = new ParseObject("Friends");
            friendship.put("friend1", friend);
            friendship.put("friend2", me);
            friendship.put("status", "accepted");
            friendship.save();
        }
        // My slot is day 1, 10-12: Busy's 9-11 overlaps it and Free's 14-15 does not, so only Free
        // is expected in the list.
        ParseObject mine = lesson(me, 1, 10, 12);
        mine.getParseObject("subject").fetch();
        SlotManager.getInstance().slot = mine;

        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, new Intent().putExtra("day", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.shared_list);
        waitFor(() -> names(list).equals(List.of("Free " + tag)));

        SharedActivity now = Robolectric.buildActivity(SharedActivity.class, new Intent().putExtra("nowFree", true)).setup().get();
        SwitchCompat toggle = now.findViewById(R.id.nowFreeSwitch);
        toggle.performClick();
        waitFor(() -> {
            ParseObject stored = ParseQuery.getQuery("_User").get(me.getObjectId());
            return stored.getBoolean("free");
        });
        assertTrue(toggle.isChecked());
    }
}
