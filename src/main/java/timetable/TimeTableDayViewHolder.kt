/*
 * Binds one day page. That day's entries feed an inner RecyclerView, and an existing
 * TimeTableEntryAdapter is reused when there is one. Pull-to-refresh is enabled only while the
 * view model has no user. A pull starts the sync view model's sync and hides the spinner at once.
 */
package timetable

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raldalix.freehour.R

import app.timetable2.TimetableViewModel

import timetableentry.TimeTableEntryAdapter

class TimeTableDayViewHolder(private val swipeRefreshLayout: SwipeRefreshLayout) :
    RecyclerView.ViewHolder(swipeRefreshLayout), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept from the last bind so onRefresh can reach it. Before any bind it is null, and a pull
     * does nothing.
     */
    private var viewModel: TimetableViewModel? = null

    private val recyclerView = swipeRefreshLayout.findViewById<RecyclerView>(R.id.recyclerView)


    fun bindItem(position: Int, viewModel: TimetableViewModel) {
        this.viewModel = viewModel

        val list = viewModel.getTimeTableDays().getValue()

        // A null list or a position past its end, such as the one placeholder page of an empty
        // list, leaves the holder as it was.
        list?.getOrNull(position)?.let {
            val daysEntries = it.entries
            // Null entries skip the adapter step but still get the refresh setup below.
            daysEntries?.let {
                val adapter = recyclerView?.adapter
                if (adapter is TimeTableEntryAdapter) {
                    // A reused adapter only receives the new entries; the refresh setup is left as it was
                    adapter.updateEntries(it)
                    return
                } else {
                    val entryAdapter = TimeTableEntryAdapter(it, viewModel)
                    recyclerView?.adapter = entryAdapter
                }
            }

            if (viewModel.getUser() == null) {
                swipeRefreshLayout.isEnabled = true
                swipeRefreshLayout.setOnRefreshListener(this)
            } else {
                swipeRefreshLayout.isEnabled = false
            }


        }

    }

    override fun onRefresh() {
        viewModel?.getSyncViewModel()?.startSync()

        // The spinner is cleared at once rather than when the sync finishes.
        swipeRefreshLayout.isRefreshing = false
    }
}
