/*
 * Shows one task stored as a Parse object and lets the user complete, edit, delete or share it.
 * The task is read from the static TaskManager.currentTask, so whoever opens this screen must set
 * that first. onCreate finds the views and wires the complete, send and close buttons. onResume
 * calls bindTask, which copies currentTask into the task field and redraws everything: info rows,
 * texts, bell icon, colours, sender block and the edit and delete handlers. Sharing starts
 * FriendsShareListActivity with request code 1, and onActivityResult shares the task with the
 * recipients held in FriendManager.friendsCache.
 */
package com.raldalix.freehour.tasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;
import com.raldalix.freehour.exam.ExamScheduleFragment;
import com.raldalix.freehour.friends.share.FriendsShareListActivity;
import com.raldalix.support.RoundedImageView;
import com.raldalix.support.customviews.IconTextButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapters.InfoRowAdapter;
import app.databinding.TaskDetailBaseBinding;
import datetime.DateUtilsKt;
import app.binding.ConstraintBackgroundKt;
import imageloading.ImageLoadOptions;
import app.scheduling.FriendManager;
import app.scheduling.SlotManager;
import app.timetable2.Feature;
import app.timetable2.IconType;
import app.util.ColorPalette;
import app.util.NetworkUtils;

public class TaskDetailActivity extends AppCompatActivity {

    ConstraintLayout contextView;
    TextView titleView;
    ImageView bellIcon;
    RelativeLayout sendContainer;
    RelativeLayout fromContainer;
    TextView nameView;
    TextView subtitleView;
    RoundedImageView profileImageView;
    IconTextButton deleteButton;
    IconTextButton completeButton;
    IconTextButton editButton;

    ConstraintLayout headerView;
    TextView descriptionView;
    RecyclerView informationRecyclerView;

    /**
     * The task being shown, refreshed from TaskManager.currentTask on each bind, and kept from the
     * last bind when currentTask is null.
     */
    ParseObject task;

    public TaskDetailActivity() {
        new MutableLiveData<>("blue");
    }

    /**
     * Hands the task to the editor through shared state and an extra. It empties the static
     * friendsCache that onActivityResult later shares with, and stores the task in SlotManager's
     * user field.
     */
    private void openEditor (View view) {
        FriendManager.friendsCache = new ArrayList<>();
        SlotManager.getInstance().user = task;
        Intent intent = new Intent(TaskDetailActivity.this,
                TaskEntryActivity.class);

        // The editor receives the object id under the "slotid" key.
        intent.putExtra("slotid", task.getObjectId());
        startActivity(intent);
    }


