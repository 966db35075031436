/*
 * Holds the fields of a sign-in-with-Ethereum message under the Gson names shown and renders them
 * through a string template for signing. Completeness is worked out once, at construction, and
 * ifEmpty lets a caller swap in a freshly built message whenever a required field is missing.
 */
package com.syrino.android.features.web3.connection.model

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.StringUtils

data class SiweMessage(
    @SerializedName("domain")
    val domain: String = String.empty(),
    @SerializedName("uri")
    val uri: String = String.empty(),
    @SerializedName("address")
    val address: String = String.empty(),
    @SerializedName("statement")
    val statement: String = String.empty(),
    @SerializedName("version")
    val version: String = String.empty(),
    @SerializedName("chainId")
    val chainId: Long = 1L,
    @SerializedName("nonce")
    val nonce: String = String.empty(),
    @SerializedName("issuedAt")
    val issuedAt: String = String.empty()
) {
    /**
     * Transient keeps this derived flag out of serialized output. Statement is not checked, so a
     * blank statement still counts as complete. A default instance counts as empty because its
     * strings are blank, even though chainId is 1.
     */
    @Transient
    private val empty: Boolean = StringUtils.isBlank(address) ||
        StringUtils.isBlank(domain) ||
        StringUtils.isBlank(version) ||
        chainId <= -1 ||
        StringUtils.isBlank(uri)  ||
        StringUtils.isBlank(nonce) ||
        StringUtils.isBlank(issuedAt)

    fun isEmpty() = empty

    /**
     * The arguments are positional, so their order must match the template's placeholders.
     */
    fun toMessage(): MNString {
        return MNString.fromStringRes(
            R.string.siwe_message_template,
            domain,
            address,
            statement,
            uri,
            version,
            chainId,
            nonce,
            issuedAt
        )
    }

    fun ifEmpty(defaultValue: () -> SiweMessage): SiweMessage {
        return if (empty)
            defaultValue()
        else
            this
    }

    fun toJsonString(): String = JsonConverter.serializeSiweMessage(this)


}
