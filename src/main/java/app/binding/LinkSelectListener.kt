/*
 * Callback through which populateLinks reports the Link whose view was clicked.
 */
package app.binding

import com.raldalix.data.models.Link

interface LinkSelectListener {
    fun onLinkSelected(link: Link)
}
