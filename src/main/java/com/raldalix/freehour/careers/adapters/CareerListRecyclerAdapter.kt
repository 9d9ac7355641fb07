/*
 * RecyclerView adapter whose row count and contents come from the view model's items LiveData. A
 * tap reports its position to selectedBrandAtPosition.
 */
package com.raldalix.freehour.careers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareersListViewModel

class CareerListRecyclerAdapter(val viewModel: CareersListViewModel) :
    RecyclerView.Adapter<CareerListItemViewHolder>() {

    /**
     * Rebinds every row without diffing, which also keeps the captured click positions current.
     */
    fun updateItems() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Zero rows while items holds no list.
        return viewModel.items.value?.size ?: 0
    }

    override fun onBindViewHolder(holder: CareerListItemViewHolder, position: Int) {
        holder.bind(position, viewModel)
        holder.itemView.setOnClickListener {
            // The position is captured at bind time.
            viewModel.selectedBrandAtPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CareerListItemViewHolder {
        val cardView = LayoutInflater.from(parent.context)
            .inflate(R.layout.career_item, parent, false) as CardView
        return CareerListItemViewHolder(cardView)
    }
}
