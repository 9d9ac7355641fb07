/*
 * Shows a list of MutualFree entries in a RecyclerView, inflating one RelativeLayout row per item.
 * Each row is filled by MutualFreeViewHolder.bind, which gets the shared LessonViewModel and the
 * whole list. updateItems replaces the list and redraws every row.
 */
package app.elronix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.LessonViewModel
import com.raldalix.data.models.MutualFree
import com.raldalix.freehour.R

class ElroNixAdapter(private val viewModel: LessonViewModel, private var items: List<MutualFree>) :
    RecyclerView.Adapter<MutualFreeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFreeViewHolder {
        val view: RelativeLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_item_friend, parent, false) as RelativeLayout
        return MutualFreeViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MutualFreeViewHolder,
        position: Int
    ) = holder.bind(position, viewModel, items)

    override fun getItemCount(): Int {
        // An empty list still reports one row, which is bound with position 0 and the empty list.
        return if (items.isNotEmpty()) items.size else 1
    }

    fun updateItems(items: List<MutualFree>) {
        this.items = items
        notifyDataSetChanged()
    }
}
