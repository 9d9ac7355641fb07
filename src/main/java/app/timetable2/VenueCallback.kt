/*
 * Defines a one-method callback that hands a selected Venue to its implementer.
 */
package app.timetable2

import com.raldalix.data.models.Venue

interface VenueCallback {
    fun onVenueSelected(venue: Venue)
}
