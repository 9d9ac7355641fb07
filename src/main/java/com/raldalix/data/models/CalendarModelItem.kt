/*
 * Save hooks: beforeSave yields object ids, and afterSave yields related items for a user.
 */
package com.raldalix.data.models

interface CalendarModelItem {
    fun beforeSave(): List<String>
    fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem>
}
