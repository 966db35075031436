package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context

/**
 * Where WalletConnect sessions are relayed (the bridge) and how this app presents itself to the
 * wallet.
 */
data class WalletConnectConfig(
    val context: Context,
    val bridge: String,
    val siteUrl: String,
    val name: String,
    val description: String,
)
