/*
 * Groups compile-time constants for wallet links: a link scheme prefix, a bridge server address, a
 * custom wallet link fragment and a chain id.
 */
package com.syrino.android.features.web3.constants

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class WalletConnectConstants
{
    companion object
    {
        const val WALLET_CONNECT_PROTOCOL = "wc:"
        const val BRIDGE_SERVER_URL = "https://safe-walletconnect.gnosis.io/"
        const val CUSTOM_WALLET_PROTOCOL_PREFIX = "://wc?uri="

        const val ETH_MAINNET_CHAIN_ID = 1L
    }
}
