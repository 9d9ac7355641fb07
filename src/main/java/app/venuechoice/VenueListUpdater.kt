/*
 * Fills a RecyclerView with venue rows. updateVenues sets a vertical LinearLayoutManager only when
 * none is set, and installs a new VenueAdapter on every call. Each row is a TextView inflated from
 * feature_cell that shows the venue name. A tap on a row hands that venue to the view model's
 * selectVenue.
 */
package app.venuechoice

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.VenueViewModel
import com.raldalix.data.models.Venue
import com.raldalix.freehour.R

// The saved venues matching the search, the selected one marked; a tap picks the venue
object VenueListUpdater {

    @JvmStatic
    fun updateVenues(recyclerView: RecyclerView, selected: Venue?, venues: List<Venue>?, viewModel: VenueViewModel?) {
        // Only set when absent, so repeated calls keep whatever layout manager the view already
        // has.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        // A null list shows as empty. The adapter is replaced rather than updated, so each call
        // rebinds every row.
        recyclerView.adapter = VenueAdapter(venues.orEmpty(), selected, viewModel)
    }

    class VenueViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class VenueAdapter(private val venues: List<Venue>, private val selected: Venue?, private val viewModel: VenueViewModel?) :
        RecyclerView.Adapter<VenueViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VenueViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.feature_cell, parent, false) as TextView)

        override fun onBindViewHolder(holder: VenueViewHolder, position: Int) {
            val venue = venues[position]
            holder.textView.text = venue.name
            // Compares by name, not by identity, so two venues with the same name are both marked
            // as selected.
            holder.textView.isSelected = venue.name == selected?.name
            // With a null view model the tap does nothing.
            holder.textView.setOnClickListener { viewModel?.selectVenue(venue) }
        }

        override fun getItemCount() = venues.size
    }
}
