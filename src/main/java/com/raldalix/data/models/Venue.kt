/*
 * Converts a venue record between a string-keyed map and typed fields stored under the "Venue"
 * class name. createFromMap builds a nested User for the owner when the map holds one. description
 * turns the online flag and name into a display label. getValues leaves out null fields and stores
 * the owner User object itself rather than its map.
 */
package com.raldalix.data.models

import java.util.Date

data class Venue(var objectId: String? = null,
                  var name: String? = null,
                  var owner: User? = null,
                  var online: Boolean? = false,
                  var updatedAt: Date? = null,
                  var hidden: Boolean? = null
) : Storable() {
    override val className: String get() {
        return "Venue"
    }

    override var id: String? get() {
        return objectId
    }

    set(id) {
        this.objectId = id
    }

    override fun createFromMap(map: Map<String, Any?>) {
        this.id = map["objectId"] as? String
        this.name = map["name"] as? String
        // A missing or non-Boolean value sets online to null, replacing the false default;
        // description treats null the same as false.
        this.online = map["online"] as? Boolean
        this.hidden = map["hidden"] as? Boolean
        this.updatedAt = map["updatedAt"] as? Date


        // A User is built only when "owner" is a map; any other value sets owner to null.
        val ownerMap = map["owner"] as? Map<String, Any?>
        var owner : User? = null
        if(ownerMap != null) {
            owner = User()
            owner.createFromMap(ownerMap)
        }
        this.owner = owner
    }

    /**
     * For example, online = true gives "Online" whatever the name, and online = null with name =
     * null gives "".
     */
    fun description(): String {
        var description = ""
        if (online == true) {
            description = "Online"
        } else {
            description = name ?: ""
        }
    return description
    }

    override fun getValues(): MutableMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        // n is typed Any? so that one variable can hold String, Boolean, User and Date values.
        var n: Any? = id
        if(n != null) map["objectId"] = n
        n = name
        if(n != null) map["name"] = n
        n = online
        if(n != null) map["online"] = n
        n = hidden
        if(n != null) map["hidden"] = n
        n = owner
        if(n != null) map["owner"] = n
        n = updatedAt
        if(n != null) map["updatedAt"] = n
        return map
    }

}
