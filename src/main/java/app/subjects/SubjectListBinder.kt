/*
 * JvmName exposes this function to Java as SubjectListBinder.bindSubjects. It reuses an existing
 * SubjectAdapter when present, otherwise installs a new one with a staggered grid.
 */
@file:JvmName("SubjectListBinder")

package app.subjects

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.raldalix.data.models.Subject

fun bindSubjects(recyclerView: RecyclerView, subjects: List<Subject>?, subjectListener: SubjectListener) {
    val adapter = recyclerView.adapter
    if (adapter is SubjectAdapter)
        // The listener is used only when the adapter is created, so later calls keep the first
        // listener.
        adapter.setSubjects(subjects)
    else {
        recyclerView.adapter = SubjectAdapter(subjectListener, subjects)
        // Two spans with HORIZONTAL orientation give two rows that scroll sideways.
        val flexboxLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        recyclerView.layoutManager = flexboxLayoutManager
    }
}
