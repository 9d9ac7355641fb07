/*
 * Declares typed reads and writes by string key; put takes any value, and putString accepts null.
 */
package app.util

/**
 * Small typed key-value storage
 */
interface KeyValueStore {
    fun contains(key: String): Boolean
    fun getInt(key: String): Int
    fun getLong(key: String): Long
    fun getString(key: String): String?
    fun put(key: String, value: Any)
    fun putString(key: String, value: String?)
    fun remove(key: String)
}
