/*
 * Gives a RecyclerView a TimeTableDayAdapter on the first call, and on later calls just has that
 * adapter reload. The view model is used only when the adapter is created, and a null list does
 * nothing.
 */
@file:JvmName("TimeTableRecyclerBinder")

package timetable

import androidx.recyclerview.widget.RecyclerView

import com.raldalix.data.models.TimeTableDay

import app.timetable2.TimetableViewModel

fun bindAdapter(recyclerView: RecyclerView, list: List<TimeTableDay>?, viewModel: TimetableViewModel) {
    list?.let {
        val adapter = recyclerView.adapter
        if (adapter is TimeTableDayAdapter) {
            adapter.updateItems()
        } else {
            recyclerView.adapter = TimeTableDayAdapter(viewModel)
        }
    }
}
