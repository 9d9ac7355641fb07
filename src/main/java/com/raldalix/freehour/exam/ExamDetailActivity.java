package com.raldalix.freehour.exam;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapters.InfoRowAdapter;
import app.databinding.ExamDetailBinding;
import app.scheduling.NotificationScheduler;
import app.scheduling.SlotManager;
import app.timetable2.Feature;
import app.timetable2.IconType;
import datetime.DateUtilsKt;

/**
 * One exam of the schedule (Parse Exam), or a new one when currentExam is null: subject, notes, start and end,
 * and reminders (minutes from the start, negative before it; positive ones count from the end)
 */
public class ExamDetailActivity extends AppCompatActivity {

    /**
     * 1440. Reminders are stored in minutes but chosen in whole days.
     */
    public static final int MINUTES_PER_DAY = 24 * 60;
    /**
     * A stored value of 60 means the on-completion reminder. It is checked before the day options,
     * where 60 would map to 0 days and match nothing.
     */
    public static final int ON_COMPLETION = 60;

    /** the exam to show, set by the screen that opens this one */
    public static ParseObject currentExam;

    ParseObject exam;
    TextView titleView;
    TextView descriptionView;
    ImageView bellIcon;
    RecyclerView informationRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExamDetailBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_exam_detail, null, false);
        setContentView(binding.getRoot());

        titleView = findViewById(R.id.titleView);
        descriptionView = findViewById(R.id.descriptionView);
        bellIcon = findViewById(R.id.bellIcon);
        informationRecyclerView = findViewById(R.id.informationRecyclerView);
        informationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL));
        informationRecyclerView.setAdapter(new InfoRowAdapter(null));

        findViewById(R.id.closeButton).setOnClickListener(view -> finish());
        findViewById(R.id.editContainer).setOnClickListener(view -> openEditor());
        findViewById(R.id.deleteContainer).setOnClickListener(view -> confirmDelete());

        // With no exam the editor opens at once, and cancelling it closes this screen, since there
        // is nothing to show.
        exam = currentExam;
        if (exam == null) {
            openEditor();
        } else {
            bindExam();
        }
    }

    private void bindExam() {
        titleView.setText(exam.getString("subject"));
        String info = exam.getString("info");
        descriptionView.setText(info != null && info.length() > 0 ? info : getString(R.string.no_info_available));
        bellIcon.setImageDrawable(ContextCompat.getDrawable(this, exam.getBoolean("notificationsOn")
                ? R.drawable.ic_notifications : R.drawable.ic_notifications_disabled));

        Date start = exam.getDate("start");
        // Midnight to midnight, rounded, so a 23- or 25-hour day still counts as 1. An exam
        // tomorrow gives 1. Past exams give a negative count, shown through variable_days_left.
        long daysLeft = Math.round((ExamScheduleFragment.startOfDay(start).getTime()
                - ExamScheduleFragment.startOfDay(new Date()).getTime()) / (double) TimeUnit.DAYS.toMillis(1));
        String daysLeftInfo;
        if (daysLeft == 1) {
            daysLeftInfo = getString(R.string.one_day);
        } else if (daysLeft == 0) {
            daysLeftInfo = getString(R.string.exam_today);
        } else {
            daysLeftInfo = getString(R.string.variable_days_left, daysLeft);
        }

        List<Feature> features = new ArrayList<>();
        features.add(new Feature(IconType.Person, DateUtilsKt.formatLongDate(start)));
        features.add(new Feature(IconType.Time, DateUtilsKt.formatTime(start) + " - " + DateUtilsKt.formatTime(exam.getDate("end"))));
        features.add(new Feature(IconType.Tag, daysLeftInfo));
        ((InfoRowAdapter) informationRecyclerView.getAdapter()).setItems(features);
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_exam)
                .setMessage(R.string.exam_details_will_be_lost)
                .setPositiveButton(R.string.yes, (dialog, which) -> exam.deleteInBackground(e -> {
                    // On failure the exam and the screen stay as they were.
                    if (e != null) {
                        showProblem(R.string.problem_deleting, R.string.make_sure_you_are_connected_before_deleting);
                        return;
                    }
                    // Reminders are refreshed only after the delete has succeeded.
                    NotificationScheduler.refreshNotifications(this);
                    finish();
                }))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void showProblem(int title, int message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void openEditor() {
        View form = getLayoutInflater().inflate(R.layout.dialog_exam_entry, null);
        EditText subjectEditText = form.findViewById(R.id.subjectEditText);
        EditText infoEditText = form.findViewById(R.id.infoEditText);
        TextView dateView = form.findViewById(R.id.dateView);
        TextView startTimeView = form.findViewById(R.id.startTimeView);
        TextView endTimeView = form.findViewById(R.id.endTimeView);
        SwitchCompat notificationsSwitch = form.findViewById(R.id.notificationsSwitch);

        final Calendar start = Calendar.getInstance();
        final Calendar end = Calendar.getInstance();
        // The reminder list is shared through SlotManager: cleared here, filled from the exam,
        // then read in save. Whatever the list holds at save time is what gets stored.
        SlotManager.getInstance().pairs = new ArrayList<>();
        if (exam != null) {
            subjectEditText.setText(exam.getString("subject"));
            infoEditText.setText(exam.getString("info"));
            start.setTime(exam.getDate("start"));
            end.setTime(exam.getDate("end"));
            notificationsSwitch.setChecked(exam.getBoolean("notificationsOn"));
            JSONArray notifications = exam.getJSONArray("notifications");
            for (int i = 0; notifications != null && i < notifications.length(); i++) {
                // Values with no matching option (for example 6 days before) get no pair, so they
                // are not kept when the exam is saved again.
                Pair reminder = reminderFor(this, notifications.optInt(i));
                if (reminder != null) {
                    SlotManager.getInstance().pairs.add(reminder);
                }
            }
        } else {
            // New exam default: tomorrow, 9:00 to 11:00.
            start.setTime(DateUtilsKt.startOfDay(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))));
            start.set(Calendar.HOUR_OF_DAY, 9);
            end.setTime(start.getTime());
            end.add(Calendar.HOUR_OF_DAY, 2);
        }

        Runnable showTimes = () -> {
            dateView.setText(DateUtilsKt.formatLongDate(start.getTime()));
            startTimeView.setText(DateUtilsKt.formatTime(start.getTime()));
            endTimeView.setText(DateUtilsKt.formatTime(end.getTime()));
        };
        showTimes.run();
        dateView.setOnClickListener(view -> new DatePickerDialog(this, (picker, year, month, day) -> {
            // Start and end both move to the picked day and keep their own times.
            start.set(year, month, day);
            end.set(year, month, day);
            showTimes.run();
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show());
        startTimeView.setOnClickListener(view -> pickTime(start, showTimes));
        endTimeView.setOnClickListener(view -> pickTime(end, showTimes));
        form.findViewById(R.id.remindersButton).setOnClickListener(view ->
                startActivity(new Intent(this, ExamRemindersActivity.class)));

        // The Save listener is set after show, so a missing subject or a failed save keeps the
        // dialog open. Because it cannot be cancelled, the buttons are the only way out.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(exam == null ? R.string.add_an_exam : R.string.edit)
                .setView(form)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (exam == null) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
        // getButton returns the button only once the dialog has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String subject = subjectEditText.getText().toString().trim();
            if (subject.isEmpty()) {
                subjectEditText.setError(getString(R.string.please_enter_a_subject));
                return;
            }
            save(dialog, subject, infoEditText.getText().toString().trim(), start.getTime(), end.getTime(),
                    notificationsSwitch.isChecked());
        });
    }

    private void pickTime(Calendar time, Runnable onPicked) {
        // true selects the 24-hour clock.
        new TimePickerDialog(this, (picker, hour, minute) -> {
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, minute);
            onPicked.run();
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show();
    }

    /** The reminder option (as ExamRemindersActivity lists it) for a number of minutes from an exam or a task */
    public static Pair reminderFor(Context context, int minutes) {
        if (minutes == ON_COMPLETION) {
            return new Pair<String, Integer>(context.getString(R.string.on_completion), ON_COMPLETION);
        }
        // Integer division truncates: -2880 gives 2, and -1500 gives 1. Positive values other than
        // 60 give 0 or less and return null. The pair holds days, not minutes.
        int days = -minutes / MINUTES_PER_DAY;
        int[] options = {1, 2, 3, 4, 5, 7, 10, 14};
        int[] titles = {R.string._1_day_before, R.string._2_days_before, R.string._3_days_before, R.string._4_days_before,
                R.string._5_days_before, R.string._7_days_before, R.string._10_days_before, R.string._14_days_before};
        for (int i = 0; i < options.length; i++) {
            if (options[i] == days) {
                return new Pair<String, Integer>(context.getString(titles[i]), days);
            }
        }
        return null;
    }

    private void save(AlertDialog dialog, String subject, String info, Date start, Date end, boolean notificationsOn) {
        // Owner and ACL are set only when the exam is first created.
        final ParseObject saved = exam != null ? exam : new ParseObject("Exam");
        if (exam == null) {
            saved.put("owner", ParseUser.getCurrentUser());
            saved.setACL(new ParseACL(ParseUser.getCurrentUser()));
        }

        JSONArray notifications = new JSONArray();
        for (Pair reminder : SlotManager.getInstance().pairs) {
            int value = (Integer) reminder.second;
            // Days convert back to minutes before the start: 2 gives -2880. On completion stays
            // 60.
            notifications.put(value == ON_COMPLETION ? ON_COMPLETION : -value * MINUTES_PER_DAY);
        }

        saved.put("subject", subject);
        saved.put("info", info);
        saved.put("start", start);
        saved.put("end", end);
        saved.put("notificationsOn", notificationsOn);
        saved.put("notifications", notifications);

        saved.saveInBackground(e -> {
            // The dialog stays open, so the user can try again.
            if (e != null) {
                showProblem(R.string.problem_save, R.string.make_sure_you_are_connected_and_try_again);
                return;
            }
            dialog.dismiss();
            // From here on, a new exam is the saved object, so later edits update it instead of
            // creating another.
            exam = saved;
            currentExam = saved;
            bindExam();
            NotificationScheduler.refreshNotifications(this);
        });
    }
}
