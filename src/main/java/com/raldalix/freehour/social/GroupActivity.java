/*
 * Shows one group. It reads a group id from the launching intent and fetches that group, with its
 * members, from the Parse "Group" class. The screen closes unless the signed-in user is one of
 * those members. Once the group is accepted, the list fills with common slots from
 * CommonSlotFinder, and the toolbar offers chat, edit and up actions. The group is fetched again
 * on every onResume, so changes made in GroupDetailActivity show on return, and a local
 * "group-deleted" broadcast closes this screen as well.
 */
package com.raldalix.freehour.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;
import com.raldalix.freehour.timetable.shared.SharedAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public class GroupActivity extends AppCompatActivity {

    /**
     * Holds the slot objects delivered by CommonSlotFinder rather than users. It stays null until
     * the first slot load completes.
     */
    public List<ParseObject> groupMembers;
    /**
     * Intent extra key for the group's objectId. GroupsActivity passes the id under it, and
     * GroupDetailActivity declares the same string.
     */
    public static String GROUP_ID_EXTRA = "groupidintent";
    private RecyclerView groupList;
    /**
     * Null until loadGroup's query confirms membership. The chat and edit handlers check for null,
     * so taps before then do nothing.
     */
    private ParseObject group;
    Button messageButton;
    int accentColor;

    /**
     * Finishes this screen when a "group-deleted" local broadcast arrives. It is registered in
     * onCreate and unregistered in onDestroy, so it only fires while the activity exists.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Without the id extra nothing is queried, and the screen stays empty.
     */
    public void loadGroup(){
        String group_id = getIntent().getStringExtra(GROUP_ID_EXTRA);

        if(group_id != null) {
            ParseQuery<ParseObject> query = new ParseQuery<>("Group");
            query.whereEqualTo("objectId", group_id);
            // include("members") brings the member users back with the group, so their objectIds
            // are readable in the membership check.
            query.include("members");
            query.findInBackground(new FindCallback() {
                @Override
                public void done(Object o, Throwable throwable) {
                    List<ParseObject> groups = (List<ParseObject>) o;
                    if (groups != null && groups.size() > 0) {
                        Boolean is_member = false;
                        //Make sure this user is a member of this group first...
                        for (ParseObject u : groups.get(0).<ParseObject>getList("members")) {
                            // Matches by objectId, and any single match sets the flag. For
                            // example, members [u1, u2] with current user u2 gives is_member true.
                            if (u.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                                is_member = true;
                            }
                        }
                        // A user who is not in the member list is sent back instead of being shown
                        // the group.
                        if (!is_member) {
                            finish();
                        } else {
                            group = groups.get(0);
                            setupGroupView();
                        }
                    }
                }
                @Override
                public void done(List list, ParseException e) {

                }
            });
        }
    }

    public void setupGroupView(){
        accentColor = R.color.colorBlueAccent;
        if(group != null) {
            getSupportActionBar().setTitle(group.getString("name"));
        }

        groupList = findViewById(R.id.group_list);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        // The next line replaces this adapter at once; the two differ only in the accent color.
        // Either way an empty SharedAdapter shows until the slots load.
        groupList.setAdapter(new SharedAdapter(this, null, 0, null, SharedAdapter.MODE_BETWEEN,null));
        groupList.setAdapter(new SharedAdapter(this, null, accentColor, null, SharedAdapter.MODE_BETWEEN, null));

        // The slot lookup is asynchronous. Its callback swaps in a CommonSlotAdapter over the
        // returned slots, and clicks on a slot do nothing.
        CommonSlotFinder finder = new CommonSlotFinder();
        finder.findCommonSlots(GroupActivity.this, this.group, new CommonSlotFinder.SlotsCallback() {
            @Override
            public void onSlotsLoaded(List<ParseObject> slots) {
                groupMembers = slots;
                groupList.setAdapter(new CommonSlotAdapter(GroupActivity.this, groupMembers, accentColor, new CommonSlotAdapter.SlotClickListener() {
                    @Override
                    public void onSlotClick(int position) {
                    }
                }));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        messageButton = findViewById(R.id.messageButton);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only once the group has loaded. The id and the name travel as "group"
                // and "CHAT_TITLE_INTENT".
                if(group != null) {
                    Intent intent = new Intent(GroupActivity.this, ChatActivity.class);
                    intent.putExtra("group", group.getObjectId());
                    intent.putExtra("CHAT_TITLE_INTENT", group.getString("name"));
                    startActivity(intent);
                }
            }
        });

        groupList = findViewById(R.id.group_list);

        this.groupMembers = null;

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("group-deleted"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_delete_menu, menu);
        return true;
    }

    @Override
    public void onDestroy(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.edit_menu_id) {

            // Opens GroupDetailActivity with this group's id. The refetch in onResume then shows
            // any edits when the user comes back.
            if(this.group != null) {
                //edit group
                Intent intent = new Intent(GroupActivity.this, GroupDetailActivity.class);
                intent.putExtra(GroupDetailActivity.GROUP_ID_EXTRA, this.group.getObjectId());
                startActivity(intent);
            }

            return true;
        }else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Reloading here rather than only in onCreate picks up changes made on screens opened from
        // this one.
        loadGroup();
    }
}
