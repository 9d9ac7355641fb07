/*
 * Gives the lesson screens their user-facing texts: each method reads one string resource through
 * the held Context, so the text follows that Context's locale and configuration. Nothing is
 * stored, and every call looks the string up again, so callers may call as often as they need.
 */
package strings

import android.content.Context
import com.raldalix.freehour.R

/**
 * The texts the lesson screens show (errors, tags and confirmations).
 */
class CareerCache(private val context: Context) {

    /**
     * Title for lesson errors; the save, generic and calendar-event failures each have their own
     * title and message pair below.
     */
    fun errorTitle(): String = context.getString(R.string.lesson_error_title)

    fun missingStartDateMessage(): String = context.getString(R.string.lesson_missing_start_date)

    fun missingEndDateMessage(): String = context.getString(R.string.lesson_missing_end_date)

    fun invalidTimeRangeMessage(): String = context.getString(R.string.lesson_invalid_time_range)

    fun missingSubjectMessage(): String = context.getString(R.string.lesson_missing_subject)

    fun saveFailedMessage(): String = context.getString(R.string.lesson_save_failed)

    /**
     * Tags that mark a lesson as held online or in person.
     */
    fun onlineTag(): String = context.getString(R.string.lesson_online_tag)

    fun inPersonTag(): String = context.getString(R.string.lesson_in_person_tag)

    fun saveErrorTitle(): String = context.getString(R.string.lesson_save_error_title)

    fun saveErrorMessage(): String = context.getString(R.string.lesson_save_error_message)

    fun missedLectureSavedTitle(): String = context.getString(R.string.lesson_missed_lecture_saved_title)

    fun missedLectureSavedMessage(): String = context.getString(R.string.lesson_missed_lecture_saved_message)

    fun genericErrorTitle(): String = context.getString(R.string.lesson_generic_error_title)

    fun genericErrorMessage(): String = context.getString(R.string.lesson_generic_error_message)

    fun googleEventErrorTitle(): String = context.getString(R.string.lesson_google_event_error_title)

    fun googleEventErrorMessage(): String = context.getString(R.string.lesson_google_event_error_message)
}
