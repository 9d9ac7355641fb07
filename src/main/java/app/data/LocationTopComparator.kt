/*
 * Puts locations with top true ahead of false, because the arguments are compared in swapped
 * order.
 */
package app.data

import com.raldalix.data.models.OfferLocation

class LocationTopComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((rhs as OfferLocation).top, (lhs as OfferLocation).top)
    }
}
