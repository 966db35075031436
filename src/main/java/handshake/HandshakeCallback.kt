/*
 * Runs the signing step of a wallet handshake. accept records the wallet's address and chain id on
 * the connector and asks it to personal-sign the connector's message. The outcome goes to Signed,
 * which pairs the signature with the message's JSON form for onSuccess, or to Failed, which
 * forwards the error to onError.
 */
package handshake

import android.content.Context
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.connection.BaseWalletConnector
import java.io.Serializable

/**
 * Wallet handshake: once the wallet told its address and chain, it is asked to sign the sign-in
 * message, and the message (as JSON) with its signature is handed on.
 */
class HandshakeCallback(
    @JvmField val connector: BaseWalletConnector,
    @JvmField val context: Context,
    @JvmField val onSuccess: MNBiConsumer<String, String>,
    @JvmField val onError: MNConsumer<Throwable>?,
) : MNBiConsumer<String, Long>, Serializable {
    override fun accept(address: String, chainId: Long) {
        // These are set before the message is read and the signing request is sent, so the
        // connector holds them during both steps.
        connector.address = address
        connector.chainId = chainId
        val message = connector.message
        // The wallet signs the text resolved with context, while onSuccess later receives the JSON
        // form captured here.
        connector.personalSign(address, message.toMessage().get(context), Signed(message.toJsonString(), onSuccess), Failed(onError))
    }

    private class Signed(val message: String, val onSuccess: MNBiConsumer<String, String>) : MNConsumer<String>, Serializable {
        override fun accept(signature: String) = ConsumerDispatch.acceptSafely(this, signature)

        override fun acceptThrows(signature: String) = onSuccess.accept(message, signature)
    }

    private class Failed(val onError: MNConsumer<Throwable>?) : MNConsumer<CommandError>, Serializable {
        override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

        override fun acceptThrows(error: CommandError) {
            // If there is no onError, the failure is dropped.
            onError?.accept(error)
        }
    }
}
