package com.raldalix.freehour.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.social.GroupsActivityTest;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Chat with a friend: a message is sent through the app's chat API, stored, and shown in the conversation. */
public class ChatActivityTest extends AppTestCase {

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Test
    public void aMessageToAFriendIsStoredAndShownButAnEmptyOneIsNotSent() throws Exception {
        ParseUser friend = GroupsActivityTest.signUp("Friend " + tag);
        ParseUser me = GroupsActivityTest.signUp("Me " + tag);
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
        ParseQuery<ParseObject> sent = new ParseQuery<>("Chat").whereEqualTo("sender", me);

        activity.findViewById(R.id.btSend).performClick();
        input.setText("Hello " + tag);
        activity.findViewById(R.id.btSend).performClick();

        waitFor(() -> sent.count() == 1);
        ParseObject stored = sent.getFirst();
        assertEquals("Hello " + tag, stored.getString("message"));
        assertEquals(friend.getObjectId(), stored.getParseObject("recipient").getObjectId());
        ListView conversation = activity.findViewById(R.id.lvChat);
        waitFor(() -> conversation.getAdapter().getCount() == 1);
    }
}
