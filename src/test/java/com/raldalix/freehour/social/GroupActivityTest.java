package com.raldalix.freehour.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.util.DateUtils;

/** A group's common free slots: the gaps between the members' lessons that overlap, with who is free then. */
public class GroupActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /** A lesson of the current user on Tuesday (day 1) between the two hours (slots keep the time of day only). */
    public static void lesson(int from, int to) throws Exception {
        ParseObject subject = new ParseObject("Subject");
        // The start hour in the name keeps each of a user's subjects distinct.
        subject.put("name", "Lesson " + from);
        ParseObject slot = new ParseObject("Slot");
        slot.put("owner", ParseUser.getCurrentUser());
        slot.put("subject", subject);
        slot.put("day", 1);
        slot.put("start", at(from));
        slot.put("end", at(to));
        // on PostgreSQL, Parse's "hidden != true" matches nothing until the class has a hidden column
        slot.put("hidden", false);
        slot.save();
    }

    private static java.util.Date at(int hour) {
        return DateUtils.timeOfDay(hour, 0);
    }

    /** Binds the first row of a list of common slots as it shows. */
    public static CommonSlotAdapter.SlotViewHolder firstSlot(RecyclerView list) throws Exception {
        // The adapter is set before its data, so this also waits until row 0 binds a non-empty
        // time.
        waitFor(() -> list.getAdapter() instanceof CommonSlotAdapter && bind(list).timeView.getText().length() > 0);
        return bind(list);
    }

    private static CommonSlotAdapter.SlotViewHolder bind(RecyclerView list) {
        CommonSlotAdapter adapter = (CommonSlotAdapter) list.getAdapter();
        // Binds by hand, with view type 0, because the list is never laid out.
        CommonSlotAdapter.SlotViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void theGroupShowsWhenItsMembersAreFreeTogether() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        lesson(9, 11);
        lesson(13, 14);
        ParseUser me = signUp("Me " + tag);
        lesson(9, 10);
        lesson(12, 13);
        ParseObject group = GroupsActivityTest.group("Study " + tag, me, me, friend);

        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class,
                new Intent().putExtra(GroupActivity.GROUP_ID_EXTRA, group.getObjectId())).setup().get();
        CommonSlotAdapter.SlotViewHolder slot = firstSlot(activity.findViewById(R.id.group_list));

        assertEquals("11:00-12:00", slot.timeView.getText().toString());
        assertEquals("Tuesday", slot.dayView.getText().toString());
        // Both members are free in that slot.
        assertEquals("2 members free", slot.titleView.getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.group_list)).getAdapter().getItemCount());
    }
}
