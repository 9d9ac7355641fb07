package com.raldalix.freehour.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.SettingsBinding;

import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.settings.pritafen.PritaFenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings: the lesson reminder and its sound switch on and off the prefs the reminders read; reset is one tap away; back closes. */
public class SettingsActivityTest extends AppTestCase {

    @Test
    public void theReminderSwitchesSetTheReminderPrefs() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("settingspref.freehour", Context.MODE_PRIVATE);
        SettingsBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.headerView));
        SwitchCompat reminders = binding.soundSwitch;
        SwitchCompat sound = binding.vibrateSwitch;
        assertFalse(reminders.isChecked());

        reminders.performClick();
        sound.performClick();
        assertTrue(prefs.getBoolean("notificationOn", false) && prefs.getBoolean("notificationSoundOn", false));
        sound.performClick();
        assertFalse(prefs.getBoolean("notificationSoundOn", true));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((SettingsBinding) DataBindingUtil.findBinding(again.findViewById(R.id.headerView))).soundSwitch.isChecked());

        activity.findViewById(R.id.pritaFenButton).performClick();
        assertEquals(PritaFenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) binding.getRoot()).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
