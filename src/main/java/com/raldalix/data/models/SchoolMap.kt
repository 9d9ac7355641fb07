/*
 * Holds one record of the backend class named "Map" and converts it to and from a plain key/value
 * map. createFromMap reads a raw map, turning file entries into their URL strings and a nested map
 * into a School; getValues builds the outgoing map from the fields that are set.
 */
package com.raldalix.data.models

import com.parse.ParseFile

data class SchoolMap(
        override var id: String? = null,
        var title: String? = null,
        var description: String? = null,
        var image: String? = null,
        var video: String? = null,
        var videoCoverImage: String? = null,
        var photo: String? = null,
        var frontCoverPhoto: String? = null,
        var plugText: String? = null,
        var wifiText: String? = null,
        var seatsText: String? = null,
        var school: School? = null): Storable() {
    override val className: String get() {
        return "Map"
    }

    override fun createFromMap(map: Map<String, Any?>) {
        // Each as? cast yields null when a key is missing or holds another type, so no lookup
        // throws.
        id = map["objectId"] as? String
        title = map["title"] as? String
        description = map["description"] as? String
        plugText = map["plugText"] as? String
        wifiText = map["wifiText"] as? String
        seatsText = map["seatsText"] as? String
        video = map["video"] as? String

        image = (map["mapImage"] as? ParseFile)?.url
        videoCoverImage = (map["videoCoverImage"] as? ParseFile)?.url
        photo = (map["photo"] as? ParseFile)?.url
        frontCoverPhoto = (map["frontCoverPhoto"] as? ParseFile)?.url

        // The school is rebuilt only when the value is a map; anything else leaves school null.
        school = (map["school"] as? Map<String, Any>)?.let {
            School().apply {
                createFromMap(it)
            }
        }
    }

    /**
     * Null fields are skipped, so their keys are absent; image goes out under "mapImage" as its
     * URL string.
     */
    override fun getValues(): Map<String, Any> {
        return HashMap<String, Any>().apply {
            id?.let { put("objectId", it) }
            title?.let {put("title", it)}
            description?.let {put("description", it)}
            image?.let{put("mapImage", it)}
            video?.let{put("video", it)}
            videoCoverImage?.let{put("videoCoverImage", it)}
            photo?.let{put("photo", it)}
            frontCoverPhoto?.let{put("frontCoverPhoto", it)}
            plugText?.let{put("plugText", it)}
            wifiText?.let{put("wifiText", it)}
            seatsText?.let{put("seatsText", it)}
            school?.let{put("school", it)}
        }
    }

}
