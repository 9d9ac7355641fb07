/*
 * Converts a record of Parse class "Interests" to and from a key–value map. The type is stored as
 * a string and converted to InterestType on load.
 */
package com.raldalix.data.models

data class School(override var id: String? = null,
                  var name: String? = null,
                  var title: String? = null,
                  var location: String? = null,
                  var numberOfYears: Int? = null,
                  var order: Int? = null,
                  var type: InterestType? = null,
                  var menuName: String? = null): Storable()
{
    override val className: String = "Interests"

    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        // Both title and name come from the "name" key, so after loading they hold the same value.
        title = map["name"] as? String
        name = map["name"] as? String
        location = map["location"] as? String
        // A numeric value stored as Long or Double fails the Int cast and leaves the field null.
        numberOfYears = map["numberOfYears"] as? Int
        order = map["order"] as? Int
        menuName = map["menuName"] as? String
        (map["type"] as? String)?.let {
            type = it.transformToInterestType()
        }
    }

    override fun getValues(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        id?.let {
            map["objectId"] = it
        }

        title?.let {
            map["name"] = it
        }

        // This write comes after the title write, so name wins when both are set: title "A" and
        // name "B" store "B".
        name?.let {
            map["name"] = it
        }

        location?.let {
            map["location"] = it
        }

        numberOfYears?.let {
            map["numberOfYears"] = it
        }

        order?.let {
            map["order"] = it
        }

        menuName?.let {
            map["menuName"] = it
        }

        type?.let {
            // Stores the enum constant's name as a string.
            map["type"] = it.name
        }

        return map
    }
}
