/*
 * Orders offer locations by ascending order value; both arguments must be OfferLocation instances.
 */
package app.data

import com.raldalix.data.models.OfferLocation

class LocationOrderComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as OfferLocation).order, (rhs as OfferLocation).order)
    }
}
