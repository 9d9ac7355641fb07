/*
 * One advert's title, image URL and link; each may be null.
 */
package com.raldalix.data.models

data class StipendAdvert(
    var linkTitle: String? = null,
    var advertImage: String? = null,
    var advertLink: String? = null
)
