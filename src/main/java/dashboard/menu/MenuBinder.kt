package dashboard.menu

import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.DashboardMenuItem
import dashboard.DashboardViewModel

object MenuBinder {
    // Reuses the current adapter when one is already attached, otherwise installs a new one
    @JvmStatic
    fun bind(recyclerView: RecyclerView, items: List<DashboardMenuItem>?, viewModel: DashboardViewModel) {
        items?.let {
            val adapter = recyclerView.adapter as? MenuAdapter
            if (adapter != null) {
                adapter.updateItems()
            } else {
                recyclerView.adapter = MenuAdapter(viewModel)
            }
        }
    }
}
