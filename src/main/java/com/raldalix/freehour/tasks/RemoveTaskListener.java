/*
 * Runs when a removed task row's shrink animation ends under any filter other than ALL. It undoes
 * the list's temporary minimum height, detaches the animated view and only then saves the task's
 * completion.
 */
package com.raldalix.freehour.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class RemoveTaskListener extends AnimatorListenerAdapter {
    final RemoveTaskRunnable runnable;
    final View view;

    RemoveTaskListener(RemoveTaskRunnable runnable, View view) {
        this.runnable = runnable;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        runnable.fragment.recyclerView.setMinimumHeight(0);

        // Remove old view
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            // Clearing the flag lets the next RemoveTaskRunnable run; if the view had no parent,
            // the flag stays set and no save happens.
            runnable.fragment.removing = false;

            // Actually save event

            runnable.fragment.saveTaskCompletion(runnable.task, runnable.complete);

        }
    }


    @Override
    public void onAnimationStart(Animator animation) {
        // Make visible when the animation starts
        view.setVisibility(View.VISIBLE);
    }

}
