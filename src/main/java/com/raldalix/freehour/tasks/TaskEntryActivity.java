/*
 * Edits or creates a Task object for the current user. When the intent carries "slotid", onCreate
 * fills the form from SlotManager's user object and turns the task's stored reminders into pairs
 * in the shared SlotManager pairs list. It then picks a default date and colour for anything
 * missing. The date and colour views change their values in place, and the reminders button opens
 * ExamRemindersActivity. save writes the form and whatever the shared pairs list holds at that
 * moment onto the task, saves it in the background, then refreshes scheduled notifications and
 * closes.
 */
package com.raldalix.freehour.tasks;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;
import com.raldalix.freehour.exam.ExamDetailActivity;
import com.raldalix.freehour.exam.ExamRemindersActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import app.scheduling.NotificationScheduler;
import app.scheduling.SlotManager;
import app.util.ColorPalette;
import datetime.DateUtilsKt;

/**
 * Add a task, or edit the one in SlotManager.user when started with the extra "slotid":
 * subject, info, due date, colour and reminders (minutes from the due date, negative before it)
 */
public class TaskEntryActivity extends AppCompatActivity {

    EditText subjectEditText;
    EditText infoEditText;
    TextView dateView;
    View colourView;
    SwitchCompat notificationsSwitch;

    /**
     * Null for a new task until save creates it; otherwise the very object held by SlotManager, so
     * edits are written straight onto that shared object.
     */
    ParseObject task;
    Date date;
    String colourKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_entry);

        subjectEditText = findViewById(R.id.subjectEditText);
        infoEditText = findViewById(R.id.infoEditText);
        dateView = findViewById(R.id.dateView);
        colourView = findViewById(R.id.colourView);
        notificationsSwitch = findViewById(R.id.notificationsSwitch);

        // The pairs list is replaced on every start, so reminders from an earlier task never carry
        // over and a new task begins with none.
        SlotManager.getInstance().pairs = new ArrayList<>();
        if (getIntent().getStringExtra("slotid") != null) {
            task = SlotManager.getInstance().user;
        }

        if (task != null) {
            subjectEditText.setText(task.getString("subject"));
            infoEditText.setText(task.getString("info"));
            date = task.getDate("date");
            colourKey = task.getString("color");
            notificationsSwitch.setChecked(task.getBoolean("notificationsOn"));
            JSONArray notifications = task.getJSONArray("notifications");
            for (int i = 0; notifications != null && i < notifications.length(); i++) {
                // Stored values that reminderFor maps to null are dropped, so they disappear from
                // the task on its next save.
                Pair reminder = ExamDetailActivity.reminderFor(this, notifications.optInt(i));
                if (reminder != null) {
                    SlotManager.getInstance().pairs.add(reminder);
                }
            }
        }
        if (date == null) {
            // The 1000L makes the last product a long before it is added to the current time; the
            // result is the start of the day MINUTES_PER_DAY minutes from now.
            date = DateUtilsKt.startOfDay(new Date(System.currentTimeMillis() + ExamDetailActivity.MINUTES_PER_DAY * 60 * 1000L));
        }
        if (colourKey == null) {
            colourKey = ColorPalette.randomColorName();
        }

        showDate();
        showColour();

        dateView.setOnClickListener(view -> pickDate());
        colourView.setOnClickListener(view -> nextColour());
        findViewById(R.id.remindersButton).setOnClickListener(view ->
                startActivity(new Intent(this, ExamRemindersActivity.class)));
        findViewById(R.id.saveButton).setOnClickListener(view -> save());
        findViewById(R.id.closeButton).setOnClickListener(view -> finish());
    }

    private void showDate() {
        dateView.setText(DateUtilsKt.formatLongDate(date));
    }

    private void showColour() {
        colourView.setBackgroundColor(ContextCompat.getColor(this, ColorPalette.getColorResource(colourKey)));
    }

    private void nextColour() {
        List<String> names = ColorPalette.getPrimaryColorNames();
        // indexOf gives -1 for a key not among the primary names, so the cycle restarts at the
        // first one; from the last index the modulo wraps to 0, e.g. index 4 of 5 names gives 0.
        colourKey = names.get((names.indexOf(colourKey) + 1) % names.size());
        showColour();
    }

    private void pickDate() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // Only year, month and day change, so the time of day already in date stays;
            // DatePickerDialog's month is zero-based like Calendar's.
            calendar.set(year, month, day);
            date = calendar.getTime();
            showDate();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        String subject = subjectEditText.getText().toString().trim();
        if (subject.isEmpty()) {
            subjectEditText.setError(getString(R.string.please_enter_a_subject));
            return;
        }

        // Owner, complete flag and ACL are set only on creation; editing keeps the task's existing
        // values for them. The ACL grants access to the current user alone.
        if (task == null) {
            task = new ParseObject("Task");
            task.put("owner", ParseUser.getCurrentUser());
            task.put("complete", false);
            ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
            task.setACL(acl);
        }

        JSONArray notifications = new JSONArray();
        for (Pair reminder : SlotManager.getInstance().pairs) {
            int value = (Integer) reminder.second;
            // Each pair's second must be an Integer. ON_COMPLETION is stored as is; any other
            // value v is stored as -v × MINUTES_PER_DAY, so a pair of 2 becomes -2 ×
            // MINUTES_PER_DAY minutes, before the due date.
            notifications.put(value == ExamDetailActivity.ON_COMPLETION ? ExamDetailActivity.ON_COMPLETION : -value * ExamDetailActivity.MINUTES_PER_DAY);
        }

        task.put("subject", subject);
        task.put("info", infoEditText.getText().toString().trim());
        task.put("date", date);
        task.put("color", colourKey);
        task.put("notificationsOn", notificationsSwitch.isChecked());
        task.put("notifications", notifications);

        task.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // On failure the task keeps the values just put on it and the screen stays open
                // for another try.
                if (e != null) {
                    new AlertDialog.Builder(TaskEntryActivity.this)
                            .setTitle(R.string.problem_save)
                            .setMessage(R.string.make_sure_you_are_connected_and_try_again)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    return;
                }
                NotificationScheduler.refreshNotifications(TaskEntryActivity.this);
                finish();
            }
        });
    }
}
