/*
 * Data-binding setter through which a layout passes both the elroNix list and the viewModel to a
 * RecyclerView.
 */
package app.elronix

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.LessonViewModel
import com.raldalix.data.models.MutualFree

@BindingAdapter("elroNix", "viewModel", requireAll = true)
fun setElroNix(
    recyclerView: RecyclerView,
    elroNix: List<MutualFree>,
    viewModel: LessonViewModel
) {
    val adapter: ElroNixAdapter? = recyclerView.adapter as? ElroNixAdapter
    // Reuses an existing ElroNixAdapter by swapping its items; otherwise a new adapter is set, so
    // viewModel takes effect only at creation.
    adapter?.updateItems(elroNix) ?: run {
        recyclerView.adapter = ElroNixAdapter(viewModel, elroNix)
    }
}
