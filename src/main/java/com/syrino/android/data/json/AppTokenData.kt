package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The application token the app gets before any user signs in.
 */
class AppTokenData : JsonData() {
    @SerializedName("token") @JvmField var tokenString: String = ""

    override fun isEmpty() = tokenString.isBlank()
}
