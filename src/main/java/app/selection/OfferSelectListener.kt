package app.selection

import com.raldalix.data.models.OfferItem

// Told when an offer is picked from a list of offers
interface OfferSelectListener {
    fun onOfferSelected(item: OfferItem)
}
