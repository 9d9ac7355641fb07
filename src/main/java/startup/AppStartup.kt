package startup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.scheduling.NotificationScheduler
import com.raldalix.freehour.R

/**
 * One-off set-up when the app starts: the notification channel that the app's reminders are posted to.
 */
object AppStartup {

    fun initialize(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(NotificationScheduler.CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }
}
