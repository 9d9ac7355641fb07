/*
 * Second stage of the sectioned load: it puts the upcoming tasks under an "Upcoming" header, then
 * rebuilds the shared result list as the due section followed by the upcoming section and hands it
 * to the original listener.
 */
package com.raldalix.freehour.tasks;

import com.parse.ParseObject;

import java.util.List;

/**
 * Receives the upcoming tasks and combines them with the due tasks
 */
class UpcomingTasksCallback implements TaskManager.TaskListCallback {

    final DueTasksCallback dueCallback;

    //Constructor
    UpcomingTasksCallback(DueTasksCallback saved) {
        dueCallback = saved;
    }

    //Organize tasks and store results
    @Override
    public void onTasksLoaded(List<ParseObject> tasks) {
        dueCallback.upcomingTasks.clear();

        if (tasks.size() > 0) {
            ParseObject section = new ParseObject("Task");
            section.put("isSection", true);
            section.put("title", "Upcoming");
            dueCallback.upcomingTasks.add(section);
        }

        dueCallback.upcomingTasks.addAll(tasks);
        // The result list is cleared and refilled each time, so the listener receives the same
        // list object on every delivery.
        dueCallback.resultTasks.clear();
        dueCallback.resultTasks.addAll(dueCallback.dueTasks);
        dueCallback.resultTasks.addAll(dueCallback.upcomingTasks);
        dueCallback.listener.onTasksLoaded(dueCallback.resultTasks);
    }
}
