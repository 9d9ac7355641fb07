package com.raldalix.data.models

/**
 * A Storable that only carries an object id, used to refer to records of any class
 * (given by deleteFromClassName) so they can be deleted.
 */
data class DeletableStorableObject(
    override var id: String?,
    var deleteFromClassName: String
): Storable() {
    // Fixed at construction; later changes to deleteFromClassName don't affect it
    private val targetClassName: String = deleteFromClassName

    override val className: String get() {
        return targetClassName
    }

    override fun createFromMap(map: Map<String, Any?>) {
        this.id = map["objectId"] as? String
    }

    override fun getValues(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        id?.let { map["objectId"] = it }
        return map
    }
}
