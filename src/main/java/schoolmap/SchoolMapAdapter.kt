/*
 * Takes item count and rows straight from SchoolMapViewModel.maps and inflates map_cell for each
 * holder. updateItems redraws every row after the list changes.
 */
package schoolmap

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.freehour.R
import schoolmap.SchoolMapViewModel

class SchoolMapAdapter(private val viewModel: SchoolMapViewModel) : RecyclerView.Adapter<MapCellViewHolder>() {
    override fun onBindViewHolder(holder: MapCellViewHolder, position: Int) {
        holder.bind(position, viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapCellViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_cell, parent, false)
        return MapCellViewHolder(view)
    }

    fun updateItems() = notifyDataSetChanged()

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return viewModel.maps.value?.size ?: 0
    }
}
