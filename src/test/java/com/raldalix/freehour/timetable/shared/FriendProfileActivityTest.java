/*
 * Two Robolectric tests of the friend profile screen. Each signs up users, saves an accepted
 * "Friends" row, puts the friend and that row into the FriendManager singleton, and then builds
 * FriendProfileActivity. The first test checks the shown name, the first shared free slot and the
 * intent the chat row starts. The second test checks that the calendar tab still shows the
 * friend's timetable after the activity is recreated.
 */
package com.raldalix.freehour.timetable.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;
import com.raldalix.freehour.social.CommonSlotAdapter;
import com.raldalix.freehour.social.GroupActivityTest;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.booking.CalendarFragment;
import app.scheduling.FriendManager;
import freeslots.FreeSlotsFragment;

/** A friend's profile: their name, our free slots together (tab 2) and the chat with them. */
public class FriendProfileActivityTest extends AppTestCase {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own random
     * eight-character suffix for the names it signs up.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Test
    public void theProfileShowsTheFriendOurFreeSlotsTogetherAndOpensOurChat() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        // The friend's lessons run 9-11 and 13-14.
        GroupActivityTest.lesson(9, 11);
        GroupActivityTest.lesson(13, 14);
        ParseUser me = signUp("Me " + tag);
        // My lessons run 9-10 and 12-13.
        GroupActivityTest.lesson(9, 10);
        GroupActivityTest.lesson(12, 13);
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", me);
        friendship.put("friend2", friend);
        friendship.put("status", "accepted");
        friendship.save();
        // These fields are set before the activity is built, because both tests expect the profile
        // to show this friend and friendship.
        FriendManager.getInstance().otherUser = friend;
        FriendManager.getInstance().friendship = friendship;

        FriendProfileActivity activity = Robolectric.buildActivity(FriendProfileActivity.class).setup().get();
        assertEquals("Friend " + tag, ((TextView) activity.findViewById(R.id.nameTextView)).getText().toString());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The free-slots fragment is found by its type rather than by its tab position.
        Fragment freeSlots = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FreeSlotsFragment).findFirst().get();
        CommonSlotAdapter.SlotViewHolder slot = GroupActivityTest.firstSlot((RecyclerView) freeSlots.getView());
        assertEquals("11:00-12:00", slot.timeView.getText().toString());
        // Both users are free in that hour, so the slot counts two members.
        assertEquals("2 members free", slot.titleView.getText().toString());

        activity.findViewById(R.id.chatContainer).performClick();
        // Robolectric records the started intent instead of launching the activity, and the test
        // reads it back here.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.getObjectId(), chat.getStringExtra("recipient"));
        assertEquals(friendship.getObjectId(), chat.getStringExtra("friendship"));
    }

    /** Recreated (as when the phone turns), the profile's timetable tab still shows the friend's timetable, not mine. */
    @Test
    public void theRecreatedProfileStillShowsTheFriendsTimetable() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", signUp("Me " + tag));
        friendship.put("friend2", friend);
        friendship.put("status", "accepted");
        friendship.save();
        FriendManager.getInstance().otherUser = friend;
        FriendManager.getInstance().friendship = friendship;

        // recreate() tears the activity down and rebuilds it, as a configuration change would.
        FriendProfileActivity activity = Robolectric.buildActivity(FriendProfileActivity.class).setup().recreate().get();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CalendarFragment).findFirst().get();
        // The two users are compared by objectId rather than by object, so a different ParseUser
        // instance for the same user still passes.
        assertEquals(friend.getObjectId(), calendar.getViewModel().getUser().getObjectId());
    }
}
