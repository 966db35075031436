/*
 * Defines dropdown style ids and converts an Int style value from elsewhere into one of them.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    DropdownStyle.LIGHT,
    DropdownStyle.DARK,
    DropdownStyle.THEME
)
annotation class DropdownStyle
{
    companion object
    {
        const val LIGHT = 0
        const val DARK = 1
        const val THEME = 2

        // maps a contrast style value to the matching dropdown style
        fun fromContrast(style: Int): Int =
            when (style)
            {
                // Only 1 and 2 are matched; every other input, including 0 and negative numbers,
                // yields LIGHT.
                2 -> THEME
                1 -> DARK
                else -> LIGHT
            }

        const val LIVE_BROADCAST = 3
    }
}
