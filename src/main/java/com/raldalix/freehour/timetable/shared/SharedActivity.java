/*
 * Shows one timetable slot and the accepted friends who are free alongside it or, in now-free
 * mode, how long each friend stays free or busy. onResume calls loadSlot, which reads the slot
 * held by SlotManager, fills the header card, puts a loading row in the list and calls
 * loadFriendRecords. loadFriendRecords fetches each friend's slots for the weekday, builds a
 * record per friend with betweenRecord or nextRecord, and passes the full list to
 * showFriendRecords once every fetch has answered. The slot field is shared by the header, the
 * menu, editing and deletion, so each of them acts on whatever loadSlot last read. A
 * "subject-added" local broadcast reruns loadSlot, and a successful delete sends "subject-deleted"
 * and closes the screen.
 */
package com.raldalix.freehour.timetable.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;
import com.raldalix.freehour.timetable.AddSubjectActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.scheduling.AdvertManager;
import app.scheduling.FriendManager;
import app.scheduling.SlotManager;

import app.util.ColorPalette;
import app.util.DateUtils;

/**
 * Started with a "day" extra and a "nowFree" flag; the slot itself comes from SlotManager's
 * singleton, not from the intent.
 */
public class SharedActivity extends AppCompatActivity {

    ProgressBar loadingSpinner;
    String subjectName = "";
    String info = "";
    String displayName = "";
    Button editButton;
    private RecyclerView sharedList;
    int subjectColor;
    /**
     * Weekday index from the intent, Monday 0 to Friday 4 to match the mapping in
     * loadFriendRecords; -1 when loadSlot had to build a placeholder free slot.
     */
    private int day;
    /**
     * Slot on show; it is replaced on every loadSlot, so edits made on other screens appear when
     * this one returns.
     */
    private ParseObject slot;
    private TextView titleView, subTitleView;
    private TextView timeView, nowFreeSubtitle;
    private RelativeLayout topContainer;
    private int loadCount;
    /**
     * Reloads the slot when another screen broadcasts "subject-added"; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            loadSlot();
        }
    };
    private ImageView advertView;
    private BroadcastReceiver refreshListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            SharedActivity.this.finish();
        }
    };
    public SwitchCompat nowFreeSwitch;
    /**
     * Set once from the "nowFree" intent extra in onCreate. It picks the layout, the list mode and
     * the header colour, and decides whether friend records measure time to the next lesson or the
     * shared window.
     */
    private boolean nowFree;
    private ImageView leftImage;

    public SharedActivity() {

    }

