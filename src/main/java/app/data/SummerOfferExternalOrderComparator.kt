/*
 * Orders external summer offers by ascending order value; both arguments must be
 * SummerOfferExternal instances.
 */
package app.data

import com.raldalix.data.models.SummerOfferExternal

class SummerOfferExternalOrderComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as SummerOfferExternal).order, (rhs as SummerOfferExternal).order)
    }
}
