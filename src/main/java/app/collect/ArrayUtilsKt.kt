/*
 * Helpers for generic arrays: they create a nullable array of a given capacity, resize an array by
 * copying it, and null out slots.
 */
package app.collect

import java.util.Arrays

fun <E> newArray(capacity: Int): Array<E?> {
    require(capacity >= 0, { "capacity must be non-negative." })

    // E is erased, so an Object array is created and cast.
    @Suppress("UNCHECKED_CAST")
    return arrayOfNulls<Object?>(capacity) as Array<E?>
}

fun <T> Array<T>.copyOfArray(newSize: Int): Array<T> {
    // Growing pads the new slots with null, and shrinking drops the tail.
    return Arrays.copyOf(this, newSize)
}

fun <E> Array<E?>.clearSlot(index: Int) {
    this[index] = null
}

/**
 * fromIndex is inclusive and toIndex exclusive, so an empty or reversed range clears nothing.
 */
fun <E> Array<E?>.clearRange(fromIndex: Int, toIndex: Int) {
    for (index in fromIndex until toIndex) {
        clearSlot(index)
    }
}
