/*
 * Source-retained IntDef of five badge sizes from MICRO to LARGE. Its step-up helper stops at
 * LARGE and falls back to MEDIUM for unknown codes.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import timber.log.Timber

@IntDef(BadgeSize.MICRO, BadgeSize.TINY, BadgeSize.SMALL, BadgeSize.MEDIUM, BadgeSize.LARGE)
@Retention(AnnotationRetention.SOURCE)
annotation class BadgeSize
{
    companion object
    {
        const val MICRO = 0
        const val TINY = 1
        const val SMALL = 2
        const val MEDIUM = 3
        const val LARGE = 4

        fun getNextSizeUp(@BadgeSize badgeSize: Int): Int
        {
            return when ( badgeSize )
            {
                MICRO -> TINY
                TINY -> SMALL
                SMALL -> MEDIUM
                // MEDIUM and LARGE both map to LARGE, so repeated calls settle at the top size.
                MEDIUM,
                LARGE -> LARGE
                else -> {
                    // Example: getNextSizeUp(7) logs this message and returns MEDIUM instead of
                    // throwing.
                    Timber.d("Tried to convert badge size: $badgeSize to the next size up, but it's invalid!")
                    MEDIUM
                }
            }
        }
    }
}
