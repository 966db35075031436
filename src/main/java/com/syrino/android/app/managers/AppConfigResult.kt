/*
 * The constructor is private, so each code is paired with its error only through the factories.
 * The codes have gaps, so callers should compare against the constants and not by order. Codes
 * built without an error argument carry a fixed one. upgradeRequired gets NONE, emptyConfiguration
 * a bad-response error, and missingNetwork a bad-application-state error. Only code 0 counts as
 * success.
 */
package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/**
 * Outcome of fetching the app configuration: errorCode 0 is success, 2 a lost connection, 10 an
 * app version the server no longer accepts; the others end the boot.
 */
class AppConfigResult private constructor(val errorCode: Int, val originalError: CommandError)
{
    @get:JvmName("isSuccess")
    val isSuccess: Boolean get() = errorCode == SUCCESS

    override fun toString(): String = "AppConfigResult { Code: $errorCode, Error: ${originalError.message} }"

    companion object
    {
        const val SUCCESS = 0
        const val GENERAL_FAILURE = 1
        const val CONNECTION_FAILURE = 2
        const val UPGRADE_REQUIRED = 10
        const val EMPTY_CONFIGURATION = 20
        const val MISSING_NETWORK = 30
        const val AUTHENTICATION_FAILURE = 200

        @JvmStatic fun success() = AppConfigResult(SUCCESS, CommandError.NONE)

        @JvmStatic fun generalFailure(error: CommandError) = AppConfigResult(GENERAL_FAILURE, error)

        @JvmStatic fun connectionFailure(error: CommandError) = AppConfigResult(CONNECTION_FAILURE, error)

        @JvmStatic fun upgradeRequired() = AppConfigResult(UPGRADE_REQUIRED, CommandError.NONE)

        @JvmStatic fun emptyConfiguration() = AppConfigResult(EMPTY_CONFIGURATION, CommandError.badResponse())

        @JvmStatic fun missingNetwork() = AppConfigResult(MISSING_NETWORK, CommandError.badApplicationState())

        @JvmStatic fun authenticationFailure(error: CommandError) = AppConfigResult(AUTHENTICATION_FAILURE, error)
    }
}
