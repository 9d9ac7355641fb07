package app.listeners

import com.raldalix.data.models.OfferItem

// Told when an offer card is tapped
interface OfferClickListener {
    fun onOfferClick(item: OfferItem)
}
