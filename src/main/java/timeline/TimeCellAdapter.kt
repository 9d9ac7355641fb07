/*
 * Shows one label per hour: the row position is the hour, and the row count is fixed at 24.
 */
package timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.freehour.R

// The hour labels (00:00 to 23:00) beside the week grid
class TimeCellAdapter : RecyclerView.Adapter<TimeCellAdapter.TimeViewHolder>() {

    class TimeViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TimeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.week_view_time_cell, parent, false) as TextView)

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        /**
         * Pads to two digits, so position 7 gives "07:00" and position 13 gives "13:00".
         */
        holder.textView.text = String.format("%02d:00", position)
    }

    override fun getItemCount() = 24
}
