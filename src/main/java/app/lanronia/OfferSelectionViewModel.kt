/*
 * A navigator view model holding the chosen offer, null until set.
 */
package app.lanronia

import app.navigation.Navigator
import com.raldalix.data.models.OfferItem

class OfferSelectionViewModel: Navigator() {
    var selectedOffer: OfferItem? = null
}
