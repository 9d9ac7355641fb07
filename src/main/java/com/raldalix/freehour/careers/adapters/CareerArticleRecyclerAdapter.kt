/*
 * RecyclerView adapter that reads either the video list or the article list from the view model,
 * depending on the video flag. It picks the card layout by the same flag and reports taps back to
 * the view model with the position and the flag.
 */
package com.raldalix.freehour.careers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel

class CareerArticleRecyclerAdapter(val viewModel: CareerArticlesViewModel, val video: Boolean) :
    RecyclerView.Adapter<CareerArticleViewHolder>() {

    fun updateItems() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A list that is not loaded counts as zero rows.
        return (if(video) viewModel.videos else viewModel.articles).value?.size ?: 0
    }

    override fun onBindViewHolder(holder: CareerArticleViewHolder, position: Int) {
        holder.bind(position, viewModel)
        holder.itemView.setOnClickListener {
            // The position is captured at bind time; the whole-list refresh in updateItems rebinds
            // every row, which keeps it current.
            viewModel.selectedArticle(position, video)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CareerArticleViewHolder {
        val cardView = LayoutInflater.from(parent.context)
            .inflate(if(video) R.layout.career_video else R.layout.career_article, parent, false) as CardView
        return CareerArticleViewHolder(cardView)
    }
}
