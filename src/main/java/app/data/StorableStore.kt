/*
 * Suspending persistence contract for Storable objects: save yields an optional string, remove a
 * success flag, queries raw key-value rows.
 */
package app.data

import com.raldalix.data.models.Storable

interface StorableStore {
    suspend fun saveStorable(storable: Storable): String?
    suspend fun removeStorable(storable: Storable): Boolean
    suspend fun queryStorable(
        className: String,
        whereEqualTo: Map<String, Any?>?,
        orderByDescending: List<String>?,
        includeKey: Boolean
    ): List<Map<String, Any?>>
}
