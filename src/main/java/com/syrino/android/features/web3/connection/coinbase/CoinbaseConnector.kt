package com.syrino.android.features.web3.connection.coinbase

import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector

/**
 * Connects to the Coinbase Wallet app over WalletConnect, opening it through its own scheme.
 */
class CoinbaseConnector : WalletConnectConnector(MBApplication.getContext()) {

    override fun createProviderPrefix(): String {
        return "cbwallet://wc?uri="
    }
}
