/*
 * Binds a list of timetable entries to rows and reports taps to the timetable view model.
 * updateEntries replaces the whole list and redraws every row, so callers pass the full new list,
 * not the changes.
 */
package timetableentry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.setBackgroundColorByName
import app.timetable2.TimetableViewModel
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.freehour.R

// The entries of one day; a tap selects the entry, which the calendar opens
class TimeTableEntryAdapter(private var entries: List<TimeTableEntry>, private val viewModel: TimetableViewModel) :
    RecyclerView.Adapter<TimeTableEntryAdapter.EntryViewHolder>() {

    class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is nullable, so a row layout without one of them still binds; the missing ones
         * are skipped.
         */
        val colourView: View? = view.findViewById<View>(R.id.colourView)
        val nameView: TextView? = view.findViewById(R.id.subjectTextView)
        val timeView: TextView? = view.findViewById(R.id.timeTextView)
        val venueView: TextView? = view.findViewById(R.id.venueTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EntryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.timetable_entry_cell, parent, false))

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val entry = entries[position]
        holder.colourView?.let { setBackgroundColorByName(it, entry.subject?.color) }
        // The subject's name wins; an entry without a subject, or whose subject has no name, shows
        // its own name.
        holder.nameView?.text = entry.subject?.name ?: entry.name
        holder.timeView?.text = "${entry.startTime} - ${entry.endTime}"
        holder.venueView?.text = entry.venue?.name
        // The listener is set again on every bind, so a recycled row selects the entry it shows
        // now.
        holder.itemView.setOnClickListener { viewModel.getSelectedEntry().value = entry }
    }

    override fun getItemCount() = entries.size

    fun updateEntries(entries: List<TimeTableEntry>) {
        this.entries = entries
        notifyDataSetChanged()
    }
}
