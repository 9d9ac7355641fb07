/*
 * Stores values in a private SharedPreferences file named by the constructor argument. Reads
 * return 0 or null for a missing key, so contains is what tells a stored zero from an absent key.
 * Each write opens its own editor and calls apply, which updates the in-memory values at once and
 * writes to disk in the background. put accepts Int, Long, Boolean or String and throws
 * IllegalArgumentException for anything else.
 */
package app.util

import android.content.Context

/**
 * Key-value storage in the SharedPreferences file of the given name
 */
open class SharedKeyValueStore(context: Context, name: String) : KeyValueStore {

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun getInt(key: String): Int = prefs.getInt(key, 0)

    override fun getLong(key: String): Long = prefs.getLong(key, 0)

    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Cannot store ${value::class.java.name} under $key")
        }
        editor.apply()
    }

    override fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
