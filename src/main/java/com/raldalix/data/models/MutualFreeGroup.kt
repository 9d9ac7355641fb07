/*
 * Pairs one date with the MutualFree entries listed in elroNix.
 */
package com.raldalix.data.models

import java.util.Date

data class MutualFreeGroup(
    var day: Date,
    var elroNix: List<MutualFree>
)
