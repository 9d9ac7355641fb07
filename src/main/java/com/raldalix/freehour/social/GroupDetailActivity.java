/*
 * Creates a new group or edits an existing one. With no id extra, the screen starts from a fresh
 * unsaved "Group" whose owner and only member is the current user. With an id, the group is
 * fetched in the background and refreshView rebuilds the controls from it. refreshView gives the
 * owner add, delete and remove-member actions, while other members get a read-only list and a
 * Leave Group button. Adding goes through MemberListActivity: the picked id returns in
 * onActivityResult, is checked against the loaded members, then is fetched and appended by
 * addMember, which saves and calls refreshView.
 */
package com.raldalix.freehour.social;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListAdapter;
import com.raldalix.freehour.profile.FriendsListFragment.FriendActionListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends AppCompatActivity {

    /**
     * Mirror of the group's "members" list, set by refreshView and confirmDeleteGroup. In a new
     * group it stays null until refreshView first runs, which happens after the first addMember
     * save.
     */
    public List<ParseObject> members;
    /**
     * Same key string as GroupActivity.GROUP_ID_EXTRA. When it is absent, the screen works on a
     * new group.
     */
    public static String GROUP_ID_EXTRA = "groupidintent";
    Button addMemberButton;
    Button deleteGroupButton;
    private EditText nameEdit;
    private RecyclerView friendsList;
    private FriendsListAdapter friendsAdapter;
    /**
     * Non-null once onCreate has run. It holds either the fresh unsaved group or, after the query
     * returns, the fetched one.
     */
    private ParseObject group;
    RelativeLayout containerView;

    /**
     * Looks the picked user up in the "_User" class by objectId. The user is appended only when
     * exactly one row comes back; zero rows leave the group unchanged, and a query error is only
     * printed.
     */
    public void addMember(String user_id){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("_User");
        query.whereEqualTo("objectId", user_id);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objectList, ParseException e) {
                if (e == null) {
                    if (objectList.size() == 1) {

                        // Appends to the list taken from the group, then puts it back under
                        // "members" so the save sends the new list.
                        List<ParseObject> currentMembers = group.getList("members");
                        currentMembers.add(objectList.get(0));

                        group.put("members", currentMembers);
                        group.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                // refreshView runs whether or not the save succeeded, and redraws
                                // from the in-memory group.
                                refreshView();
                            }
                        });


                    }
                } else
                    e.printStackTrace();
            }
        });
    }

    /**
     * Deletion is offered only when at most one member is left. For example, members [owner] shows
     * the confirm dialog, while [owner, A, B] shows the "remove all members" notice. A null
     * members list also gets the notice.
     */
    public void confirmDeleteGroup() {
        this.members = group.getList("members");

        if(this.members != null && this.members.size() <= 1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(GroupDetailActivity.this);
            alert
                    .setMessage("Are you sure you want to delete this group?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            group.deleteInBackground(new DeleteCallback() {
                                @Override
                                public void done(ParseException e) {
                                    // Finishing and broadcasting happen whatever the delete
                                    // result. The "group-deleted" broadcast closes GroupActivity,
                                    // whose receiver listens for that action.
                                    finish();

                                    Intent intent = new Intent("group-deleted");
                                    LocalBroadcastManager.getInstance(GroupDetailActivity.this).sendBroadcast(intent);
                                }
                            });
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });

            alert.create();
            alert.show();
        }else{
            AlertDialog.Builder alert = new AlertDialog.Builder(GroupDetailActivity.this);
            alert
                    .setMessage("Please remove all members before deleting this group.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

            alert.create();
            alert.show();
        }
    }

    /**
     * Rebuilds the screen from the in-memory group: the name, the member list and the set of
     * controls. The controls depend on whether the group's owner objectId equals the current
     * user's. Each call installs new click listeners, replacing those set in onCreate.
     */
    public void refreshView(){
        nameEdit.setText(group.getString("name"));

        List<ParseObject> currentMembers = group.getList("members");
        this.members = currentMembers;

        if(group.getParseObject("owner").getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
            addMemberButton.setText("Add Member");
            addMemberButton.setVisibility(View.VISIBLE);

            addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the typed name in the group before the member picker opens. The save
                    // in addMember ends in refreshView, which resets the field from the group's
                    // name, so an unsaved name would otherwise be lost.
                    group.put("name", nameEdit.getText().toString());

                    Intent intent = new Intent(GroupDetailActivity.this, MemberListActivity.class);
                    // Request code 1 is the one onActivityResult handles.
                    startActivityForResult(intent, 1);
                }
            });

            deleteGroupButton.setText("Delete Group");
            deleteGroupButton.setVisibility(View.VISIBLE);

            deleteGroupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDeleteGroup();
                }
            });

            // The true flag together with this listener makes the list editable for the owner.
            // Only onFriendClicked has a body.
            friendsAdapter = new FriendsListAdapter(GroupDetailActivity.this, currentMembers, new FriendActionListener() {
                @Override
                public void onAcceptRequest(ParseObject Friend) {

                }

                @Override
                public void onFriendClicked(ParseObject Friend, int position) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(GroupDetailActivity.this.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Finds the clicked member's index by objectId. If the same id appears twice,
                    // the later match wins.
                    int pos = 0;
                    int i = 0;
                    for (ParseObject u : group.<ParseObject>getList("members")) {
                        if (u.getObjectId().equals(Friend.getObjectId())) {
                            pos = i;
                        }
                        i++;
                    }

                    // Index 0 is never removed here, so the first member stays; in groups made by
                    // this screen that is the creator. For example, clicking the third member
                    // gives pos 2 and offers to remove members[2].
                    if (pos != 0) {
                        final int posf = pos;
                        new AlertDialog.Builder(GroupDetailActivity.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Remove Member")
                                .setMessage("Are you sure you want to remove this member?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes the entry from the list refreshView took from
                                        // the group, puts it back, then saves and redraws.
                                        members.remove(posf);

                                        group.put("members", members);
                                        group.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(ParseException e) {
                                                refreshView();
                                            }
                                        });
                                    }

                                })
                                .setNegativeButton("No", null)
                                .show();
                    }

                }

                @Override
                public void onDeleteRequest(ParseObject Friend) {

                }

                @Override
                public void onShowPermissions(ParseObject Friend){

                }
            }, true);

            friendsList.setAdapter(friendsAdapter);
        }else{
            //the user has no permission to edit
            friendsAdapter = new FriendsListAdapter(GroupDetailActivity.this, members, null, false);
            friendsList.setAdapter(friendsAdapter);

            deleteGroupButton.setVisibility(View.GONE);

            addMemberButton.setText("Leave Group");
            addMemberButton.setVisibility(View.VISIBLE);

            addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the current user's index in the member list, keeping 0 when nothing
                    // matches. That entry is removed and the group saved, and the screen closes
                    // whatever the save result.
                    int pos = 0;
                    int i = 0;
                    for (ParseObject u : group.<ParseObject>getList("members")) {
                        if (u.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                            pos = i;
                        }
                        i++;
                    }


                    members.remove(pos);

                    group.put("members", members);
                    group.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            finish();
                        }
                    });
                }
            });
        }
    }


    /**
     * Builds the same fresh owner-only group as onCreate if group is null. On success, or when the
     * activity is already finishing, the screen closes. Otherwise a dialog reports the problem and
     * the screen stays open so the user can retry.
     */
    public void saveGroup(){
        if(group == null){
            //Create new group
            List<ParseUser> membersList = new ArrayList<>();
            membersList.add(ParseUser.getCurrentUser());

            group = new ParseObject("Group");
            group.put("owner", ParseUser.getCurrentUser());

            group.put("members", membersList);
        }

        group.put("name", nameEdit.getText().toString());
        group.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if(e == null || isFinishing()) {
                    finish();
                }else{
                    AlertDialog.Builder alert = new AlertDialog.Builder(GroupDetailActivity.this);
                    alert
                            .setMessage("There was a problem saving the group. Please try again.")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                    alert.create();
                    alert.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1, from the add-member picker, is handled, and only when a member was
        // actually picked.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                String new_member_id = intent.getStringExtra("pickedcontactextra");
                boolean can_add = true;
                // Any existing member with the same objectId shows the toast and blocks the add.
                // In a new group members is still null, so no check is made.
                if(this.members != null) {//only do checks if members exist
                    for (ParseObject member : this.members) {
                        if (member.getObjectId().equals(new_member_id)) {
                            can_add = false;
                            //alreay added..
                            Toast.makeText(this, "This member has already been added to this group.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                if(can_add){
                    this.addMember(new_member_id);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameEdit = findViewById(R.id.editTextName);
        addMemberButton = findViewById(R.id.addMemberButton);
        deleteGroupButton = findViewById(R.id.deleteGroupButton);
        friendsList = findViewById(R.id.friends_list);

        String group_id = getIntent().getStringExtra(GROUP_ID_EXTRA);
        // The fetch runs in the background, so the group == null block below executes before the
        // result arrives.
        if(group_id != null) {
            ParseQuery<ParseObject> query = new ParseQuery<>("Group");
            query.whereEqualTo("objectId", group_id);
            query.include("members");
            query.findInBackground(new FindCallback() {
                @Override
                public void done(Object o, Throwable throwable) {
                    List<ParseObject> groups = (List<ParseObject>) o;
                    if(groups != null && groups.size() > 0) {
                        group = groups.get(0);
                        refreshView();
                    }
                }
                @Override
                public void done(List list, ParseException e) {

                }
            });
        }else{
            //give user add friend button...
            addMemberButton.setVisibility(View.VISIBLE);
        }

        // This runs right after the fetch starts, so group is still null here even when editing.
        // It gets a fresh owner-only group and new-group listeners until the fetch callback
        // replaces the group and refreshView replaces the listeners.
        if(group == null) {
            List<ParseUser> membersList = new ArrayList<>();
            membersList.add(ParseUser.getCurrentUser());

            group = new ParseObject("Group");
            group.put("owner", ParseUser.getCurrentUser());

            group.put("members", membersList);

            // In a new group, Add Member stores the name and opens the picker. The first save in
            // addMember then creates the group on the server.
            addMemberButton.setText("Add Member");
            addMemberButton.setVisibility(View.VISIBLE);

            addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    group.put("name", nameEdit.getText().toString());

                    Intent intent = new Intent(GroupDetailActivity.this, MemberListActivity.class);
                    startActivityForResult(intent, 1);
                }
            });

            deleteGroupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDeleteGroup();
                }
            });
        }

        containerView = findViewById(R.id.containerView);
        // Tapping the background hides the keyboard whenever some view holds focus.
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View itemView = getCurrentFocus();
                if (itemView != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(GroupDetailActivity.this.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard as the screen opens, with the flags passed as raw integers.
        imm.toggleSoftInput(2, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save_menu_id) {
            // Saving requires a non-empty name. For example, an empty field shows the toast and
            // the screen stays open.
            if(!nameEdit.getText().toString().equals("")) {
                saveGroup();
            }else{
                Toast.makeText(this, "Enter a name for this group", Toast.LENGTH_LONG).show();
            }
            return true;
        }else if (id == android.R.id.home) {
            //anything with name is a minimum requirements for a group
            if(!nameEdit.getText().toString().equals("")) {
                finish();
            }else{
                Toast.makeText(this, "Enter a name for this group", Toast.LENGTH_LONG).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
