/*
 * Common shape of a displayable offer, implemented by Offer: text, image sources, call-to-action,
 * status and the backing ParseObject.
 */
package com.raldalix.data.models

import com.parse.ParseObject

interface OfferItem {
    var objectId: String?
    var title: String?
    var subtitle: String?
    var imageUrl: String?
    var profileImageUrl: String?
    var actionCta: String?
    var status: OfferItemStatus?
    var parseObject: ParseObject?
    var imageDrawable: Int?
}
