/*
 * Data-binding entry point that runs once careerArticles, videoMode and view_model are all set. It
 * refreshes the existing article adapter, or installs a new one when none is present.
 */
package com.raldalix.freehour.careers.adapters

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.CareerArticle
import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel

@BindingAdapter(value = ["careerArticles", "videoMode", "view_model"], requireAll = true)
fun loadCareerArticles(
    recyclerView: RecyclerView,
    careerArticles: List<CareerArticle>?,
    video: Boolean?,
    viewModel: CareerArticlesViewModel
) {
    // A null list changes nothing. The list itself is never read, because the adapter pulls items
    // from the view model, and a missing videoMode means articles.
    careerArticles?.let {
        val adapter = recyclerView.adapter as? CareerArticleRecyclerAdapter
        adapter?.updateItems() ?: run {
            recyclerView.adapter = CareerArticleRecyclerAdapter(viewModel, video ?: false)
        }
    }
}
