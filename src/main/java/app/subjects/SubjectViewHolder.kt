/*
 * Fills a subject cell: the name goes on subjectButton, and the subject's color name is looked up
 * in ColorPalette's named map and applied as background. Tapping forwards the subject to the
 * listener.
 */
package app.subjects

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ColorPalette
import com.raldalix.data.models.Subject
import com.raldalix.freehour.R

class SubjectViewHolder(private val cardView: CardView) : RecyclerView.ViewHolder(cardView) {
    private val subjectButton = itemView.findViewById<TextView>(R.id.subjectButton)

    fun bind(subject: Subject?, listener: SubjectListener) {
        if (subject == null)
            return
        subject.name?.let {
            subjectButton?.text = it
        }
        // A null or unmapped color keeps the current background, which on a recycled holder may be
        // an earlier subject's.
        subject.color?.let { colorName ->
            ColorPalette.getNamedColorMap()[colorName]?.let { color ->
                val c = ContextCompat.getColor(cardView.context, color)
                subjectButton?.setBackgroundColor(c)
            }
        }
        // Set on every bind, replacing the previous subject's click handler.
        subjectButton?.setOnClickListener { listener.onSubjectSelected(subject) }
    }
}
