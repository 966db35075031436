package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One notification switch of the member: a notification kind or a space, its label and state.
 */
class NotificationSettingsData : JsonData() {
    // A setting key, or the space id as text for per-space settings.
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("label") @JvmField var label: String = ""
    @SerializedName("description") @JvmField var description: String = ""
    @SerializedName("value") @JvmField var value: Boolean = false

    override fun isEmpty() = id.isBlank()
}
