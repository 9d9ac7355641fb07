/*
 * start reports a connection problem only when the screen opened rate-limited. invite trims and
 * checks the email and runs the friend search. lookup turns the search outcome into a blocking
 * InviteResult; when there is none, invite sends a request to the first user found. Each result
 * reaches the view through show. Strings come from the Parse application context, so Parse must
 * already be initialised.
 */
package invite;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.invitebyemail.InviteResult;

import org.json.JSONArray;

import app.scheduling.FriendManager;

/**
 * Looks the email up through the app's friend search and sends that user a friend request; every other outcome is
 * an InviteResult that the view shows.
 */
public class InvitePresenterImpl implements InvitePresenter {

    private final InviteView view;
    private final InviteOptions options;

    public InvitePresenterImpl(InviteView view, InviteOptions options) {
        this.view = view;
        this.options = options;
    }

    @Override
    public void start() {
        if (options.isRateLimited) {
            view.showError(context().getString(R.string.make_sure_you_are_connected));
        }
    }

    @Override
    public void invite() {
        String email = view.getEmail().trim();
        // A malformed address never reaches the server.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showInvalidEmail();
            return;
        }
        FriendManager.getInstance().searchFriends(context(), email, (users, error) -> {
            InviteResult result = lookup(users, error);
            if (result != null) {
                show(result, error);
                return;
            }
            try {
                // NETWORK_ONLY sends the request to the server rather than a cache. A callback
                // error is shown as a server error, and sent false is shown as AlreadyAdded.
                FriendManager.sendFriendRequest(users.getJSONObject(0), ParseQuery.CachePolicy.NETWORK_ONLY, (e, sent, friend) -> {
                    if (e != null) show(InviteResult.ServerError, e.getLocalizedMessage());
                    else if (!sent) show(InviteResult.AlreadyAdded, null);
                    else view.showInviteSent();
                });
            } catch (Exception e) {
                // Also catches the JSONException from reading the first user.
                show(InviteResult.ServerError, e.getLocalizedMessage());
            }
        });
    }

    /** What stops the invite from being sent, or null when the email is one other FreeHour user's. */
    private static InviteResult lookup(JSONArray users, String error) {
        // Checked before the general error test, so error InvalidKeyword gives InvalidKeyword
        // while error timeout gives ServerError.
        if ("InvalidKeyword".equals(error)) return InviteResult.InvalidKeyword;
        if (error != null || users == null) return InviteResult.ServerError;
        if (users.length() == 0) return InviteResult.NotFound;
        // A matching objectId means the email is the current user's own.
        if (ParseUser.getCurrentUser().getObjectId().equals(users.optJSONObject(0).optString("objectId"))) {
            return InviteResult.AddedSelf;
        }
        return null;
    }

    private void show(InviteResult result, String error) {
        switch (result) {
            case NotFound: view.showUserNotFound(); break;
            case InvalidKeyword: view.showInvalidEmail(); break;
            case AddedSelf: view.showCannotAddSelf(); break;
            case AlreadyAdded: view.showFriendAlreadyAdded(); break;
            // ServerError lands here, showing the callback's message or the connection hint when
            // there is none.
            default: view.showError(error != null ? error : context().getString(R.string.make_sure_you_are_connected));
        }
    }

    @Override
    public void onInviteSentConfirmed() {
        view.dismiss();
    }

    private static Context context() {
        return Parse.getApplicationContext();
    }
}
