package com.raldalix.freehour.tasks;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Run after the due tasks are loaded and will go
 * about loading the upcoming ones
 */
class AllTasksCallback implements TaskManager.TaskListCallback {
    final Context context;
    final List resultTasks;
    final List dueTasks;
    final List upcomingTasks;
    final TaskManager.TaskListCallback listener;

    //Constructor
    AllTasksCallback(List dueList, Context c, List upList, List resultList, TaskManager.TaskListCallback taskListener) {
        dueTasks = dueList;
        context = c;
        upcomingTasks = upList;
        resultTasks = resultList;
        listener = taskListener;
    }

    //Store the due tasks, then load the upcoming ones
    @Override
    public void onTasksLoaded(List<ParseObject> tasks) {
        dueTasks.clear();
        dueTasks.addAll(tasks);

        TaskManager.loadUpcomingTasks(context, new AllTasksSectionCallback(AllTasksCallback.this));
    }
}
