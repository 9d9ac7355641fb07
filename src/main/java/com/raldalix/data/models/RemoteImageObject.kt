/*
 * Realm-stored object holding an image address that Gson reads from the "url" field.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class RemoteImageObject(@SerializedName("url" ) var url : String? = null) : RealmObject()