    /**
     * Asks for confirmation, then removes the slot; the title says hide or delete depending on
     * whether the slot came from the Google import.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(
                this);
        alert.setTitle(getString(R.string.are_you_sure_you_want_to) + " " + getString(slot.getBoolean("googleGenerated") ? R.string.hide_no_space : R.string.delete_small) + " " + getString(R.string.this_subject_question));
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Imported slots are not deleted: SlotManager marks the entry with this googleId
                // as deleted for the current user, so it is hidden rather than removed.
                if (slot.getBoolean("googleGenerated")) {
                    final KProgressHUD progressHud = KProgressHUD.create(SharedActivity.this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setCancellable(true)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5F)
                            .setBackgroundColor(SharedActivity.this.getResources().getColor(R.color.transparent))
                            .show();
                    //google imported, mark deleted
                    SlotManager.markSlotDeleted(slot.getString("googleId"), ParseUser.getCurrentUser(), new SlotManager.SlotsCallback() {
                        @Override
                        public void onResult(List slots, ParseException e) {
                            progressHud.dismiss();
                            if (e != null) {
                                AlertDialog.Builder errorAlert = new AlertDialog.Builder(SharedActivity.this);
                                errorAlert.setTitle(R.string.problem_saving);
                                errorAlert.setMessage(R.string.make_sure_you_are_connected_to_the_interenet);
                                errorAlert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                errorAlert.create().show();
                            } else {

                                // On success the screen closes and anything listening for
                                // "subject-deleted" is notified; on failure the screen stays open
                                // behind the error dialog.
                                SharedActivity.this.finish();
                                Intent intent = new Intent("subject-deleted");
                                LocalBroadcastManager.getInstance(SharedActivity.this).sendBroadcast(intent);
                            }
                        }
                    });
                } else {
                    final KProgressHUD progressHud = KProgressHUD.create(SharedActivity.this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setCancellable(true)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5F)
                            .setBackgroundColor(SharedActivity.this.getResources().getColor(R.color.transparent))
                            .show();
                    // Slots the user made are deleted from the server; the spinner is dismissed
                    // before either outcome is handled.
                    slot.deleteInBackground(new DeleteCallback() {
                        public void done(ParseException e) {
                            progressHud.dismiss();
                            if (e != null) {
                                AlertDialog.Builder errorAlert = new AlertDialog.Builder(SharedActivity.this);
                                errorAlert.setTitle(R.string.problem_saving);
                                errorAlert.setMessage(R.string.make_sure_you_are_connected_to_the_interenet);
                                errorAlert.setPositiveButton(R.string.ok, null);
                                errorAlert.create().show();
                                return;
                            }
                            SharedActivity.this.finish();
                            //post notification
                            Intent intent = new Intent("subject-deleted");
                            LocalBroadcastManager.getInstance(SharedActivity.this).sendBroadcast(intent);
                        }
                    });
                }
            }
        });
        alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.create().show();
    }

    /**
     * Imported slots can't be edited here, so only a notice is shown. Other slots open
     * AddSubjectActivity with their object id under "slotid".
     */
    public void editSlot() {

        if (slot.getBoolean("googleGenerated")) {
            final AlertDialog dialog = new AlertDialog.Builder(
                    this).create();

            dialog.setTitle(getString(R.string.imported_from_google));
            dialog.setMessage(getString(R.string.cannot_edit_from_google));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(SharedActivity.this, AddSubjectActivity.class);
            intent.putExtra("slotid", slot.getObjectId());
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the header and the list from the current SlotManager slot. It runs on every
     * onResume and on "subject-added", so each run resets the list to a loading row and starts a
     * new round of friend fetches.
     */
    public void loadSlot() {
        this.day = getIntent().getIntExtra("day", 0);
        this.slot = SlotManager.getInstance().slot;

        // With no slot in SlotManager, a free placeholder slot from now to now is built for the
        // current user, and day becomes -1, which later blanks the time text.
        if (slot == null) {
            slot = SlotManager.createFreeSlot(new Date(), new Date(), -1, ParseUser.getCurrentUser());
            this.day = -1;
        }
        ParseObject subject = slot.getParseObject("subject");
        subjectName = subject.getString("name");
        // A subject named "free" in any letter case shows the localized free label; every other
        // name shows as stored.
        if (subjectName.toLowerCase().equals("free")) {
            displayName = getString(R.string.free);
        } else {
            displayName = subjectName;
        }
        //info
        if (slot.getString("info") != null && slot.getString("info").length() > 0) {
            info = slot.getString("info");
            subTitleView.setVisibility(View.VISIBLE);

            subTitleView.setText(info);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_START);
            titleParams.addRule(RelativeLayout.START_OF, R.id.timeTextView);

            titleView.setLayoutParams(titleParams);
        } else {
            if (subTitleView != null) {
                subTitleView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_START);
            titleParams.addRule(RelativeLayout.START_OF, R.id.timeTextView);

            titleView.setLayoutParams(titleParams);
        }
        titleView.setText(displayName);
        // Tapping the card shows the stored subject name and info, even when the title shows the
        // localized free label.
        topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(SharedActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(SharedActivity.this);
                }
                builder.setTitle("Info")
                        .setMessage(subjectName + "\n" + info)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })

