/*
 * Binds one map cell. It reads the map at the given position from the view model's maps LiveData
 * and sets the title. It shows the icon and subtitle only when the map has a video, loads the
 * cover photo through Glide, and forwards a tap to viewModel.selectMap. The views are looked up
 * once per holder.
 */
package schoolmap

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.raldalix.data.models.SchoolMap
import com.raldalix.freehour.R
import schoolmap.SchoolMapViewModel

class MapCellViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The field is nullable because findViewById returns null when the layout lacks the id, and
     * each use is then skipped.
     */
    private val titleTextView: TextView? = view.findViewById(R.id.titleTextView)
    private val iconImageView: ImageView? = view.findViewById(R.id.iconImageView)
    private val subtitleTextView: TextView? = view.findViewById(R.id.subtitleTextView)
    private val mapImageView: ImageView? = view.findViewById(R.id.mapImageView)
    fun bind(position: Int, viewModel: SchoolMapViewModel) {
        // The position must index into maps.value. A null list binds nothing and leaves the
        // recycled content in place.
        viewModel.maps.value?.get(position)?.let { map ->
            titleTextView?.text = map.title
            iconImageView?.visibility = if (map.video != null) View.VISIBLE else View.GONE
            subtitleTextView?.visibility = if (map.video != null) View.VISIBLE else View.GONE
            mapImageView?.let { imageView ->
                map.frontCoverPhoto?.let {
                    val requestOptions = RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(16))
                    Glide.with(view.context)
                        .load(it)
                        .apply(requestOptions)
                        .into(imageView)

                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                } ?: run {
                    // A recycled holder could still show the previous map's photo or finish a
                    // pending load into it. Clearing cancels that load and blanks the image.
                    Glide.with(view.context).clear(imageView)
                    imageView.setImageDrawable(null)
                }
            }
            // The listener is set again on each bind, so a tap refers to the map this holder now
            // shows.
            view.setOnClickListener { selectMap(viewModel, map, it) }
        }
    }

    private fun selectMap(viewModel: SchoolMapViewModel, map: SchoolMap, view: View) {
      viewModel.selectMap(map)
    }
}
