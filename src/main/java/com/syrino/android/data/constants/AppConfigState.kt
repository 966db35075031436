/*
 * Holds the configuration fetch states as Int constants that @IntDef checks at compile time, with
 * readable names for logs.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * States of the configuration fetch (AppConfig).
 */
@IntDef(AppConfigState.UNINITIALIZED, AppConfigState.FETCHING, AppConfigState.FETCHING_WITH_TOKEN,
    AppConfigState.RETRYING, AppConfigState.FETCHED, AppConfigState.FAILED)
/**
 * With SOURCE retention the annotation exists only for the lint check and is gone after compiling.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AppConfigState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val FETCHING = 1
        const val FETCHING_WITH_TOKEN = 2
        const val RETRYING = 3
        const val FETCHED = 100
        const val FAILED = 200

        // An Int not in the list, for example 5, gives "Unknown (5)" instead of throwing.
        @JvmStatic
        fun getDisplayString(@AppConfigState state: Int): String = when (state)
        {
            UNINITIALIZED -> "Uninitialized"
            FETCHING -> "Fetching"
            FETCHING_WITH_TOKEN -> "Fetching With New Token"
            RETRYING -> "Retrying"
            FETCHED -> "Fetched"
            FAILED -> "Failed"
            else -> "Unknown ($state)"
        }
    }
}
