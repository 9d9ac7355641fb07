/*
 * A static binding helper that fills a RecyclerView with grouped courses, shows each course's
 * title, colours the selected one with the primary colour and the rest with mediumText, and
 * forwards taps to the view model's selectCourse.
 */
package coursegroups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.CourseGrouped
import com.raldalix.freehour.R
import courses.viewmodel.CoursesViewModel

// Binds the list of a school's courses: tapping one selects it, the selected one is highlighted
object CourseGroupBindings {

    @JvmStatic
    fun bind(list: RecyclerView, courses: List<CourseGrouped>?, selected: CourseGrouped?, viewModel: CoursesViewModel?) {
        // The layout manager is created only on the first call and kept afterwards.
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = CourseAdapter(courses ?: emptyList(), selected, viewModel)
    }

    private class CourseAdapter(
        private val courses: List<CourseGrouped>,
        private val selected: CourseGrouped?,
        private val viewModel: CoursesViewModel?
    ) : RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

        class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(R.id.titleTextView)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_text_option, parent, false))

        override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
            val course = courses[position]
            holder.titleView.text = course.course?.title
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context,
                if (course === selected) R.color.colorPrimary else R.color.mediumText))
            // With a null view model the tap does nothing.
            holder.itemView.setOnClickListener { viewModel?.selectCourse(course) }
        }

        override fun getItemCount() = courses.size
    }
}
