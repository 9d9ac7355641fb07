package app.binding

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.i_2

import i2.c_2

fun loadImageWithRadius(view: ImageView, url: String?, cornerRadius: Float) {
    if (!url.isNullOrEmpty()) {
        // Rounds only the bottom-right corner
        val transformation = c_2(i_2(), GranularRoundedCorners(0f, 0f, cornerRadius, 0f))

        Glide.with(view.context)
            .load(url)
            .transform(transformation)
            .into(view)
    }
}
