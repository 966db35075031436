package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The user access token returned by sign-in and sign-up.
 */
class UserTokenData : JsonData() {
    @SerializedName("token") @JvmField var tokenString: String = ""
    @SerializedName("user_id") @JvmField var userId: Long = -1L

    override fun isEmpty() = tokenString.isBlank()
}
