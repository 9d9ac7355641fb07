/*
 * Base for a map's entry set. contains and remove are final and route to containsEntryInternal and
 * removeEntryInternal, which each subclass implements against its own storage.
 */
package app.collect

/** Entry set that leaves entry lookup and removal to subclasses. */
internal abstract class AbstractEntrySet<E : MutableMap.MutableEntry<out K, out V>, K, V> :
    AbstractMutableSet<E>() {
    final override operator fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: E): Boolean {
        return containsEntryInternal(element)
    }

    final override fun remove(element: E): Boolean {
        return removeEntryInternal(element)
    }

    abstract fun containsEntryInternal(entry: MutableMap.MutableEntry<out K, out V>): Boolean

    /**
     * The star-projected parameter lets removal accept an entry of any key and value type.
     */
    abstract fun removeEntryInternal(entry: MutableMap.MutableEntry<*, *>): Boolean
}
