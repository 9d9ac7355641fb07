/*
 * Copies the lessons of the friend held in FriendManager.otherUser into the current user's
 * timetable. onCreate fetches that friend's slots from the network and keeps only those with an
 * object id in the lessons field. It then shows their count with the friend's contact_person and
 * enables the import button only when at least one lesson was kept. A tap on the button runs
 * importLessons, which builds new Subject and Slot objects owned by the current user and saves
 * them. After a successful save it sets permissions, broadcasts "subject-added" and closes the
 * screen.
 */
package com.raldalix.freehour.settings.importtimetable;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.permissions.PermissionApi;
import app.scheduling.FriendManager;
import app.scheduling.SlotManager;

/**
 * Copies the lessons of the friend picked in FriendSelectionFragment (FriendManager.otherUser) into my timetable.
 */
public class ImportFriendTimetableActivity extends AppCompatActivity {

    /**
     * Filled only by the fetch callback, which clears it first, and read by importLessons; it
     * holds the friend's own objects, which this class only reads to build copies.
     */
    private final List<ParseObject> lessons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_friend_timetable);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ParseObject friend = FriendManager.getInstance().otherUser;
        final TextView titleView = findViewById(R.id.titleTextView);
        final ProgressBar spinner = findViewById(R.id.loadingSpinner);
        final Button importButton = findViewById(R.id.importButton);
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                importLessons();
            }
        });

        // NETWORK_ONLY skips any cached result, so the count reflects what the server returns now.
        // When the fetch fails, slots is null, lessons ends empty, the title shows zero and the
        // button stays disabled; the error itself is not displayed.
        SlotManager.fetchSlots(this, friend, -1, ParseQuery.CachePolicy.NETWORK_ONLY, new SlotManager.SlotsCallback() {
            @Override
            public void onResult(List slots, ParseException error) {
                spinner.setVisibility(View.GONE);
                lessons.clear();
                if (slots != null) {
                    for (Object o : slots) {
                        // the free slots between lessons are made in memory only
                        if (((ParseObject) o).getObjectId() != null) lessons.add((ParseObject) o);
                    }
                }
                titleView.setText(getString(R.string.import_lessons, lessons.size(), friend.getString("contact_person")));
                importButton.setEnabled(!lessons.isEmpty());
            }
        });
    }

    private void importLessons() {
        ParseUser me = ParseUser.getCurrentUser();
        // Maps each friend subject's object id to its new copy, so lessons sharing a subject share
        // one new Subject: three lessons over two subjects give two Subjects and three Slots.
        Map<String, ParseObject> subjects = new HashMap<>();
        List<ParseObject> copies = new ArrayList<>();
        for (ParseObject lesson : lessons) {
            ParseObject theirs = lesson.getParseObject("subject");
            ParseObject subject = subjects.get(theirs.getObjectId());
            if (subject == null) {
                subject = new ParseObject("Subject");
                subject.put("owner", me);
                subject.put("name", theirs.getString("name"));
                subject.put("color", theirs.has("color") ? theirs.getString("color") : "shockingpink");
                subjects.put(theirs.getObjectId(), subject);
            }
            ParseObject slot = new ParseObject("Slot");
            slot.put("day", lesson.getInt("day"));
            slot.put("start", lesson.getDate("start"));
            slot.put("end", lesson.getDate("end"));
            // info is copied only when present, so a lesson without it leaves the copy's field
            // unset.
            if (lesson.getString("info") != null) slot.put("info", lesson.getString("info"));
            slot.put("subject", subject);
            slot.put("owner", me);
            copies.add(slot);
        }
        // Only the slots are passed to the save; the new subjects reach the server through each
        // slot's subject field. On failure a dialog shows the error and the screen stays open, so
        // another tap builds and saves a fresh set of copies.
        ParseObject.saveAllInBackground(copies, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    new AlertDialog.Builder(ImportFriendTimetableActivity.this).setTitle(R.string.problem_saving_internet)
                            .setMessage(e.getLocalizedMessage()).setPositiveButton(R.string.ok, null).show();
                    return;
                }
                PermissionApi.setAcl(ImportFriendTimetableActivity.this, new PermissionApi.PermissionCallback() {
                    @Override
                    public void onResult(boolean success) {
                        LocalBroadcastManager.getInstance(ImportFriendTimetableActivity.this).sendBroadcast(new Intent("subject-added"));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
