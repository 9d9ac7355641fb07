/*
 * Lets the user pick one accepted friend from a searchable list and returns that friend's object
 * id to the calling activity. On each resume it asks FriendManager for friendships with status
 * "accepted", keeps the result in allMembers and shows it through a FriendsListAdapter wired to
 * pickListener. Typing in the options-menu SearchView swaps in a new adapter over a filtered copy
 * of allMembers, and detaching the search view swaps the full list back in. Clicking a row sets
 * RESULT_OK with the picked id and finishes the activity.
 */
package com.raldalix.freehour.social;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListAdapter;
import com.raldalix.freehour.profile.FriendsListFragment;

import java.util.ArrayList;
import java.util.List;

import app.scheduling.FriendManager;

public class MemberListActivityFragment extends Fragment  implements SearchView.OnQueryTextListener, View.OnAttachStateChangeListener {

    private MenuItem searchMenuItem;
    private SearchView searchView;

    private String friendStatus;

    /**
     * Last list delivered by FriendManager, and the source every search filter runs over; it is
     * null until the first load completes.
     */
    private List allMembers;

    /**
     * The fragment's RecyclerView.
     */
    RecyclerView recyclerView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MemberListActivityFragment() {
    }

    /**
     * Keeps the entries whose display name contains searchtext, ignoring case, so "an" matches
     * "Hannah" but not "Bob". For a friendship (an entry with friend1) the name comes from
     * whichever side is not the current user; otherwise it comes from the object itself. An entry
     * whose cast or lookup throws, such as one with no contact_person, is logged and skipped, and
     * a null allMembers yields an empty list.
     */
    public List filterMembers(String searchtext){
        List filtered = new ArrayList();
        if(allMembers!=null) {
            for (int i = 0; i < allMembers.size(); i++) {
                try {
                    ParseObject member = (ParseObject) allMembers.get(i);
                    ParseObject friend1 = member;
                    if (member.has("friend1")) {
                        friend1 = member.getParseObject("friend1");
                        // When the current user is friend1, the other party is friend2.
                        if (friend1.getObjectId().equals(ParseUser.getCurrentUser().getObjectId()))
                            friend1 = member.getParseObject("friend2");
                    }
                    String name = friend1.getString("contact_person");
                    if (name.toLowerCase().contains(searchtext.toLowerCase()))
                        filtered.add(member);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return filtered;
    }

    public void loadData() {
        FriendManager.loadFriends(getContext(), friendStatus, new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List friends, ParseException e) {
                // The list is stored before the adapter is built so that later filters see the
                // same data; the error argument is not checked.
                allMembers = friends;
                recyclerView.setAdapter(new FriendsListAdapter(getContext(), friends, pickListener, false));
            }
        });
    }


    /**
     * Handles row actions from FriendsListAdapter; only a click or the permissions action picks a
     * friend, while accepting or deleting a request does nothing here.
     */
    private FriendsListFragment.FriendActionListener pickListener = new FriendsListFragment.FriendActionListener() {
        @Override
        public void onFriendClicked(ParseObject friendship, int position) {
            ParseObject friend1 = friendship.getParseObject("friend1");
            ParseObject friend2 = friendship.getParseObject("friend2");
            ParseObject otherFriend = friend1;
            if(friend1.getObjectId().equals(ParseUser.getCurrentUser().getObjectId()))
                otherFriend = friend2;
            // The other party's object id goes back under the "pickedcontactextra" extra, together
            // with RESULT_OK.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("pickedcontactextra",otherFriend.getObjectId());
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().getSupportFragmentManager().beginTransaction().remove(MemberListActivityFragment.this).commit();
            getActivity().finish();

        }

        @Override
        public void onShowPermissions(ParseObject friendship) {
            // the row of an accepted friend in this picker: pick that friend
            onFriendClicked(friendship, allMembers.indexOf(friendship));
        }

        @Override
        public void onAcceptRequest(ParseObject friendship) {

        }

        @Override
        public void onDeleteRequest(ParseObject friendship) {

        }
    };

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status passed to FriendManager.loadFriends, so only accepted friendships are requested.
        friendStatus = "accepted";

        // Without this, onCreateOptionsMenu is never called and the search field never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

        inflater.inflate(R.menu.menu_search, menu);
        final SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);

        // Keeps the search field expanded and routes both text changes and attach and detach
        // events back to this fragment.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.addOnAttachStateChangeListener(this);
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friendslist_list, container, false);

        // recyclerView is assigned only when the inflated root is a RecyclerView; otherwise it
        // stays null and onResume skips loading.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            registerForContextMenu(recyclerView);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke builds a fresh adapter over the filtered list; returning false leaves the
        // SearchView's own handling in place.
        recyclerView.setAdapter(new FriendsListAdapter(getContext(), filterMembers(newText), pickListener, false));
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        recyclerView.setAdapter(new FriendsListAdapter(getContext(), filterMembers(query), pickListener, false));
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect the latest friendships.
        if(recyclerView!=null)
            loadData();

    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Puts the full, unfiltered list back once the search field leaves the window.
        recyclerView.setAdapter(new FriendsListAdapter(getContext(), allMembers, pickListener, false));
    }
}
