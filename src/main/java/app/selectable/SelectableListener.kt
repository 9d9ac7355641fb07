package app.selectable

import com.raldalix.data.models.Selectable

// Told when a brand or a location is picked in a selectable list
interface SelectableListener {
    fun onSelectableSelected(selectable: Selectable?)

    fun onSelectableClicked(selectable: Selectable?)
}
