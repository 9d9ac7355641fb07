/*
 * Turns the groups into one flat row list, each non-empty group's header followed by its items,
 * and gives the list a new adapter on every call. Header rows use view type 0 and a bold TextView;
 * item rows use type 1 and pass taps to the handler.
 */
package groups

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.selectable.SelectableListener
import com.raldalix.data.models.Selectable
import com.raldalix.data.models.SelectableGroup

// Shows the groups as a list: each group's title, then its items; a tap on an item tells the handler
fun setSelectableGroups(recyclerView: RecyclerView, groups: List<SelectableGroup>?, handler: SelectableListener?) {
    // Kept when already set, so a layout manager from the layout survives rebinding.
    if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    // Groups with null or empty selectables are dropped; e.g. group A with two items and group B
    // with none give rows A, a1, a2.
    val rows = groups.orEmpty().filter { !it.selectables.isNullOrEmpty() }.flatMap { listOf<Any?>(it) + it.selectables.orEmpty() }
    recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = if (rows[position] is SelectableGroup) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (viewType == 0) setTypeface(typeface, Typeface.BOLD)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as TextView
            when (val row = rows[position]) {
                is SelectableGroup -> view.text = row.title
                is Selectable -> {
                    view.text = row.text
                    // Set on each bind, so a recycled row reports its current item; with no
                    // handler the tap is ignored.
                    view.setOnClickListener { handler?.onSelectableClicked(row) }
                }
            }
        }
    }
}
