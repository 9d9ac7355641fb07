/*
 * Walks the settings screen end to end. A user with a weekly lesson opens the main screen,
 * switches to the friends tab and picks the settings menu item, and the intent that starts is used
 * to build the settings activity. The two switches are tapped and checked against the prefs file,
 * and a fresh instance must show the stored state. Each row is tapped and the screen it opens
 * compared, and the header's first child must close the screen. Pausing and resuming the main
 * screen afterwards must schedule an alarm at the lesson's reminder time.
 */
package com.raldalix.freehour.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import app.booking.CalendarFragment;
import app.databinding.SettingsBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.R;
import com.raldalix.freehour.settings.importtimetable.ImportTimetableActivity;
import com.raldalix.freehour.settings.pritafen.PritaFenActivity;
import com.raldalix.freehour.timetable.CalendarFragmentTest;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Settings, opened from the friends tab's menu: the lesson reminder and its sound switch on and off the prefs the
 * reminders read, and once on, the next resume sets the lessons' alarms; both import rows open the import screen,
 * reset is one tap away; back closes.
 */
public class SettingsActivityTest extends AppTestCase {

    @Test
    public void theReminderSwitchSetsLessonAlarmsAndTheRowsOpenImportAndReset() throws Exception {
        // The signed-up user becomes the current Parse user, whose lesson the calendar loads.
        CalendarFragmentTest.signUp("Settings Tester");
        Calendar nextWeek = Calendar.getInstance();
        // Example: a lesson starting now at 14:00 gives next week's 14:00, and after the
        // subtraction below a trigger time of 13:59 that day.
        nextWeek.setTime(CalendarFragmentTest.weeklyLessonNow("Biology").getDate("startDate"));
        nextWeek.add(Calendar.WEEK_OF_YEAR, 1);
        long reminder = nextWeek.getTimeInMillis() - 60_000; // a minute before, the default buffer
        ActivityController<MainActivity> main = CalendarFragmentTest.start();
        CalendarFragment calendar = (CalendarFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Waits until the calendar's view model holds its events, so the lesson is loaded before
        // the tab changes.
        waitFor(() -> calendar.getViewModel().getSyncViewModel().getEvents().getValue() != null);
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.action_friends);
        // Runs the queued main-thread work so the friends fragment replaces the calendar in
        // frame_layout before the menu call on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        main.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout).onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // The settings screen is not started for real by Robolectric; the recorded intent is taken
        // and replayed below.
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();

        // The same prefs file and keys that the lesson reminders read.
        SharedPreferences prefs = activity.getSharedPreferences("settingspref.freehour", Context.MODE_PRIVATE);
        SettingsBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.headerView));
        SwitchCompat reminders = binding.soundSwitch;
        SwitchCompat sound = binding.vibrateSwitch;
        assertEquals(activity.getString(R.string.lesson_reminders), ((TextView) activity.findViewById(R.id.friendsCommonFreeSlotsTitleView)).getText().toString());
        assertEquals(activity.getString(R.string.lesson_reminder_sound), ((TextView) activity.findViewById(R.id.friendsViewNextSevenDaysTitleView)).getText().toString());
        // A new user starts with reminders off.
        assertFalse(reminders.isChecked());

        // Reminders are switched on first and then the second switch. Both keys must be true
        // afterwards, and a second tap on the second switch turns only its key back off.
        reminders.performClick();
        sound.performClick();
        assertTrue(prefs.getBoolean("notificationOn", false) && prefs.getBoolean("notificationSoundOn", false));
        sound.performClick();
        assertFalse(prefs.getBoolean("notificationSoundOn", true));

        // A new instance must read the stored "on" back into its first switch.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((SettingsBinding) DataBindingUtil.findBinding(again.findViewById(R.id.headerView))).soundSwitch.isChecked());

        // The three arrays are read together by index: row, its label resource, and the activity
        // it must open. They must keep the same length and order.
        int[] rows = {R.id.importFriendsTimetableButton, R.id.importGoogleTimetableButton, R.id.pritaFenButton, R.id.clearSubjectsButton};
        int[] labels = {R.string.import_from_friend, R.string.import_from_google, R.string.reset_timetable, R.string.clear_subjects};
        Class<?>[] opens = {ImportTimetableActivity.class, ImportTimetableActivity.class, PritaFenActivity.class, PritaFenActivity.class};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = activity.findViewById(rows[i]);
            // Each row's label is its child at index 1.
            assertEquals(activity.getString(labels[i]), ((TextView) row.getChildAt(1)).getText().toString());
            row.performClick();
            assertEquals(opens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        ((ViewGroup) binding.getRoot()).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());

        // back on the timetable: the resume sets the reminder of next week's lesson
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.get().getSystemService(Context.ALARM_SERVICE));
        // No alarm exists at the reminder time yet, so the wait below can only pass because the
        // resume set one.
        assertFalse(alarms.getScheduledAlarms().stream().anyMatch(alarm -> alarm.triggerAtTime == reminder));
        // Reminders were switched on in prefs above; the pause and resume of the main screen is
        // what sets the lesson alarms.
        main.pause().resume();
        waitFor(() -> alarms.getScheduledAlarms().stream().anyMatch(alarm -> alarm.triggerAtTime == reminder));
    }
}
