/*
 * Orders offer brands by ascending order value; both arguments must be OfferBrand instances.
 */
package app.data

import com.raldalix.data.models.OfferBrand

class BrandOrderComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as OfferBrand).order, (rhs as OfferBrand).order)
    }
}
