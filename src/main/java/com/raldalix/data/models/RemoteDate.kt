/*
 * Realm-stored object holding a date string that Gson reads from the "iso" field.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class RemoteDate(@SerializedName("iso") var iso: String? = null) : RealmObject()
