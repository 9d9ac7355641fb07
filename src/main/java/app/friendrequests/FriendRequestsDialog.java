/*
 * A dialog without a title that hosts a FriendsListFragment in its container, created with the
 * "column-count" argument set to "pending". The close button dismisses the dialog.
 */
package app.friendrequests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListFragment;

/** The friend requests sent to me (accept or decline) and those I sent (cancel), from the friends tab. */
public class FriendRequestsDialog extends DialogFragment {

    public static FriendRequestsDialog newInstance(Context context) {
        FriendRequestsDialog dialog = new FriendRequestsDialog();
        // Theme 0 keeps the default dialog theme and only removes the title.
        dialog.setStyle(STYLE_NO_TITLE, 0);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_friend_requests, container, false);
        view.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        // The list is added only on first creation. After recreation the child fragment manager
        // restores the existing list, and a new replace would discard it and its state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("column-count", "pending");
            FriendsListFragment requests = new FriendsListFragment();
            requests.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.container, requests).commit();
        }
        return view;
    }
}
