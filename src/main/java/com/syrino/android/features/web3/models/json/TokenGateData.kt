/*
 * Holds one token gate read from JSON through the SerializedName keys, plus two derived getters: a
 * link to the token's contract and a shortened contract address. Every field has a default, so a
 * missing key leaves an empty string, or -1 for id.
 */
package com.syrino.android.features.web3.models.json

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.inTextEllipsis

@StabilityInferred(parameters = 0)
class TokenGateData : JsonData()
{
    companion object
    {
        // Used by shortAddress together with the end count below, as the start and end character
        // counts passed to inTextEllipsis.
        const val WEB3_WALLET_FORMAT_START_CHAR_COUNT = 6
        const val WEB3_WALLET_FORMAT_END_CHAR_COUNT = 4
        private const val ETHERSCAN_TOKEN_LINK_HOST = "https://etherscan.io/address/"
    }

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("token_name")
    var tokenName: String = ""

    @SerializedName("token_symbol")
    var tokenSymbol: String = ""

    @SerializedName("token_type")
    var tokenType: String = ""

    @SerializedName("token_id_filter")
    var tokenIdFilter: String = ""

    @SerializedName("contract_address")
    var contractAddress: String = ""

    @SerializedName("token_etherscan_link")
    var tokenEtherscanLink: String = ""

    @SerializedName("token_image_url")
    var tokenImageUrl: String = ""

    @SerializedName("token_external_url")
    var tokenExternalUrl: String = ""

    @SerializedName("token_amount")
    var tokenAmount: String = ""

    /**
     * Kept as a string, unlike WalletConnectConstants.ETH_MAINNET_CHAIN_ID, which is a Long.
     */
    @SerializedName("chain_id")
    var chainId: String = ""

    // Falls back to an Etherscan address link built from the contract address
    val etherscanLink: String
        get() = tokenEtherscanLink.getIfNotBlank(
            "$ETHERSCAN_TOKEN_LINK_HOST$contractAddress"
        )

    /**
     * Passes the contract address and the 6 and 4 character counts to inTextEllipsis, and
     * recomputes the result on every read.
     */
    val shortAddress: String
        get() = contractAddress.inTextEllipsis(
            WEB3_WALLET_FORMAT_START_CHAR_COUNT,
            WEB3_WALLET_FORMAT_END_CHAR_COUNT
        )

    /**
     * Any id at or below -1 counts as empty, so both the default object and negative ids are
     * empty, while an id of 0 is not.
     */
    override fun isEmpty(): Boolean
    {
        return this.id <= -1
    }
}
