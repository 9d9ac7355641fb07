/*
 * Holds remote app settings read from a Parse "Config" object, such as stipend FAQ links, quick
 * links, campus hub and freshers flags and versions. createFromMap fills the nullable fields from
 * a key map, and request fetches stored entries and keeps the first. Nothing is written back,
 * because getValues returns an empty map.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

data class Config(
    var stipendFAQFirstLinkURL: String? = null,
    var stipendFAQFirstLinkText: String? = null,
    var stipendFAQSecondLinkURL: String? = null,
    var stipendFAQSecondLinkText: String? = null,
    var stipendFAQThirdLinkURL: String? = null,
    var stipendFAQThirdLinkText: String? = null,
    var mapSuggestionLink: String? = null,
    var dashboardQuickLinks: List<String>? = null,
    var campusHubActive: Boolean? = null,
    var campusHubQuickLinks: List<String>? = null,
    var campusHubCoverPhoto: String? = null,
    var campusHubVersion: Int? = null,
    var cvTemplateLink: String? = null,
    var freshersVersion: Int? = null,
    var freshersEnabled: Boolean? = null,
    override var id: String? = null,
    override val className: String = "Config"
): ParseStorable() {
    /**
     * Safe casts leave a field null when its key is missing or holds another type. Several keys
     * differ from the field names, e.g. "dashBoardQuickLinks" and "cv_download_link".
     */
    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        stipendFAQFirstLinkURL = map["stipendFAQFirstLinkURL"] as? String
        stipendFAQFirstLinkText = map["stipendFAQFirstLinkText"] as? String
        stipendFAQSecondLinkURL = map["stipendFAQSecondLinkURL"] as? String
        stipendFAQSecondLinkText = map["stipendFAQSecondLinkText"] as? String
        stipendFAQThirdLinkURL = map["stipendFAQThirdLinkURL"] as? String
        stipendFAQThirdLinkText = map["stipendFAQThirdLinkText"] as? String
        dashboardQuickLinks = map["dashBoardQuickLinks"] as? List<String>
        mapSuggestionLink = map["mapSuggestionLink"] as? String
        campusHubActive = map["campusHubActive"] as? Boolean
        campusHubQuickLinks = map["campusHubQuickLinks"] as? List<String>
        // Only the file's URL is kept; a missing file gives null.
        val coverPhotoFile = map["campusHubCoverPhoto"] as? ParseFile
        campusHubCoverPhoto = coverPhotoFile?.url
        campusHubVersion = map["campushub_version_android"] as? Int
        freshersVersion = map["freshers_version_android"] as? Int
        freshersEnabled = map["freshers"] as? Boolean
        cvTemplateLink = map["cv_download_link"] as? String
        id = map["objectId"] as? String
    }

    /**
     * Copies just the object id; other fields keep their values.
     */
    override fun createFromParseObject(parseObject: ParseObject): ParseStorable {
        id = parseObject.objectId
        return this
    }

    override fun getValues(): Map<String, Any> {
        return hashMapOf()
    }

    /**
     * Calls request on a fresh Config, so this instance is untouched; no results yield null.
     */
    suspend fun request(): Config? = Config().request(Config::class.java, null, null).firstOrNull()
}
