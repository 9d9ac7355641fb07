/*
 * Possible states of an offer item, held in OfferItem's status field.
 */
package com.raldalix.data.models

enum class OfferItemStatus {
    redeemable,
    notToday,
    used,
    limitReached,
    claimDisabled
}
