/*
 * Orders offers by ascending order value; both arguments must be Offer instances.
 */
package app.data

import com.raldalix.data.models.Offer

class OfferOrderComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as Offer).order, (rhs as Offer).order)
    }
}
