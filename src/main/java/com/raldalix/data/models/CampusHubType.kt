/*
 * Kinds of hub entries; each constant's name is the stored type string.
 */
package com.raldalix.data.models

enum class CampusHubType{
    facilities,
    outlets,
    events,
    link
}
