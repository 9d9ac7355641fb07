/*
 * Lists the groups that contain the signed-in user and routes a tapped group by its member count
 * and the screen's mode. On each onResume it queries the "Group" rows whose members include the
 * current user and installs a GroupListAdapter over them. A group with more than one member opens
 * its chat when the screen was launched with "open_chat", and GroupActivity otherwise. A group
 * with one member opens GroupDetailActivity so people can be added. The floating button opens
 * GroupDetailActivity with no id, which creates a group, and a random advert for the "groups"
 * placement appears when one loads.
 */
package com.raldalix.freehour.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;
import com.raldalix.freehour.timetable.shared.SharedAdapter;

import app.scheduling.AdvertManager;
import app.util.VolleyQueueProvider;

import java.util.Arrays;
import java.util.List;

public class GroupsActivity extends AppCompatActivity {

    /**
     * Groups from the latest query. The adapter's click positions index into this list, and it is
     * null until the first load.
     */
    public List<ParseObject> groups;
    private RecyclerView groupsList;
    private TextView titleView;
    private TextView subtitleView;
    ImageView topImage;
    ImageView chatIconImage;
    View topBorder;
    private NetworkImageView advertImage;
    private FloatingActionButton addGroupButton;
    /**
     * Read once from the "open_chat" extra. It changes both the header and where a tapped group
     * leads.
     */
    private boolean openChatMode;
    int accentColor;
    private int loadedCount;

    /**
     * An empty SharedAdapter goes in first, so the list has an adapter while the query runs.
     */
    public void loadGroups(){
        accentColor = R.color.colorBlueAccent;

        groupsList = findViewById(R.id.groups_list);
        groupsList.setLayoutManager(new LinearLayoutManager(this));
        groupsList.setAdapter(new SharedAdapter(this, null, accentColor, null, SharedAdapter.MODE_BETWEEN, null));

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Group");
        // whereContainedIn with a one-element list matches groups whose members array holds the
        // current user.
        query.whereContainedIn("members", Arrays.asList(ParseUser.getCurrentUser()));
        query.include("members");
        query.findInBackground(new FindCallback() {
            @Override
            public void done(Object o, Throwable throwable) {
                // On a query error a toast is shown and the empty adapter stays.
                if (throwable != null) {
                    Toast.makeText(GroupsActivity.this, "Could not load groups", Toast.LENGTH_SHORT).show();
                    return;
                }
                groups = (List<ParseObject>)o;
                groupsList.setAdapter(new GroupListAdapter(GroupsActivity.this, groups, accentColor, new GroupListAdapter.GroupClickListener() {
                    @Override
                    public void onGroupClick(int position) {
                        if(groups != null && groups.size() > 0) {
                            ParseObject group = groups.get(position);
                            // A group with 3 members goes to chat or to GroupActivity, depending
                            // on the mode. A group with 1 member, just its creator, goes to
                            // GroupDetailActivity.
                            if(group.getList("members").size() > 1) {
                                if (openChatMode) {
                                    Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
                                    intent.putExtra("group", group.getObjectId());
                                    intent.putExtra("CHAT_TITLE_INTENT", group.getString("name"));
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(GroupsActivity.this, GroupActivity.class);
                                    intent.putExtra(GroupActivity.GROUP_ID_EXTRA, group.getObjectId());
                                    startActivity(intent);
                                }
                            }else{
                                Intent intent = new Intent(GroupsActivity.this, GroupDetailActivity.class);
                                intent.putExtra(GroupDetailActivity.GROUP_ID_EXTRA, group.getObjectId());
                                startActivity(intent);
                            }
                        }
                    }
                }));
                loadedCount ++;
            }

            @Override
            public void done(List list, ParseException e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        groupsList = findViewById(R.id.groups_list);

        // Cleared here; loadGroups fills it from onResume.
        groups = null;

        titleView = findViewById(R.id.titleTextView);
        subtitleView = findViewById(R.id.subtitleView);
        topImage = findViewById(R.id.topImage);
        topBorder = findViewById(R.id.topBorder);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addGroupButton = findViewById(R.id.floatingActionButton);
        addGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupsActivity.this, GroupDetailActivity.class);
                startActivity(intent);
            }
        });

        openChatMode = getIntent().getBooleanExtra("open_chat", false);
        // Chat mode hides the title, image, subtitle and border, and titles the bar "Group Chats".
        // GONE frees the space a view takes, while INVISIBLE keeps it.
        if(openChatMode){
            this.titleView.setVisibility(View.GONE);
            this.subtitleView.setVisibility(View.INVISIBLE);
            this.topImage.setVisibility(View.GONE);
            this.topBorder.setVisibility(View.INVISIBLE);
            getSupportActionBar().setTitle("Group Chats");
            chatIconImage = findViewById(R.id.chatIconImage);
            chatIconImage.setVisibility(View.VISIBLE);
        }

        advertImage = findViewById(R.id.advertImageView);
        // An advert is requested only when a user is signed in, since the current user is passed
        // to AdvertManager.
        if(ParseUser.getCurrentUser() != null) {
            AdvertManager.showRandomAdvert(this, "groups", ParseUser.getCurrentUser(), new AdvertManager.AdvertCallback() {
                @Override
                public void onAdvertLoaded(ParseFile file, ParseObject advert, ParseException e) {
                    // The advert view is hidden when no file came back or the activity is closing.
                    if(file == null || isFinishing()){
                        advertImage.setVisibility(View.GONE);
                    }else {
                        advertImage.setVisibility(View.VISIBLE);
                        ImageLoader imageLoader = VolleyQueueProvider.getInstance(GroupsActivity.this).getImageLoader();
                        advertImage.setImageUrl(file.getUrl(), imageLoader);
                        advertImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        advertImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String url = advert.getString("url");
                                // The chooser opens only for a non-empty, valid URL, and the click
                                // is logged only in that case.
                                if (url != null && !url.equals("") && URLUtil.isValidUrl(url)) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    Intent chooser = Intent.createChooser(i, "Choose browser of your choice");
                                    startActivity(chooser);

                                    String title = advert.getString("title");
                                    // For example, title "Sale" gives item name "Sale: Click" and
                                    // item id "id-Sale: Click".
                                    title += ": Click";

                                    Bundle bundle = new Bundle();
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + title);
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
                                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Advert Click");

                                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(GroupsActivity.this);
                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Reloading on every resume shows groups created or changed on the screens this one opens.
        loadGroups();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }
}
