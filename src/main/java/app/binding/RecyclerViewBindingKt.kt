/*
 * Binds Image items to a RecyclerView. The first binding creates an ImageAdapter with snap
 * scrolling, and later bindings pass new data to that adapter.
 */
@file:JvmName("RecyclerViewBindingKt")

package app.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

import com.raldalix.data.models.Image

import adapters.ImageAdapter

fun setImages(recyclerView: RecyclerView, images: List<Image>?) {
    // A null list returns early, so the images already shown stay.
    images ?: return

    val currentAdapter = recyclerView.adapter

    if (currentAdapter is ImageAdapter) {
        currentAdapter.updateImages(images) // Just update data if already set
    } else {
        val pagerAdapter = ImageAdapter(images)
        // Attaching happens only when the adapter is created, so rebinding never adds a second
        // snap helper.
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = pagerAdapter
    }
}
