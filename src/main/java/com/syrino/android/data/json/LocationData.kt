package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A place from the location search: its display name and coordinates.
 */
class LocationData : JsonData() {
    @SerializedName("location") @JvmField var location: String = ""
    @SerializedName("latitude") @JvmField var latitude: Double = 0.0
    @SerializedName("longitude") @JvmField var longitude: Double = 0.0

    override fun isEmpty() = location.isBlank()
}
