package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The server's rating of a password: a status code, a label to show, and whether it is refused.
 */
class PasswordStrengthData : JsonData() {
    @SerializedName("status") @JvmField var status: String = ""
    @SerializedName("strength") @JvmField var strength: String = ""
    @SerializedName("reject") @JvmField var reject: Boolean = false

    override fun isEmpty() = status.isBlank()
}
