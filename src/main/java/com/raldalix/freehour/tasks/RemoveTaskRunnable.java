/*
 * Starts removing a task row: the row's view is moved into the fragment's container as one overlay
 * with the tasksView id and shrinks upward, while the task leaves the adapter at once. The
 * removing flag blocks overlapping removals until the animation listener clears it.
 */
package com.raldalix.freehour.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.parse.ParseObject;
import com.raldalix.freehour.R;

import app.util.NetworkUtils;

class RemoveTaskRunnable implements Runnable {


    final View view;
    final int position;
    final ParseObject task;
    final boolean complete;
    final TasksFragment fragment;

    RemoveTaskRunnable(TasksFragment fragment, View view, int position, ParseObject task, boolean complete) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
        this.task = task;
        this.complete = complete;
    }

    public void run() {

        // A call made while another removal is animating is dropped, not queued.
        if (fragment.removing) {
            // Only one event at a time.
            return;
        }
        fragment.removing = true;

        // Any earlier overlay with this id is removed, so only one view carries tasksView.
        View prevView = fragment.containerView.findViewById(R.id.tasksView);

        if (prevView != null) {
            ViewGroup parent = (ViewGroup) prevView.getParent();
            parent.removeView(prevView);
        }

        view.setId(R.id.tasksView);

        if (view.getParent() != null) {
            ViewGroup fromParent = (ViewGroup) (view.getParent());
            fromParent.removeView(view);
        }

        // The width and height come from the view's existing layout params, so those must not be
        // null.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);

        // Place the view at its row, 80dp per row
        params.topMargin = NetworkUtils.dpToPx(fragment.getContext().getResources(), 80) * position;

        fragment.containerView.addView(view, params);



        View movedView = fragment.containerView.findViewById(R.id.tasksView);
        movedView.setVisibility(View.GONE);


        // Raising the list's minimum height by 200 keeps it from shrinking during the animation;
        // the listener resets it to 0.
        fragment.recyclerView.setMinimumHeight(fragment.recyclerView.getMeasuredHeight() + 200);

        // The ALL filter gets its own end listener; other filters use RemoveTaskListener.
        if (fragment.filter == TaskManager.TaskFilter.ALL) {
            movedView.animate().y(-100).x(fragment.recyclerView.getWidth()/2).scaleY(0f).scaleX(0f).setDuration(350).withLayer().setListener(new RemoveTaskAllListener(this, movedView));
        } else {
            movedView.animate().y(-100).x(fragment.recyclerView.getWidth()/2).scaleY(0f).scaleX(0f).setDuration(350).withLayer().setListener(new RemoveTaskListener(this, movedView));
        }

        fragment.adapter.removeTask(task);
        // When the adapter holds any requests, the notified index is shifted by one, so position 3
        // is reported as item 4.
        if (fragment.adapter != null && fragment.adapter.getRequests().size() > 0) {
            fragment.adapter.notifyItemRemoved(position + 1);
        } else {
            fragment.adapter.notifyItemRemoved(position);
        }

    }
}
