package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The access token LinkedIn returns for an authorization code.
 */
class LinkedInTokenData : JsonData() {
    @SerializedName("access_token") @JvmField var token: String = ""
    // Seconds the token stays valid.
    @SerializedName("expires_in") @JvmField var expiresIn: Long = 0L

    override fun isEmpty() = token.isBlank()
}
