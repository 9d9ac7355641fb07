package app.campushub

import androidx.lifecycle.ViewModel
import com.raldalix.data.models.CampusHubItem
import com.raldalix.data.models.CampusHubMenuItem

// The campus hub's state shared by its screens (menu, list, entry): the menu, the chosen menu item and the chosen entry
class FriendsAdapter : ViewModel() {
    var menuItems: List<CampusHubMenuItem> = emptyList()
    var selectedMenuItem: CampusHubMenuItem? = null
    var selectedItem: CampusHubItem? = null
}
