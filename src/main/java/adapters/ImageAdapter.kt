/*
 * Shows a list of images one per full-size cell: each cell is an ImageView built in code, Glide
 * loads the image for its position, and updateImages swaps the whole list.
 */
package adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raldalix.data.models.Image

// One page per image, each filling the list, as a swipeable gallery
class ImageAdapter(private var images: List<Image>) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // CENTER_CROP fills the whole cell and crops images of a different shape.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        Glide.with(holder.imageView)
            .load(images[position].image)
            .into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * The list is replaced, not merged, and every cell is rebound.
     */
    fun updateImages(images: List<Image>) {
        this.images = images
        notifyDataSetChanged()
    }

    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
