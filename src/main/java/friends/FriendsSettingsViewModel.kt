package friends

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

// The timetable reminder settings (prefs settingspref.freehour, read by NotificationScheduler):
// commonFreeSlots is lesson reminders on or off (notificationOn), nextSevenDays their sound (notificationSoundOn)
class FriendsSettingsViewModel(context: Context) : BaseViewModel() {

    private val prefs = context.getSharedPreferences("settingspref.freehour", Context.MODE_PRIVATE)

    val commonFreeSlots: MutableLiveData<Boolean> = StoredSetting("notificationOn")
    val nextSevenDays: MutableLiveData<Boolean> = StoredSetting("notificationSoundOn")

    fun onBackPressed() {
        finished.value = true
    }

    // a switch's value, written to the prefs each time it changes
    private inner class StoredSetting(private val key: String) : MutableLiveData<Boolean>(prefs.getBoolean(key, false)) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            prefs.edit().putBoolean(key, value == true).apply()
        }
    }
}
