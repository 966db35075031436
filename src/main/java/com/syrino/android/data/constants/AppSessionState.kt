/*
 * Holds the session states as checked Int constants, each with a name for display. Values that are
 * not listed still map to a string.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * States of the user session (AppSession).
 */
@IntDef(AppSessionState.UNINITIALIZED, AppSessionState.INITIALIZED, AppSessionState.ACTIVATING,
    AppSessionState.NO_NETWORK, AppSessionState.NO_USER, AppSessionState.READY, AppSessionState.FAILED)
@Retention(AnnotationRetention.SOURCE)
annotation class AppSessionState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val INITIALIZED = 1
        const val ACTIVATING = 2
        const val NO_NETWORK = 10
        const val NO_USER = 11
        const val READY = 100
        const val FAILED = 999

        // @JvmStatic lets Java call AppSessionState.getDisplayString directly; an unlisted value
        // such as 12 gives "Unknown (12)".
        @JvmStatic
        fun getDisplayString(@AppSessionState state: Int): String = when (state)
        {
            UNINITIALIZED -> "Uninitialized"
            INITIALIZED -> "Initialized"
            ACTIVATING -> "Activating"
            NO_NETWORK -> "No Network"
            NO_USER -> "No User"
            READY -> "Ready"
            FAILED -> "Failed"
            else -> "Unknown ($state)"
        }
    }
}
