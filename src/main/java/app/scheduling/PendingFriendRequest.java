/*
 * Handles the loaded friends list for a friend request: when no list came back it saves a new
 * pending Friends row from the current user to the other user, and otherwise reports failure at
 * once.
 */
package app.scheduling;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

class PendingFriendRequest implements FriendManager.FriendsListCallback {

    final ParseObject otherUser;
    final FriendManager.FriendRequestCallback callback;

    PendingFriendRequest(ParseObject user, FriendManager.FriendRequestCallback callback) {
        otherUser = user;
        this.callback = callback;
    }

    @Override
    public void onLoaded(List<ParseObject> objects, ParseException e) {
        if (objects == null) {
            ParseObject friends = new ParseObject("Friends");
            friends.put("friend1", ParseUser.getCurrentUser());
            friends.put("friend2", otherUser);
            friends.put("status", "pending");
            // The save result goes to PendingRequestSaveCallback, which reads this object's user
            // and callback fields.
            friends.saveInBackground(new PendingRequestSaveCallback(PendingFriendRequest.this));
        } else {
            callback.onFriendRequestResult(null, false, null);
        }
    }
}
