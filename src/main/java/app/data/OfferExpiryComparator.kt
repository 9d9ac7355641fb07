/*
 * Sorts offers by expiryDate ascending, earliest first; arguments must be Offer instances.
 */
package app.data

import com.raldalix.data.models.Offer

class OfferExpiryComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as Offer).expiryDate, (rhs as Offer).expiryDate)
    }
}
