/*
 * Reports the outcome of saving a pending friend request to the owner's callback: the save error
 * on failure, or success with the other user.
 */
package app.scheduling;

import com.parse.ParseException;
import com.parse.SaveCallback;

class PendingRequestSaveCallback implements SaveCallback {

    final PendingFriendRequest owner;

    PendingRequestSaveCallback(PendingFriendRequest owner) {
        this.owner = owner;
    }

    @Override
    public void done(ParseException temp) {
        if (temp != null) {
            owner.callback.onFriendRequestResult(temp, false, null);
        } else {
            owner.callback.onFriendRequestResult(null, true, owner.otherUser);
        }
    }
}
