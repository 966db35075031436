/*
 * Converts a horizontal alignment id into either a layout bias or an Android Gravity flag.
 */
package com.syrino.android.data.constants

import android.view.Gravity
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    HorizontalAlignmentStyle.CENTER,
    HorizontalAlignmentStyle.LEFT,
    HorizontalAlignmentStyle.RIGHT
)
annotation class HorizontalAlignmentStyle
{
    companion object
    {
        const val LEFT = 0
        const val CENTER = 1
        const val RIGHT = 2

        // Example: CENTER gives 0.5 and RIGHT gives 1, while LEFT and any unknown value give 0.
        fun mapStyleToBias(style: Int): Float =
            when (style)
            {
                CENTER -> .5f
                RIGHT -> 1f
                else -> 0f
            }

        // Uses absolute LEFT and RIGHT gravity, so the result does not mirror in right-to-left
        // layouts.
        fun mapStyleToGravity(@HorizontalAlignmentStyle style: Int): Int =
            when (style)
            {
                CENTER -> Gravity.CENTER_HORIZONTAL
                RIGHT -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
    }
}
