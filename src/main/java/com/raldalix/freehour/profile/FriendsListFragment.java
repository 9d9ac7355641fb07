/*
 * Shows the current user's friendships of one status in a RecyclerView and handles taps on them:
 * opening a friend's profile or permissions, accepting, cancelling or deleting requests. loadData
 * fetches friendships through FriendManager into the shared friends list. showFriends then
 * rebuilds the adapter from that list, with an inline FriendActionListener that changes Parse
 * objects and reloads. For the "pending" status, requests sent by the user and newly accepted
 * friendships since the last login are appended to the same list. onResume reloads the list and
 * listens for a local "friendRefreshed" broadcast; onPause saves the scroll position and
 * unregisters the receiver.
 */
package com.raldalix.freehour.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;
import com.raldalix.freehour.timetable.shared.FriendPermissionsActivity;
import com.raldalix.freehour.timetable.shared.FriendProfileActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.permissions.PermissionApi;
import app.scheduling.FriendManager;

public class FriendsListFragment extends Fragment {
    /**
     * Status filter read from the argument key "column-count" in onCreate, for example "accepted"
     * or "pending". It decides which friendships loadData asks for, and whether the adapter gets
     * the accepted view.
     */
    private String status;

    /**
     * First visible row saved in onPause and restored each time showFriends builds a new adapter,
     * so reloads keep the user's place.
     */
    int scrollPosition = 0;
    /**
     * Raw list of friendship ParseObjects. loadData replaces it and checkNewAcceptedFriends
     * appends to it; showFriends hands this same list to the adapter.
     */
    List friends;
    FriendsListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Non-null only between onResume and onPause, so a receiver is never registered twice.
     */
    private BroadcastReceiver mMessageReceiver;

    /**
     * The adapter calls these for row taps and for the accept, delete and permissions buttons;
     * showFriends supplies the only implementation.
     */
    public interface FriendActionListener {
        void onFriendClicked(ParseObject friendship, int position);
        void onShowPermissions(ParseObject friendship);
        void onAcceptRequest(ParseObject friendship);
        void onDeleteRequest(ParseObject friendship);
    }

