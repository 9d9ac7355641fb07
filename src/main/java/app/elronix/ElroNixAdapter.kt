package app.elronix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.LessonViewModel
import com.raldalix.freehour.R

class ElroNixAdapter(private val viewModel: LessonViewModel) :
    RecyclerView.Adapter<MutualFreeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFreeViewHolder {
        val view: RelativeLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_item_friend, parent, false) as RelativeLayout
        return MutualFreeViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MutualFreeViewHolder,
        position: Int
    ) = holder.bind(position, viewModel)

    override fun getItemCount(): Int {
        return if (viewModel.freeSlots.value?.isNotEmpty() == true) viewModel.freeSlots.value?.size
            ?: 1 else 1
    }

    fun updateItems() {
        notifyDataSetChanged()
    }
}
