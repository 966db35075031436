/*
 * Defines the common flow for connecting a wallet and signing in. A subclass supplies address
 * lookup, message creation and signing, and this base joins them into a handshake.
 * performHandshake passes a HandshakeCallback to requestAddress, so control resumes in that
 * callback once the wallet reports back. The message is built from address and chainId as they
 * stand when it is first read.
 */
package com.syrino.android.features.web3.connection

import android.content.Context
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.model.SiweMessage
import handshake.HandshakeCallback

abstract class BaseWalletConnector {
    var address: String = String.empty()
    /**
     * -1 means no chain yet. A message built with it counts as empty in SiweMessage, because
     * chainId <= -1 fails its check, so the next read builds it again.
     */
    var chainId: Long = -1
    // Built on first access while the stored message is still empty
    var message: SiweMessage = SiweMessage()
        get() {
            return field.ifEmpty {
                createMessage(address, chainId).apply {
                    // Caching the built message keeps the same nonce and issuedAt on later reads
                    // instead of generating new ones.
                    field = this
                }
            }
        }

    fun performHandshake(
        context: Context,
        onSuccess: MNBiConsumer<String, String>,
        onError: MNConsumer<Throwable>?
    ) {
        requestAddress(HandshakeCallback(
            this,
            context,
            onSuccess,
            onError
        ), onError)
    }

    abstract fun createMessage(address: String, chainId: Long): SiweMessage

    abstract fun requestAddress(
        onSuccess: MNBiConsumer<String, Long>,
        onError: MNConsumer<Throwable>? = null,
    )

    abstract fun personalSign(
        address: String,
        message: String,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    )

}