    /**
     * Appends accepted friendships the user has not yet marked as read and that were created after
     * the stored last login, then redraws. loadData calls it only for the pending tab, after the
     * pending and waiting lists are set.
     */
    public void checkNewAcceptedFriends() {


        FriendManager.loadFriends(getContext(),"accepted", new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List friendships, ParseException e) {

                // The load is asynchronous, so the fragment may already be detached; stop before
                // touching preferences or views.
                if(getContext()== null) return;
                List _friendships = new ArrayList<>();

                if(friendships != null) {

                    Iterator iterator = friendships.iterator();

                    while(iterator.hasNext()) {
                        ParseObject friendship = (ParseObject) iterator.next();

                        // read flag of the current user's side of the friendship
                        String manual = "manual1";

                        // Each friendship links two users. The read flag is "manual1" when the
                        // current user is friend1 and "manual2" when they are friend2.
                        ParseObject friend1 = (ParseObject) friendship.get("friend1");

                        if(!friend1.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                            manual = "manual2";
                        }

                        if(getContext() != null) {

                            SharedPreferences prefs = getContext().getSharedPreferences(
                                    "settingspref.freehour", Context.MODE_PRIVATE);
                            // If no last login was ever saved, the default is the smallest
                            // possible time, so every unread friendship counts as new.
                            Date _last_login = new Date(prefs.getLong("last_login_date", new Date(Long.MIN_VALUE).getTime()));

                            Boolean read = false;
                            // getBoolean gives false when the flag is missing, so friendships
                            // without a flag count as unread.
                            if(friendship.getBoolean(manual))
                                read = true;

                            // A friendship is added only if it is both unread and created strictly
                            // after the last login; one created exactly at that time is left out.
                            if(!read &&
                                    friendship.getCreatedAt().getTime() > _last_login.getTime()) {

                                _friendships.add(friendship);

                            }

                        }



                    }


                    // friends can be null when loadData received a null list, so a fresh list is
                    // created before appending.
                    if(FriendsListFragment.this.friends == null) FriendsListFragment.this.friends = new ArrayList<>();
                    FriendsListFragment.this.friends.addAll(_friendships);

                    // The list is redrawn even when nothing was appended, so a null result still
                    // refreshes the view.
                    FriendsListFragment.this.showFriends();

                } else {
                    FriendsListFragment.this.showFriends();
                }


            }
        });



    }

    /**
     * Builds a new adapter over friends and restores the saved scroll position. It does nothing
     * while friends is null, and status must already be set from the arguments.
     */
    public void showFriends() {
        // Only the "accepted" tab passes true to the adapter; every other status passes false.
        Boolean viewRequest = false;
        if(status.equals("accepted"))
            viewRequest = true;


        if(FriendsListFragment.this.friends != null) {

            Iterator iterator = FriendsListFragment.this.friends.iterator();

            while(iterator.hasNext()) {
                ParseObject po = (ParseObject) iterator.next();
                // Clears the "read" key on each object's local data before display.
                po.remove("read");
            }

            FriendsListFragment.this.adapter = new FriendsListAdapter(getContext(), FriendsListFragment.this.friends, new FriendActionListener() {
                @Override
                public void onFriendClicked(final ParseObject friendship, int position) {

                    // Accepted rows open the friend's profile. Rows marked "waiting" (requests
                    // sent by this user) offer to cancel. Any other status does nothing on tap.
                    if (friendship.getString("status").equals("accepted")) {
                        ParseObject user = ParseUser.getCurrentUser();
                        ParseObject _otherUser;
                        ParseObject friend1 = (ParseObject) friendship.getParseObject("friend1");

                        // The other user is whichever side is not the current user: friend2 when
                        // the current user is friend1, otherwise friend1.
                        if (friend1.getObjectId().equals(user.getObjectId())) {
                            _otherUser = (ParseObject) friendship.getParseObject("friend2");
                        } else {
                            _otherUser = friend1;
                        }

                        // The friend and friendship are handed over through the FriendManager
                        // singleton, not through the Intent, so they must be set before the
                        // activity starts.
                        FriendManager.getInstance().otherUser = _otherUser;
                        FriendManager.getInstance().friendship = friendship;

                        Intent i = new Intent(getContext(), FriendProfileActivity.class);
                        startActivity(i);
                        // The reload starts right away and does not wait for the profile screen to
                        // close.
                        loadData();
                    } else if (friendship.getString("status").equals("waiting")) {

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.would_you_like_to_cancel_request).setTitle(R.string.cancel_request);

                        // The buttons are swapped on purpose. The positive button says "no" and
                        // only closes the dialog; the negative button says "yes" and deletes the
                        // request.
                        builder.setPositiveButton(R.string.no, null);
                        builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deleting the friendship object cancels the request. On failure
                                // an error dialog is shown if the activity is still alive; on
                                // success the list reloads.
                                friendship.deleteInBackground(new DeleteCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e != null) {

                                            if (getActivity() == null || getActivity().isFinishing()) return;
                                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                                            builder.setMessage(R.string.problem_updating_friendship).setTitle(R.string.problem_updating_status);

                                            builder.setPositiveButton(R.string.ok, null);
                                            androidx.appcompat.app.AlertDialog dialog = builder.create();
                                            dialog.show();
                                            return;
                                        }

                                        loadData();

                                    }
                                });
                            }
                        });

                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        dialog.show();

                    }

                }


                @Override
                public void onShowPermissions(ParseObject friendship) {

                    // The friendship is passed to FriendPermissionsActivity through the singleton,
                    // the same way the profile screen gets its data.
                    FriendManager.getInstance().acceptedFriendship = friendship;

                    Intent i = new Intent(getContext(), FriendPermissionsActivity.class);
                    startActivity(i);
                }

                @Override
                public void onAcceptRequest(final ParseObject friendship) {


                    // The status changes locally first; saveInBackground then sends it to the
                    // server.
                    friendship.put("status", "accepted");
                    friendship.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            // On a save error with a live activity, an error dialog is shown and
                            // the method returns, so no default permissions are set.
                            if (e != null && getActivity() != null && !getActivity().isFinishing()) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                                builder.setMessage(R.string.problem_updating_friendship).setTitle(R.string.problem_updating_status);

                                builder.setPositiveButton("OK", null);

                                androidx.appcompat.app.AlertDialog dialog = builder.create();
                                dialog.show();
                                return;
                            }

                            // After acceptance, default permissions are set for the new friend.
                            // When that call returns, a local "push-notification-event-ibbi"
                            // broadcast is sent whether it succeeded or not.
                            if (getActivity() != null) {
                                PermissionApi.setDefaultPermission(getContext(), friendship, new PermissionApi.PermissionCallback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        Intent intent = new Intent("push-notification-event-ibbi");
                                        if (getContext() != null) {
                                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                        }
                                    }
                                });

                                // This reload runs at once and does not wait for the permission
                                // callback.
                                loadData();
                            }

                        }
                    });


                }

                @Override
                public void onDeleteRequest(ParseObject friendship) {

                    // Used for incoming requests: the friendship object is deleted and the list
                    // reloads on success. The error dialog text is hard-coded here instead of
                    // using string resources.
                    friendship.deleteInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e != null) {

                                if (getActivity() == null || getActivity().isFinishing()) return;
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                                builder.setMessage("There was a problem updating the friendship status. Please make sure you are connected to the internet and try again.").setTitle("Problem Updating Status");

                                builder.setPositiveButton("OK", null);

                                androidx.appcompat.app.AlertDialog dialog = builder.create();
                                dialog.show();
                                return;
                            }

                            loadData();

                        }
                    });

                }
            }, viewRequest);

            // A new adapter is set on every redraw, so the scroll position is restored each time,
            // including the value saved in onPause.
            recyclerView.setAdapter(FriendsListFragment.this.adapter);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(scrollPosition);

        }
    }

    /**
     * Fetches friendships with the current status and puts them into friends, then calls
     * showFriends.
     */
    public void loadData() {
        // friends is reset before the context check, so a detached fragment is left with an empty
        // list.
        FriendsListFragment.this.friends = new ArrayList<>();

        if (getContext() == null) return;

        FriendManager.loadFriends(getContext(), FriendsListFragment.this.status, new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(final List _friendships, ParseException e) {


                // The pending tab combines incoming requests with requests the user sent
                // ("waiting"), then appends newly accepted friends.
                if(FriendsListFragment.this.status.equals("pending")) {

                    if(getContext() == null) return;

                    // pending list also shows the requests sent by the current user
                    FriendManager.loadFriends(getContext(),"waiting", new FriendManager.FriendsListCallback() {
                        @Override
                        public void onLoaded(List friendships, ParseException e) {

                            // The waiting requests are merged only if both lists loaded; if the
                            // first list is null, friends becomes null and showFriends draws
                            // nothing.
                            if(_friendships != null && friendships != null) {

                                Iterator iterator = friendships.iterator();

                                while(iterator.hasNext()) {
                                    ParseObject friendship = (ParseObject) iterator.next();
                                    // Each sent request gets the status "waiting" locally, so
                                    // onFriendClicked offers to cancel it.
                                    friendship.put("status", "waiting");
                                    _friendships.add(friendship);
                                }

                            }
                            // friends is shown first, and checkNewAcceptedFriends then appends to
                            // the same list object and redraws again.
                            FriendsListFragment.this.friends = _friendships;
                            showFriends();
                            checkNewAcceptedFriends();


                        }
                    });

                } else {
                    // For other statuses the loaded list is used as it is; a null result leaves
                    // friends null.
                    FriendsListFragment.this.friends = _friendships;
                    showFriends();
                }

            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The status filter is stored under the key "column-count".
            status = getArguments().getString("column-count");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friendslist_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
            registerForContextMenu(recyclerView);


            // An empty list makes showFriends attach an empty adapter before the first load
            // finishes.
            friends = new ArrayList<>();

            // This adapter has no rows; the real data comes from loadData in onResume.
            showFriends();


        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        if(recyclerView != null) {
            // Assumes the RecyclerView uses a LinearLayoutManager, as showFriends does.
            int scrollProgress = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // A first visible position of 0 is not saved, so the previous value stays. For
            // example, if 5 was saved and the list is now at the top, 5 is kept.
            if(scrollProgress != 0)
                scrollPosition = scrollProgress;
        }

        // The receiver is unregistered and cleared here so the next onResume can register a new
        // one.
        if (mMessageReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }

        super.onPause();

    }



    @Override
    public void onResume() {
        super.onResume();
        // loadData runs only once the view exists, because showFriends needs recyclerView.
        if(recyclerView != null)
            loadData();

        // A local broadcast reloads the list from the server. The matching unregister happens in
        // onPause.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };

        // Reload the list whenever a "friendRefreshed" broadcast arrives.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("friendRefreshed"));

    }
}
