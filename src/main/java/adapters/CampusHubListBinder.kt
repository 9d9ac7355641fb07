/*
 * Fills a RecyclerView with campus hub entries. bindItems installs a LinearLayoutManager only if
 * none is set and swaps in a new ItemAdapter on every call. ItemAdapter inflates campus_hub_cell
 * rows held by ItemViewHolder, fills each from its entry, and passes a tapped entry to the list
 * view model.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.loadImageWithRadius
import app.campushub.CampusHubListViewModel
import com.raldalix.data.models.CampusHubItem
import com.raldalix.freehour.R

// The entries of a campus hub section, one cell each (picture, title, subtitle); a tap opens the entry
object CampusHubListBinder {

    @JvmStatic
    fun bindItems(recyclerView: RecyclerView, items: List<CampusHubItem>?, viewModel: CampusHubListViewModel?) {
        // A layout manager set earlier, for example in XML, is kept; only a list without one gets
        // the default vertical LinearLayoutManager.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        // A null list becomes empty, so the list shows zero rows instead of failing; a new adapter
        // on each call redraws every row.
        recyclerView.adapter = ItemAdapter(items.orEmpty(), viewModel)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById with !! fails at once if the cell layout lacks one of these ids.
         */
        val imageView: ImageView = view.findViewById(R.id.imageView)!!
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)!!
        val subtitleTextView: TextView = view.findViewById(R.id.subtitleTextView)!!
    }

    class ItemAdapter(private val items: List<CampusHubItem>, private val viewModel: CampusHubListViewModel?) :
        RecyclerView.Adapter<ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.campus_hub_cell, parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            // The cover photo is used when present, otherwise the plain image, both with a corner
            // radius of 16.
            loadImageWithRadius(holder.imageView, item.coverPhoto ?: item.image, 16f)
            holder.titleTextView.text = item.title
            holder.subtitleTextView.text = item.subtitle
            // The listener keeps this row's entry; without a view model a tap does nothing.
            holder.itemView.setOnClickListener { viewModel?.onItemSelected(item) }
        }

        override fun getItemCount() = items.size
    }
}
