/*
 * Checks the friend picker inside MainActivity. The timetable is opened to get a MainActivity, an
 * accepted friendship with a new user is stored, and the fragment replaces frame_layout. Once the
 * adapter has one row, the test binds a holder by hand to read the name and clicks it. The started
 * intents must name ChatActivity with the friend's and the friendship's ids, and the groups menu
 * item must open GroupsActivity with open_chat set.
 */
package com.raldalix.freehour.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListAdapter;
import com.raldalix.freehour.social.GroupsActivity;
import com.raldalix.freehour.timetable.CalendarFragmentTest;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** Pick a friend to chat with, in MainActivity as the fragment expects (no tab shows it: README "Screens nothing opens"). */
public class ChatFriendListActivityFragmentTest extends AppTestCase {

    @Test
    public void aPickedFriendOpensTheirChatAndTheMenuOpensGroupChats() throws Exception {
        String name = "Anna " + UUID.randomUUID().toString().substring(0, 8);
        ParseUser anna = signUp(name);
        // openTimetable returns a fragment whose host is MainActivity; the cast relies on that.
        MainActivity main = (MainActivity) CalendarFragmentTest.openTimetable().requireActivity();
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", anna);
        // The current user is friend2 and the new user is friend1, so the picker must resolve the
        // other side of the row as the friend.
        friendship.put("friend2", ParseUser.getCurrentUser());
        friendship.put("status", "accepted");
        friendship.save();

        ChatFriendListActivityFragment chat = new ChatFriendListActivityFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, chat).commitNow();
        RecyclerView list = (RecyclerView) chat.requireView();
        // Exactly one row means that only the friendship saved above is listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        FriendsListAdapter adapter = (FriendsListAdapter) list.getAdapter();
        // Creating and binding a holder directly reads the row without a layout pass of the
        // recycler.
        FriendsListAdapter.FriendViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(name, row.nameView.getText().toString());

        // Intents started earlier, such as by opening the timetable, are cleared so that the next
        // one read comes from the row click.
        shadowOf(main).clearNextStartedActivities();
        row.rootView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(anna.getObjectId(), open.getStringExtra("recipient"));
        assertEquals(friendship.getObjectId(), open.getStringExtra("friendship"));

        // Calls the fragment's menu handler directly with the groups id.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.groups));
        Intent groups = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupsActivity.class.getName(), groups.getComponent().getClassName());
        assertTrue(groups.getBooleanExtra("open_chat", false));
    }
}
