package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The smallest person record (id and names), as sent with typing events.
 */
class PersonTinyData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("first_name") @JvmField var firstName: String = ""
    @SerializedName("last_name") @JvmField var lastName: String = ""
    @SerializedName("name") @JvmField var name: String = ""

    override fun isEmpty() = id < 0L
}
