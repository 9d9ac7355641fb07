/*
 * Loads, filters and shares the current user's Parse "Task" objects. Every task load goes through
 * buildTaskQuery, and the due, upcoming and completed loads then split the results with
 * filterByCompletion, where a completion record kept in SharedPreferences overrides the server's
 * complete flag. markTaskCompleted writes those records, and loadUpcomingTasks wipes them whenever
 * a network connection is seen. The sectioned load chains two callbacks: due tasks are fetched
 * first, then upcoming ones, and both lists are merged before the caller's listener runs. Sharing
 * saves a separate copy of a task per recipient and reports success once all copies are saved.
 */
package com.raldalix.freehour.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import messaging.AppConstants;
import app.scheduling.FriendManager;

import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;
import com.raldalix.freehour.exam.ExamScheduleFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This handles all the complete or incomplete sorting and sharing for tasks
 */
public class TaskManager {

    /**
     * Name of the SharedPreferences file that holds the completion records under the key
     * completed_tasks.
     */
    private static final String TASK_PREFS_NAME = "TASK_PREFS_NAME";

    public static ArrayList<String> pendingIds;
    public static ParseObject currentTask;

    public enum TaskFilter {
        ALL,
        COMPLETE
    }

    //Share a task with all the recipients
    private int sentCount;
    /**
     * sentCount and failed are instance state shared by every callback of one shareWithAll call,
     * so a second call on the same instance before the first finishes resets both and mixes their
     * counts.
     */
    private boolean failed;
    /**
     * Starts one shareTask per recipient without waiting. Example with three recipients that all
     * save: each callback raises sentCount, and only the third, reaching 3, reports true and
     * clears the friends cache.
     */
    public void shareWithAll(final Context context, final ParseObject task, final List<ParseObject> recipients, final CompletionCallback callback) {
        sentCount = 0;
        failed = false;
        // With no recipients, success is reported at once and the friends cache is left alone.
        if (recipients == null || recipients.size() == 0) {
            callback.onComplete(true);
        } else {
            for (final ParseObject recipient : recipients) {
                shareTask(context, task, recipient, new CompletionCallback() {
                    @Override
                    public void onComplete(boolean success) {
                        // The first failure sets failed and reports false; from then on successful
                        // callbacks no longer count, so true is not reported afterwards.
                        if (!success) {
                            failed = true;
                            callback.onComplete(false);
                            FriendManager.friendsCache = null;
                        }
                        if (!failed) {
                            sentCount ++;
                            if (sentCount == recipients.size()) {
                                callback.onComplete(true);
                                FriendManager.friendsCache = null;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Record who the recipients were
     * @param recipients The recipients of the task
     * @param task The task keeping the list of recipients
     */
    public static void recordRecipients(List<ParseObject> recipients, ParseObject task) {
        // Ids are appended to any existing sentTo list; ids already present are added again, and
        // recipients without an object id are skipped.
        ArrayList<String> recipientIds = new ArrayList<>();
        if (task != null) {
            if (task.get("sentTo") != null) {
                recipientIds = (ArrayList<String>)task.get("sentTo");
            }
            for (ParseObject recipient : recipients) {
                if (recipient.getObjectId() != null) {
                    recipientIds.add(recipient.getObjectId());
                }
            }
            task.put("sentTo", recipientIds);
            // A null task does nothing; otherwise the save runs in the background without a
            // callback, so callers are not told when it finishes.
            task.saveInBackground();
        }
    }

    //Share task to a single recipient
    public static void shareTask(final Context context, ParseObject task, final ParseObject recipient, final CompletionCallback callback) {
        // Builds a fresh Task rather than saving the original, copying color, subject, info, date
        // and notifications only when present.
        ParseObject taskCopy = new ParseObject("Task");
        String color = task.getString("color");
        if (color != null) {
            taskCopy.put("color", color);
        }
        String subject = task.getString("subject");
        if (subject != null) {
            taskCopy.put("subject", subject);
        }
        String info = task.getString("info");
        if (info != null) {
            taskCopy.put("info", info);
        }
        Date date = task.getDate("date");
        if (date != null) {
            taskCopy.put("date", date);
        }

        // Always copied; getBoolean gives false when the field is missing.
        taskCopy.put("notificationsOn", task.getBoolean("notificationsOn"));

        JSONArray notifications = task.getJSONArray("notifications");
        if (notifications != null) {
            taskCopy.put("notifications", notifications);
        }

        // These fields make the copy match loadPendingRequests for the recipient: owned by them,
        // with from set and accepted false, and out of buildTaskQuery until accepted becomes true.
        taskCopy.put("owner", recipient);
        taskCopy.put("from", ParseUser.getCurrentUser());
        taskCopy.put("accepted", false);
        taskCopy.put("complete", false);

        // Only the recipient may read or write the copy; the sharing user gets no access through
        // this ACL.
        ParseACL localACL = new ParseACL();
        localACL.setPublicReadAccess(false);
        localACL.setPublicWriteAccess(false);
        localACL.setReadAccess(recipient.getObjectId(), true);
        localACL.setWriteAccess(recipient.getObjectId(), true);
        taskCopy.setACL(localACL);
        taskCopy.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                boolean success = false;
                if (e != null) {
                    e.printStackTrace();
                } else {
                    success = true;
                }
                // The notification goes out whether or not the save succeeded; its text is the
                // sender's contact_person followed by the string resource.
                String contactPerson = ParseUser.getCurrentUser().getString("contact_person");
                AppConstants.getInstance().sendNotification(context, ParseUser.getCurrentUser().getObjectId(), recipient.getObjectId(), contactPerson + context.getString(R.string._shared_a_task_with_you), null);

                callback.onComplete(success);
            }
        });
    }

    //When done saving after sharing task to a single recipient
    interface CompletionCallback {
        /**
         * Receives true when the shared copy, or every copy, was saved.
         */
        void onComplete(boolean success);
    }

    //Gets run after tasks are loaded from database
    public interface TaskListCallback {
        /**
         * Called with the loaded list; for the due, upcoming and completed loads it runs only when
         * the query returned a non-null list.
         */
        void onTasksLoaded(List<ParseObject> tasks);
    }

    //Returns the tasks whose completion state matches isComplete
    public static List<ParseObject> filterByCompletion(final Context context, List<ParseObject> tasks, boolean isComplete) {
        // A local record, when found, decides alone; the server complete flag is used only for
        // tasks without a record. Example: server complete false, record completed true,
        // isComplete true gives the task included.
        List<ParseObject> filtered = new ArrayList<>();
        for (ParseObject task : tasks) {
            boolean isTaskComplete = task.getBoolean("complete");
            boolean found = false;
            JSONObject json = findCompletedRecord(context, task.getObjectId());
            if (json != null) {
                // A record whose completed value can't be read still counts as found, so that task
                // is left out whatever isComplete is.
                found = true;
                try {
                    if(json.getBoolean("completed") == isComplete) {
                        filtered.add(task);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            if (!found) {
                if (isTaskComplete == isComplete) {
                    filtered.add(task);
                }
            }
        }
        return filtered;
    }

    //Find the locally stored completion record of a task
    public static JSONObject findCompletedRecord(Context context, String id) {
        // Linear scan returning the first record whose taskId matches; malformed entries are
        // skipped, and no match gives null.
        JSONArray array = loadCompletedRecords(context);
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                String taskId = json.getString("taskId");
                if (taskId != null && taskId.equals(id)) {
                    return json;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //Load all the locally stored completion records
    public static JSONArray loadCompletedRecords(Context context) {
        // Never returns null: a null context, no stored string or unparsable JSON all give an
        // empty array.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(TASK_PREFS_NAME, Context.MODE_PRIVATE);
            String tasks = prefs.getString("completed_tasks", null);
            if (tasks != null) {
                try {
                    JSONArray completedTasks = new JSONArray(tasks);
                    return completedTasks;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return new JSONArray();
    }

    //Check to see if the task has been marked complete, preferring the local record
    public static boolean isTaskComplete(Context context, ParseObject task) {
        // Same precedence as filterByCompletion, but if the record's completed value can't be read
        // the server flag is kept.
        boolean isTaskComplete = task.getBoolean("complete");
        JSONObject json = findCompletedRecord(context, task.getObjectId());
        if (json != null) {
            try {
                isTaskComplete = json.getBoolean("completed");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return isTaskComplete;
    }

    //Check whether a network connection is available
    private static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        // A null context is reported as no network.
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            isNetworkAvailable = networkInfo != null && networkInfo.isConnected();
        }
        return isNetworkAvailable;
    }

    //Load all due and upcoming tasks
    public static void loadAllTasks(final Context context, final TaskListCallback listener) {
        final List<ParseObject> result = new ArrayList<>();
        final List<ParseObject> upcomingTasks = new ArrayList<>();
        final List<ParseObject> dueTasks = new ArrayList<>();
        // The three lists and the listener are handed to AllTasksCallback, which receives the due
        // tasks.
        loadDueTasks(context, new AllTasksCallback(dueTasks, context, upcomingTasks, result, listener));
    }

    //Load all due and upcoming tasks, each group under a section header
    public static void loadTasksWithSections(final Context context, final TaskListCallback listener) {
        final List<ParseObject> result = new ArrayList<>();
        final List<ParseObject> upcomingTasks = new ArrayList<>();
        final List<ParseObject> dueTasks = new ArrayList<>();
        // Starts the two-step chain: DueTasksCallback gets the due tasks and then starts
        // loadUpcomingTasks, whose UpcomingTasksCallback merges both groups into result for the
        // listener.
        loadDueTasks(context, new DueTasksCallback(dueTasks, context, upcomingTasks, result, listener));
    }

    //Load the completed tasks
    public static void loadCompletedTasksAsync(final Context context, final TaskListCallback callback) {
        ParseQuery<ParseObject> query = buildTaskQuery();
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                List<ParseObject> result = new ArrayList<>();
                if (objects != null) {
                    // Completed tasks are kept regardless of date, in the query's ascending date
                    // order.
                    for (ParseObject object : filterByCompletion(context, objects, true)) {
                        result.add(object);
                    }
                    Log.e("test", "count: " + result.size());
                    callback.onTasksLoaded(result);
                }
            }
        });
    }

    //Load the incomplete tasks dated before today
    public static void loadDueTasks(final Context context, final TaskListCallback callback) {
        // Due means strictly before todayStart and upcoming means at or after it, so an incomplete
        // task with a date falls in exactly one of the two; tasks without a date throw inside the
        // try and are skipped.
        final Date todayStart = ExamScheduleFragment.startOfDay(new Date());
        ParseQuery<ParseObject> query = buildTaskQuery();
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                List<ParseObject> newTasks = new ArrayList<>();
                if (objects != null) {
                    for (ParseObject object : filterByCompletion(context, objects, false)) {
                        try {
                            Date date = object.getDate("date");
                            if (date.getTime() < todayStart.getTime()) {
                                newTasks.add(object);
                            }
                        } catch (Throwable send) {
                            send.printStackTrace();
                        }
                    }
                    callback.onTasksLoaded(newTasks);
                }
            }
        });
    }

    //Load the shared tasks that haven't been accepted yet
    public static void loadPendingRequests(final TaskListCallback listener) {
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Task");
        // Pending requests are shared copies owned by the current user, made by shareTask, that
        // still have accepted false.
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        query.whereExists("from");
        query.whereEqualTo("accepted", false);
        query.include("from");
        query.setLimit(9999);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                List<ParseObject> newRequests = new ArrayList<>();
                if (objects != null) {
                    for (ParseObject object : objects) {
                        newRequests.add(object);
                    }
                }
                // Unlike the other loads, the listener runs even when the query fails, receiving
                // an empty list.
                listener.onTasksLoaded(newRequests);
            }
        });
    }

    //Load the incomplete tasks dated today or later
    public static void loadUpcomingTasks(final Context context, final TaskListCallback callback) {
        final Date todayStart = ExamScheduleFragment.startOfDay(new Date());
        // When online, the local completion records are wiped before querying, so this filter and
        // later ones fall back on the server complete flag. In loadTasksWithSections the due tasks
        // were already filtered with the records, the upcoming ones without.
        if (isNetworkAvailable(context)) {
            clearCompletedRecords(context);
        }
        ParseQuery<ParseObject> query = buildTaskQuery();
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                List<ParseObject> newTasks = new ArrayList<>();
                if (objects != null) {
                    for (ParseObject object : filterByCompletion(context, objects, false)) {
                        try {
                            Date date = object.getDate("date");
                            if (date.getTime() >= todayStart.getTime()) {
                                newTasks.add(object);
                            }
                        } catch (Throwable send) {
                            send.printStackTrace();
                        }
                    }
                    callback.onTasksLoaded(newTasks);
                }
            }
        });
    }

