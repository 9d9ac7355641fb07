package app.sync

/**
 * The timetable's local notifications: rescheduled when the synced timetable changes, cleared on logout.
 */
interface AnalyticsTracker {
    fun notifyChanged()

    fun reset()
}
