/*
 * Schedules local notifications through AlarmManager: class periods for the next 14 days, exam
 * reminders, task reminders and a one-off prompt to add friends. refreshNotifications drives the
 * flow. It cancels every alarm, schedules periods synchronously, then schedules exams from a
 * background Parse query, and only in that query's callback schedules tasks. This order lets the
 * three groups take consecutive PendingIntent request codes without clashing. Each alarm is a
 * broadcast to AlarmReceiver that carries a prebuilt Notification as an extra.
 */
package app.scheduling;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.onesignal.OneSignal;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.data.models.Subject;
import com.raldalix.data.models.TimeTableEntry;
import com.raldalix.data.models.User;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;
import com.raldalix.freehour.data.AlarmReceiver;
import com.raldalix.freehour.exam.ExamScheduleFragment;
import com.raldalix.freehour.tasks.TaskManager;

import app.data.CalendarRepository;
import app.data.UserSession;
import app.date.DateUtilsKt;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import app.tasks.ui.TasksMainFragment;
import app.util.DateUtils;
import app.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class NotificationScheduler {

    /**
     * Channel id attached to every notification built here on Android O and later; on those
     * versions the channel must exist for a notification to show.
     */
    public static String CHANNEL_ID = "FH_NOTIFICATION_CHANNEL";

    /**
     * Resolved lazily through Koin only when refreshNotifications calls getValue; the static code
     * creates an instance solely to reach these two providers.
     */
    private Lazy<CalendarRepository> timeTableProvider = KoinJavaComponent.inject(CalendarRepository.class);
    private Lazy<UserSession> userProvider = KoinJavaComponent.inject(UserSession.class);

    /**
     * Cancels request codes 0 to 199, the range used by period, exam, task and friend alarms; an
     * alarm with a code of 200 or more stays scheduled. Extras take no part in PendingIntent
     * matching, so an intent with the same component and action and no extras finds each alarm.
     */
    private static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // must match the intents used when scheduling, otherwise nothing is cancelled
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.setAction("android.media.action.DISPLAY_NOTIFICATION");

        // this assumes that no more than 200 notifications are ever set.
        for (int i = 0;i<200;i++) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,i,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
        }

    }

    /**
     * Builds a notification whose tap opens activityClass on top of MainActivity's parent stack,
     * so Back leads through the app rather than out of it. The notification clears itself when
     * tapped.
     */
    public static Notification buildNotification(Context context, String title, String text, boolean sound, Class activityClass) {

        Intent i = new Intent(context, activityClass);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(i);
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(context);
        builder
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title)
                .setAutoCancel(true);

        // Channel ids only exist from API 26; older versions build without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NotificationScheduler.CHANNEL_ID);
        }

        builder.setSmallIcon(R.drawable.notificationicon)
                .setContentIntent(pendingIntent);

        builder
                .setSmallIcon(R.drawable.notificationicon);

        Uri alarmSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // Passing null leaves the notification silent; otherwise it plays the device's default
        // notification sound.
        builder.setSound(!sound ? null : alarmSoundUri);
        Notification notification = builder.build();

        return notification;
    }


    public static void clearNotifications(Context context) {
        cancelAlarms(context);
    }

    /**
     * Schedules one exam reminder. A negative interval means minutes before the start, a positive
     * one minutes after the end, and zero means the start itself. For example, -2880 fires two
     * days before the start with daysPrior 2, and 30 fires 30 minutes after the end with the
     * completed title.
     */
    private static void scheduleExamNotification(Context context, String subject, int interval, Date start, Date end, int id) {
        Date notificationDate = start;

        if (interval != 0 ) {
            notificationDate = new Date(start.getTime() + (interval * 60 * 1000));
        }

        // adjust interval for after
        if (interval > 0) {
            notificationDate = new Date(end.getTime() + (interval * 60 * 1000));
        }

        if (notificationDate.getTime() < new Date().getTime()) {
            return;
        }

        String notificationText = subject + context.getString(R.string.period_tap_to_view_exams);

        // Integer division truncates toward zero before the sign flip. For -2880 the steps give
        // -48, then -2, then 2. For -1439 they give -23, then 0, so anything short of a full day
        // counts as 0 days.
        int daysPrior = Math.round(interval/60/24 * -1);

        String notificationTitle = context.getString(R.string.upcoming_exam_in) + " " + daysPrior + " " + context.getString(R.string.days);

        // Change text if one day
        if (daysPrior == 1) {
            notificationTitle = context.getString(R.string.upcoming_exam_in) + " " + daysPrior + " " + context.getString(R.string.day);
        }

        // Change text if after / 0
        if (interval > 0) {
            notificationTitle = context.getString(R.string.exam_completed);
        } else if (daysPrior == 0) {
            return;
        }


        if (notificationDate.getTime() < new Date().getTime()) {
            return;
        }

        // build the notification
        Notification notification = buildNotification(context, notificationTitle, notificationText, true, MainActivity.class);

        // Action and component match cancelAlarms. The id keeps each reminder's PendingIntent
        // separate, and reusing an id with FLAG_UPDATE_CURRENT replaces the earlier alarm.
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.setAction("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.putExtra(AlarmReceiver.notificationExtra, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP with setExact fires at wall-clock time and wakes the device if it is asleep.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, notificationDate.getTime(), pendingIntent);

    }

    /**
     * @param id the last alarm id in use; exam alarms start after it
     * @param callback receives the number of alarm ids the exams used
     */
    private static void scheduleExamNotifications(final Context context, final int id, final CountCallback callback) {

        // Fetches the current user's exams that start after the beginning of today, earliest
        // first. The callback runs only when the query completes, so exam ids are not yet assigned
        // when this method returns.
        ParseQuery<ParseObject> query = new ParseQuery<>("Exam");
        query.whereEqualTo("owner",  ParseUser.getCurrentUser());
        query.orderByAscending("start");
        query.whereGreaterThan("start", ExamScheduleFragment.startOfDay(new Date()));
        query.setLimit(9999);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {

                int count = 0;

                if (list != null) {
                    count = list.size();
                }

                // With id 5 (periods used 0 to 4), the first exam alarm is 6 and id 5 stays
                // unused.
                int alarmID = id + 1; // increment

                if (list != null) {
                    for (ParseObject exam : list) {

                        // check if the notifications for that exam are enabled
                        if (exam.getBoolean("notificationsOn") && exam.getJSONArray("notifications") != null && exam.getJSONArray("notifications").length() > 0) {

                            JSONArray notifications = exam.getJSONArray("notifications");

                            for (int k = 0; k < notifications.length(); k++) {
                                try {
                                    // If getInt throws for an entry, the catch skips it without
                                    // advancing alarmID, so later reminders keep consecutive ids.
                                    // An id is still consumed when scheduleExamNotification drops
                                    // a reminder as past or zero-day.
                                    int interval = notifications.getInt(k);

                                    scheduleExamNotification(context, exam.getString("subject"), interval, exam.getDate("start"), exam.getDate("end"), alarmID);
                                    alarmID++;
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // tasks take the ids after the last exam alarm, not after the number of exams
                callback.onCount(alarmID - 1 - id);
            }
        });

        
    }

    /**
     * Fires the notification a user-set number of minutes before date. The buffer is read from
     * "notificationBuffer" and defaults to 1. For example, a buffer of 5 and a start of 09:00
     * gives 08:55. Times already past are dropped before setAlarm.
     */
    private static void scheduleBufferedNotification(Context context, Notification notification, Date date, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
                "settingspref.freehour", Context.MODE_PRIVATE);

        int interval = prefs.getInt("notificationBuffer", 1);

        // notification buffer.
        Date notificationDate = new Date(date.getTime());
        // The long literals keep the multiplication in long arithmetic, so a large buffer cannot
        // overflow int.
        notificationDate.setTime(notificationDate.getTime() - (60l * interval * 1000l));

        if (notificationDate.before(new Date())) {
            return;
        } else {
            // set the alarm
            setAlarm(context, id, notification, notificationDate.getTime());
        }
    }
    // ###################### Schedule notifications for periods ###################

    private static int scheduleTimetableNotifications(Context context, boolean includeSound, List<TimeTableEntry> entries) {
        // Entries without a subject are skipped before id++. Every other entry takes the next id
        // even if it has no title or has already passed. The returned count is therefore the
        // number of period ids used, 0 to count-1.
        int id = 0;

        // Runs before the loop and reports whether the fetched window is empty; a null list counts
        // as empty too.
        updateNoTimeTableFlag(entries == null || entries.size() == 0);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (entries != null) {
            for (TimeTableEntry entry : entries) {
                Subject subject = entry.getSubject();
                if (subject == null) {
                    continue;
                }

                String title = subject.getName();
                Date start = entry.getStartDate();
                Date end = entry.getEndDate();
                // Both times are formatted as 24-hour HH:mm, and the end is first passed through
                // DateUtils.roundToNextSlot.
                String text = format.format(start) + " - " + format.format(DateUtils.roundToNextSlot(end));

                if (title != null) {
                    Notification notification = buildNotification(context, context.getString(R.string.up_next_colon) + " " + title, text, includeSound, MainActivity.class);
                    scheduleBufferedNotification(context, notification, start, id);
                }

                id++;
            }
        }

        return id;
    }


    /**
     * This method does no past-time check; scheduleNoFriendNotification only calls it with a
     * future date.
     */
    public static void scheduleFriendsNotification(Context context, Date date) {

        // build the title and text
        String title = context.getString(R.string.make_some_friends);
        String text = context.getString(R.string.add_friends_and_start_sharing);

        // build the notification
        Notification notification = buildNotification(context, title, text, true, MainActivity.class);

        // the id is always the same, as there can be only one, so the old one gets overwritten.
        int id = 199;

        // Set the alarm
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.setAction("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.putExtra(AlarmReceiver.notificationExtra, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);

    }
    
    /**
     * Acts only when the friend list loads and is empty. The first time, it stores a date two days
     * ahead in its own preferences file. Later calls reuse that stored date, so repeated refreshes
     * keep the same fire time, and once that time has passed the prompt is never scheduled again.
     */
    public static void scheduleNoFriendNotification(Context context) {

        // check if friends are 0, set a timer after two days for a notification prompting to add one.
        // Fetch the friends
        FriendManager.loadFriends(context, "any", new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List<ParseObject> users, ParseException parseException) {
                if (users != null && users.size() == 0) {
                    SharedPreferences prefs = context.getSharedPreferences("com.raldalix.freehour.data.notifications", Context.MODE_PRIVATE);

                    long date = prefs.getLong("noFriendNotification", 0);

                    Date notificationDate;

                    if (date == 0 ) {
                        //the date is 0, set the notification for 2 days from today

                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        c.add(Calendar.DAY_OF_MONTH, 2); // add two days
                        notificationDate = c.getTime();

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("noFriendNotification", notificationDate.getTime());
                        // commit writes synchronously, so the date is stored before the
                        // notification is scheduled.
                        editor.commit();

                    } else {
                        notificationDate = new Date(date);
                    }

                    // update only if the notification date is in the future
                    if (notificationDate.after(new Date())) {
                        scheduleFriendsNotification(context, notificationDate);
                    }
                }
            }
        });
    }

    /**
     * Shared alarm helper for period reminders. It builds the same intent shape as the exam and
     * task paths, so cancelAlarms can match these alarms.
     */
    public static void setAlarm(Context context, int id, Notification notification, long when) {
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.setAction("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.putExtra(AlarmReceiver.notificationExtra, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);
    }

    /**
     * Rebuilds every alarm from scratch. When offline it returns before cancelling, so existing
     * alarms stay in place. Period reminders cover now through 14 days ahead. If they are on but
     * there is no current user, exams and tasks are skipped too, while the friend prompt is still
     * attempted.
     */
    public static void refreshNotifications(final Context context) {

        final SharedPreferences prefs = context.getSharedPreferences(
                "settingspref.freehour", Context.MODE_PRIVATE);

        final boolean isPeriodNotificationEnabled = prefs.getBoolean("notificationOn", false);
        final boolean isSoundNotificationEnabled = prefs.getBoolean("notificationSoundOn", false);

        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }

        // start from scratch
        cancelAlarms(context);

        // reset period ID so that we can schedule them again
        int id = 0;

        if (isPeriodNotificationEnabled) {
            Date startDate = new Date();
            Date endDate = DateUtilsKt.addDays(startDate,14);
            NotificationScheduler scheduler = new NotificationScheduler();
            User user = scheduler.userProvider.getValue().getCurrentUser();
            if (user != null) {
                List<TimeTableEntry> entries = scheduler.timeTableProvider.getValue().getTimetableEntries(startDate, endDate, user);
                // periodId is the number of period ids used, which are 0 to periodId-1.
                final int periodId = scheduleTimetableNotifications(context, isSoundNotificationEnabled, entries);
                
                // schedule exams, then tasks after them
                scheduleExamNotifications(context, periodId, new CountCallback() {
                    @Override
                    public void onCount(int count) {
                        // Exams used ids periodId+1 to periodId+count, so tasks begin at
                        // periodId+count+1. For example, 5 periods and 3 exam reminders give
                        // periods 0 to 4, exams 6 to 8 and tasks from 9.
                        scheduleTaskNotifications(context, periodId + count);
                    }
                });
            }

        } else {
            // if time table notifications are not enabled, still schedule exam notifications
            scheduleExamNotifications(context, id, new CountCallback() {
                @Override
                public void onCount(int count) {
                    // With no periods, exams start at id 1 and tasks at count+1.
                    scheduleTaskNotifications(context, count);
                }
            });
        }

        // Runs right after the exam query starts, without waiting for it or for the tasks.
        scheduleNoFriendNotification(context);

    }

    // ##################### Schedule and create notifications for todos ########################

    private static void scheduleTaskNotification(Context context, String subject, int interval, Date date, int id) {
        Date notificationDate = date;

        if (interval != 0 ) {
            notificationDate = new Date(date.getTime() + (interval * 60 * 1000));
        }

        // don't schedule notifications that have passed
        if (notificationDate.getTime() < new Date().getTime()) {
            return;
        }

        int daysPrior = Math.round(interval/60/24 * -1);

        String notificationTitle = context.getString(R.string.task_due_in) + " " + daysPrior + " " + context.getString(R.string.days);

        // Change text if one day
        if (daysPrior == 1) {
            notificationTitle = context.getString(R.string.task_due_in) + " " + daysPrior + " " + context.getString(R.string.day);
        } else if (daysPrior == 0) {
            notificationTitle = context.getString(R.string.task_due_today);
        }

        // Change text if after
        if (interval > 0) {
            notificationTitle = context.getString(R.string.task_completed);
        } else if (daysPrior == 0 && interval != 0) {
            return;
        }


        if (notificationDate.getTime() < new Date().getTime()) {
            return;
        }

        // build the notification
        Notification notification = buildNotification(context, notificationTitle, subject, true, MainActivity.class);

        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.setAction("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.putExtra(AlarmReceiver.notificationExtra, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, notificationDate.getTime(), pendingIntent);
    }

    /**
     * Loads upcoming tasks through TaskManager and numbers their reminders from id+1 upward. One
     * id is used for each entry whose interval parses, including reminders dropped as past. The
     * final id is not reported anywhere, so tasks have to be the last group in the range, and ids
     * above 199 lie outside what cancelAlarms clears.
     */
    public static void scheduleTaskNotifications(final Context context, final int id) {
        TaskManager.loadUpcomingTasks(context, new TaskManager.TaskListCallback() {
            @Override
            public void onTasksLoaded(List<ParseObject> tasks) {
                int alarmID = id + 1; // increment ID

                if (tasks != null) {
                    for (ParseObject todo : tasks) {

                        // check if the notifications for that task are enabled
                        if (todo.getBoolean("notificationsOn") && todo.getJSONArray("notifications") != null && todo.getJSONArray("notifications").length() > 0) {
                            JSONArray notifications = todo.getJSONArray("notifications");
                            for (int k = 0; k < notifications.length(); k++) {
                                try {
                                    int interval = notifications.getInt(k);
                                    scheduleTaskNotification(context, todo.getString("subject"), interval, todo.getDate("date"), alarmID);
                                    alarmID++;

                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies whether the timetable window was empty to the user's "noTimeTable" field and to a
     * OneSignal tag. Clearing writes only when the flag is currently true, which avoids a save on
     * every refresh, while setting writes every time. The saves run in the background and nothing
     * waits for them.
     */
    private static void updateNoTimeTableFlag(boolean value) {

        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) { return; }

        if (!value) {
            // set the flag to false if it's true.
            if (user.getBoolean("noTimeTable")) {
                user.put("noTimeTable", false);
                user.saveInBackground();
                OneSignal.sendTag("noTimeTable","false");
            }
        } else {
            // set the flag to true in the background
            user.put("noTimeTable", true);
            user.saveInBackground();
            OneSignal.sendTag("noTimeTable","true");
        }



    }
    

    /**
     * Lets the asynchronous exam query report how many alarm ids it used, so task scheduling can
     * continue numbering from there.
     */
    private interface CountCallback {
        void onCount(int count);
    }


}
