package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * How much of a billing address a payment needs (see BillingAddress.level).
 */
@IntDef(BillingInfoLevel.NONE, BillingInfoLevel.PARTIAL, BillingInfoLevel.FULL)
@Retention(AnnotationRetention.SOURCE)
annotation class BillingInfoLevel
{
    companion object
    {
        const val NONE = 0
        // Zip code and country.
        const val PARTIAL = 1
        // The whole address.
        const val FULL = 2

        fun toDebugString(@BillingInfoLevel level: Int): String = when (level)
        {
            NONE -> "None"
            PARTIAL -> "Partial"
            FULL -> "Full"
            else -> "Unknown ($level)"
        }
    }
}
