/*
 * Sends chat messages and pushes through the AppConstants singleton with the current user as
 * sender, then queries the Parse classes the app writes to. send installs a listener on the
 * singleton, calls sendMessage and waits for the callback, so each test can compare the delivered
 * flags with an exact list. Each test signs up the sender ("Me") after the others, so the sender
 * is the current user. A random tag keeps each run's texts from matching rows left by earlier
 * runs.
 */
package messaging;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Chat and push sends on the app's campus API, for the user of the app's session. */
public class AppConstantsTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Twelve hex characters of a UUID, enough to make each test's texts unique.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /**
     * Replaces the singleton's sendListener on every call. Each callback adds one boolean, true
     * only if error is null and isDelivered is set. List.of(true) therefore means exactly one
     * successful callback at the time of the check.
     */
    private List<Object> send(String recipientId, String text, String groupId) throws Exception {
        List<Object> sent = new ArrayList<>();
        AppConstants.getInstance().sendListener = (error, isDelivered) -> sent.add(error == null && isDelivered);
        String me = ParseUser.getCurrentUser().getObjectId();
        AppConstants.getInstance().sendMessage(context, me, recipientId, text, groupId);
        waitFor(() -> !sent.isEmpty());
        return sent;
    }

    @Test
    public void aMessageToAFriendIsStoredAsTheChatScreenReadsIt() throws Exception {
        ParseUser friend = signUp("Friend");
        ParseUser me = signUp("Me");

        // A direct message has a recipient and a null group id.
        assertEquals(List.of(true), send(friend.getObjectId(), "hello " + tag, null));

        ParseQuery<ParseObject> chat = new ParseQuery<>("Chat");
        // createWithoutData("_User", id) builds pointers that match the stored sender and
        // recipient by objectId. whereDoesNotExist("group") keeps group chats out.
        chat.whereEqualTo("sender", ParseObject.createWithoutData("_User", me.getObjectId()));
        chat.whereEqualTo("recipient", ParseObject.createWithoutData("_User", friend.getObjectId()));
        chat.whereDoesNotExist("group");
        assertEquals("hello " + tag, chat.getFirst().getString("message"));
    }

    @Test
    public void groupMessagesAreStoredOnlyFromMembers() throws Exception {
        ParseUser other = signUp("Other");
        ParseUser me = signUp("Me");
        ParseObject group = new ParseObject("Group");
        group.put("name", "Group " + tag);
        group.put("members", Arrays.asList(other));
        group.save();

        // With a null recipient and "me" not yet in members, the send reports false. addUnique
        // then adds "me" without duplicating an entry.
        assertEquals(List.of(false), send(null, "not yet " + tag, group.getObjectId()));
        group.addUnique("members", me);
        group.save();
        assertEquals(List.of(true), send(null, "now " + tag, group.getObjectId()));

        // Exactly one row: the rejected message was never stored.
        List<ParseObject> stored = new ParseQuery<>("Chat").whereEqualTo("group", group).find();
        assertEquals(1, stored.size());
        assertEquals("now " + tag, stored.get(0).getString("message"));
    }

    @Test
    public void aPushToAUserIsAddressedToTheirDevices() throws Exception {
        ParseUser friend = signUp("Friend");
        // The device's single installation is given the friend as owner, so a push addressed to
        // the friend should list it.
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("owner", friend);
        installation.save();
        ParseUser me = signUp("Me");

        String text = "shared " + tag;
        // No listener here, so the test polls PushNotification for a row with this unique text.
        AppConstants.getInstance().sendNotification(context, me.getObjectId(), friend.getObjectId(), text, null);

        ParseQuery<ParseObject> pushes = new ParseQuery<>("PushNotification").whereEqualTo("message", text);
        waitFor(() -> pushes.count() > 0);
        ParseObject push = pushes.getFirst();
        assertEquals(friend.getObjectId(), push.getParseObject("recipient").getObjectId());
        // installations holds objectId strings, not pointers.
        assertEquals(List.of(installation.getObjectId()), push.getList("installations"));
        assertEquals(me.getObjectId(), push.getParseObject("sender").getObjectId());
    }
}
