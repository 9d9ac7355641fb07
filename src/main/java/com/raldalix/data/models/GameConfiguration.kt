/*
 * Holds game settings from the Parse "Config" class. createFromMap fills the fields from a
 * key-value map and turns stored files into URLs. The companion request fetches rows and keeps the
 * first one. daysLeft is computed again on each read.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject
import datetime.daysSince
import datetime.startOfDay
import java.util.Date

data class GameConfiguration(

    var gameImageTop: String? = null,
    var gameImageDetail: String? = null,
    var gameEnabled: Boolean? = null,
    var gameEnabledNew: Boolean? = null,
    var gameExpiryDate: Date? = null,
    var gamePrizesUrl: String? = null,
    var coordinateGroupPercentageAllowed: Double? = null,
    var intervalGroupPercentageAllowed: Double? = null,
    var moreInfoTitle: String? = null,
    var moreInfoText: String? = null,
    override var id: String? = null,
    override val className: String = "Config"
) : ParseStorable() {

    /**
     * Both dates are cut to the start of the day, so the time of day never changes the count; with
     * no expiry date the result is null.
     */
    val daysLeft: Int?
        get() {
            val endDate = this.gameExpiryDate?.startOfDay()
            return endDate?.daysSince(Date().startOfDay())
        }

    override fun createFromParseObject(parseObject: ParseObject): ParseStorable {
        // Only the id is copied here; the other fields keep their current values.
        id = parseObject.objectId
        return this
    }

    override fun createFromMap(map: Map<String, Any?>) {
        // Each as? cast gives null for a missing key or a value of another type, for example an
        // integer stored where a Double is expected.
        id = map["objectId"] as? String
        gameImageTop = (map["gameImageTop"] as? ParseFile)?.url
        gameImageDetail = (map["gameImageDetail"] as? ParseFile)?.url
        gameExpiryDate = map["gameExpiryDate"] as? Date
        gamePrizesUrl = map["gamePrizesUrl"] as? String
        gameEnabled = map["gameEnabled"] as? Boolean
        gameEnabledNew = map["gameEnabledNew"] as? Boolean
        intervalGroupPercentageAllowed = map["invervalGroupPercentageAllowed"] as? Double
        coordinateGroupPercentageAllowed = map["coordinateGroupPercentageAllowed"] as? Double
        moreInfoText = map["freshersMoreInfoText"] as? String
        moreInfoTitle = map["freshersMoreInfoTitle"] as? String
    }

    override fun getValues(): Map<String, Any?> {
        val map = hashMapOf<String, Any?>()
        return map
    }

    companion object {
        suspend fun request(): GameConfiguration? {
            val configuration = GameConfiguration()
            // No filter values are passed; an empty result list gives null.
            return configuration.request(GameConfiguration::class.java, null, null).firstOrNull()
        }
    }
}
