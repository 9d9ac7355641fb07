/*
 * A RecyclerView holder for one day cell of the timetable strip. It reads its day from the view
 * model's day list by adapter position.
 */
package app.timetable

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.TimetableViewModel
import com.raldalix.freehour.R
import datetime.formatDayOfMonth
import datetime.formatWeekdayShort

class DayViewHolder(private val layout: ConstraintLayout) :
    RecyclerView.ViewHolder(layout) {

    private val monthTextView: TextView? = layout.findViewById(R.id.monthAbbreviatedTextView)
    private val dayNumberTextView: TextView? = layout.findViewById(R.id.dayNumberTextView)

    fun bind(position: Int, viewModel: TimetableViewModel) {

        // The day is looked up by position in the current LiveData list. A null list or null date
        // leaves the views showing whatever text they already had.
        val day = viewModel.getTimeTableDays().value?.get(position)

        day?.date?.let {
            // The view named monthTextView receives the short weekday text, and the day number
            // goes in the other view.
            monthTextView?.text = it.formatWeekdayShort()
            dayNumberTextView?.text = it.formatDayOfMonth()
        }


    }

}
