/*
 * setLectures gives the list a vertical layout manager when it has none, plus a new
 * FeatureAdapter, treating null as an empty list. Each row is a feature_cell TextView showing that
 * feature's getText.
 */
package lists

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.Feature
import com.raldalix.freehour.R

// The detail lines of a lesson or missed lecture (time, venue, tags), one row each
object LectureListBindings {

    /**
     * JvmStatic makes this a static method that data binding can call from Java.
     */
    @JvmStatic
    fun setLectures(recyclerView: RecyclerView, features: List<Feature>?) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = FeatureAdapter(features.orEmpty())
    }

    class FeatureViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class FeatureAdapter(private val features: List<Feature>) : RecyclerView.Adapter<FeatureViewHolder>() {
        /**
         * The feature_cell root must be a TextView, or this cast throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.feature_cell, parent, false) as TextView)

        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            holder.textView.text = features[position].getText()
        }

        override fun getItemCount() = features.size
    }
}
