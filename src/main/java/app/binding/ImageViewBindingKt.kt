/*
 * Loads an image URL into an ImageView with Glide, center-cropping it and then rounding only its
 * bottom-right corner.
 */
@file:JvmName("ImageViewBindingKt")

package app.binding

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import com.bumptech.glide.load.MultiTransformation

fun loadImageWithRadius(view: ImageView, url: String?, cornerRadius: Float) {
    if (!url.isNullOrEmpty()) {
        // Rounds only the bottom-right corner
        val transformation = MultiTransformation(CenterCrop(), GranularRoundedCorners(0f, 0f, cornerRadius, 0f))

        // The URL check skips the load when the URL is null or empty. cornerRadius goes to Glide
        // as pixels, with no dp conversion.
        Glide.with(view.context)
            .load(url)
            .transform(transformation)
            .into(view)
    }
}
