/*
 * Shows a private or group conversation stored as Parse "Chat" objects and sends new messages
 * through the shared AppConstants messaging singleton. onCreate reads the recipient, group and
 * friendship ids from the intent, fills the header from the recipient's user row, starts a message
 * query, wires the list and send button, and then starts a Handler loop that re-queries every
 * refreshInterval milliseconds. A local broadcast receiver triggers extra reloads on push events.
 * Each load may replace the shared messages list that the adapter renders, with the oldest message
 * first. onResume marks the chat read and publishes the visible flag and active recipient to
 * AppConstants, and onPause and onDestroy clear them.
 */
package com.raldalix.freehour.chat;

import app.scheduling.InterestUtils;

import imageloading.ImageLoadOptions;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.timetable.shared.FriendProfileActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import messaging.AppConstants;
import messaging.MessageAdapter;
import messaging.MessageSendListener;

public class ChatActivity extends AppCompatActivity {
    /**
     * Both ids come from the "recipient" intent extra; initialRecipientId is the one onResume
     * publishes as the active recipient.
     */
    String recipientId, initialRecipientId;
    String currentUserId;
    /**
     * Handed unchanged to MessageAdapter together with chatTitle.
     */
    HashMap<String, Object> extras;
    private Button sendButton, closeButton;
    private EditText messageInput;
    private ListView chatList;
    private MessageAdapter adapter;
    /**
     * Rows rendered by the adapter, oldest first; loadMessages replaces the contents, and the send
     * button appends an unsaved local row at the end.
     */
    private ArrayList<ParseObject> messages;
    /**
     * Query page size: it starts at 50 and grows by 20 on each pull for older messages, and
     * loadMessages uses the value 50 to choose between scrolling to the bottom and keeping the
     * reading position.
     */
    public int messageLimit = 50;
    /**
     * Set by the touch listener before it asks for an older page and cleared when a non-empty
     * batch arrives, so one drag cannot start overlapping loads.
     */
    public boolean loadingMore = false;
    /**
     * True between onResume and onPause.
     */
    boolean visible = false;
    String
            chatTitle = "";
    /**
     * Id of a "Friends" object from the intent; when present, sending stamps its last_chat_date
     * and the chat is marked read under it.
     */
    private String friendshipId;
    private Handler handler;
    /**
     * Delay in milliseconds between polling loads in refreshRunnable.
     */
    private int refreshInterval = 10000; // 10 seconds

    private ProgressBar progressBar;
    private TextView loadingTextView, nameTextView, schoolTextView;
    private LinearLayout noChatLayout;
    private ImageView profileImageView;
    /**
     * When non-null the screen is a group chat: messages are queried and sent by group and the
     * profile menu is not shown.
     */
    private String groupId;
    ConstraintLayout toolbar;

    /**
     * Looks up the recipient's _User row by objectId and fills the header with name, avatar and
     * interest label; the work happens in the callback's done(Object, Throwable) overload.
     */
    private void loadRecipientProfile()
    {
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("_User");
        query.whereEqualTo("objectId", recipientId);
        query.findInBackground(new FindCallback() {
            @Override
            public void done(List list, ParseException e) {
                Log.e("List", "Got List");
            }

            @Override
            public void done(Object object, Throwable throwable) {
                Log.e("Object Parse", "Got an object");
                // The result is treated as a list of users, and only its first entry is used
                // because an objectId matches at most one row; a null or empty result leaves the
                // header unchanged.
                if(object != null && !((List) object).isEmpty()) {
                    ParseObject o = ((List<ParseObject>)object).get(0);
                    String name = o.getString("contact_person");
                    nameTextView.setText(name);
                    if(o.getParseFile("image") != null)
                    {
                        ParseFile av = o.getParseFile("image");
                        // Glide refuses to start a load for a destroyed activity, and the query
                        // can finish after the screen has closed.
                        if (!isDestroyed()) {
                            Glide.with(ChatActivity.this).load(av.getUrl())
                                    .apply(ImageLoadOptions.defaultOptions())
                                    .into(profileImageView);
                        }
                    }

                    // The label shown under the name comes from InterestUtils applied to the same
                    // user row.
                    String school = InterestUtils.getInterestName(o);
                    schoolTextView.setText(school);
                }
            }
        });


    }

