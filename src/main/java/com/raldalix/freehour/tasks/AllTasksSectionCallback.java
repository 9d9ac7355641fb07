package com.raldalix.freehour.tasks;

import com.parse.ParseObject;

import java.util.List;

/**
 * Receives the upcoming tasks and combines them with the due tasks
 */

class AllTasksSectionCallback implements TaskManager.TaskListCallback {

    final AllTasksCallback allCallback;

    //Constructor
    AllTasksSectionCallback(AllTasksCallback saved) {
        allCallback = saved;
    }

    //Get all tasks and store result
    @Override
    public void onTasksLoaded(List<ParseObject> tasks) {
        allCallback.upcomingTasks.clear();
        allCallback.upcomingTasks.addAll(tasks);
        allCallback.resultTasks.clear();
        allCallback.resultTasks.addAll(allCallback.dueTasks);
        allCallback.resultTasks.addAll(allCallback.upcomingTasks);
        allCallback.listener.onTasksLoaded(allCallback.resultTasks);
    }
}
