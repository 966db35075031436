/*
 * Wraps the outcome of handling a deep link as a numeric code plus the CommandError behind it,
 * built only through the companion factories. isSuccess is true for codes 0 and 1, so a deferred
 * link counts as success. Nothing-deferred (110), busy, app error, unresolved and endpoint errors
 * do not.
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.isEqualAny

class DeepLinkResult private constructor(val errorCode: Int, val originalError: CommandError) {

    /**
     * Results without a cause carry CommandError.NONE; only busy, unresolved and endpointError
     * supply a real error.
     */
    constructor(errorCode: Int) : this(errorCode, CommandError.NONE)

    @get:JvmName("isDeferred")
    val isDeferred: Boolean get() = errorCode == DEFERRED
    @get:JvmName("isSuccess")
    val isSuccess: Boolean get() = errorCode.isEqualAny(SUCCESS, DEFERRED)

    companion object {
        private const val SUCCESS = 0
        private const val DEFERRED = 1
        private const val BUSY = 10
        private const val APP_ERROR = 20
        private const val UNRESOLVED = 100
        private const val NOTHING_DEFERRED = 110
        private const val COMMAND_ERROR = 999

        // The also block returns from busy() itself, giving a BUSY code with a failure whose
        // message is the try-again-later string.
        fun busy(): DeepLinkResult {
            CommandError.deepLinkFailure(TechDebt.resolveString(R.string.error_try_again_later)).also {
                return DeepLinkResult(BUSY, it)
            }
        }

        fun appError(): DeepLinkResult = DeepLinkResult(APP_ERROR)

        fun deferred(): DeepLinkResult = DeepLinkResult(DEFERRED)

        fun nothingDeferred(): DeepLinkResult = DeepLinkResult(NOTHING_DEFERRED)

        // success() and handled() both yield code 0, so the result cannot tell them apart.
        fun success(): DeepLinkResult = DeepLinkResult(SUCCESS)

        // The link reached its handler.
        fun handled(): DeepLinkResult = DeepLinkResult(SUCCESS)

        fun endpointError(error: CommandError): DeepLinkResult = DeepLinkResult(COMMAND_ERROR, error)

        fun unresolved(): DeepLinkResult {
            CommandError.deepLinkFailure().also {
                return DeepLinkResult(UNRESOLVED, it)
            }
        }
    }
}
