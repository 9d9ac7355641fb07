/*
 * Fills one menu row by setting the title text and loading the item's image into the icon with
 * Glide, or showing a placeholder drawable when the item has no image.
 */
package dashboard.menu

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raldalix.data.models.DashboardMenuItem
import com.raldalix.freehour.R
import dashboard.DashboardViewModel

class MenuItemViewHolder(private val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
    private val titleView: TextView? = layout.findViewById(R.id.titleTextView)
    /**
     * The !! makes construction throw if the layout has no view with the icon id, while a missing
     * title view is tolerated.
     */
    private val iconView: ImageView = layout.findViewById<ImageView>(R.id.icon)!!

    fun bind(item: DashboardMenuItem, viewModel: DashboardViewModel) {
        // A null title becomes an empty string, so a reused row never keeps the previous item's
        // text.
        titleView?.text = item.title ?: ""

        item.image?.let {
            Glide.with(layout.context)
                    .load(it)
                    .into(iconView)
        } ?: run {
            // Fallback icon when the item has no image
            iconView.setImageDrawable(ContextCompat.getDrawable(layout.context, R.drawable.ic_menu_placeholder))
        }
    }
}
