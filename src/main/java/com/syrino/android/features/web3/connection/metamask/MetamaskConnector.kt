/*
 * Reuses the WalletConnect flow unchanged and only supplies a prefix that puts the pairing URI
 * behind the deep-link scheme of WalletProvider.METAMASK.
 */
package com.syrino.android.features.web3.connection.metamask

import android.content.Context
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider

class MetamaskConnector(context: Context) : WalletConnectConnector(context) {

    override fun createProviderPrefix(): String {
        return "${WalletProvider.METAMASK.value}://wc?uri="
    }

}