    //Clear out all stored completed records
    public static void clearCompletedRecords(Context context) {
        // commit writes synchronously, so the removal is in place before loadUpcomingTasks builds
        // its query.
        SharedPreferences prefs = context.getSharedPreferences(TASK_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("completed_tasks");
        editor.commit();
    }

    //Store the completion state of a task locally
    public static void markTaskCompleted(Context context, String taskObjectId, boolean isComplete) {
        // Keeps at most one record per task: the last matching entry is removed and a new record
        // appended. Example: records for a and b, marking a false leaves b then a with completed
        // false.
        JSONArray records = loadCompletedRecords(context);
        int existingIndex = -1;
        for (int i = 0; i < records.length(); i++) {
            try {
                JSONObject json = records.getJSONObject(i);
                String taskId = json.getString("taskId");
                if (taskId != null && taskId.equals(taskObjectId)) {
                    existingIndex = i;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (existingIndex >= 0) {
            records.remove(existingIndex);
        }
        try {
            JSONObject record = new JSONObject();
            record.put("taskId", taskObjectId);
            record.put("completed", isComplete);
            records.put(record);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The whole array is rewritten as one JSON string under completed_tasks.
        String recordsStr = records.toString();
        SharedPreferences prefs = context.getSharedPreferences(TASK_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("completed_tasks", recordsStr);
        editor.commit();

    }

    //Build the query for the user's own tasks and accepted shared tasks
    public static ParseQuery buildTaskQuery() {
        // Own tasks are those with no from field; shared ones count only after accepted is true.
        ParseQuery<ParseObject> localTasksQuery = new ParseQuery<ParseObject>("Task");
        localTasksQuery.whereEqualTo("owner", ParseUser.getCurrentUser());
        localTasksQuery.whereDoesNotExist("from");
        ParseQuery<ParseObject> sharedTasksQuery = new ParseQuery<ParseObject>("Task");
        sharedTasksQuery.whereEqualTo("owner", ParseUser.getCurrentUser());
        sharedTasksQuery.whereExists("from");
        sharedTasksQuery.whereEqualTo("accepted", true);
        List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
        queries.add(localTasksQuery);
        queries.add(sharedTasksQuery);
        // Results of both queries are merged, sorted by date ascending, capped at 9999.
        ParseQuery<ParseObject> query = ParseQuery.or(queries);
        query.orderByAscending("date");
        query.include("from");
        query.include("from");
        query.setLimit(9999);
        // Cache then network with no cache expiry means the Parse callback can run twice, first
        // with cached results and then with fresh ones.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.setMaxCacheAge(Long.MAX_VALUE);
        return query;
    }
}
