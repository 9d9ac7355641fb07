/*
 * Keeps grouped selectable items, chooses a default selection and builds a query-filtered copy of
 * the groups. Both methods read allGroups; selectFirstAvailable writes selectedSelectable and
 * filterGroups writes filteredGroups.
 */
package app.selection

import androidx.lifecycle.MutableLiveData
import app.data.StringResourceProvider
import app.navigation.Navigator
import com.raldalix.data.models.Selectable
import com.raldalix.data.models.SelectableGroup

class SelectableViewModel( stringsDataSource: StringResourceProvider) : Navigator() {

    val allGroups = MutableLiveData<List<SelectableGroup>>(emptyList())
    val filteredGroups = MutableLiveData<List<SelectableGroup>>(emptyList())
    val selectedSelectable = MutableLiveData<Selectable?>()

    fun selectFirstAvailable() {
        val firstGroup = allGroups.value?.firstOrNull()
        val firstSelectable = firstGroup?.selectables?.firstOrNull()

        if (firstSelectable != null) {
            this.selectedSelectable.value = firstSelectable
        } else {
            // This fallback runs when the first group is missing or empty, and only the last
            // group's first item is tried. If that is absent too, the selection is left unchanged.
            val lastGroup = allGroups.value?.lastOrNull()
            val lastSelectable = lastGroup?.selectables?.firstOrNull()
            if (lastSelectable != null) {
                this.selectedSelectable.value = lastSelectable
            }
        }
    }



    fun filterGroups(query: String?) {
        val filtered = mutableListOf<SelectableGroup>()
        allGroups.value?.forEach { group ->
            val filteredGroup = SelectableGroup(group.title, mutableListOf())
            val filteredSelectables = mutableListOf<Selectable>()
            group.selectables?.forEach { selectable ->
                val matchesQuery = selectable.text?.lowercase()?.contains(query?.lowercase() ?: "") ?: false
                if (matchesQuery) {
                    filteredSelectables.add(selectable)
                }
            }
            filteredGroup.selectables = filteredSelectables
            // A group is added even when none of its items match, always as a new object that
            // keeps the original title.
            filtered.add(filteredGroup)
        }

        filteredGroups.value = filtered
    }


}
