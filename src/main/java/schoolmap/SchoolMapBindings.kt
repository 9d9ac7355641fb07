/*
 * Attaches a SchoolMapAdapter on the first call and refreshes it on later calls. The rows come
 * from viewModel.maps.
 */
@file:JvmName("SchoolMapBindings")

package schoolmap

import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.SchoolMap
import schoolmap.SchoolMapViewModel


fun bindSchoolMaps(recyclerView: RecyclerView, maps: List<SchoolMap>?, viewModel: SchoolMapViewModel) {
    // An adapter of any other type is replaced by a new SchoolMapAdapter.
    val adapter = recyclerView.adapter as? SchoolMapAdapter
    if (adapter != null) {
        adapter.updateItems()
    } else {
        recyclerView.adapter = SchoolMapAdapter(viewModel)
    }
}
