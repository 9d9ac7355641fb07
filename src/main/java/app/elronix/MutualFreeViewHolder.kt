/*
 * Fills one RecyclerView row either with a mutual free period between the user and a friend or,
 * when the list is empty, with an empty-state message. Tapping a filled row stores its MutualFree
 * in the shared LessonViewModel's selectedFree.
 */
package app.elronix

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.LessonViewModel
import com.bumptech.glide.Glide
import com.raldalix.data.models.MutualFree
import com.raldalix.freehour.R

/**
 * Child views are looked up once per holder and kept nullable, so a layout without one of these
 * ids just skips that view.
 */
class MutualFreeViewHolder(private val layout: RelativeLayout) : RecyclerView.ViewHolder(layout) {
    private val imageView: ImageView? = itemView.findViewById(R.id.imageViewProfile)
    private val nameView: TextView? = itemView.findViewById(R.id.textViewName)
    private val subtitleView: TextView? = itemView.findViewById(R.id.subtitleView)
    private val chevronView: ImageView? = itemView.findViewById(R.id.chevron)

    private fun onFriendClicked(viewModel: LessonViewModel, mutualFree: MutualFree, view: View) {
        viewModel.selectedFree.value = mutualFree
    }

    fun bind(
        i: Int,
        viewModel: LessonViewModel,
        items: List<MutualFree>
    ) {
        // A non-empty list needs i within its bounds, or items[i] throws.
        if (items.isNotEmpty()) {
            items[i].let { free ->
                nameView?.visibility = View.VISIBLE
                imageView?.visibility = View.VISIBLE
                chevronView?.visibility = View.VISIBLE
                // Handle clicks on entire item view
                layout.setOnClickListener {
                    onFriendClicked(viewModel, free, it)
                }

                // Set up user name
                free.friend?.name?.let { name ->
                    nameView?.text = name
                }

                // Set up user image, if available
                imageView?.let { Glide.with(layout.context).clear(it) }
                // The Glide clear above keeps a recycled row from showing the previous friend's
                // picture when this friend has no image.
                free.friend?.image?.let { image ->
                    Glide.with(layout.context)
                        .load(image)
                        .into(imageView as ImageView)
                    imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                // Both values fill the placeholders of the mutual_frees_subtitle format string.
                subtitleView?.text = layout.context
                    .getString(
                        R.string.mutual_frees_subtitle,
                        free.betweenTimesDescription, free.duration
                    )
                // Returning here keeps the empty-state code below from running for a real entry.
                return
            }
        }
        // No mutual free to show: display the empty-state message only
        nameView?.visibility = View.GONE
        // The subtitle view shows the empty-state text, so it is never hidden.
        subtitleView?.text = layout.context.getString(R.string.no_free_friends)
        imageView?.visibility = View.GONE
        chevronView?.visibility = View.GONE
    }
}
