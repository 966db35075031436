/*
 * Connects to a wallet through a WalletConnect bridge session, obtains its address and chain id,
 * and requests personal-sign signatures. requestAddress stores the callbacks and starts a fresh
 * session with this object as the Session.Callback. onStatus then reports the checksummed address,
 * runs disconnectAction when the session ends, and forwards errors. personalSign sends a custom
 * call on the current session and opens the wallet so the user can answer it.
 */
package com.syrino.android.features.web3.connection.walletconnect

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectWrapper
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.features.web3.constants.WalletMethodCall
import com.syrino.android.presenters.utils.RxUtil
import org.kethereum.erc55.withERC55Checksum
import org.kethereum.model.Address
import org.walletconnect.Session
import org.apache.commons.lang3.StringUtils
import java.security.SecureRandom

open class WalletConnectConnector(
    val context: Context
) : BaseWalletConnector(), Session.Callback {
    /**
     * When this is null, session errors are dropped.
     */
    private var onError: MNConsumer<Throwable>? = null
    /**
     * This is set only by requestAddress, so a status that arrives before that call throws on
     * access.
     */
    private lateinit var onConnected: MNBiConsumer<String, Long>
    /**
     * The default is a no-op. Callers replace it to react when the session is closed or
     * disconnected.
     */
    var disconnectAction: MNAction = RxUtil.getEmptyAction()
    /**
     * This is read while wrapper is initialised during this class's constructor. An override of
     * createProviderPrefix therefore runs before any subclass fields are assigned.
     */
    private val providerPrefix by lazy { createProviderPrefix() }
    /**
     * Network.current() is read once per connector, so a later network change does not reach this
     * bridge config.
     */
    private var wrapper: WalletConnectWrapper =
        WalletConnectWrapper.Builder(
            WalletConnectConfig(
                context = context,
                bridge = "https://safe-walletconnect.gnosis.io/",
                siteUrl = Network.current().networkLink,
                name = Network.current().name,
                description = Network.current().description
            )
        )
            .build(providerPrefix)

    override fun createMessage(address: String, chainId: Long): SiweMessage {
        val domain = Regex("^(http[s]?://)")
            .replaceFirst(
                Network.current().networkLink, String.empty()
            )
            .let {
                if (StringUtils.endsWith(it, "/"))
                    it.dropLast(1)
                else
                    it
            }
        // The uri keeps the full link, including its scheme and any trailing slash.
        val uri = Network.current().networkLink
        val statement = MNString
            .fromStringRes(R.string.wallet_connect_statement)
            .get(context)
        val version = "1"
        val nonce = generateNonce()
        val issuedAt = TimeKeeper.formatNow(DateTimeFormat.ISO_8601)

        return SiweMessage(
            domain = domain,
            uri = uri,
            address = address,
            statement = statement,
            version = version,
            nonce = nonce,
            chainId = chainId,
            issuedAt = issuedAt
        )
    }

    override fun onMethodCall(call: Session.MethodCall) {
        // Incoming method calls are ignored
    }

    override fun onStatus(status: Session.Status) {
        // Approved and Connected both report the address. Connected without an address requests a
        // handshake instead, through the elvis branch.
        when (status) {
            is Session.Status.Approved -> {
                // user has approved. dApp should continue the session
                wrapper.address?.let {
                    // withERC55Checksum returns the mixed-case checksummed form of the hex
                    // address.
                    val address = Address(it)
                    onConnected.accept(
                        address.withERC55Checksum().toString(),
                        (wrapper.session as WcSession).chainId
                    )
                }
            }
            is Session.Status.Connected -> {
                // session is ready to go. dApp should process any commands
                // you need to handshake session
                wrapper.address?.let {
                    val address = Address(it)
                    onConnected.accept(
                        address.withERC55Checksum().toString(),
                        (wrapper.session as WcSession).chainId
                    )
                } ?: wrapper.requestHandshake()
            }
            is Session.Status.Closed,
            is Session.Status.Disconnected -> {
                // session has ended abruptly or dApp has called "endSession"
                disconnectAction.run()
            }
            is Session.Status.Error -> {
                // woah - looks like there is some kind of error
                onError?.accept(status.throwable)
            }
            else -> {}
        }
    }

    override fun requestAddress(onSuccess: MNBiConsumer<String, Long>, onError: MNConsumer<Throwable>?) {
        onConnected = onSuccess
        this.onError = onError

        // A stored session is removed so each request pairs anew instead of resuming.
        if (wrapper.isSessionStored()) {
            wrapper.removeSession()
        }

        wrapper.createSession(callback = this)
    }

    override fun personalSign(
        address: String,
        message: String,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        // The current time in milliseconds tags the request, and the response must carry the same
        // id to be accepted.
        val transactionId = System.currentTimeMillis()
        wrapper
            .session
            ?.performMethodCall(
                Session.MethodCall.Custom(
                    id = transactionId,
                    method = WalletMethodCall.PERSONAL_SIGN.method,
                    params = listOf(message, address)
                )
            ) { it: Session.MethodCall.Response ->
                if (transactionId != it.id) {
                    // A mismatched response id is reported with code 0 and a localized message.
                    onError.accept(
                        CommandError(
                            0,
                            MNString.fromStringRes(R.string.transaction_id_not_equals_response_id_error)
                                .get(context)
                        )
                    )
                } else if (it.error != null) {
                    // The wallet's Long error code is narrowed to Int.
                    onError.accept(
                        CommandError(
                            it.error!!.code.toInt(),
                            it.error!!.message
                        )
                    )
                } else {
                    onSuccess.accept(it.result.toString())
                }
            }
        // This runs even when session is null. In that case no call is sent and no callback fires.
        wrapper.openWallet()
    }

    /**
     * The empty default leaves the pairing URI unwrapped. Subclasses override this to target a
     * specific wallet app.
     */
    open fun createProviderPrefix(): String {
        return String.empty()
    }

    private fun generateNonce(): String {
        // The pool has 62 characters. Sixteen draws give about 16 × 5.95 ≈ 95 bits of randomness.
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom()
        return (1..16)
            .map { chars[random.nextInt(chars.size)] }
            .joinToString(String.empty())
    }

    companion object
}
