/*
 * Shows the view model's menu items in a RecyclerView, reading the live list on every count and
 * bind instead of keeping a copy. Each row is bound by MenuItemViewHolder and forwards clicks to
 * the view model, and updateItems must be called after the list changes so rows refresh.
 */
package dashboard.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.DashboardMenuItem
import com.raldalix.freehour.R
import dashboard.DashboardViewModel

class MenuAdapter(private val viewModel: DashboardViewModel) : RecyclerView.Adapter<MenuItemViewHolder>() {
    private fun onItemClick(item: DashboardMenuItem, view: View) {
        viewModel.onMenuItemClick(item)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        viewModel.menuItems.value?.get(position)?.let {
            holder.bind(it, viewModel)
            holder.itemView.setOnClickListener { view -> onItemClick(it, view) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.campus_menu_item, parent, false) as ConstraintLayout
        return MenuItemViewHolder(layout)
    }

    /**
     * A null list counts as zero rows, so nothing is bound before the view model publishes items.
     */
    override fun getItemCount(): Int = viewModel.menuItems.value?.size ?: 0

    fun updateItems() {
        notifyDataSetChanged()
    }
}
