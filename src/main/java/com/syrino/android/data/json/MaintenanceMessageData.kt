package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The message shown while the service is in maintenance.
 */
class MaintenanceMessageData : JsonData() {
    @SerializedName("message") @JvmField var message: String = ""

    override fun isEmpty() = message.isBlank()
}
