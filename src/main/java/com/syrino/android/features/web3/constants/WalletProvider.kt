/*
 * Lists wallet providers, each with a string value, and maps each to an Android package name.
 * WALLET_CONNECT maps to String.empty() rather than a package.
 */
package com.syrino.android.features.web3.constants

import com.syrino.android.extensions.empty

enum class WalletProvider(val value: String)
{
    METAMASK("metamask"),
    COINBASE("coinbase"),
    WALLET_CONNECT("walletconnect");

    fun getPackage(): String =
        when (this)
        {
            METAMASK -> "io.metamask"
            COINBASE -> "com.coinbase.android"
            WALLET_CONNECT -> String.empty()
        }
}
