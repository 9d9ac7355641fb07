/*
 * A row of RoundedImageView pictures loaded by URL with Glide and the profile image options.
 * updateItems replaces the URLs, and getItemCount caps the rows so only the first maxItems are
 * shown.
 */
package adapters

import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raldalix.support.RoundedImageView
import imageloading.ImageLoadOptions

// A row of round pictures (users who claimed an offer, sponsors), showing at most maxItems of them
class OfferUsersAdapter(private val maxItems: Int) : RecyclerView.Adapter<OfferUsersAdapter.UserViewHolder>() {
    private var imageUrls: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        // Each cell is a fixed 32 dp square, for example 96 px at density 3.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, parent.resources.displayMetrics).toInt()
        val imageView = RoundedImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(size, size)
        return UserViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        Glide.with(holder.imageView)
            .load(imageUrls[position])
            .apply(ImageLoadOptions.profileImageOptions())
            .into(holder.imageView)
    }

    /**
     * With 7 URLs and maxItems 5, only positions 0 to 4 are bound; maxItems 0 shows nothing.
     */
    override fun getItemCount(): Int = minOf(imageUrls.size, maxItems)

    fun updateItems(imageUrls: List<String>) {
        this.imageUrls = imageUrls
        notifyDataSetChanged()
    }

    class UserViewHolder(val imageView: RoundedImageView) : RecyclerView.ViewHolder(imageView)
}
