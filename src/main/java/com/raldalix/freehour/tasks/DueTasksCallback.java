/*
 * First stage of the sectioned load: it takes the due tasks, files them under a "Due" header, then
 * starts the upcoming-task load with an UpcomingTasksCallback that reads this object's lists and
 * listener to build the final result.
 */
package com.raldalix.freehour.tasks;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Receives the due tasks, then loads the upcoming ones
 */
class DueTasksCallback implements TaskManager.TaskListCallback {
    final Context context;
    final List resultTasks;
    final List dueTasks;
    final List upcomingTasks;
    final TaskManager.TaskListCallback listener;

    //Constructor
    DueTasksCallback(List dueList, Context c, List upList, List resultList, TaskManager.TaskListCallback taskListener) {
        dueTasks = dueList;
        context = c;
        upcomingTasks = upList;
        resultTasks = resultList;
        listener = taskListener;
    }

    //Organize tasks and store results
    @Override
    public void onTasksLoaded(List<ParseObject> tasks) {
        // Clearing first means a repeat delivery of results, as the cache-then-network query can
        // make, replaces the list instead of duplicating it.
        dueTasks.clear();

        if (tasks.size() > 0) {
            ParseObject section = new ParseObject("Task");
            section.put("isSection", true);
            section.put("title", "Due");
            dueTasks.add(section);
        }

        dueTasks.addAll(tasks);

        TaskManager.loadUpcomingTasks(context, new UpcomingTasksCallback(DueTasksCallback.this));
    }
}
