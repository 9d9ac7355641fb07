package app.offers

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import com.raldalix.freehour.R
import navargs.SummerOffersArgs

// The moves out of the lifestyle tab (res/xml/lifestyle_graph.xml)
object NavDirections {

    // Event offers have no brand filter; freshers freebies have neither filter
    fun toOffers(isEvents: Boolean = false, isFreshers: Boolean = false): androidx.navigation.NavDirections =
        object : androidx.navigation.NavDirections {
            override fun getActionId(): Int = R.id.action_to_offers
            override fun getArguments(): Bundle =
                SummerOffersArgs(brandsEnabled = !isEvents && !isFreshers, locationsEnabled = !isFreshers).toBundle()
        }

    fun toOfferDetail(): androidx.navigation.NavDirections = ActionOnlyNavDirections(R.id.action_to_offer_detail)

    fun toEventPromos(): androidx.navigation.NavDirections = ActionOnlyNavDirections(R.id.action_to_event_promos)
}
