/*
 * Fills a stipend date and three adverts from a query row, via the createFromMap hook that
 * Storable.request calls on each new instance.
 */
package com.raldalix.data.models

import com.parse.ParseFile

data class Stipend(
    override var id: String? = null,
    var stipendDate: java.util.Date? = null,
    var advert1: StipendAdvert? = null,
    var advert2: StipendAdvert? = null,
    var advert3: StipendAdvert? = null,
) : Storable() {
    override val className = "Stipend"

    override fun createFromMap(map: Map<String, Any?>) {
        id = (map["objectId"] as? String)
        stipendDate = (map["stipenddate"] as? java.util.Date)
        // Every advert is built even when its keys are missing, so its fields are then null; the
        // image is the attached ParseFile's URL.
        advert1 = StipendAdvert(
            (map["linkTitle"] as? String),
            (map["advert"] as? ParseFile)?.url,
            (map["advertLink"] as? String)
        )
        advert2 = StipendAdvert(
            (map["linkTitle2"] as? String),
            (map["advert2"] as? ParseFile)?.url,
            (map["advertLink2"] as? String)
        )
        // A null or empty advertLink3 falls back to key advertlink3.
        val parseLink = (map["advertLink3"] as? String)
        advert3 = StipendAdvert(
            (map["linkTitle3"] as? String),
            (map["advert3"] as? ParseFile)?.url,
            if (!parseLink.isNullOrEmpty()) parseLink else (map["advertlink3"] as? String)

        )
    }

    override fun getValues(): Map<String, Any?> {
        return emptyMap()
    }
}
