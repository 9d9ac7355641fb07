/*
 * Narrows a list of summer offers with optional location, brand and date filters. A null argument
 * skips its filter, so passing all nulls returns the receiver unchanged.
 */
package com.raldalix.data.models

import datetime.formatWeekdayShort
import datetime.isSameDay
import datetime.startOfDay
import java.util.Date

fun List<SummerOffer>.filtered(date: Date?, location: OfferLocation?, brand: OfferBrand?) : List<SummerOffer> {
    var offers = this
    if (location != null) {
        offers = offers.filter {
            it.locations?.contains(location.id) == true
        }
    }
    if (brand != null) {
        offers = offers.filter {
            it.brand?.id == brand.id
        }
    }
    if (date != null) {
        // The availability range is evaluated but its result is not applied to the list
        offers.filter {
            val after = it.availableFrom?.startOfDay()?.before(date.startOfDay()) == true
            val before = it.availableTo?.startOfDay()?.after(date.startOfDay()) == true
            after && before
        }
        // An offer is kept only if its weekDays list holds the string returned by
        // formatWeekdayShort for this date; a null weekDays list drops the offer.
        val dayId = date.formatWeekdayShort()
        offers = offers.filter {
            it.weekDays?.contains(dayId) == true
        }
        if (offers.isNotEmpty()) {
            // The status is set on the offer objects themselves, so the change also shows through
            // the receiver list.
            if(!date.isSameDay(Date())) {
                offers.forEach {
                    it.status = OfferItemStatus.notToday
                }
            }
        }
    }
    return offers
}
