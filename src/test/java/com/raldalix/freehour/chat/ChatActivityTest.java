/*
 * Tests ChatActivity against Parse: users are signed up, a friendship or a group is stored, and
 * the activity is built with those object ids in its intent extras. The test then polls Parse and
 * the conversation's ListView adapter until the message appears there. The short random tag keeps
 * names and messages distinct across runs.
 */
package com.raldalix.freehour.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.ParseRest;
import com.raldalix.freehour.R;
import com.raldalix.freehour.social.GroupsActivityTest;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Chat with a friend: a message is sent through the app's chat API, stored, and shown in the conversation. */
public class ChatActivityTest extends AppTestCase {

    /**
     * The first 8 hex characters of a random UUID.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Test
    public void aMessageToAFriendIsStoredAndShownButAnEmptyOneIsNotSent() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseUser me = signUp("Me " + tag);
        // An accepted Friends row linking the two users; its object id is passed to the activity
        // as the "friendship" extra.
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", me);
        friendship.put("friend2", friend);
        friendship.put("status", "accepted");
        friendship.save();

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("recipient", friend.getObjectId())
                .putExtra("friendship", friendship.getObjectId())
                .putExtra("CHAT_TITLE_INTENT", "Friend " + tag)).setup().get();
        EditText input = activity.findViewById(R.id.etMessage);
        // The query is built once; each waitFor poll reruns count, so it sees messages saved after
        // this line.
        ParseQuery<ParseObject> sent = new ParseQuery<>("Chat").whereEqualTo("sender", me);

        // This first click sends with the input still empty; the later wait for a count of exactly
        // one shows that it stored nothing.
        activity.findViewById(R.id.btSend).performClick();
        input.setText("Hello " + tag);
        activity.findViewById(R.id.btSend).performClick();

        waitFor(() -> sent.count() == 1);
        ParseObject stored = sent.getFirst();
        assertEquals("Hello " + tag, stored.getString("message"));
        // The stored recipient must point at the friend named by the "recipient" extra.
        assertEquals(friend.getObjectId(), stored.getParseObject("recipient").getObjectId());
        ListView conversation = activity.findViewById(R.id.lvChat);
        // A single adapter row means the conversation shows only the one sent message.
        waitFor(() -> conversation.getAdapter().getCount() == 1);
    }

    @Test
    public void aGroupChatShowsTheMembersMessagesAndSendsToTheGroup() throws Exception {
        ParseUser friend = signUp("Friend " + tag);
        ParseUser me = signUp("Me " + tag);
        ParseObject group = GroupsActivityTest.group("Study " + tag, me, me, friend);
        // The friend's message is written through REST with pointer fields before the activity
        // opens, so the screen must load it as history.
        ParseRest.create("Chat", new JSONObject().put("message", "Hi " + tag)
                .put("sender", ParseRest.pointer("_User", friend.getObjectId()))
                .put("group", ParseRest.pointer("Group", group.getObjectId())));

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("group", group.getObjectId()).putExtra("CHAT_TITLE_INTENT", "Study " + tag)).setup().get();
        ListView conversation = activity.findViewById(R.id.lvChat);
        // One row once that history has loaded, before anything is sent.
        waitFor(() -> conversation.getAdapter().getCount() == 1);
        ((EditText) activity.findViewById(R.id.etMessage)).setText("Hello " + tag);
        activity.findViewById(R.id.btSend).performClick();

        ParseQuery<ParseObject> sent = new ParseQuery<>("Chat").whereEqualTo("group", group).whereEqualTo("sender", me);
        // Sending to a group must both store the message with me as sender and set last_chat_date
        // on the Group row, so the test waits for both.
        waitFor(() -> sent.count() == 1 && new ParseQuery<>("Group").get(group.getObjectId()).has("last_chat_date"));
        assertEquals("Hello " + tag, sent.getFirst().getString("message"));
        // Row 1 is my new message; getCreatedAt stays null until a ParseObject is saved, so this
        // waits for the saved row. Row 0 stays the friend's earlier message, so the list runs
        // oldest first.
        waitFor(() -> ((ParseObject) conversation.getAdapter().getItem(1)).getCreatedAt() != null);
        assertEquals("Hi " + tag, ((ParseObject) conversation.getAdapter().getItem(0)).getString("message"));
    }
}
