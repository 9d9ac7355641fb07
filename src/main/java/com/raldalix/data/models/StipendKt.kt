/*
 * Picks a random Stipend from the list, then a random one of its three advert slots whose
 * advertImage is non-empty; returns null when the list is empty or that stipend has no such slot.
 */
package com.raldalix.data.models

fun List<Stipend>.randomAdvert(): StipendAdvert? {
    val stipends = this
    val random = stipends.randomOrNull()
    random ?: return null
    val countAdverts = listOf(
        !random.advert1?.advertImage.isNullOrEmpty(),
        !random.advert2?.advertImage.isNullOrEmpty(),
        !random.advert3?.advertImage.isNullOrEmpty()
    ).count { it }

    fun buildAdvert(): StipendAdvert? {
        val filledSlots = listOf(random.advert1, random.advert2, random.advert3)
            .mapIndexedNotNull { index, advert -> if (advert?.advertImage.isNullOrEmpty()) null else index + 1 }
        return when (filledSlots.random()) {
            1 -> random.advert1
            2 -> random.advert2
            3 -> random.advert3
            else -> null
        }
    }

    return if (countAdverts != 0) buildAdvert() else null
}
