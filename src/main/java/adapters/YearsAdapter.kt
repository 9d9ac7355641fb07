/*
 * Lists years 1 to count as text options for a course. Each bound row compares its year with the
 * one held by CoursesViewModel and highlights the match. A tap stores the new year and redraws
 * every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.freehour.R
import courses.viewmodel.CoursesViewModel

// Years 1..count of a course; tapping one sets it as the course year, the chosen one is highlighted
class YearsAdapter(private val count: Int, private val viewModel: CoursesViewModel) :
    RecyclerView.Adapter<YearsAdapter.YearViewHolder>() {

    class YearViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.titleTextView)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        YearViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_text_option, parent, false))

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        val year = position + 1
        // In form mode the year being edited counts, otherwise the selected course's year; if
        // neither exists, no row is selected.
        val chosen = if (viewModel.isFormMode.value == true) viewModel.courseForm.value?.year
            else viewModel.selectedCourse.value?.course?.year
        holder.titleView.text = year.toString()
        // The chosen year is held as text, so the number is compared as a string: position 2 gives
        // year 3 and matches "3".
        holder.titleView.isSelected = chosen == year.toString()
        holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context,
            if (holder.titleView.isSelected) R.color.colorPrimary else R.color.mediumText))
        holder.itemView.setOnClickListener {
            viewModel.setCourseYear(year)
            // Every row is redrawn so the year chosen before loses its highlight.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = count
}
