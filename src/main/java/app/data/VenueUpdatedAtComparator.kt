/*
 * Orders venues most recently updated first; a venue with no updatedAt sorts last.
 */
package app.data

import com.raldalix.data.models.Venue
import java.util.Comparator

class VenueUpdatedAtComparator: Comparator<Venue> {
    override fun compare(o1: Venue, o2: Venue): Int {
        return compareValues(o2.updatedAt, o1.updatedAt)
    }
}
