/*
 * bindRepeats shows the options in a horizontal list, treating null as none, with a new
 * RepeatAdapter per call. Each row's text comes from labels, and the row equal to selected is
 * marked as selected. A tap writes that option into the view model's recurrenceOption.
 */
package recurrence

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.AddLessonViewModel
import com.raldalix.data.models.RecurrenceRepeat
import com.raldalix.freehour.R

// How often a lesson repeats: one row per option, the chosen one selected; a tap chooses it
object RecurrenceBinder {

    @JvmStatic
    fun bindRepeats(recyclerView: RecyclerView, options: Array<RecurrenceRepeat>?, selected: RecurrenceRepeat?, viewModel: AddLessonViewModel?) {
        if (recyclerView.layoutManager == null) {
            // Horizontal and not reversed; kept if a layout manager is already set.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }
        recyclerView.adapter = RepeatAdapter(options ?: arrayOf(), selected, viewModel)
    }

    /**
     * Every option passed to bindRepeats needs an entry here, since getValue throws for a missing
     * key.
     */
    private val labels = mapOf(
        RecurrenceRepeat.Once to R.string.recurrence_once,
        RecurrenceRepeat.EveryDay to R.string.recurrence_every_day,
        RecurrenceRepeat.EveryWeek to R.string.recurrence_every_week,
        RecurrenceRepeat.EveryBiWeek to R.string.recurrence_every_two_weeks,
        RecurrenceRepeat.EveryMonth to R.string.recurrence_every_month
    )

    class RepeatViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class RepeatAdapter(private val options: Array<RecurrenceRepeat>, private val selected: RecurrenceRepeat?,
                        private val viewModel: AddLessonViewModel?) : RecyclerView.Adapter<RepeatViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RepeatViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.feature_cell, parent, false) as TextView)

        override fun onBindViewHolder(holder: RepeatViewHolder, position: Int) {
            val option = options[position]
            holder.textView.setText(labels.getValue(option))
            // No row is marked when selected is null.
            holder.textView.isSelected = option == selected
            // The adapter's selected never changes, so the highlight moves only when the binding
            // runs again with the new option.
            holder.textView.setOnClickListener { viewModel?.recurrenceOption?.value = option }
        }

        override fun getItemCount() = options.size
    }
}
