package banner

import androidx.lifecycle.ViewModel
import com.raldalix.data.models.OfferItem

// Shared by the offer screens: the offer that one screen picks and the next one shows
class BannerViewModel : ViewModel() {
    var selectedItem: OfferItem? = null

    fun select(item: OfferItem?) {
        selectedItem = item
    }
}
