package com.syrino.android.features.web3.models.json.body

import com.google.gson.annotations.SerializedName

/**
 * Links a wallet: the signed sign-in message proves the user owns the address.
 */
class CreateWalletBody(
    @SerializedName("provider")
    val provider: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("signature")
    val signature: String = "",
)