                        .show();
            }
        });
        // Only a non-free subject outside now-free mode takes its own colour. The subject's colour
        // name is looked up in ColorPalette's named map, and a missing or unknown name falls back
        // to blue.
        if (!nowFree && !subjectName.toLowerCase().equals("free")) {
            //subject color
            ParseObject subject2 = slot.getParseObject("subject");
            subjectColor = ContextCompat.getColor(SharedActivity.this, R.color.blue);
            if (subject2 != null) {
                String hexColor = subject.getString("color");
                Integer value = (Integer) ColorPalette.getNamedColorMap().get(hexColor);
                if (value != null) {
                    subjectColor = ContextCompat.getColor(SharedActivity.this, value);
                }
            }
        } else {
            subjectColor = ContextCompat.getColor(SharedActivity.this, R.color.blue);
        }
        //rounded rectangle
        GradientDrawable gd = new GradientDrawable();

        // The eight values are the x and y radius of each of the four corners, so every corner is
        // rounded by 25 pixels.
        gd.setCornerRadii(new float[]{25, 25, 25, 25, 25, 25, 25, 25});
        gd.setColor(subjectColor);
        topContainer.setBackground(gd);
        //set time components, shown one minute before the stored times
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
        // Example: a stored start of 10:01 and end of 11:01 show as 10:00 and 11:00 on two lines.
        String timeString = format1.format(new Date(slot.getDate("start").getTime() - 60000)) +
                "\n" + format1.format(new Date(slot.getDate("end").getTime() - 60000));
        if (timeView != null) {
            timeView.setText(timeString);
        }
        // Only weekdays 0 to 4 keep the times; the placeholder day -1 and any other value blank
        // them.
        if (this.day < 0 || this.day > 4) {
            timeView.setText("");
        }
        Log.i("adapter", "getting data " + loadCount);
        sharedList = findViewById(R.id.shared_list);
        sharedList.setLayoutManager(new LinearLayoutManager(this));

        // A null item list makes the adapter show a single loading row until showFriendRecords
        // swaps in the records.
        sharedList.setAdapter(new SharedAdapter(this, null, 0, null, nowFree ? SharedAdapter.MODE_NEXT : SharedAdapter.MODE_BETWEEN, subjectName));
        loadFriendRecords();
        // In now-free mode the slot's times move to the present. Start is rounded up to the next
        // slot boundary from now, and end to the boundary after now plus 5 minutes, both through
        // DateUtils.roundToNextSlot.
        if (nowFree) {
            //update slot
            Date start = new Date();
            slot.put("start", DateUtils.roundToNextSlot(start));
            //add 5 minutes
            Date now = new Date(new Date().getTime() + 5 * 60 * 1000);
            Date end = DateUtils.roundToNextSlot(now);
            slot.put("end", end);
        }
    }

    // The friends free during this slot (or, now free, each friend's time to their next lesson or to their next free)
    private void loadFriendRecords() {
        // Read once before the asynchronous fetches, so every callback compares against the same
        // window and the same minute.
        final Date slotStart = slot.getDate("start"), slotEnd = slot.getDate("end");
        final int now = minuteOfDay(new Date());
        // Calendar numbers Sunday 1 to Saturday 7; adding 5 modulo 7 gives Monday 0 through Friday
        // 4, Saturday 5 and Sunday 6. Example: Wednesday is 4, and (4 + 5) % 7 = 2.
        final int weekday = nowFree ? (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 : day;
        FriendManager.loadFriends(this, "accepted", new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List<ParseObject> friendships, ParseException e) {
                // Filled from the fetch callbacks; it is shown only after all of them have
                // returned.
                final List<FriendManager.FriendRecord<ParseObject, String>> records = new ArrayList<>();
                final List<ParseObject> friends = new ArrayList<>();
                // A null friendship list is treated as empty.
                for (ParseObject friendship : friendships == null ? new ArrayList<ParseObject>() : friendships) {
                    friends.add(FriendManager.getOtherFriend(friendship, ParseUser.getCurrentUser()));
                }
                // A one-element array lets the anonymous callbacks decrement the count of fetches
                // still outstanding.
                final int[] pending = {friends.size()};
                // With no friends no callback will ever fire, so the empty list is shown at once,
                // which makes the adapter show its no-friends row.
                if (friends.isEmpty()) showFriendRecords(records);
                for (final ParseObject friend : friends) {
                    // NETWORK_ONLY skips the Parse cache, so each friend's slots for that weekday
                    // are read from the server.
                    SlotManager.fetchSlots(SharedActivity.this, friend, weekday, ParseQuery.CachePolicy.NETWORK_ONLY, new SlotManager.SlotsCallback() {
                        @Override
                        public void onResult(List slots, ParseException error) {
                            // The error is not inspected: whatever slots list arrives, null
                            // included, goes to the record builders, and they treat null as a day
                            // without lessons.
                            FriendManager.FriendRecord<ParseObject, String> record = nowFree
                                    ? nextRecord(friend, slots, now) : betweenRecord(friend, slots, slotStart, slotEnd);
                            if (record != null) records.add(record);
                            // Whichever callback answers last shows the list; a friend whose
                            // record is null still counts down.
                            if (--pending[0] == 0) showFriendRecords(records);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns null when the friend has a lesson not named "Free" that overlaps the window;
     * otherwise it returns a record for the whole window with its length in minutes. Only clock
     * minutes are compared, so the calendar day of the dates doesn't matter. Example: the window
     * 10:00-11:00 is 600-660; a lesson 10:30-11:30 (630-690) overlaps and excludes the friend,
     * while 11:00-12:00 starts at 660, which is not below 660, so it doesn't.
     */
    private FriendManager.FriendRecord<ParseObject, String> betweenRecord(ParseObject friend, List slots, Date start, Date end) {
        for (Object o : slots == null ? new ArrayList<>() : slots) {
            ParseObject lesson = (ParseObject) o;
            // A slot is ignored only when its subject name equals "Free" exactly; any other name
            // counts as busy.
            if (!"Free".equals(lesson.getParseObject("subject").getString("name"))
                    && minuteOfDay(lesson.getDate("start")) < minuteOfDay(end) && minuteOfDay(lesson.getDate("end")) > minuteOfDay(start)) {
                return null;
            }
        }
        return friendRecord(friend, start, end, minuteOfDay(end) - minuteOfDay(start));
    }

    /**
     * Finds the lesson running at minute now or, failing that, the earliest lesson still to start.
     * It also sets soonFree on the friend object, which the sort and the adapter's wording read.
     */
    private FriendManager.FriendRecord<ParseObject, String> nextRecord(ParseObject friend, List slots, int now) {
        ParseObject next = null;
        for (Object o : slots == null ? new ArrayList<>() : slots) {
            ParseObject lesson = (ParseObject) o;
            if ("Free".equals(lesson.getParseObject("subject").getString("name"))) continue;
            int start = minuteOfDay(lesson.getDate("start")), end = minuteOfDay(lesson.getDate("end"));
            // Inside a lesson the friend is soon free, and the record spans the lesson with the
            // minutes left. Example: now 10:00 (600) in a lesson 09:30-10:45 (570-645) gives 45
            // minutes.
            if (start <= now && now < end) {
                friend.put("soonFree", true);
                return friendRecord(friend, lesson.getDate("start"), lesson.getDate("end"), end - now);
            }
            // A lesson that ends exactly at now doesn't count as running; among later lessons the
            // earliest start wins.
            if (start > now && (next == null || start < minuteOfDay(next.getDate("start")))) next = lesson;
        }
        friend.put("soonFree", false);
        // Free now: the record runs from now to the next lesson's start, or to DateUtils.endOfDay
        // when none remain. Example: now 600 with the next lesson at 11:30 (690) gives 90 minutes.
        Date until = next == null ? DateUtils.endOfDay(new Date()) : next.getDate("start");
        return friendRecord(friend, new Date(), until, minuteOfDay(until) - now);
    }

    /**
     * contactName holds the two times as HH:mm joined by a newline, which the adapter shows as is
     * or joins with a dash; status is the minute count formatted through the minutes_count string.
     */
    private FriendManager.FriendRecord<ParseObject, String> friendRecord(ParseObject friend, Date from, Date to, int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        FriendManager.FriendRecord<ParseObject, String> record = new FriendManager.FriendRecord<>();
        record.friend = friend;
        record.contactName = format.format(from) + "\n" + format.format(to);
        record.status = getString(R.string.minutes_count, minutes);
        return record;
    }

    /**
     * Hour and minute in the default time zone folded into 0 to 1439. Example: 13:45 gives 13 * 60
     * + 45 = 825.
     */
    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Sorts the records, hides the spinner and swaps in an adapter whose click positions index
     * into this same sorted list.
     */
    private void showFriendRecords(final List<FriendManager.FriendRecord<ParseObject, String>> records) {
        // those free now first, then those soon free
        Collections.sort(records, new Comparator<FriendManager.FriendRecord<ParseObject, String>>() {
            @Override
            public int compare(FriendManager.FriendRecord<ParseObject, String> a, FriendManager.FriendRecord<ParseObject, String> b) {
                // Boolean.compare puts false before true. Collections.sort is stable, so within
                // each group friends keep the order in which their fetches answered.
                return Boolean.compare(a.friend.getBoolean("soonFree"), b.friend.getBoolean("soonFree"));
            }
        });
        if (loadingSpinner != null) loadingSpinner.setVisibility(View.GONE);
        sharedList.setAdapter(new SharedAdapter(this, records, 0, new SharedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen friend is handed over through FriendManager's otherUser, because no
                // intent extra is passed to FriendProfileActivity.
                FriendManager.getInstance().otherUser = records.get(position).friend;
                startActivity(new Intent(SharedActivity.this, FriendProfileActivity.class));
            }

            @Override
            public void onChatClick(int position) {
                Intent intent = new Intent(SharedActivity.this, ChatActivity.class);
                intent.putExtra("recipient", records.get(position).friend.getObjectId());
                startActivity(intent);
            }
        }, nowFree ? SharedAdapter.MODE_NEXT : SharedAdapter.MODE_BETWEEN, subjectName));
    }

    /**
     * Picks the layout from the nowFree extra and binds the views; slot data is loaded in
     * onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.nowFree = getIntent().getBooleanExtra("nowFree", false);
        if (nowFree) {
            setContentView(R.layout.activity_nowfree);
            setTitle("");
            leftImage = findViewById(R.id.leftImage);

            nowFreeSubtitle = findViewById(R.id.nowFreeSubtitleView);
            nowFreeSwitch = findViewById(R.id.nowFreeSwitch);

            // The switch saves the user's "free" flag in the background and recolours the icon
            // green or red with a matching hint; with no logged-in user it does nothing.
            nowFreeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user != null) {
                        user.put("free", nowFreeSwitch.isChecked());
                        user.saveInBackground();
                        if (nowFreeSwitch.isChecked()) {
                            leftImage.setColorFilter(ContextCompat.getColor(SharedActivity.this, R.color.activeGreen), PorterDuff.Mode.SRC_IN);
                            nowFreeSubtitle.setText(Html.fromHtml(getString(R.string.you_are_seen_as_free_in_this_slot)));
                        } else {
                            leftImage.setColorFilter(ContextCompat.getColor(SharedActivity.this, R.color.strongRed), PorterDuff.Mode.SRC_IN);
                            nowFreeSubtitle.setText(Html.fromHtml(getString((R.string.turn_on_manually))));
                        }
                    }
                }
            });
        } else {
            setContentView(R.layout.activity_shared);
        }
        loadingSpinner = findViewById(R.id.loadingSpinner);
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        advertView = findViewById(R.id.advertImageView);
        sharedList = findViewById(R.id.shared_list);

        titleView = findViewById(R.id.titleTextView);
        subTitleView = findViewById(R.id.subTitleTextView);

        timeView = findViewById(R.id.timeTextView);

        topContainer = findViewById(R.id.topContainer);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter("subject-added"));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        advertView.setVisibility(View.GONE);
        if (ParseUser.getCurrentUser() != null) {
            // The advert loads only for a logged-in user, and its view stays hidden until an image
            // arrives.
            AdvertManager.showRandomAdvert(this, "back", ParseUser.getCurrentUser(), new AdvertManager.AdvertCallback() {
                @Override
                public void onAdvertLoaded(ParseFile image, final ParseObject advert, ParseException e) {
                    if (image == null) {
                        advertView.setVisibility(View.GONE);
                    } else {
                        advertView.setVisibility(View.VISIBLE);

                        String strUrl = image.getUrl();

                        // Glide.with can't start a load for a destroyed activity, and this
                        // callback may arrive after the screen has closed.
                        if (!isDestroyed()) {

                            RequestManager requestManager = Glide.with(SharedActivity.this);

                            if (strUrl.endsWith(".gif")) {
                                requestManager.asGif();
                            }


                            requestManager.load(image.getUrl()).into(advertView);

                            advertView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            advertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String click = advert.getString("url");
                                    // Only a non-empty, valid URL opens a browser chooser, and
                                    // only then is the click logged to Firebase Analytics as
                                    // select-content under the advert title plus ": Click".
                                    if (click != null && !click.equals("") && URLUtil.isValidUrl(click)) {
                                        Intent intent = Intent.createChooser(
                                                new Intent(Intent.ACTION_VIEW, Uri.parse(click)),
                                                getString(R.string.choose_browser));
                                        startActivity(intent);
                                        String title = advert.getString("title");
                                        Bundle bundle = new Bundle();
                                        title += ": Click";
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + title);
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
                                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Advert Click");
                                        FirebaseAnalytics.getInstance(SharedActivity.this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        SharedPreferences prefs = getSharedPreferences("", MODE_PRIVATE);
        // The tooltip over the list appears on the first visit; the flag is cleared right after it
        // is shown.
        if (prefs.getBoolean("firstTime_SHARED_ACTIVITY", true)) {
            ToolTipRelativeLayout toolTipRelativeLayout = findViewById(R.id.activity_main_tooltipRelativeLayout);
            ToolTip toolTip = new ToolTip()
                    .withText(R.string.view_profile_for_more_info)
                    .withColor(ContextCompat.getColor(this, R.color.blue))
                    .withShadow()
                    .withAnimationType(ToolTip.AnimationType.FROM_TOP)
                    .withTextColor(Color.WHITE);

            View view = toolTipRelativeLayout.showToolTipForView(toolTip, findViewById(R.id.shared_list));
            view.bringToFront();
            prefs.edit().putBoolean("firstTime_SHARED_ACTIVITY", false).apply();
        }
    }

    /**
     * No menu is added when the slot's subject name equals the localized free string, or in
     * now-free mode; otherwise the edit and delete items are added. While slot is still null, only
     * nowFree decides.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (slot != null) {
            ParseObject mySubject = slot.getParseObject("subject");
            if (mySubject != null && mySubject.getString("name").equals(getString(R.string.free))) {
                return true;
            }
        }
        if (!nowFree) {
            getMenuInflater().inflate(R.menu.edit_delete_menu, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();

            return true;
        } else if (id == R.id.delete_menu_id) {

            showDeleteDialog();
            return true;
        } else if (id == R.id.edit_menu_id) {

            editSlot();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The edit item uses a custom action view, so its button needs its own listener to reach
        // editSlot; taps on an action view don't pass through onOptionsItemSelected.
        final MenuItem scanItem = menu.findItem(R.id.edit_menu_id);
        if (scanItem != null) {
            editButton = (Button) ((FrameLayout) scanItem.getActionView()).findViewById(R.id.editButton);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editSlot();
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns, so changes saved in AddSubjectActivity show up.
        loadSlot();
    }
}
