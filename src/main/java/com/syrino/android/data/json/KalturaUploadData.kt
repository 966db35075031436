/*
 * Mirrors an upload record with its id, user id, status, file name and timestamps. All of them are
 * plain strings read from camelCase keys, unlike the snake_case keys used by most models here.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class KalturaUploadData : JsonData(){

    @SerializedName("id")
    @JvmField
    var id: String = DEFAULT_STRING

    @SerializedName("userId")
    @JvmField
    var userId: String = DEFAULT_STRING

    @SerializedName("status")
    @JvmField
    var status: String = DEFAULT_STRING

    @SerializedName("fileName")
    @JvmField
    var fileName: String = DEFAULT_STRING

    @SerializedName("createdAt")
    @JvmField
    var createdAt: String = DEFAULT_STRING

    @SerializedName("updatedAt")
    @JvmField
    var updatedAt: String = DEFAULT_STRING

    private val isEmpty = DEFAULT_STRING.isBlank()

    /**
     * Returns true when no id has been set on this record.
     */
    override fun isEmpty(): Boolean = id.isBlank()
}
