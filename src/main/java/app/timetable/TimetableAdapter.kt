/*
 * Drives the timetable day strip from TimetableViewModel. The item count and each cell's content
 * come straight from the view model's current day list, and tapping a cell asks the view model to
 * select that day. updateItems redraws everything after the list changes.
 */
package app.timetable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.TimetableViewModel
import com.raldalix.freehour.R

class TimetableAdapter(private val viewModel: TimetableViewModel) :
    RecyclerView.Adapter<DayViewHolder>() {

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(position, viewModel)

        // The listener captures the position from bind time and is replaced on every bind, so each
        // recycled view selects its current day.
        holder.itemView.setOnClickListener {
            viewModel.selectDayOrToday(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.week_view_day_thumbnail_cell,
                parent, false
            ) as ConstraintLayout

        return DayViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Shows no cells while the day list LiveData has no value.
        return viewModel.getTimeTableDays().value?.size ?: 0
    }

    fun updateItems() {
        // The whole list is redrawn, because the adapter keeps no copy of the previous days to
        // compare against.
        notifyDataSetChanged()
    }

}
