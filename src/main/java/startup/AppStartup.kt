package startup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.raldalix.freehour.R

/**
 * One-off set-up when the app starts: the notification channel that the app's reminders are posted to.
 */
object AppStartup {

    const val CHANNEL_ID = "FH_NOTIFICATION_CHANNEL"

    fun initialize(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }
}