    /**
     * Fetches the newest messageLimit messages for this chat, reverses them into display order and
     * refreshes the list, then checks for pending shared content; scrollToBottom only matters when
     * the first page is shown.
     */
    private void loadMessages(boolean scrollToBottom)
    {
        ParseQuery<ParseObject> query;

        // A group chat needs only the group pointer; a private chat needs both directions between
        // the two users.
        if (groupId != null) {
            // Group chat - just query by group
            query = new ParseQuery<>("Chat");
            query.whereEqualTo("group", ParseObject.createWithoutData("Group", groupId));
        } else {
            // Private chat
            // Query 1: Current user sent TO recipient
            ParseQuery<ParseObject> sentQuery = new ParseQuery<>("Chat");
            sentQuery.whereEqualTo("sender", ParseObject.createWithoutData("_User", currentUserId));
            sentQuery.whereEqualTo("recipient", ParseObject.createWithoutData("_User", recipientId));
            // ensure this is NOT a group chat
            sentQuery.whereDoesNotExist("group");

            // Query 2: Recipient sent TO current user
            ParseQuery<ParseObject> receivedQuery = new ParseQuery<>("Chat");
            receivedQuery.whereEqualTo("recipient", ParseObject.createWithoutData("_User", currentUserId));
            receivedQuery.whereEqualTo("sender", ParseObject.createWithoutData("_User", recipientId));
            // ensure this is NOT a group chat
            receivedQuery.whereDoesNotExist("group");

            // Combine with OR
            List<ParseQuery<ParseObject>> queries = new ArrayList<>();
            queries.add(sentQuery);
            queries.add(receivedQuery);
            // Each branch excludes rows that have a group, so group messages between the same two
            // users never appear in the private thread.
            query = ParseQuery.or(queries);
        }
        // Fetches the full sender object with each message instead of a bare pointer.
        query.include("sender");

        // Descending order plus the limit returns the newest rows: with 120 stored messages and a
        // limit of 50, the 50 latest come back, with index 0 as the newest.
        query.orderByDescending("createdAt");
        query.setLimit(messageLimit);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> messageBatch, ParseException e) {
                // On failure a dialog is shown whose OK button closes the screen; it is skipped if
                // the activity is already finishing, and the return keeps the list untouched.
                if (e != null) {
                    ChatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                            builder.setMessage(e.getMessage())
                                    .setTitle(R.string.problem_loading_chats);

                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ChatActivity.this.finish();
                                }
                            });

                            if(!ChatActivity.this.isFinishing())
                            {
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }

                        }
                    });
                    e.printStackTrace();
                    return;

                }

                // A null or empty batch shows the no-chat placeholder instead of the list.
                if(messageBatch != null && messageBatch.size() > 0)
                {

                    if (e == null) {
                        boolean update = true;
                        //update list but scroll to preserve position
                        if(messageBatch.size() != 0 && messages != null && messages.size() != 0) {

                            // Index 0 of the batch is its newest row, and the last stored row is
                            // the newest on screen, so these two are compared.
                            ParseObject latestReceivedObject = messageBatch.get(0);
                            ParseObject latestStoredObject = messages.get(messages.size() - 1);
                            // A message just added by the send button has not been saved and has
                            // no createdAt, so the row before it is used instead.
                            if (latestStoredObject.getCreatedAt() == null && messages.size() > 1) //for offline message in outbox
                            {
                                latestStoredObject = messages.get(messages.size() - 2);
                            }

                            Log.e("chat", "lastobj         " + latestStoredObject.getCreatedAt());
                            Log.e("chat", "lastobjreceived " + latestReceivedObject.getCreatedAt());

                            // The list is kept when nothing newer arrived and the batch is not
                            // larger: stored newest at 10:05 and fetched newest at 10:05 with 50
                            // rows each means no update, while a batch of 70 after the limit grew
                            // still updates and shows the older page.
                            if (latestStoredObject.getCreatedAt() != null && latestReceivedObject.getCreatedAt().getTime() <= latestStoredObject.getCreatedAt().getTime() && messageBatch.size() <= messages.size()) {
                                update = false;
                            }

                        }

                        if(update)
                        {
                            progressBar.setVisibility(View.GONE);
                            loadingTextView.setVisibility(View.GONE);
                            noChatLayout.setVisibility(View.GONE);
                            // The query returned newest first; reversing puts the newest message
                            // at the bottom of the list.
                            Collections.reverse(messageBatch);

                            // Replacing the whole list also drops any unsaved local row, which the
                            // server copy replaces once it has been saved.
                            messages.clear();
                            messages.addAll(messageBatch);
                            int index = chatList.getFirstVisiblePosition();
                            View v = chatList.getChildAt(0);
                            // The pixel offset of the first visible row, reused below to restore
                            // the position after older rows are prepended.
                            int top = (v == null) ? 0 : v.getTop();
                            //scroll up
                            adapter.notifyDataSetChanged();
                            // A limit of 50 means the first page; a larger limit means 20 older
                            // rows were prepended, so the row that was on top is now at index 20
                            // and is placed back at its old offset.
                            if(messageLimit == 50) {
                                chatList.invalidate();
                                if(scrollToBottom)
                                    scrollToBottom();
                            }
                            else
                            {
                                chatList.setSelectionFromTop(20, top);
                            }
                        }
                    } else {
                        Log.d("message", "Error: " + e.getMessage());
                    }
                    // Only cleared here, so an empty batch leaves loadingMore set.
                    loadingMore = false;
                    // Runs after every load, in both branches, so a pending share is sent once the
                    // list is ready.
                    handleSharedContent();
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    loadingTextView.setVisibility(View.GONE);
                    noChatLayout.setVisibility(View.VISIBLE);
                    handleSharedContent();
                }

            }
        });
    }

    /**
     * Posted so the selection runs after the list has laid out the new row count.
     */
    private void scrollToBottom() {
        chatList.post(new Runnable() {
            @Override
            public void run() {
                chatList.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /**
     * Creates the messages list and its adapter, adds pull-at-top loading of older pages, and
     * wires the send button.
     */
    private void setupViews() {

        messageInput = findViewById(R.id.etMessage);

        sendButton = findViewById(R.id.btSend);

        chatList = findViewById(R.id.lvChat);

        messages = new ArrayList<>();

        adapter = new MessageAdapter(this, messages, extras, chatTitle);
        chatList.setAdapter(adapter);
        chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Older pages are only requested once the list holds at least 50 rows, that is,
                // when the first page was full.
                if(adapter != null && adapter.getCount() >= 50) {
                    View v2 = chatList.getChildAt(0);
                    if (v2 != null) {
                        int top = (v2 == null) ? 0 : v2.getTop();
                        // A drag while the first row sits fully at the top (position 0, offset 0)
                        // counts as a pull for older messages.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            if (top == 0 && chatList.getFirstVisiblePosition() == 0) {
                                if(!loadingMore) {
                                    loadingMore = true;
                                    messageLimit += 20;
                                    loadMessages(true);
                                    chatList.setSelectionFromTop(20, top);
                                }
                            }
                        }
                    }
                }
                // Returning false lets the list keep handling the touch for normal scrolling.
                return false;

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = messageInput.getText().toString();
                // Only a completely empty input is ignored; whitespace-only text is still sent.
                if (content.equals("")) {
                    return;
                }


                // This object is never saved here; it only gives the adapter a row to show at once
                // and has no createdAt until a later load replaces it.
                ParseObject message = new ParseObject("Chat");


                message.put("sender", ParseUser.getCurrentUser());


                if(groupId != null) {
                    message.put("group", groupId);
                } else {
                    message.put("recipient", recipientId);
                }
                message.put("message", content);

                // The listener goes into a single shared slot on AppConstants before sending, so
                // the reply reaches the screen that sent last.
                AppConstants.getInstance().sendListener = new MessageSendListener() {
                    @Override
                    public void onSent(VolleyError error, boolean isDelivered) {

                        // On success the list is reloaded from the server so the saved message
                        // replaces the local row; either way the chat is then marked read.
                        if(error != null || !isDelivered)
                        {
                            Snackbar.make(findViewById(R.id.chatContainer),R.string.problem_sending_chat, Snackbar.LENGTH_LONG).show();

                        }else
                        {
                            loadMessages(true);
                        }

                        if(friendshipId != null) {
                            AppConstants.markRead(ChatActivity.this, friendshipId);
                        }

                        if(groupId != null) {
                            AppConstants.markRead(ChatActivity.this, groupId);
                        }
                    }
                };

                // Both recipientId and groupId are passed, and groupId may be null for a private
                // chat.
                AppConstants.getInstance().sendMessage(ChatActivity.this, currentUserId, recipientId, content, groupId);
                // Writing through createWithoutData and saving updates only last_chat_date on the
                // existing row, set to the send time.
                if(friendshipId != null) {
                    ParseObject friendship = ParseObject.createWithoutData("Friends", friendshipId);
                    friendship.put("last_chat_date", new Date());
                    friendship.saveInBackground();
                }
                if(groupId != null) {
                    ParseObject group = ParseObject.createWithoutData("Group", groupId);
                    group.put("last_chat_date", new Date());
                    group.saveInBackground();
                }

                messageInput.setText("");

                // Appended at the end, which is the newest position in the oldest-first list.
                messages.add(message);

                int index = chatList.getFirstVisiblePosition();
                int top = (v == null) ? 0 : v.getTop();
                adapter.notifyDataSetChanged();
                chatList.invalidate();

                // Brings the new row into view.
                scrollToBottom();
                Log.i("media", "shown temp image");

            }
        });

    }

    /**
     * Sends text queued in the "IBBI_SHARE_IBBI" preferences, but only when both share_url and
     * share_text are present, then loads the shared image from share_url and compresses it to JPEG
     * bytes; any failure there is printed and does not undo the text already sent.
     */
    public void handleSharedContent()
    {
        SharedPreferences prefs = getSharedPreferences("IBBI_SHARE_IBBI", MODE_PRIVATE);
        String shareUrl = prefs.getString("share_url", null);
        String shareMessage = prefs.getString("share_text", null);
        String sharePoints = prefs.getString("share_points", null);
        String shareId = prefs.getString("share_id", null);
        String shareEventId = prefs.getString("share_event_id", null);

        if(shareUrl != null && shareMessage != null)
        {
            //clear preferences
            //set text to messageInput
            SharedPreferences.Editor editor = getSharedPreferences("IBBI_SHARE_IBBI", MODE_PRIVATE).edit();
            editor.putString("share_url", null);
            editor.putString("share_text", null);
            editor.putString("share_id", null);
            editor.putString("share_event_id", null);
            editor.putString("share_points", null);
            // commit writes synchronously, so the keys are gone before the send; this method runs
            // after every load, including the reload that follows a successful send, and would
            // otherwise send the same text again.
            editor.commit();
            messageInput.setText(shareMessage);

            // Reuses the send button's handler so a shared message takes the same path as a typed
            // one.
            sendButton.performClick();

            try
            {
                Uri uri = Uri.parse(shareUrl);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(ChatActivity.this.getContentResolver(), uri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] image = stream.toByteArray();

            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first load runs at once, and each run schedules the next one.
     */
    void startRefreshing() {
        refreshRunnable.run(); // Start the first refresh immediately
    }

    /**
     * Only removes the pending run; handler must already exist, and onDestroy calls this so loads
     * stop after the screen is gone.
     */
    void stopRefreshing() {
        handler.removeCallbacks(refreshRunnable);
    }

    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                // Polling loads keep the current scroll position instead of jumping to the bottom.
                loadMessages(false);

            } finally {
                // Schedule next refresh
                handler.postDelayed(refreshRunnable, refreshInterval);
            }
        }
    };

    /**
     * Any event on the local push action reloads and scrolls to the bottom, whether or not the
     * screen is visible.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handle the received push notification here
            if(visible) {
                loadMessages(true);
            }
            else // MESSAGE WILL BE PUSHED REGARDLESS
            {
                loadMessages(true);
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Refreshes and scrolls after a configuration change; any exception here is ignored.
        try
        {
            super.onConfigurationChanged(newConfig);
            adapter.notifyDataSetChanged();
            chatList.invalidate();
            scrollToBottom();
        }catch(Exception e)
        {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Intent intent = getIntent();
        recipientId = initialRecipientId = getIntent().getStringExtra("recipient");
        groupId = intent.getStringExtra("group");
        friendshipId = intent.getStringExtra("friendship");


        // Requires a logged-in Parse user; its id is used to match sender and recipient in private
        // chats.
        currentUserId = ParseUser.getCurrentUser().getObjectId();

        // Records that a chat has been opened at least once; the flag is only written here.
        boolean loaded = getSharedPreferences("FIRST_TIME_LOADING", Context.MODE_PRIVATE).getBoolean("loaded", false);

        if(!loaded) {
            SharedPreferences.Editor editor = getSharedPreferences("FIRST_TIME_LOADING", Context.MODE_PRIVATE).edit();
            editor.putBoolean("loaded", true);
            editor.commit();
        }

        progressBar = findViewById(R.id.progressBar);
        loadingTextView = findViewById(R.id.loadingText);
        noChatLayout = findViewById(R.id.noChatText);
        nameTextView = findViewById(R.id.nameTextView);
        schoolTextView = findViewById(R.id.schoolTextView);
        profileImageView = findViewById(R.id.profileImageView);
        closeButton = findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadRecipientProfile();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen is opened without extras from the toolbar, as it is from the
                // menu.
                Intent intent = new Intent(ChatActivity.this, FriendProfileActivity.class);
                startActivity(intent);
            }
        });

        //register activity to handle messages received
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("push-notification-event-ibbi"));

        //loading messages
        chatList = findViewById(R.id.lvChat);
        chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Implement if needed
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Implement if needed
            }
        });
        registerForContextMenu(chatList);

        // The callback uses messages and adapter, which setupViews creates a few lines below in
        // this method.
        loadMessages(true);

        setupViews();

        // Created before startRefreshing, which needs it to schedule the next run.
        handler = new Handler();
        startRefreshing();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(groupId != null) {
            return false;
        }
        getMenuInflater().inflate(R.menu.viewprofile_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        // Unregister the receiver when the activity is destroyed
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        visible = false;
        AppConstants.getInstance().chatVisible = false;
        AppConstants.getInstance().activeRecipientId = null;
        stopRefreshing(); // Stop refreshing when the activity is destroyed
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (R.id.menu_profile == id) {
            Intent intent = new Intent(this, FriendProfileActivity.class);
            startActivity(intent);
            return true;
        }else if(id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        AppConstants.getInstance().chatVisible = false;
        AppConstants.getInstance().activeRecipientId = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(friendshipId != null) {
            AppConstants.markRead(ChatActivity.this, friendshipId);
        }

        if(groupId != null) {
            AppConstants.markRead(ChatActivity.this, groupId);
        }

        AppConstants.getInstance().chatVisible = true;

        if(initialRecipientId != null) {
            AppConstants.getInstance().activeRecipientId = initialRecipientId;
            loadMessages(true);
        }
        visible = true;
    }

}
