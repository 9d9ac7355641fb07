/*
 * Shows one task list, filtered either to all tasks or to completed ones. The adapter starts with
 * null tasks, which shows a loading row. loadData asks TaskManager for tasks, the results come
 * back through onTasksLoaded, and the pending requests are then reloaded for the header. Ticking a
 * checkmark posts a RemoveTaskRunnable on the UI thread; when its animation ends,
 * saveTaskCompletion stores the new state and tells the listener to switch filter.
 */
package com.raldalix.freehour.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;

import java.util.List;

import app.scheduling.NotificationScheduler;

public class TasksFragment extends Fragment implements TaskAdapter.TaskListener, TaskManager.TaskListCallback {
    RecyclerView recyclerView;
    RelativeLayout containerView;



    /**
     * Cleared by the row-removal listener once the animated row has been detached.
     */
    boolean removing;
    TaskAdapter adapter;
    TaskManager.TaskFilter filter;
    /**
     * Not kept in the arguments, so after the fragment is recreated onCreate looks it up from the
     * parent fragment or the activity.
     */
    private TasksFragmentListener listener;

    public static TasksFragment newInstance(TaskManager.TaskFilter filter, TasksFragmentListener listener) {
        TasksFragment fragment = new TasksFragment();
        fragment.filter = filter;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the flag on the server with saveEventually and also records it locally through
     * TaskManager. Then it flips the listener to the other filter: ticking a task in the ALL list
     * asks for COMPLETE, and ticking from any other filter asks for ALL.
     */
    final void saveTaskCompletion(ParseObject task, boolean isComplete) {
        task.put("complete",isComplete);

        task.saveEventually(new SaveCallback() {
            @Override
            public void done(ParseException e) {

                // The save callback may run after the fragment has detached, and then there is no
                // context to refresh notifications with.
                if (getContext() != null) {
                    NotificationScheduler.refreshNotifications(getContext());
                }

            }

        });

        // Store the completion state locally as well
        TaskManager.markTaskCompleted(getContext(), task.getObjectId(), isComplete);

        // Switch the listener to the other filter
        if (listener != null) {
            if (filter == TaskManager.TaskFilter.ALL) {
                listener.onFilterChanged(TaskManager.TaskFilter.COMPLETE);
            } else {
                listener.onFilterChanged(TaskManager.TaskFilter.ALL);
            }
        }
    }

    @Override
    public void onTaskClicked(ParseObject task) {
        // The task becomes current even without an objectId, but only saved tasks open the detail
        // screen.
        TaskManager.currentTask = task;
        if (task.getObjectId() != null) {
            Intent intent = new Intent(getContext(), TaskDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestsClicked() {
        Intent intent = new Intent(getContext(), TaskRequestsActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the pending requests, and the size-based check in setRequests decides whether the
     * header changes before the list is redrawn.
     */
    public void refreshAdapter() {
        // Load pending task requests
        TaskManager.loadPendingRequests(new TaskManager.TaskListCallback() {
            @Override
            public void onTasksLoaded(List<ParseObject> tasks) {
                adapter.setRequests(tasks);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTasksLoaded(List<ParseObject> tasks) {

        // Results that arrive before onCreateView has built the adapter are dropped.
        if (adapter != null) {
            adapter.setTasks(tasks);
            adapter.notifyDataSetChanged();

            // Requests are reloaded after every task load, so the header stays in step with the
            // task rows.
            refreshAdapter();
        }

    }

    /**
     * The ALL filter loads tasks with their sections, and any other filter loads completed tasks.
     * A separate load of all tasks only feeds the count shown by the listener.
     */
    public void loadData() {

        if (filter == TaskManager.TaskFilter.ALL) {
            TaskManager.loadTasksWithSections(getContext(), this);
        } else {
            TaskManager.loadCompletedTasksAsync(getContext(), this);
        }

        TaskManager.loadAllTasks(getContext(), new TaskManager.TaskListCallback() {
            @Override
            public void onTasksLoaded(List<ParseObject> tasks) {
                if (tasks != null && listener != null) {
                    listener.setTaskCount(tasks.size());
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the filter, which survives recreation through the arguments bundle set in
            // newInstance.
            filter = (TaskManager.TaskFilter) getArguments().getSerializable("filter");
        }
        if (listener == null) {
            if (getParentFragment() instanceof TasksFragmentListener) {
                listener = (TasksFragmentListener) getParentFragment();
            } else if (getActivity() instanceof TasksFragmentListener) {
                listener = (TasksFragmentListener) getActivity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tasks, container, false);

        containerView = view.findViewById(R.id.containerView);

        recyclerView = view.findViewById(R.id.recyclerView);



        adapter = new TaskAdapter(getContext(), null, this);

        recyclerView.setAdapter(adapter);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);

        // Turns off the list's own nested scrolling, so scrolling is left to the enclosing
        // NestedScrollView.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // onResume calls loadData again, so the first display triggers two task loads.
        loadData();
        refreshAdapter();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * The animation runs on the UI thread. This needs the fragment to be attached, because
     * getActivity is used without a check.
     */
    @Override
    public void onTaskCheckToggled(ParseObject task, boolean isComplete, int position, View rootView) {
        // Animate

        getActivity().runOnUiThread(new RemoveTaskRunnable(this, rootView, position, task, isComplete));

    }

    /**
     * The fragment reports the total task count and filter switches to whichever host implements
     * this.
     */
    public interface TasksFragmentListener {
        void setTaskCount(int count);

        void onFilterChanged(TaskManager.TaskFilter filter);
    }

}
