/*
 * Holds a menu title and a list of items; both may be null.
 */
package com.raldalix.data.models

data class DashboardMenu(
    val title: String?,
    val menu: List<DashboardMenuItem>?
)