    /**
     * Flips the "complete" flag on TaskManager.currentTask, which must not be null here. It
     * redraws the screen at once and again when the deferred save finishes.
     */
    private void toggleComplete(View view) {
        // The new value is the opposite of what TaskManager reports, not of the field read
        // directly.
        boolean complete = !TaskManager.isTaskComplete(this, TaskManager.currentTask);
        TaskManager.currentTask.put("complete", complete);
        // saveEventually may run its callback much later, so the snackbar and second redraw can
        // come after the user has already seen the change.
        TaskManager.currentTask.saveEventually(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                bindTask();
                // The message is chosen from the flag held on the object when the callback runs.
                if (TaskManager.currentTask.getBoolean("complete")) {
                    Snackbar.make(contextView,
                            R.string.task_marked_as_complete, Snackbar.LENGTH_SHORT)
                            .show();
                } else {
                    Snackbar.make(contextView,
                            R.string.task_not_complete, Snackbar.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // Records the change through TaskManager at the same time, and the following bindTask
        // updates the button text without waiting for the save.
        TaskManager.markTaskCompleted(this, task.getObjectId(), complete);
        bindTask();

        return;
    }

    private void close (View view) {
        finish();
        return;
    }

    /**
     * Redraws every part of the screen from the task and re-attaches the edit and delete handlers.
     * It runs on each onResume and after a completion toggle.
     */
    private void bindTask() {
        TaskDetailBaseBinding base = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_task_detail, null, false);
        base.setActivity(this);

        // A null currentTask keeps the task from an earlier bind. The screen closes only when
        // there has never been a task.
        if (TaskManager.currentTask != null) {
            task = TaskManager.currentTask;
        }

        if (task == null) {
            finish();
            return;
        }

        fillInfoRows(task);

        // pendingIds becomes the task's "sentTo" list, or an empty list when the field is absent.
        TaskManager.pendingIds = new ArrayList<>();
        if (task.get("sentTo") != null) {
            TaskManager.pendingIds = (ArrayList<String>)task.get("sentTo");
        }

        titleView.setText(task.getString("subject"));
        descriptionView.setText(task.getString("info"));

        // Null or empty "info" falls back to a placeholder string.
        if (task.getString("info") != null && task.getString("info").length() > 0) {
            descriptionView.setText(task.getString("info"));
        } else {
            descriptionView.setText(R.string.no_info_available);
        }

        // The button label is read from TaskManager.currentTask, not from the task field.
        updateCompleteButton();

        if (task.getBoolean("notificationsOn")) {
            bellIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_notifications));
        } else {
            bellIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_notifications_disabled));
        }

        editButton.setOnClickListener(view -> openEditor(view));

        // Deleting goes through a yes/no dialog whose two buttons share one listener. The listener
        // tells them apart by the button code.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // A dimmed spinner covers the screen until the background delete
                                // reports back.
                                final KProgressHUD progressHud = KProgressHUD.create(TaskDetailActivity.this)
                                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setCancellable(true)
                                        .setAnimationSpeed(2)
                                        .setDimAmount(0.5f)
                                        .setBackgroundColor(getResources().getColor(R.color.transparent))
                                        .show();
                                task.deleteInBackground(new DeleteCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        // On failure the spinner stays up until the user taps OK
                                        // on the error dialog. Both outcomes then close the
                                        // screen.
                                        if (e != null) {
                                            AlertDialog.Builder builder;
                                            // From Lollipop on, the dialog uses the platform
                                            // Material alert theme.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                builder = new AlertDialog.Builder(TaskDetailActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                                            } else {
                                                builder = new AlertDialog.Builder(TaskDetailActivity.this);
                                            }
                                            builder.setTitle(R.string.problem_deleting)
                                                    .setMessage(R.string.make_sure_you_are_connected_before_deleting)
                                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            progressHud.dismiss();
                                                            finish();
                                                        }

                                                    })
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .show();
                                            return;
                                        }

                                        progressHud.dismiss();
                                        finish();
                                    }
                                });

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
                builder.setTitle(R.string.delete_task)
                        .setMessage(R.string.task_details_will_be_lots)
                        .setPositiveButton(R.string.yes, dialogClickListener)
                        .setNegativeButton(R.string.no, dialogClickListener)
                        .show();
            }
        });

        // The colour name stored on the task is mapped through ColorPalette to a resource. Tasks
        // without one are drawn in "blue".
        int myColorId;
        if (task.get("color") != null) {
            myColorId = ContextCompat.getColor(this,
                    ColorPalette.getColorResource(task.get("color")));
        } else {
            myColorId = ContextCompat.getColor(this,
                    ColorPalette.getColorResource("blue"));
        }

        Window window = getWindow();
        // Drawing system bar backgrounds must be on and translucent status off for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(myColorId);

        applyHeaderColour(myColorId);

        // A "from" pointer means the task was received from another user, so that profile is
        // shown. Otherwise the whole block is hidden.
        if (task.getParseObject("from") != null) {
            fromContainer.setVisibility(View.VISIBLE);
            ParseObject profile = task.getParseObject("from");

            if (profile.getString("contact_person") != null) {
                nameView.setText(getString(R.string.recieved_from) +
                        profile.getString("contact_person"));
            }

            // The date shown is the sender profile's creation date, formatted as
            // day/month/two-digit year.
            if (profile.getCreatedAt() != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
                subtitleView.setText(formatter.format(profile.getCreatedAt()));
            }

            if (profile.has("image")) {
                ParseFile imageFile = profile.getParseFile("image");

                // The profile picture is only made visible when the profile holds an image file.
                if (imageFile != null) {
                    Glide.with(this)
                            .load(imageFile.getUrl())
                            .apply(ImageLoadOptions.profileImageOptions())
                            .into(profileImageView);

                    profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    profileImageView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            fromContainer.setVisibility(View.GONE);
        }

        return;
    }

    /**
     * Builds the three info rows from the task's "date" field and passes them to the adapter set
     * up in onCreate. The field must be set, since the copy below dereferences it.
     */
    private void fillInfoRows(ParseObject info) {
        List<Feature> features = new ArrayList<>();

        Date date = info.getDate("date");

        // Both dates are cut to the start of their day, so the time of day does not change the
        // count.
        Date day = ExamScheduleFragment.startOfDay(info.getDate("date"));
        Date today = ExamScheduleFragment.startOfDay(new Date());
        long diff = day.getTime() - today.getTime();
        // Rounding absorbs days that are not 24 hours long. A 23-hour gap of 82,800,000 ms divided
        // by 86,400,000 gives 0.958, which rounds to 1.
        long daysLeft = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        String daysLeftInfo = "";
        // For example, a due date tomorrow gives 1 and a date today gives 0. Every other value,
        // including negatives for past dates, uses the formatted "days left" string.
        if (daysLeft == 1) {
            daysLeftInfo = getString(R.string.one_day);
        } else if (daysLeft == 0) {
            daysLeftInfo = getString(R.string.due_today);
        } else {
            daysLeftInfo = getString(R.string.variable_days_left, daysLeft);
        }

        date = new Date(date.getTime());

        // The rows are the long date, the time and the countdown, in that order.
        features.add(new Feature(IconType.Person, DateUtilsKt.formatLongDate(date)));
        features.add(new Feature(IconType.Time, DateUtilsKt.formatTime(date)));
        features.add(new Feature(IconType.Tag, daysLeftInfo));

        InfoRowAdapter adapter = (InfoRowAdapter) informationRecyclerView.getAdapter();
        adapter.setItems(features);
    }

    /**
     * Sets the button label to the action it will take: "mark as pending" for a completed task,
     * "mark as complete" otherwise.
     */
    private void updateCompleteButton() {
        if (TaskManager.currentTask.getBoolean("complete")) {
            completeButton.setButtonText(getString(R.string.mark_as_pending));
        } else {
            completeButton.setButtonText(getString(R.string.mark_as_complete));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskDetailBaseBinding base = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_task_detail, null, false);
        base.setActivity(this);

        setContentView(base.getRoot());

        informationRecyclerView = findViewById(R.id.informationRecyclerView);
        // Two spans laid out horizontally, so the info rows fill two rows and extend sideways.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL);
        informationRecyclerView.setLayoutManager(manager);
        // The adapter starts with no items. fillInfoRows supplies them, and it casts the adapter
        // back to InfoRowAdapter.
        informationRecyclerView.setAdapter(new InfoRowAdapter(null));

        contextView = findViewById(R.id.contextView);
        headerView = findViewById(R.id.headerView);

        bellIcon = findViewById(R.id.bellIcon);

        descriptionView = findViewById(R.id.descriptionView);

        deleteButton = findViewById(R.id.deleteContainer);
        editButton = findViewById(R.id.editContainer);


        titleView = findViewById(R.id.titleView);
        completeButton = findViewById(R.id.completeContainer);

        completeButton.setOnClickListener(view -> toggleComplete(view));

        sendContainer = findViewById(R.id.sendContainer);
        sendContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs a connection. Without one, a dialog whose only button just
                // dismisses it is shown instead.
                if (NetworkUtils. isNetworkConnected(TaskDetailActivity.this)) {
                    Intent intent = new Intent(TaskDetailActivity.this, FriendsShareListActivity.class);
                    // Request code 1 is the value onActivityResult checks for.
                    startActivityForResult(intent, 1);
                } else {
                    new AlertDialog.Builder(TaskDetailActivity.this)
                            .setTitle(R.string.no_internet_connection)
                            .setMessage(R.string.please_make_sure_you_connected)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        });
        fromContainer = findViewById(R.id.fromContainer);
        nameView = findViewById(R.id.nameView);
        subtitleView = findViewById(R.id.subtitleView);
        profileImageView = findViewById(R.id.profileImageView);
        findViewById(R.id.closeButton)
                .setOnClickListener(view -> close(view));
    }

    /**
     * Rebinding on every resume shows changes made elsewhere, such as in the editor, when the user
     * returns.
     */
    @Override
    protected void onResume () {
        super.onResume();
        bindTask();
    }

    /**
     * Paints the header with the task colour as a rectangle with one rounded corner.
     */
    private void applyHeaderColour(int color) {
        GradientDrawable gradDrawable = new GradientDrawable();
        gradDrawable.setColor(color);

        // Only the bottom-right corner is rounded
        float rad = ConstraintBackgroundKt.dpToPx(40.0f);
        // GradientDrawable reads radii as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so only the third pair carries the 40dp radius.
        float[] radii = { 0, 0, 0, 0, rad, rad, 0, 0 };

        gradDrawable.setCornerRadii(radii);
        headerView.setBackground(gradDrawable);
    }


    private void showSharedMessage() {
        Snackbar.make(contextView, R.string.taks_shared,
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the share picker's result, and only when it returned OK with a true
        // "result" extra.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                boolean returnValue = data.getBooleanExtra("result", false);

                if (returnValue) {
                    // Shares with every friend in the static friendsCache. The callback shows an
                    // error dialog on failure or the shared snackbar on success.
                    new TaskManager().shareWithAll(this, task, FriendManager.friendsCache,
                            new TaskManager.CompletionCallback() {
                                @Override
                                public void onComplete(boolean success) {
                                    if (!success) {
                                        AlertDialog.Builder builder;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            builder = new AlertDialog.Builder(TaskDetailActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                                        } else {
                                            builder = new AlertDialog.Builder(TaskDetailActivity.this);
                                        }
                                        builder.setTitle(R.string.problem_save)
                                                .setMessage(R.string.make_sure_you_are_connected_and_try_again)
                                                .setPositiveButton(android.R.string.ok, null)
                                                .show();
                                        return;
                                    }

                                    showSharedMessage();
                                }
                            });

                    // Recipients are recorded right after the share starts, without waiting for
                    // its callback.
                    TaskManager.recordRecipients(FriendManager.friendsCache, task);
                }
            }
        }
    }

}
