/*
 * Gson fills the invitation from JSON, and the token alone decides whether it counts as found.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * An invitation looked up from an invite link.
 */
class InviteData : JsonData() {
    @SerializedName("token") @JvmField var token: String = ""
    /**
     * -1 when the JSON carries no network id.
     */
    @SerializedName("network_id") @JvmField var networkId: Long = -1L
    @SerializedName("skip_network_payment") @JvmField var skipNetworkPayment: Boolean = false
    @SerializedName("recipient_first_name") @JvmField var recipientFirstName: String = ""
    @SerializedName("recipient_last_name") @JvmField var recipientLastName: String = ""
    @SerializedName("recipient_email") @JvmField var recipientEmail: String = ""
    @SerializedName("role") @JvmField var role: String = ""

    /**
     * A token that is missing or only whitespace makes the invitation empty, whatever the other
     * fields hold.
     */
    override fun isEmpty() = token.isBlank()
}
