package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import org.walletconnect.Session

/**
 * Keeps the current WalletConnect session and opens the wallet app on it; the provider prefix
 * picks which wallet app handles the session URI.
 */
class WalletConnectWrapper private constructor(
    private val config: WalletConnectConfig,
    private val providerPrefix: String,
) {
    class Builder(private val config: WalletConnectConfig) {
        fun build(providerPrefix: String) = WalletConnectWrapper(config, providerPrefix)
    }

    var session: WcSession? = null
        private set

    /** The wallet's first approved account, once the session is approved. */
    val address: String?
        get() = session?.accounts?.firstOrNull()

    fun isSessionStored(): Boolean = session != null

    fun removeSession() {
        session?.kill()
        session = null
    }

    fun createSession(callback: Session.Callback) {
        session = WcSession(config).also {
            it.addCallback(callback)
            it.init()
        }
    }

    /** Offers the session to the wallet and opens the wallet to approve it. */
    fun requestHandshake() {
        session?.offer()
        openWallet()
    }

    fun openWallet() {
        val uri = session?.uri ?: return
        val link = if (providerPrefix.isEmpty()) uri else providerPrefix + Uri.encode(uri)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            config.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this wallet link.
        }
    }
}
