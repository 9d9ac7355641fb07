/*
 * Lets the user choose which accepted friends to share with, using FriendsShareAdapter to show the
 * list. onCreate builds the adapter with no friends, so it shows a loading row, and passes
 * FriendManager.friendsCache as the selection list. It then starts an asynchronous load that fills
 * the list. Each change to the search text re-filters the loaded friends, and row taps toggle
 * contacts in the shared selection. The Done button stores the selection back in
 * FriendManager.friendsCache and returns RESULT_OK with a boolean "result" extra.
 */
package com.raldalix.freehour.friends.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.scheduling.FriendManager;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsShareListActivity extends AppCompatActivity implements FriendsShareAdapter.FriendSelectionListener {

    RecyclerView recyclerView;
    FriendsShareAdapter adapter;
    /**
     * The full loaded list, kept so that filtering always starts from every friend rather than
     * from the last filtered subset.
     */
    List friends;
    Button editButton;
    AppCompatEditText searchBox;

    public void loadAcceptedFriends() {
        // Set to an empty list before the load, so filterFriends finds a non-null list while the
        // request is still running; the callback replaces it.
        this.friends = new ArrayList();


        FriendManager.loadFriends(this, "accepted", new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List friends, ParseException error) {
                // Shows the full result, which drops any filter typed before the load finished.
                FriendsShareListActivity.this.friends = friends;
                adapter.setFriends(friends);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void filterFriends(String searchString) {
        if (this.friends == null) {
            return;
        }
        List newFriends = new ArrayList();
        // Uses the same friend1/friend2 resolution as the adapter, so the name searched is the
        // other user's.
        for (ParseObject friend : (List<ParseObject>)friends) {
            ParseObject contact = friend;
            if (friend.has("friend1")) {
                contact = friend.getParseObject("friend1");
                if (contact.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                    contact = friend.getParseObject("friend2");
                }
            }
            String name = contact.getString("contact_person");
            // A case-insensitive substring match. An empty search matches every friend that has a
            // contact_person, and friends without one are always left out.
            if (name != null && name.toLowerCase().contains(searchString.toLowerCase())) {
                // Adds the original record rather than the contact, because the adapter resolves
                // contacts itself.
                newFriends.add(friend);
            }
        }
        // When nothing matches, the adapter shows its single empty-state row.
        if (newFriends.size() > 0) {
            adapter.setFriends(newFriends);
            adapter.notifyDataSetChanged();
        } else {
            if (searchString.equals("")) {
                adapter.setFriends(new ArrayList());
            } else {
                adapter.setFriends(new ArrayList());
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void toggleFriend(ParseObject friend) {

        // i follows the index of selectedFriend so that a match can be removed by position.
        int i = 0;
        for (ParseObject selectedFriend : this.adapter.selectedFriends) {
            if (selectedFriend.getObjectId().equals(friend.getObjectId())) {
                // Returning right after the removal means the loop never continues over the
                // changed list. selectedFriends is the same list object as
                // FriendManager.friendsCache, so a toggle changes the cache at once.
                this.adapter.selectedFriends.remove(i);
                this.adapter.notifyDataSetChanged();
                return;
            }
            i = i + 1;
        }
        // The contact was not found, so it becomes selected.
        this.adapter.selectedFriends.add(friend);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_share_list);



        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.choose_friends);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        setSupportActionBar(toolbar);

        this.recyclerView = findViewById(R.id.recyclerView);

        // Makes sure the selection list given to the adapter is not null, because binding and
        // toggling both iterate over it.
        if (FriendManager.friendsCache == null) {
            FriendManager.friendsCache = new ArrayList();
        }

        // With null friends, the adapter shows its loading row until loadAcceptedFriends delivers
        // the list.
        adapter = new FriendsShareAdapter(this, null, FriendManager.friendsCache, this);
        this.recyclerView.setAdapter(adapter);
        this.searchBox = findViewById(R.id.searchBox);

        this.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole text of the box rather than the changed range, so each keystroke
                // filters the full list again.
                FriendsShareListActivity.this.filterFriends(FriendsShareListActivity.this.searchBox.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        this.loadAcceptedFriends();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The Done button sits in the action view of the edit menu item and is set up again each
        // time the menu is prepared.
        MenuItem item = menu.findItem(R.id.edit_menu_id);
        if (item != null) {
            FrameLayout layout = (FrameLayout) item.getActionView();
            editButton = layout.findViewById(R.id.editButton);
            editButton.setText(R.string.done);
            editButton.setAllCaps(false);

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Update the friends cache
                    FriendManager.friendsCache = adapter.selectedFriends;
                    Intent resultIntent = new Intent();

                    // The extra only says whether at least one friend is selected; the chosen
                    // friends themselves are not put in the intent but stay in
                    // FriendManager.friendsCache.
                    if (FriendManager.friendsCache.size() > 0) {
                        resultIntent.putExtra("result", true);
                    } else {
                        resultIntent.putExtra("result", false);
                    }

                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
