/*
 * Fills a career brand card at the given position: title, subtitle, an interview or CV-upload
 * note, a logo and a cover, each loaded with Glide. Views missing from the layout are skipped.
 */
package com.raldalix.freehour.careers.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareersListViewModel

class CareerListItemViewHolder(private val view: CardView) : RecyclerView.ViewHolder(view) {
    val coverImageView = view.findViewById<ImageView>(R.id.coverImageView)
    val logoImageView = view.findViewById<ImageView>(R.id.logoImageView)
    val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
    val subtitleTextView = view.findViewById<TextView>(R.id.subtitleTextView)
    val interviewTextView = view.findViewById<TextView>(R.id.interviewTextView)

    fun bind(position: Int, viewModel: CareersListViewModel) {
        // When the list is not loaded, a recycled card keeps whatever the previous item left in
        // it.
        val item = viewModel.items.value?.get(position) ?: return
        titleTextView?.text = item.title
        subtitleTextView?.text = item.subtitle
        // With featured true the card shows the interviews text and with false the CV-upload text;
        // a null value leaves the old text in place.
        item.featured?.let { featured ->
            interviewTextView?.text =
                if (featured) interviewTextView.context.getString(R.string.interviews_available)
                else interviewTextView.context.getString(R.string.cv_upload_available)
        }

        // The logo and the cover load independently into their own image views.
        logoImageView?.let {
            Glide.with(it.context)
                .load(item.logo)
                .into(it)
        }

        coverImageView?.let {
            Glide.with(it.context)
                .load(item.cover)
                .into(it)
        }
    }
}
