/*
 * Shows a friend's profile taken from the shared FriendManager singleton. onCreate fills the
 * header from the friend's Parse fields, then builds a two-tab pager: the friend's full timetable
 * and the free slots shared with them. The full-timetable tab's auto-scroll flag comes from the
 * friendship's per-user permission JSON, and falls back to false when any part of that lookup
 * fails. Taps open either a chat with the friend or the permissions screen, and both read
 * FriendManager state. A local broadcast receiver, registered in onCreate and removed in
 * onDestroy, closes the screen when a friend refresh is broadcast.
 */
package com.raldalix.freehour.timetable.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.data.models.User;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;
import com.raldalix.support.RoundedImageView;

import adapters.ViewPagerAdapter;
import app.booking.CalendarFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.mappers.MappersKt;
import freeslots.FreeSlotsFragment;
import imageloading.ImageLoadOptions;
import app.scheduling.FriendManager;
import app.scheduling.InterestUtils;

public class FriendProfileActivity extends AppCompatActivity{
    /**
     * The friend being shown, read once from FriendManager.otherUser in onCreate. The chat
     * listener reads this field again on each tap rather than capturing a copy.
     */
    ParseObject friend;

    private TextView nameTextView;
    private TextView areaOfStudyView;
    private TextView schoolTextView;
    private RoundedImageView profileImageView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View activeIndicator;
    private View closeButton;
    private View chatContainer;

    private FreeSlotsFragment freeSlotsFragment;
    private CalendarFragment fullTimetableFragment;

    RelativeLayout permissionContainer;

    private BroadcastReceiver friendDeletedReceiver;

    /**
     * The full timetable is added first and free slots second, so tab positions follow this order.
     * Both fragments must be built before this is called.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(fullTimetableFragment, getString(R.string.full_timetable));
        adapter.addFragment(freeSlotsFragment, getString(R.string.free_slots_together));

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed(){
        // With exactly one support back-stack entry the activity closes instead of popping to an
        // empty container. With more than one entry on the platform fragment manager, one entry is
        // popped. Otherwise the default back behaviour runs.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1){
            finish();
        }else if(getFragmentManager().getBackStackEntryCount() > 1){
            getFragmentManager().popBackStack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // no restored tabs: those made below carry the friend, which a restored CalendarFragment lacks
        setContentView(R.layout.activity_friend_profile);

        nameTextView = findViewById(R.id.nameTextView);
        schoolTextView = findViewById(R.id.schoolTextView);
        areaOfStudyView = findViewById(R.id.areaOfStudyTextView);

        profileImageView = findViewById(R.id.profileImageView);
        activeIndicator = findViewById(R.id.activeIndicator);

        // When this is null the header texts and the chat tap are left unset, but the tabs are
        // still built below.
        friend = FriendManager.getInstance().otherUser;

        activeIndicator.setVisibility(View.GONE);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(friend != null){
            if(friend.has("contact_person")){
                nameTextView.setText(friend.get("contact_person").toString());
            }

            schoolTextView.setText(InterestUtils.getInterestName(friend));
            // The placeholder is set first, so it stays visible while Glide loads and remains when
            // the friend has no image.
            profileImageView.setImageResource(R.drawable.profile_placeholder);

            if(friend.has("image")){
                ParseFile imageFile = (ParseFile) friend.get("image");

                // The isFinishing check avoids starting a Glide load bound to an activity that is
                // already closing.
                if(imageFile != null && !isFinishing()){
                    Glide.with(this)
                            .load(imageFile.getUrl())
                            .apply(ImageLoadOptions.defaultOptions())
                            .into(profileImageView);

                    profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            if(friend.has("area_of_study")){
                areaOfStudyView.setText(friend.get("area_of_study").toString());
            }else{
                areaOfStudyView.setText("");
            }

            chatContainer = findViewById(R.id.chatContainer);
            chatContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent chatIntent = new Intent(FriendProfileActivity.this, ChatActivity.class);

                    // ChatActivity receives the friend's object id as recipient and the friendship
                    // id only when a friendship is loaded. Its title is the contact name, which is
                    // null when the friend lacks contact_person.
                    chatIntent.putExtra("recipient", friend.getObjectId());

                    if(FriendManager.getInstance().friendship != null){
                        chatIntent.putExtra("friendship", FriendManager.getInstance().friendship.getObjectId());
                    }

                    chatIntent.putExtra("CHAT_TITLE_INTENT", friend.getString("contact_person"));
                    startActivity(chatIntent);
                }
            });
        }

        freeSlotsFragment = new FreeSlotsFragment();

        User userObject = MappersKt.toUser((ParseUser)friend);

        // The flag lives at friendship.permission[friendObjectId].full_timetable. A null
        // friendship or friend, a missing key or a non-boolean value makes this chain throw, and
        // the catch then builds the same fragment with auto-scroll off. Example: permission
        // {"abc": {"full_timetable": true}} for a friend with id abc gives autoScroll true.
        try{
            boolean autoScroll = FriendManager.getInstance().friendship.getJSONObject("permission")
                    .getJSONObject(friend.getObjectId())
                    .getBoolean("full_timetable");

            fullTimetableFragment = new CalendarFragment();
            fullTimetableFragment.setUser(userObject);
            fullTimetableFragment.setAutoScroll(autoScroll);
        }catch (Exception e){
            e.printStackTrace();

            fullTimetableFragment = new CalendarFragment();
            fullTimetableFragment.setUser(userObject);
            fullTimetableFragment.setAutoScroll(Boolean.FALSE);
        }

        viewPager = findViewById(R.id.viewpager);
        // This must follow the fragment creation above, since the adapter is handed both fragments
        // as they are at this point.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // Tabs are created from the pager's adapter, one per fragment added in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.lightGrey));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }
        });

        permissionContainer = findViewById(R.id.permissionTimetableContainer);
        permissionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permissions screen is started without extras. The friendship reaches it only
                // through this FriendManager field, so the field is set before the activity
                // starts.
                FriendManager.getInstance().acceptedFriendship = FriendManager.getInstance().friendship;

                Intent friendProfileIntent = new Intent(FriendProfileActivity.this, FriendPermissionsActivity.class);
                startActivity(friendProfileIntent);
            }
        });

        // Any "friendRefreshed" local broadcast closes this screen, whatever extras the intent
        // carries.
        friendDeletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(friendDeletedReceiver, new IntentFilter("friendRefreshed"));
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration at the end of onCreate, so the receiver is not left
        // registered after the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(friendDeletedReceiver);
        super.onDestroy();
    }
}
