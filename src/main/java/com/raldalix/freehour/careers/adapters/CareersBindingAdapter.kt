/*
 * Data-binding entry point that runs once careerItems and view_model are both set.
 */
package com.raldalix.freehour.careers.adapters

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.CareerBrandItem
import com.raldalix.freehour.careers.viewModels.CareersListViewModel

@BindingAdapter(value = ["careerItems", "view_model"], requireAll = true)
fun loadCareerItems(recyclerView: RecyclerView, careerItems: List<CareerBrandItem>?, viewModel: CareersListViewModel) {
    // A null list is ignored. Otherwise an existing brand adapter is refreshed, or a new one is
    // installed that reads the view model's items.
    careerItems?.let {
        val adapter = recyclerView.adapter as? CareerListRecyclerAdapter
        adapter?.updateItems() ?: run {
            recyclerView.adapter = CareerListRecyclerAdapter(viewModel)
        }
    }
}
