/*
 * Converts a career-brand record of the Parse "CareerBrands" class between Parse data and a Kotlin
 * object. A record can be filled from a loose key-value map with createFromMap or from a fetched
 * ParseObject with createFromParseObject. Both overwrite every field and turn stored files into
 * their URL strings. getValues goes the other way, building a map of the non-null text, number and
 * flag fields for saving. The id property is a view over objectId, so both names share one value.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

/**
 * Every field defaults to an empty string, zero or false, but either loader can replace these
 * defaults with null when a key is absent.
 */
class CareerBrandItem(
    var objectId:String? = "",
    var title: String? = "",
    var subtitle:String? = "",
    var description: String? = "",
    var availableRoles: String? = "",
    var idealCandidate:String? = "",
    var requirements: String? = "",
    var socialMediaLink1:String? = "",
    var socialMediaLink2: String? = "",
    var websiteLink: String? = "",
    var cvLink:String? = "",
    var interviewLink:String? = "",
    var order:Int? = 0,
    var featured:Boolean? = false,
    var acceptCVs:Boolean? = false,
    var acceptInterviews:Boolean? = false,
    var logo: String? = "",
    var cover:String? = "",
    var image:String? = "",
    var buyProductImage:String? = "",
    var buyProductDescription: String? = "",
    var learnMoreImage:String? = "",
    var learnMoreDescription: String? = "",
    override val className: String = "CareerBrands"
) : ParseStorable() {

    /**
     * Each cast uses as?, so a missing key or a value of another type yields null rather than
     * throwing; for example, a Long stored under "order" leaves order null.
     */
    override fun createFromMap(map: Map<String, Any?>) {
        // Assigning id goes through its setter, which writes objectId.
        id = map["objectId"] as? String

        title = map["title"] as? String
        subtitle = map["subtitle"] as? String
        description = map["description"] as? String
        availableRoles = map["availableRoles"] as? String
        idealCandidate = map["idealCandidate"] as? String
        requirements = map["requirements"] as? String

        socialMediaLink1 = map["social_media_link_1"] as? String
        socialMediaLink2 = map["social_media_link_2"] as? String
        websiteLink = map["website_link"] as? String

        cvLink = map["cvLink"] as? String
        interviewLink = map["interviewLink"] as? String

        order = map["order"] as? Int
        featured= map["featured"] as? Boolean
        acceptCVs = map["acceptCVs"] as? Boolean
        acceptInterviews= map["acceptsInterviews"] as? Boolean

        // Only ParseFile values survive the cast, and the field keeps the file's URL rather than
        // the file itself.
        logo = (map["logo"] as? ParseFile)?.url
        cover = (map["cover"] as? ParseFile)?.url
        image = (map["image"] as? ParseFile)?.url
        learnMoreImage = (map["learn_more_image"] as?ParseFile)?.url
        buyProductImage= (map["buy_product_image"] as? ParseFile)?.url

        learnMoreDescription = map["learn_more_description"] as? String
        buyProductDescription = map["buy_product_description"] as? String

    }

    override var id: String? get() {
        return objectId;
    }

    set(objectId) {
        this.objectId = objectId
    }

    /**
     * Null fields are left out of the map entirely, so the returned map never holds null values;
     * the logo, cover and image URL fields are not included.
     */
    override fun getValues(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        id?.let { map["objectId"] = it }

        title?.let { map["title"] = it }
        subtitle?.let { map["subtitle"] = it }
        description?.let { map["description"] = it }
        availableRoles?.let { map["availableRoles"] = it }
        idealCandidate?.let { map["idealCandidate"] = it }
        requirements?.let { map["requirements"] = it }

        socialMediaLink1?.let { map["social_media_link_1"] = it }
        socialMediaLink2?.let { map["social_media_link_2"] = it }
        websiteLink?.let{ map["website_link"] = it }

        cvLink?.let { map["cvLink"] = it }
        interviewLink?.let { map["interviewLink"] = it }

        order?.let { map["order"] = it }
        featured?.let{ map["featured"] = it }
        // acceptCVs is a mutable property, so the null check does not smart-cast it and !! is
        // needed to add it as a non-null Any.
        if(acceptCVs != null) map["acceptCVs"] = acceptCVs!!
        if(acceptInterviews != null) map["acceptInterviews"] = acceptInterviews!!

        learnMoreDescription?.let { map["learn_more_description"] = it }
        buyProductDescription?.let { map["buy_product_description"] = it }


        return map
    }

    /**
     * Unlike createFromMap, getInt and getBoolean return 0 and false for absent keys, so order,
     * featured and the accept flags are never null after this call, while string and file fields
     * can still be null. The method returns this so the call can be chained.
     */
    override fun createFromParseObject(parseObject: ParseObject): CareerBrandItem {
        objectId = parseObject.objectId
        title = parseObject.getString("title")
        subtitle = parseObject.getString("subtitle")
        description = parseObject.getString("description")
        availableRoles = parseObject.getString("availableRoles")
        idealCandidate = parseObject.getString("idealCandidate")
        requirements = parseObject.getString("requirements")

        socialMediaLink1 = parseObject.getString("social_media_link_1")
        socialMediaLink2 = parseObject.getString("social_media_link_2")
        websiteLink = parseObject.getString("website_link")

        cvLink = parseObject.getString("cvLink")
        interviewLink = parseObject.getString("interviewLink")

        order = parseObject.getInt("order")
        featured= parseObject.getBoolean("featured")
        acceptCVs = parseObject.getBoolean("acceptCVs")
        acceptInterviews= parseObject.getBoolean("acceptsInterviews")

        logo = parseObject.getParseFile("logo")?.url
        cover = parseObject.getParseFile("cover")?.url
        image = parseObject.getParseFile("image")?.url
        learnMoreImage = parseObject.getParseFile("learn_more_image")?.url
        buyProductImage= parseObject.getParseFile("buy_product_image")?.url
        learnMoreDescription = parseObject.getString("learn_more_description")
        buyProductDescription = parseObject.getString("buy_product_description")

        return this
    }
}
