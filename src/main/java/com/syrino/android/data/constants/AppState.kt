/*
 * Holds the app's boot and session states as Int constants limited by @IntDef, plus a name for
 * each. ERROR and FAILED are separate codes with separate labels.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * States of the app's boot and session state machine (App).
 */
@IntDef(AppState.UNINITIALIZED, AppState.INITIALIZED, AppState.BOOTING, AppState.FINISHING_BOOT,
    AppState.PRE_NORMAL, AppState.NORMAL, AppState.ERROR, AppState.FAILED)
@Retention(AnnotationRetention.SOURCE)
annotation class AppState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val INITIALIZED = 1
        const val BOOTING = 2
        const val FINISHING_BOOT = 3
        const val PRE_NORMAL = 20
        const val NORMAL = 100
        const val ERROR = 888
        const val FAILED = 999

        // Each listed constant gets its fixed label, and any other Int, for example 50, gives
        // "Unknown (50)".
        @JvmStatic
        fun getDisplayString(@AppState state: Int): String = when (state)
        {
            UNINITIALIZED -> "Uninitialized"
            INITIALIZED -> "Initialized"
            BOOTING -> "Booting"
            FINISHING_BOOT -> "Finishing Boot"
            PRE_NORMAL -> "Pre-Normal"
            NORMAL -> "Normal"
            ERROR -> "Error"
            FAILED -> "Failed"
            else -> "Unknown ($state)"
        }
    }
}
