package app.offer

import com.parse.ParseObject

// The offers a pager swipes through
interface OfferDataSource {
    fun start()
    fun size(): Int
    fun get(position: Int): ParseObject
}
