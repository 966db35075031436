/*
 * Holds the deep link manager's states as Int constants that @IntDef restricts, plus display names
 * for logs.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * States of the deep link manager.
 */
@IntDef(DeepLinkState.UNINITIALIZED, DeepLinkState.READY, DeepLinkState.BLOCKED, DeepLinkState.HANDLING,
    DeepLinkState.DEFERRED, DeepLinkState.AUTHENTICATING)
/**
 * SOURCE retention makes this a build-time check only.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DeepLinkState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val READY = 1
        const val BLOCKED = 2
        const val HANDLING = 3
        const val DEFERRED = 4
        const val AUTHENTICATING = 5

        // Unlisted values such as 9 give "Unknown (9)"; @JvmStatic exposes the function to Java as
        // a static method.
        @JvmStatic
        fun getDisplayString(@DeepLinkState state: Int): String = when (state)
        {
            UNINITIALIZED -> "Uninitialized"
            READY -> "Ready"
            BLOCKED -> "Blocked"
            HANDLING -> "Handling"
            DEFERRED -> "Deferred"
            AUTHENTICATING -> "Authenticating"
            else -> "Unknown ($state)"
        }
    }
}
