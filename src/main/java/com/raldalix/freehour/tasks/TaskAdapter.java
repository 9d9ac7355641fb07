/*
 * Feeds a RecyclerView with an optional share-request header row, then section title rows and task
 * rows, using view types 3, 1 and 2. When requests is non-empty every adapter position is one more
 * than its index in tasks, so the bind, type and click code each subtract the header before
 * indexing. A null or empty task list shows one placeholder row. Clicks are forwarded to a
 * TaskListener. A task's completion flag is taken from the ParseObject unless TaskManager holds a
 * local completion record for it.
 */
package com.raldalix.freehour.tasks;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;
import com.raldalix.freehour.exam.ExamScheduleFragment;
import com.raldalix.support.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ColorPalette;
import app.util.ColorUtils;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * Null means the tasks are still loading and empty means there are none; both cases produce a
     * single placeholder row. The list mixes task objects and section objects.
     */
    private List<ParseObject> tasks;
    /**
     * Starts as an empty list and must stay non-null, because getItemViewType reads its size
     * without a check. A non-empty list adds the header row at position 0.
     */
    private List<ParseObject> requests;
    private final TaskListener listener;
    private Context context;

    public List<ParseObject> getRequests() {
        return requests;
    }

    /**
     * The position passed to onTaskCheckToggled is an index into tasks, not an adapter position.
     */
    public interface TaskListener {
        void onTaskClicked(ParseObject task);
        void onTaskCheckToggled(ParseObject task, boolean isComplete, int position, View rootView);
        void onRequestsClicked();
    }

    public TaskAdapter(Context context, List<ParseObject> tasks, TaskListener listener) {

        this.tasks = tasks;
        this.listener = listener;
        this.context = context;

        this.requests = new ArrayList<>();

    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ConstraintLayout containerView;

        public final TextView nameView;
        public final TextView subtitleView;
        public final TextView timeView;
        public final View leftBorder;
        public final CardView checkmarkContainer;
        public final ImageButton checkmarkButton;
        /**
         * Assigned during binding; placeholder rows return before this is set.
         */
        public ParseObject task;



        public TaskViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            leftBorder = itemView.findViewById(R.id.leftBorder);
            containerView = itemView.findViewById(R.id.containerView);
            nameView = itemView.findViewById(R.id.nameView);
            subtitleView = itemView.findViewById(R.id.subtitleView);
            timeView = itemView.findViewById(R.id.timeView);
            checkmarkContainer = itemView.findViewById(R.id.checkmarkContainerView);
            checkmarkButton = itemView.findViewById(R.id.checkmarkImageButton);

        }

    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public ParseObject section;

        public SectionViewHolder(View itemView) {
            super(itemView);
            // Section cells reuse the nameView id for their title.
            titleView = itemView.findViewById(R.id.nameView);
        }


    }

    public class ShareRequestsViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout containerView;
        public final TextView countView;
        public final RoundedImageView firstImage;
        public final RoundedImageView secondImage;

        public ShareRequestsViewHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.containerView);
            countView = itemView.findViewById(R.id.friendsNumberView);
            firstImage = itemView.findViewById(R.id.firstProfileImageView);
            secondImage = itemView.findViewById(R.id.secondProfileImageView);

        }


    }

    private void onTaskClick(TaskViewHolder viewHolder, View view) {
        listener.onTaskClicked(viewHolder.task);
    }

    /**
     * Converts the adapter position to a tasks index by removing the header. For example, adapter
     * position 3 with requests present becomes index 2. The toggled state is the opposite of what
     * TaskManager currently reports.
     */
    private void onCheckClick(TaskViewHolder viewHolder, View view) {

        int position = viewHolder.getBindingAdapterPosition();

        if (requests != null && requests.size() > 0) {
            position = position - 1;
        }

        listener.onTaskCheckToggled(viewHolder.task, !TaskManager.isTaskComplete(context, viewHolder.task), position, viewHolder.rootView);

    }

    /**
     * Only the header adds to the count, and only when tasks exist. For example, 5 tasks and 2
     * requests give 6 rows, while a null or empty list gives 1.
     */
    @Override
    public int getItemCount() {

        if (tasks == null) {
            return 1;
        }

        if (tasks.size() == 0) {
            return 1;
        }

        int taskCount = tasks.size();

        if (requests != null && requests.size() > 0) {
            taskCount = taskCount + 1;
        }

        return taskCount;
    }

    /**
     * Returns 3 for the header, 1 for a section and 2 for a task or placeholder row. Any Boolean
     * in isSection marks a section, false included, because only the type of the value is tested.
     */
    @Override
    public int getItemViewType(int position) {

        if (requests.size() > 0) {

            if (position == 0) {
                // Share Request
                return 3;
            }

            position -= 1;

        }

        if (tasks != null && tasks.size() > 0) {
            ParseObject object = tasks.get(position);

            Log.d("isSection", "Value: " + object.get("isSection"));
            Log.d("Title", "Value: " + object.get("title"));

            // Objects with a Boolean isSection property are sections
            if (object.get("isSection") instanceof Boolean) {
                return 1;
            }
        }

        return 2;
    }

    /**
     * Removes the object by equality and does not notify, so the caller must refresh the view.
     */
    public void removeTask(ParseObject task) {
        tasks.remove(task);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through. Passing null
     * returns the adapter to the loading row.
     */
    public void setTasks(List tasks) {

        this.tasks = new ArrayList<ParseObject>();

        this.tasks = tasks;

    }

    /**
     * Only sizes are compared. If 2 requests are held and 2 different ones arrive, the old list is
     * kept. An empty input replaces the list with a fresh empty one, which removes the header.
     */
    public void setRequests(List requests) {
        if (requests.size() > 0) {

            // Compare new requests with existing, to not update unnecessarily

            if (this.requests != null && this.requests.size() == requests.size()) {
                return;
            }

            this.requests = requests;
        } else {
            this.requests = new ArrayList<ParseObject>();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        int position = pos;

        // Shifts to a tasks index. For the header row this yields -1, which the header branch
        // never uses.
        if (requests != null && requests.size() > 0) {

           position -= 1;

        }

        if (holder.getItemViewType() == 3) {

           ShareRequestsViewHolder viewHolder = (ShareRequestsViewHolder)(holder);

           // The header shows the total request count, even though at most two pictures appear.
           viewHolder.countView.setText("" + requests.size());

           // Reset image
           viewHolder.firstImage.setVisibility(View.INVISIBLE);
           viewHolder.secondImage.setVisibility(View.INVISIBLE);

           int index = 0;
           // index counts requests whether or not they have an image. If the first request has no
           // picture, the first slot stays hidden and the second request fills the second slot.
           for (ParseObject object : requests) {

                ParseObject userObject = object.getParseObject("from");
                if (userObject != null && userObject.has("image")) {

                    ParseFile profileImage = userObject.getParseFile("image");

                    if (profileImage != null) {
                        if (index == 0) {
                            Glide.with(context)
                                    .load(profileImage.getUrl())
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(viewHolder.firstImage);
                            viewHolder.firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            viewHolder.firstImage.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(context)
                                    .load(profileImage.getUrl())
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(viewHolder.secondImage);
                            viewHolder.secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            viewHolder.secondImage.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Maximum two profile images;
                index += 1;

                if (index == 2) {
                    break;
                }

            }

            viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRequestsClicked();
                }
            });

        } else if (holder.getItemViewType() == 1) {

            SectionViewHolder viewHolder = (SectionViewHolder)(holder);

            viewHolder.section = tasks.get(position); // If object does not exist in tasks array, app gets crash

            // This test always holds here, because type 1 is chosen by the same check.
            if (viewHolder.section.get("isSection") instanceof Boolean) {
                viewHolder.titleView.setText((String) viewHolder.section.get("title"));
            }


        } else {
            TaskViewHolder viewHolder = (TaskViewHolder)(holder);

            // Holders are recycled, so the colours and texts left from a previous row are reset
            // before anything else is drawn.
            viewHolder.containerView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.leftBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.timeView.setText("");
            viewHolder.subtitleView.setText("");


            // Placeholder rows return before any click listener is attached, so they cannot be
            // tapped.
            if (tasks == null) {
                viewHolder.nameView.setText(R.string.loading);
                return;
            }

            if (tasks.size() == 0) {
                viewHolder.nameView.setText(R.string.you_currently_have_no_tasks);
                return;
            }

            viewHolder.task = tasks.get(position);

            viewHolder.nameView.setText(tasks.get(position).getString("subject"));

            try {

                // The task's color value is mapped through ColorPalette. Any failure is caught,
                // and the white defaults set above stay in place. The border and checkmark tint
                // use the same colour blended by 0.2.
                int color = ContextCompat.getColor(context, ColorPalette.getColorResource(viewHolder.task.get("color")));


                viewHolder.containerView.setBackgroundColor(color);
                viewHolder.leftBorder.setBackgroundColor(ColorUtils.blender.blend(color, 0.2f));

                viewHolder.checkmarkButton.setColorFilter(ColorUtils.blender.blend(color, 0.2f), PorterDuff.Mode.MULTIPLY);



            } catch (Exception ex) {
                ex.printStackTrace();
            }


            if (viewHolder.task != null) {
                viewHolder.containerView.setOnClickListener(view -> onTaskClick(viewHolder, view));
            }

            // getBoolean gives false when the field is missing, and a readable local record then
            // overrides it.
            boolean complete = viewHolder.task.getBoolean("complete");

            // A locally stored completion record takes precedence
            JSONObject completedTask = TaskManager.findCompletedRecord(context, viewHolder.task.getObjectId());

            if (completedTask != null) {
                try {
                    complete = completedTask.getBoolean("completed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Completed tasks show a half-transparent checkmark.
            if (complete) {
                viewHolder.checkmarkContainer.setAlpha(0.5f);
            } else {
                viewHolder.checkmarkContainer.setAlpha(1.0f);
            }

            if (viewHolder.task != null) {
                viewHolder.checkmarkButton.setOnClickListener(view -> onCheckClick(viewHolder, view));
            }

            // Both dates are cut to the start of the day, so the difference is a whole number of
            // days up to daylight-saving shifts. Rounding absorbs those shifts: a 23-hour gap
            // gives 0.958, which rounds to 1. A task three days ahead gives 3 and shows "3 "
            // followed by the days string. Past dates give negative counts in the same form.
            if (viewHolder.task.getDate("date") != null) {
                // Task Time
                Date taskDate = ExamScheduleFragment.startOfDay(viewHolder.task.getDate("date"));

                //Current Time
                Date today = ExamScheduleFragment.startOfDay(new Date());

                // In milliseconds
                long difference = taskDate.getTime() - today.getTime();
                long days = Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));

                String timeText;

                if (days == 1) {
                    timeText = context.getString(R.string.one_day);
                } else if (days == 0) {
                    timeText = context.getString(R.string.due_today);
                } else {
                    timeText = days + " " + context.getString(R.string._days);
                }

                viewHolder.timeView.setText(timeText);

                // Shows the full weekday name, the day number and the full month name in the
                // default locale.
                SimpleDateFormat format = new SimpleDateFormat("EEEE d MMMM");
                String date = format.format(taskDate);
                viewHolder.subtitleView.setText(date);
            }

        }

    }

    /**
     * Type 1 inflates the section cell and type 3 inflates the share-request cell. Every other
     * value, placeholder rows included, gets the task cell.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {

            View v = (LayoutInflater.from(parent.getContext()))
                    .inflate(R.layout.task_section_title_cell, parent, false);


            return new SectionViewHolder(v);
        } else if (viewType == 3) {

            View v = (LayoutInflater.from(parent.getContext()))
                    .inflate(R.layout.cell_share_requests, parent, false);

            return new ShareRequestsViewHolder(v);

        } else {
            View v = (LayoutInflater.from(parent.getContext()))
                    .inflate(R.layout.task_cell, parent, false);
            return new TaskViewHolder(v);
        }

    }
}
