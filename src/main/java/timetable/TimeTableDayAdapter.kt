/*
 * Supplies one page per timetable day. On every count and bind it reads the day list from the view
 * model's LiveData instead of keeping a copy, so updateItems only has to make it read again.
 */
package timetable

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raldalix.freehour.R

import app.timetable2.TimetableViewModel

class TimeTableDayAdapter(private val viewModel: TimetableViewModel) : RecyclerView.Adapter<TimeTableDayViewHolder>() {

    override fun onBindViewHolder(holder: TimeTableDayViewHolder, position: Int) {
        holder.bindItem(position, viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeTableDayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.timetable_day_cell, parent, false) as SwipeRefreshLayout

        return TimeTableDayViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null or empty list still counts as one page, so a single blank day shows: empty gives
        // 1, five days give 5.
        return viewModel.getTimeTableDays().getValue() ?.let {
            if (it.isEmpty()) {
                1
            } else {
                it.size
            }
        } ?: 1
    }

    fun updateItems() {
        notifyDataSetChanged()
    }
}
