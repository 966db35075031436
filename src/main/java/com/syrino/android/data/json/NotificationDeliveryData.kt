package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * How one kind of notification reaches the member (push, email, ...).
 */
class NotificationDeliveryData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("label") @JvmField var label: String = ""
    @SerializedName("value") @JvmField var value: Boolean = false

    override fun isEmpty() = id.isBlank()
}
