/*
 * Lists the friends whose friendship record gives the current user full timetable access, and
 * opens the timetable import screen for the friend that is tapped. onCreateView inflates the
 * layout, keeps the RecyclerView and calls loadData. loadData asks FriendManager for friendships
 * with the status "accepted" and filters them in an asynchronous callback. That callback builds
 * two lists in step: the other users shown by the adapter, and their friendship records in
 * friendRequests, so one adapter position indexes both. A tap stores the chosen user and record on
 * the FriendManager singleton before ImportFriendTimetableActivity starts; if no friend qualifies,
 * a dialog closes the host activity.
 */
package com.raldalix.freehour.settings.importtimetable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.scheduling.FriendManager;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListAdapter;
import com.raldalix.freehour.profile.FriendsListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FriendSelectionFragment extends Fragment {

    private FriendSelectionListener listener;

    /**
     * Friendship records kept at the same index as the matching friend in the adapter; loadData
     * rebuilds it, and a tap reads it by row position.
     */
    private ArrayList friendRequests;
    /**
     * Status passed to FriendManager.loadFriends to choose which friendships are fetched.
     */
    String requestStatus = "accepted";

    FriendsListAdapter adapter;

    RecyclerView recyclerView;
    Context context;

    /**
     * The context stored here is the one loadData checks and passes to FriendManager; if it is
     * null, nothing is loaded and the list stays empty.
     */
    public static FriendSelectionFragment newInstance(Context context, FriendSelectionListener listener) {
        FriendSelectionFragment fragment = new FriendSelectionFragment();
        fragment.context = context;
        fragment.listener = listener;
        return fragment;
    }

    public interface FriendSelectionListener {
    }

    public void loadData() {

        final ArrayList<ParseObject> friends = new ArrayList<ParseObject>();
        friendRequests = new ArrayList<ParseObject>();

        if (context!=null) {
            FriendManager.loadFriends(context, this.requestStatus, new FriendManager.FriendsListCallback() {
                @Override
                public void onLoaded(List results, ParseException e) {

                    // When results are null, the adapter is not set and the list stays as it was.
                    if (results!=null) {
                        final ArrayList<ParseObject> friends = new ArrayList<ParseObject>();

                        for (Object o: results) {
                            ParseObject f = (ParseObject) o;

                            // Each friendship names two users in friend1 and friend2, and the
                            // friend is whichever one is not the current user. For example, if
                            // friend1 is the current user, then friend2 is taken.
                            ParseObject otherUser = f.getParseObject("friend1");

                            if (otherUser.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                                otherUser = f.getParseObject("friend2");
                            }

                            try {
                                // The permission object is keyed by user objectId, and the entry
                                // under the friend's id must have full_timetable set to true. A
                                // missing entry or flag throws and is logged below, so that
                                // friendship is skipped.
                                JSONObject permissions = f.getJSONObject("permission");

                                JSONObject sharePermissions = permissions.getJSONObject(otherUser.getObjectId());

                                if (sharePermissions!=null) {
                                    boolean full = sharePermissions.getBoolean("full_timetable");

                                    if (full) {
                                        // Both lists grow together, so a friend's adapter position
                                        // matches its friendship record.
                                        friends.add(otherUser);
                                        friendRequests.add(o);
                                    }
                                }
                            }
                            catch (Exception e1) {
                                Log.e("Permission Error",e1.getLocalizedMessage());
                            }
                        }

                        // With no qualifying friend, OK finishes the host activity, and the return
                        // leaves the adapter unset. A null getContext means the fragment is no
                        // longer attached when the results arrive.
                        if (getContext() != null && friends.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.no_friends_with_permission);
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getActivity().finish();
                                }
                            });
                            builder.create().show();
                            return;
                        }

                        adapter = new FriendsListAdapter(getContext(), friends,new FriendsListFragment.FriendActionListener() {
                            @Override
                            public void onFriendClicked(ParseObject aFriend, int position) {
                                if (getContext()!=null) {

                                    // The row position fetches the friendship from friendRequests,
                                    // which relies on the paired order built above. Both pairs of
                                    // FriendManager fields receive the same user and record.
                                    FriendManager.getInstance().searchFriendship = aFriend;
                                    FriendManager.getInstance().blockedFriendship = (ParseObject)friendRequests.get(position);

                                    FriendManager.getInstance().otherUser = aFriend;
                                    FriendManager.getInstance().friendship = (ParseObject)friendRequests.get(position);

                                    Intent intent = new Intent(getContext(), ImportFriendTimetableActivity.class);
                                    startActivity(intent);
                                }
                            }

                            // Delete, permission and accept actions do nothing on this screen.
                            @Override
                            public void onDeleteRequest(ParseObject aFriend) {

                            }

                            @Override
                            public void onShowPermissions(ParseObject aFriend) {

                            }

                            @Override
                            public void onAcceptRequest(ParseObject aFriend) {

                            }
                        }, Boolean.FALSE, Boolean.TRUE);

                        recyclerView.setAdapter(adapter);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements the interface replaces the listener given to
        // newInstance; otherwise that listener is kept.
        if (context instanceof FriendSelectionListener) {
            listener = (FriendSelectionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friend_selection, container, false);


        // recyclerView has to be assigned before loadData runs, because the callback sets the
        // adapter on it.
        recyclerView = v.findViewById(R.id.recyclerView);
        loadData();

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
