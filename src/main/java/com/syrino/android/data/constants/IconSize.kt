/*
 * Defines the supported icon sizes as Int constants and maps them to dimension resources and badge
 * sizes. isValidSize checks incoming values, getDimenFromIconSize resolves a size against a View
 * through its dimen resource, and getIconSizeForIconOnlyBadge picks a size from a badge size. Each
 * numeric constant equals the dp number in the name of the resource it maps to.
 */
package com.syrino.android.data.constants

import android.view.View
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    IconSize.SIZE_EMPTY,
    IconSize.SIZE_4,
    IconSize.SIZE_8,
    IconSize.SIZE_10,
    IconSize.SIZE_12,
    IconSize.SIZE_16,
    IconSize.SIZE_24,
    IconSize.SIZE_30,
    IconSize.SIZE_32,
    IconSize.SIZE_40,
    IconSize.SIZE_48,
    IconSize.SIZE_56,
    IconSize.SIZE_64,
    IconSize.SIZE_96,
    IconSize.SIZE_128
)
annotation class IconSize
{
    companion object
    {
        // Integer.MIN_VALUE cannot collide with any real size, and isValidSize rejects it.
        const val SIZE_EMPTY = Integer.MIN_VALUE
        const val SIZE_4 = 4
        const val SIZE_8 = 8
        const val SIZE_10 = 10
        const val SIZE_12 = 12
        const val SIZE_16 = 16
        const val SIZE_24 = 24
        const val SIZE_30 = 30
        const val SIZE_32 = 32
        const val SIZE_40 = 40
        const val SIZE_48 = 48
        const val SIZE_56 = 56
        const val SIZE_64 = 64
        const val SIZE_96 = 96
        const val SIZE_128 = 128

        // Every named size except SIZE_EMPTY passes.
        fun isValidSize(size: Int?): Boolean =
            size.isEqualAny(
                SIZE_4,
                SIZE_8,
                SIZE_10,
                SIZE_12,
                SIZE_16,
                SIZE_24,
                SIZE_30,
                SIZE_32,
                SIZE_40,
                SIZE_48,
                SIZE_56,
                SIZE_64,
                SIZE_96,
                SIZE_128
            )

        // SIZE_16 has no branch of its own and reaches pixel_16dp through else, as do SIZE_EMPTY
        // and any unknown value.
        @Dimension
        fun getDimenFromIconSize(viewContext: View, @IconSize iconSize: Int): Int =
            viewContext.resolveDimen(
                when (iconSize)
                {
                    SIZE_4 -> R.dimen.pixel_4dp
                    SIZE_8 -> R.dimen.pixel_8dp
                    SIZE_10 -> R.dimen.pixel_10dp
                    SIZE_12 -> R.dimen.pixel_12dp
                    SIZE_24 -> R.dimen.pixel_24dp
                    SIZE_30 -> R.dimen.pixel_30dp
                    SIZE_32 -> R.dimen.pixel_32dp
                    SIZE_40 -> R.dimen.pixel_40dp
                    SIZE_48 -> R.dimen.pixel_48dp
                    SIZE_56 -> R.dimen.pixel_56dp
                    SIZE_64 -> R.dimen.pixel_64dp
                    SIZE_96 -> R.dimen.pixel_96dp
                    SIZE_128 -> R.dimen.pixel_128dp
                    else -> R.dimen.pixel_16dp
                }
            )

        // badgeSize runs from 1 (smallest) to 4 (largest)
        @JvmOverloads
        fun getIconSizeForIconOnlyBadge(
            badgeSize: Int,
            removePadding: Boolean = false
        ): Int =
            when (badgeSize)
            {
                // removePadding moves the result one step up the scale; for example, badgeSize 3
                // gives SIZE_24, or SIZE_32 with removePadding. Badge sizes outside 1 to 4 give
                // SIZE_16 whatever removePadding is. @JvmOverloads lets Java callers omit
                // removePadding, which then defaults to false.
                1 -> if (removePadding) SIZE_16 else SIZE_10
                2 -> if (removePadding) SIZE_24 else SIZE_16
                3 -> if (removePadding) SIZE_32 else SIZE_24
                4 -> if (removePadding) SIZE_40 else SIZE_32
                else -> SIZE_16
            }
    }
}
