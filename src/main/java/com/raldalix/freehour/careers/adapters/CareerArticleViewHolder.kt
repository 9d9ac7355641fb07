/*
 * Fills a career article or video card from the view model's lists at the given position. Any view
 * the layout lacks is skipped.
 */
package com.raldalix.freehour.careers.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel

class CareerArticleViewHolder(private val view: CardView) : RecyclerView.ViewHolder(view) {
    /**
     * These fields are null when the inflated layout has no view with that id.
     */
    val imageView = view.findViewById<ImageView>(R.id.imageView)
    val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
    private val subtitleTextView = view.findViewById<TextView>(R.id.subtitleTextView)

    fun bind(position: Int, viewModel: CareerArticlesViewModel) {
        // Holders with a title view read from the articles list, others from the videos list
        val value = if (titleTextView != null) viewModel.articles.value?.get(position)
        else viewModel.videos.value?.get(position)

        // When the list is not loaded, value is null, so the texts are set to null and Glide
        // receives a null model; a loaded list that is shorter than position throws instead.
        titleTextView?.text = value?.title
        subtitleTextView?.text = value?.description
        imageView?.let {
            Glide.with(it.context)
                .load(value?.image)
                .into(it)
        }
    }
}
