package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.data.AlarmReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Reminders for exams and tasks are set as alarms, one per reminder that is on and still ahead, exam and task
 * alarms under distinct ids; a reminder at the due time itself (interval 0) is set too; when the alarm goes off its
 * notification is shown on the app's channel.
 */
public class NotificationSchedulerTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /**
     * Reminder values are minutes relative to the date, so -1440 is one day before. inDays is
     * multiplied as a long to avoid int overflow, and end falls 7,200,000 ms (two hours) after the
     * date.
     */
    private static void save(String className, String dateKey, String subject, int inDays, boolean on, int... reminders) throws Exception {
        ParseObject object = new ParseObject(className);
        object.put("owner", ParseUser.getCurrentUser());
        object.put("subject", subject);
        object.put(dateKey, new Date(System.currentTimeMillis() + inDays * 86_400_000L));
        object.put("end", new Date(System.currentTimeMillis() + inDays * 86_400_000L + 7_200_000L));
        object.put("notificationsOn", on);
        JSONArray array = new JSONArray();
        for (int reminder : reminders) {
            array.put(reminder);
        }
        object.put("notifications", array);
        // The rows are readable only by their owner, so they are found only under the signed-in
        // user's session.
        object.setACL(new ParseACL(ParseUser.getCurrentUser()));
        object.save();
    }

    private static List<String> titles(List<ShadowAlarmManager.ScheduledAlarm> alarms) {
        List<String> titles = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Notification notification = shadowOf(alarm.operation).getSavedIntent().getParcelableExtra(AlarmReceiver.notificationExtra);
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // Sorted so the assertion does not depend on the order in which the alarms were set.
        titles.sort(null);
        return titles;
    }

    @Test
    public void remindersThatAreOnAndAheadBecomeAlarmsThatShowTheirNotification() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("me." + tag);
        user.setPassword("secret");
        user.signUp();
        // The exam is 3 days ahead. Its 1-day and 2-day reminders are still to come, but the
        // 14-day one fell 11 days ago and must get no alarm.
        save("Exam", "start", "Maths " + tag, 3, true, -1440, -2 * 1440, -14 * 1440);
        // Interval 0 fires at the due time itself, 2 days ahead, and still gets an alarm.
        save("Task", "date", "Essay " + tag, 2, true, 0);
        // notificationsOn is false, so this row gets no alarm even though its reminder is still
        // ahead.
        save("Task", "date", "Lab " + tag, 2, false, -1440);

        // Robolectric keeps the Intent a PendingIntent is first made from, and cancelAlarms makes all 200 from one Intent:
        // made here first, each request code keeps its own extras, as on a device
        for (int i = 0; i < 200; i++) {
            // PendingIntents are matched by request code, component and action, so these must
            // carry the same action and receiver.
            PendingIntent.getBroadcast(context, i, new Intent(context, AlarmReceiver.class).setAction("android.media.action.DISPLAY_NOTIFICATION"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationScheduler.refreshNotifications(context);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Alarms are set asynchronously, so this waits until exactly four are scheduled.
        waitFor(() -> alarms.getScheduledAlarms().size() == 4);

        // the exam's 14-day reminder has passed and the Lab reminder is off; task alarms follow the exam's; one is the friends nudge
        assertEquals(List.of("Make some friends", "Task due today", "Upcoming exam in 1 day", "Upcoming exam in 2 days"), titles(alarms.getScheduledAlarms()));

        Intent fired = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (titles(List.of(alarm)).get(0).equals("Task due today")) {
                fired = intent;
            }
        }
        // Sends the saved intent directly, as if its alarm had gone off. AlarmReceiver then posts
        // the notification.
        context.sendBroadcast(fired);
        waitFor(() -> !shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Essay " + tag, shown.extras.getString(Notification.EXTRA_TEXT));
        // The channel must actually exist on the manager; a notification whose channel id was
        // never created is not shown from API 26 on.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        assertEquals(NotificationScheduler.CHANNEL_ID, shown.getChannelId());
    }
}
