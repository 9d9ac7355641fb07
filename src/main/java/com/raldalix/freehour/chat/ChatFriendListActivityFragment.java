/*
 * Shows the current user's accepted friendships so one can be picked as a chat partner. The list
 * is loaded through FriendManager on every resume, each friendship is cached, and the rows are
 * shown in a RecyclerView through FriendsListAdapter. A search view in the options menu filters
 * rows by the other user's contact_person and rebuilds the adapter for each query, and detaching
 * the search view restores the full list. Tapping a row stores the other user in FriendManager and
 * opens ChatActivity, and the shared friends field stays null until the first load returns.
 */
package com.raldalix.freehour.chat;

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

import app.scheduling.FriendManager;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListAdapter;
import com.raldalix.freehour.profile.FriendsListFragment;
import com.raldalix.freehour.social.GroupsActivity;

import java.util.ArrayList;
import java.util.List;

import messaging.AppConstants;

public class ChatFriendListActivityFragment extends Fragment implements SearchView.OnQueryTextListener, View.OnAttachStateChangeListener{

    RecyclerView recyclerView;
    /**
     * Latest loaded friendships, replaced by each loadData callback; while it is null,
     * filterFriends returns an empty list.
     */
    private List<ParseObject> friends;
    /**
     * Status passed to FriendManager.loadFriends; onCreate sets it before onResume can trigger the
     * first load.
     */
    private String friendStatus;

    /**
     * Shared by every adapter this fragment builds, so rows keep the same click handling after
     * filtering.
     */
    private FriendsListFragment.FriendActionListener itemListener = new FriendsListFragment.FriendActionListener() {
        @Override
        public void onFriendClicked(
                ParseObject friendship, int position) {
            // A friendship links two users, and the chat partner is whichever side is not the
            // current user; if friend1 is the current user, friend2 is used instead.
            ParseObject friend = friendship.getParseObject("friend1");
            ParseObject friend2 = friendship.getParseObject("friend2");
            if (friend.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                friend = friend2;
            }

            if (getActivity() != null) {
                // The partner is stored in the FriendManager singleton before ChatActivity starts,
                // alongside the ids passed as extras.
                FriendManager.getInstance().otherUser = friend;
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("recipient", friend.getObjectId());
                intent.putExtra("CHAT_TITLE_INTENT", friend.getString("contact_person"));
                intent.putExtra("friendship", friendship.getObjectId());
                getActivity().startActivity(intent);
            }
        }

        // Left empty: the list is loaded with status accepted, so it shows no requests to accept
        // or delete.
        @Override
        public void onAcceptRequest(ParseObject friend) {

        }

        @Override
        public void onDeleteRequest(ParseObject friend) {

        }

        @Override
        public void onShowPermissions(ParseObject friendship) {
            // the row of an accepted friend in this picker: pick that friend
            onFriendClicked(friendship, friends.indexOf(friendship));
        }
    };

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ChatFriendListActivityFragment() {
    }

    /**
     * Keeps, in their original order, the friendships whose partner's contact_person contains the
     * query, ignoring case; for example, "an" matches "Dana". An empty query matches every entry
     * because every string contains "".
     */
    public List filterFriends(String query)
    {
        List filteredList = new ArrayList();
        if(friends != null)
        {
            for(int i = 0; i < friends.size(); i++)
            {
                ParseObject friendship = null;
                // Any exception while reading one entry, such as a missing contact_person, is
                // printed and skips only that entry.
                try {
                    friendship = friends.get(i);
                    ParseObject friend = null;
                    // An entry without friend1 is matched on its own contact_person.
                    if(!friendship.has("friend1"))
                        friend = friendship;
                    else
                    {
                        friend = friendship.getParseObject("friend1");
                        if(friend.getObjectId().equals(ParseUser.getCurrentUser().getObjectId()))
                        {
                            friend = friendship.getParseObject("friend2");
                        }
                    }

                    if(friend.getString("contact_person").toLowerCase().contains(query.toLowerCase()))
                    {
                        filteredList.add(friendship);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return filteredList;
    }

    public void loadData()
    {
        // The error argument is not checked; a null result leaves the current adapter in place.
        FriendManager.loadFriends(getContext(), friendStatus, new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List objects, ParseException e) {
                friends = objects;
                if(friends != null)
                {
                    for(ParseObject friendship : friends) {
                        // Entries are cached only while the fragment still has a context, since
                        // the callback may arrive after it detaches.
                        if(getContext() != null) {
                            AppConstants.cacheFriend(getContext(), friendship);
                        }
                    }
                    // The adapter is rebuilt from the full list, so any filter typed before the
                    // reload is no longer applied.
                    recyclerView.setAdapter(new FriendsListAdapter(getContext(), friends
                            , itemListener, false));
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
        friendStatus = "accepted";

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        ((MainActivity)getActivity()).setActionBarTitle("Chat");

        // getSupportActionBar can return null, and the resulting exception is only printed.
        try {
            ((MainActivity) getActivity()).getSupportActionBar().show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private SearchView searchView;
    private MenuItem searchMenuItem;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat_search, menu);

        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Search configuration is taken from the hosting activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);

        // Keeps the query field expanded instead of showing only an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(this);
        // Registered so that onViewDetachedFromWindow can restore the unfiltered list.
        searchView.addOnAttachStateChangeListener(this);
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatfriendslist_list, container, false);
        // recyclerView is set only when the layout root is a RecyclerView; otherwise it stays null
        // and onResume does not load.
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
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Opens GroupsActivity with open_chat set, and still passes the item on to the superclass.
        if(item.getItemId() == R.id.groups)
        {
            Intent intent = new Intent(getActivity(), GroupsActivity.class);
            intent.putExtra("open_chat", true);
            getActivity().startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // Every change in the text rebuilds the adapter from the filtered list; returning false
        // leaves the SearchView's default handling in place.
        recyclerView.setAdapter(new FriendsListAdapter(getContext(), filterFriends(s)
                , itemListener, false));

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        // Submitting applies the same filter as typing.
        recyclerView.setAdapter(new FriendsListAdapter(getContext(), filterFriends(s)
                , itemListener, false));
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume keeps the list current after returning from a chat.
        if(recyclerView != null) {
            loadData();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // When the search view leaves the window, the adapter is reset to the full friends list
        // and the filter is dropped.
        recyclerView.setAdapter(new FriendsListAdapter(getContext(), friends, itemListener, false));
    }
}
