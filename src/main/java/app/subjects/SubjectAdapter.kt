/*
 * Recycler adapter over a nullable Subject list, where null counts as empty. setSubjects swaps the
 * list and refreshes every cell. Each cell is a subject_cell CardView whose holder is bound with
 * the shared listener.
 */
package app.subjects

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.Subject
import com.raldalix.freehour.R

class SubjectAdapter(private val listener: SubjectListener, private var subjects: List<Subject>?) : RecyclerView.Adapter<SubjectViewHolder>() {

    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        subjects?.get(position)?.let {
            holder.bind(it, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        // The cast requires subject_cell's root to be a CardView.
        val cardView = LayoutInflater.from(parent.context).inflate(R.layout.subject_cell, parent, false) as CardView
        return SubjectViewHolder(cardView)
    }

    fun setSubjects(subjects: List<Subject>?) {
        this.subjects = subjects
        // The full refresh is needed because the whole list is replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return subjects?.size ?: 0
    }
}
