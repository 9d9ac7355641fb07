/*
 * bindTimeSlots lays the cells out in a seven-column grid and builds a SlotAdapter with 24 cells
 * per day. Each cell lists its hour's entry names, one per line, and takes the colour of the first
 * entry's subject. A tap makes that first entry the view model's selected entry.
 */
package slots

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.setBackgroundColorByName
import app.timetable2.TimetableViewModel
import com.raldalix.data.models.WeekDayTimetableDay
import com.raldalix.freehour.R

// The week grid: one row per hour, one column per day; a cell shows the entries of that hour
object TimetableBindingAdapter {

    @JvmStatic
    fun bindTimeSlots(recyclerView: RecyclerView, weekDays: List<WeekDayTimetableDay>?, viewModel: TimetableViewModel?) {
        // A null list keeps whatever adapter was set before.
        weekDays ?: return
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 7)
        }
        recyclerView.adapter = SlotAdapter(weekDays, viewModel)
    }

    class SlotViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class SlotAdapter(private val days: List<WeekDayTimetableDay>, private val viewModel: TimetableViewModel?) :
        RecyclerView.Adapter<SlotViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SlotViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.week_view_slot_cell, parent, false) as TextView)

        override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
            // Cells run day by day across and hour by hour down: with seven days, position 15 is
            // day 1, hour 2. A missing day or hour gives an empty cell.
            val entries = days.getOrNull(position % days.size)?.entries?.getOrNull(position / days.size).orEmpty()
            val first = entries.firstOrNull()
            holder.textView.text = entries.joinToString("\n") { it.subject?.name ?: it.name.orEmpty() }
            // Resets to transparent first, so a recycled cell starts uncoloured.
            holder.textView.setBackgroundColor(0)
            setBackgroundColorByName(holder.textView, first?.subject?.color)
            holder.textView.setOnClickListener { first?.let { viewModel?.getSelectedEntry()?.value = it } }
        }

        /**
         * An empty day list gives no cells, so the modulo above never divides by zero.
         */
        override fun getItemCount() = days.size * 24
    }
}
