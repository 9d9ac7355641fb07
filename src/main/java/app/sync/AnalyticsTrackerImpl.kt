/*
 * Passes both calls to NotificationScheduler with the context given at construction.
 */
package app.sync

import android.content.Context
import app.scheduling.NotificationScheduler

class AnalyticsTrackerImpl(private val context: Context) : AnalyticsTracker {

    override fun notifyChanged() = NotificationScheduler.refreshNotifications(context)

    override fun reset() = NotificationScheduler.clearNotifications(context)
}
