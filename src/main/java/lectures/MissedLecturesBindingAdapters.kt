/*
 * Data binding calls bindSysaVia with the lecture list, which gets a new LectureAdapter each time;
 * a null list is shown as empty. Each row inflates the timetable entry cell and fills its colour
 * bar, subject, date and times, and notes. A tap writes the lecture into the view model's entry.
 */
package lectures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.setBackgroundColorByName
import app.sysavia.viewmodels.SysaViaViewModel
import com.raldalix.data.models.MissedLectureEntry
import com.raldalix.freehour.R
import datetime.formatLongDate

// My missed lectures, one row each; a tap opens the lecture
object MissedLecturesBindingAdapters {

    @JvmStatic
    fun bindSysaVia(recyclerView: RecyclerView, lectures: List<MissedLectureEntry>?, viewModel: SysaViaViewModel?) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = LectureAdapter(lectures.orEmpty(), viewModel)
    }

    /**
     * Each view is nullable, so a row layout missing one of these ids just skips that field.
     */
    class LectureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colourView: View? = view.findViewById<View>(R.id.colourView)
        val nameView: TextView? = view.findViewById(R.id.subjectTextView)
        val timeView: TextView? = view.findViewById(R.id.timeTextView)
        val venueView: TextView? = view.findViewById(R.id.venueTextView)
    }

    class LectureAdapter(private val lectures: List<MissedLectureEntry>, private val viewModel: SysaViaViewModel?) :
        RecyclerView.Adapter<LectureViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LectureViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.timetable_entry_cell, parent, false))

        override fun onBindViewHolder(holder: LectureViewHolder, position: Int) {
            val lecture = lectures[position]
            holder.colourView?.let { setBackgroundColorByName(it, lecture.subject?.color) }
            holder.nameView?.text = lecture.subject?.name
            // A missing start date leaves the date part blank, so the text starts with a space
            // before the start time.
            holder.timeView?.text = "${lecture.startDate?.formatLongDate().orEmpty()} ${lecture.getStartTime()} - ${lecture.getEndTime()}"
            holder.venueView?.text = lecture.notes
            // With no view model or no entry, the tap does nothing.
            holder.itemView.setOnClickListener { viewModel?.entry?.value = lecture }
        }

        override fun getItemCount() = lectures.size
    }
}
