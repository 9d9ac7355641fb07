/*
 * Tests of the groups screen. Each test signs up users and stores `Group` objects on the server
 * through the static `group` helper. It then starts the screen with an `open_chat` extra, binds
 * the single row the list's adapter holds, and checks the row's texts or the screen a click on it
 * starts. `tap` reads the started intent from the `activity` field, so `open` must run before each
 * `tap`.
 */
package com.raldalix.freehour.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My groups: the groups I am a member of, with their members; a tap opens the group, its chat or its editor. */
public class GroupsActivityTest extends AppTestCase {

    /**
     * A random eight-character prefix added to every name, so this test's rows and users differ
     * from those other tests store.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Saves synchronously, so a failed save throws and fails the test. The owner is not added to
     * the members by itself, which is why callers pass `me` both as owner and as a member.
     */
    public static ParseObject group(String name, ParseUser owner, ParseUser... members) throws Exception {
        ParseObject group = new ParseObject("Group");
        group.put("name", name);
        group.put("owner", owner);
        group.put("members", Arrays.asList(members));
        group.save();
        return group;
    }

    private GroupsActivity activity;

    /** Opens my groups and binds the row at position as the list shows it. */
    private GroupListAdapter.GroupViewHolder open(boolean openChat) throws Exception {
        activity = Robolectric.buildActivity(GroupsActivity.class, new Intent().putExtra("open_chat", openChat)).setup().get();
        RecyclerView list = activity.findViewById(R.id.groups_list);
        // The adapter may be attached after start-up, so poll before casting; casting earlier
        // could throw.
        waitFor(() -> list.getAdapter() instanceof GroupListAdapter);
        GroupListAdapter adapter = (GroupListAdapter) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // Creates and binds a holder by hand with view type 0, so no layout pass is needed to get
        // a row.
        GroupListAdapter.GroupViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private Intent tap(GroupListAdapter.GroupViewHolder holder, Class<?> screen) {
        holder.rootView.performClick();
        // `getNextStartedActivity` takes the intent off the queue, so each tap checks only the
        // screen its own click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void myGroupsAreListedWithTheirMembers() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseUser me = signUp("Me " + tag);
        group("Study " + tag, me, me, friend);
        group("Not mine " + tag, friend, friend);

        GroupListAdapter.GroupViewHolder holder = open(false);

        assertEquals("Study " + tag, holder.titleView.getText().toString());
        // The members are passed as me, then friend, but shown as "Friend …, Me …", so the
        // subtitle is expected in name order, not in stored order.
        assertEquals("Friend " + tag + ", Me " + tag, holder.subtitleView.getText().toString());
    }

    @Test
    public void aTapOpensTheGroupOrInChatModeItsChat() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseUser me = signUp("Me " + tag);
        ParseObject shared = group("Shared " + tag, me, me, friend);

        Intent group = tap(open(false), GroupActivity.class);
        assertEquals(shared.getObjectId(), group.getStringExtra(GroupActivity.GROUP_ID_EXTRA));

        // A second `open` builds a new activity with `open_chat` true and replaces the `activity`
        // field that `tap` reads.
        Intent chat = tap(open(true), ChatActivity.class);
        assertEquals(shared.getObjectId(), chat.getStringExtra("group"));
        assertEquals("Shared " + tag, chat.getStringExtra("CHAT_TITLE_INTENT"));
    }

    @Test
    public void aTapOnAGroupOfOnlyMeOpensItsEditor() throws Exception {
        ParseUser me = signUp("Me " + tag);
        ParseObject alone = group("Alone " + tag, me, me);

        // A group whose only member is me opens `GroupDetailActivity` instead of `GroupActivity`.
        Intent editor = tap(open(false), GroupDetailActivity.class);
        assertEquals(alone.getObjectId(), editor.getStringExtra(GroupDetailActivity.GROUP_ID_EXTRA));
    }
}
