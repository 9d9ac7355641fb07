/*
 * Attaches or refreshes the timetable adapter on a RecyclerView. The result argument only decides
 * whether anything happens; the days themselves are read from the view model.
 */
@file:JvmName("TimetableBindingKt")

package app.timetable

import androidx.recyclerview.widget.RecyclerView
import app.timetable2.TimetableViewModel
import com.raldalix.data.models.WeekDayTimetableDay
import java.util.Date

fun RecyclerView.bindTimetable(loaded: Date?, result: List<*>?, viewModel: TimetableViewModel) {


    // A null result leaves the RecyclerView untouched. An existing TimetableAdapter is refreshed
    // and kept. Any other adapter, or none, is replaced with a new TimetableAdapter.
    result?.let {
        (adapter as? TimetableAdapter)?.apply {
            updateItems()
            return@bindTimetable
        }
        adapter = TimetableAdapter(viewModel)
    }


}
