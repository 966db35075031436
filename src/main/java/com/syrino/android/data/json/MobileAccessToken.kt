package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A one-time mobile user access token, for opening the signed-in web pages.
 */
class MobileAccessToken : JsonData() {
    @SerializedName("token") @JvmField var tokenString: String = ""

    override fun isEmpty() = tokenString.isBlank()
}
