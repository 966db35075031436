package com.syrino.android.features.web3.constants

/**
 * JSON-RPC methods this app asks a connected wallet to run.
 */
enum class WalletMethodCall(val method: String)
{
    PERSONAL_SIGN("personal_sign");
}
