package schoolmap

import androidx.recyclerview.widget.RecyclerView
import com.raldalix.data.models.SchoolMap
import maps.SchoolMapViewModel
import app.venuechoice.VenueAdapter

fun bindSchoolMaps(recyclerView: RecyclerView, maps: List<SchoolMap>, viewModel: SchoolMapViewModel) {
    val adapter = recyclerView.adapter as? VenueAdapter
    if (adapter != null) {
        adapter.updateItems()
    } else {
        recyclerView.adapter = SchoolMapAdapter(viewModel)
    }
}
