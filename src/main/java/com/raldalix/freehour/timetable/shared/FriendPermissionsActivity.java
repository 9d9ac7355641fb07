/*
 * Lets the current user choose what one friend may see: free slots, the full timetable, and
 * whether the friend is hidden in the user's own free slots. These three flags are stored under
 * the current user's object id inside the friendship's "permission" JSON. onCreate takes the
 * friendship from the FriendManager singleton's acceptedFriendship and works out which member is
 * the friend. populateViews then fills the titles and switch states. Changes are written back in
 * onStop through PermissionApi.setPermission, not on each toggle. The action bar's unfriend item
 * asks for confirmation, removes the friend through FriendManager, updates ACLs and returns to
 * MainActivity.
 */
package com.raldalix.freehour.timetable.shared;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;

import org.json.JSONObject;

import app.permissions.PermissionApi;
import app.scheduling.FriendManager;

public class FriendPermissionsActivity extends AppCompatActivity {
ParseObject friend;
ParseObject friendship;
/**
 * Whole permission object of the friendship, keyed by user object id; the current user's entry is
 * one key among others, and the other entries are kept when saving.
 */
JSONObject permissions;

Switch viewSlotsSwitch;
Switch fullTimetableSwitch;
Switch hideSlotsSwitch;

private TextView viewSlotsTitle;
private TextView fullTimetableTitle;
private TextView hideSlotsTitle;

Toolbar toolbar;

/**
 * NEW_TASK with CLEAR_TOP brings MainActivity forward, and if it is already in the task the
 * activities above it are closed, so this screen and the profile below it are not left on the back
 * stack.
 */
private void returnToMain(){
    Intent mainActivityIntent = new Intent(this, MainActivity.class);
    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    startActivity(mainActivityIntent);
    finish();
}

private void savePermissions(){
    // May still be null here, for example when the friendship has no stored "permission" value, so
    // an empty object is started.
    if(permissions == null){
        permissions = new JSONObject();
    }

    try{
        // These keys must match the ones populateViews reads back; FriendProfileActivity also
        // reads "full_timetable" from the same structure.
        JSONObject individualPermissions = new JSONObject();
        individualPermissions.put("share_timetable", viewSlotsSwitch.isChecked());
        individualPermissions.put("full_timetable", fullTimetableSwitch.isChecked());
        individualPermissions.put("hide_friend", hideSlotsSwitch.isChecked());

        // Replaces only the current user's entry; the save callback ignores its result, so the
        // user is not told whether it worked.
        permissions.put(ParseUser.getCurrentUser().getObjectId(), individualPermissions);
        PermissionApi.setPermission(this, friendship, permissions, new PermissionApi.PermissionCallback() {
            @Override
            public void onResult(boolean success) {

            }
        });
    }catch (Exception e){
        e.printStackTrace();
    }
}

private void showUnfriendDialog(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.are_you_sure_you_want_to_unfriend);

    builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The friend is removed by object id. The ACL update starts only after a successful
            // delete, and returnToMain runs right away without waiting for the setAcl callback.
            FriendManager.removeFriend(FriendPermissionsActivity.this, friend.getObjectId(), new FriendManager.FriendDeleteCallback() {
                @Override
                public void onDeleteResult(boolean success, ParseException error) {
                    if(success){
                        PermissionApi.setAcl(FriendPermissionsActivity.this, new PermissionApi.PermissionCallback() {
                            @Override
                            public void onResult(boolean success) {

                            }
                        });

                        returnToMain();
                    }else{
                        // A failed delete keeps the user on this screen and shows a connection
                        // hint.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FriendPermissionsActivity.this);
                        builder.setTitle(R.string.make_sure_you_are_connected);
                        builder.setPositiveButton(R.string.ok, null);

                        builder.create().show();
                    }
                }
            });
        }
    });

    builder.setNegativeButton(R.string.no, null);

    builder.create().show();
}

public void populateViews(){
    // Without both objects nothing can be shown, so the screen closes at once.
    if(friend == null || friendship == null){
        finish();
        return;
    }

    String name = friend.getString("contact_person");
    permissions = friendship.getJSONObject("permission");

    viewSlotsTitle.setText(name + " " + getString(R.string._can_view_free_slots));
    fullTimetableTitle.setText(name + " " + getString(R.string._can_view_my_full_timetable));
    hideSlotsTitle.setText(getString(R.string.hide) + " " + name + " " + getString(R.string._in_my_free_slots));

    // A missing entry or key throws here, for example when this user has never saved permissions
    // for the friendship; it is only logged, and the switches keep their layout defaults.
    try{
        JSONObject individualPermissions = permissions.getJSONObject(ParseUser.getCurrentUser().getObjectId());
        boolean shareTimetable = individualPermissions.getBoolean("share_timetable");
        viewSlotsSwitch.setChecked(shareTimetable);

        boolean fullTimetable = individualPermissions.getBoolean("full_timetable");
        fullTimetableSwitch.setChecked(fullTimetable);

        boolean hideSlots = individualPermissions.getBoolean("hide_friend");
        hideSlotsSwitch.setChecked(hideSlots);
    }catch (Exception e){
        e.printStackTrace();
    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friend_permissions);

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("");

    viewSlotsSwitch = findViewById(R.id.viewSlotsSwitch);
    fullTimetableSwitch = findViewById(R.id.fullTimetableSwitch);
    hideSlotsSwitch = findViewById(R.id.hideSlotsSwitch);

    viewSlotsTitle = findViewById(R.id.viewSlotsTitleView);
    fullTimetableTitle = findViewById(R.id.fullTimetableTitleView);
    hideSlotsTitle = findViewById(R.id.hideSlotsTitleView);

    // friend1 and friend2 are the two members, and the one that is not the current user is the
    // friend: if friend1's id equals the current user's id, friend2 is used instead.
    friendship = FriendManager.getInstance().acceptedFriendship;
    if(friendship != null){
        friend = friendship.getParseObject("friend1");

        if(friend.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())){
            friend = friendship.getParseObject("friend2");
        }
    }

    populateViews();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.unfriend_menu, menu);

    MenuItem menuItem = menu.getItem(0);
    Spannable spanString = new SpannableString(getString(R.string.unfriend));

    // Colours the whole unfriend title red by spanning from index 0 to its length.
    spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);
    menuItem.setTitle(spanString);

    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.
    int id = item.getItemId();

    switch (id){
        // The up arrow only closes this screen and goes back to whatever opened it.
        case android.R.id.home:
            finish();
            return true;
        case R.id.menu_unfriend:
            showUnfriendDialog();
            return true;
    }

    return super.onOptionsItemSelected(item);
}

@Override
protected void onStop() {
    // Saving here covers every way of leaving the screen, including back, up and switching apps,
    // and it runs again each time the activity stops.
    savePermissions();

    super.onStop();
}
}
