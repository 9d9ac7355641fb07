/*
 * Orders summer offers by ascending order value; both arguments must be SummerOffer instances.
 */
package app.data

import com.raldalix.data.models.SummerOffer

class SummerOfferOrderComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as SummerOffer).order, (rhs as SummerOffer).order)
    }
}
