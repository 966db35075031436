package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.inTextEllipsis

/**
 * A crypto wallet the user linked to the network.
 */
class Wallet : JsonData()
{
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("address")
    var address: String = ""

    /** Provider name as sent by the server, e.g. "metamask". */
    @SerializedName("provider")
    var provider: String = ""

    @SerializedName("provider_image_url")
    var providerImageUrl: String = ""

    /** The wallet currently used for token gates. */
    @SerializedName("active")
    var isActive: Boolean = false

    /** Picked in a wallets list; local only. */
    @Transient
    @JvmField
    var selected: Boolean = false

    var isSelected: Boolean
        get() = selected
        set(value) { selected = value }

    val shortAddress: String
        get() = address.inTextEllipsis(
            TokenGateData.WEB3_WALLET_FORMAT_START_CHAR_COUNT,
            TokenGateData.WEB3_WALLET_FORMAT_END_CHAR_COUNT
        )

    override fun isEmpty(): Boolean = id <= -1
}
