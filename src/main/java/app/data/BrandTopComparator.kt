/*
 * Puts brands with top true ahead of false, because the arguments are compared in swapped order.
 */
package app.data

import com.raldalix.data.models.OfferBrand

class BrandTopComparator<T>: Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((rhs as OfferBrand).top, (lhs as OfferBrand).top)
    }
}
