/*
 * Defines three vertical alignment values and converts them to an Android Gravity flag, a 0–1
 * bias, or a RelativeLayout rule.
 */
package com.syrino.android.data.constants

import android.view.Gravity
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE

@Retention(SOURCE)
@IntDef(VerticalAlignmentStyle.TOP, VerticalAlignmentStyle.CENTER, VerticalAlignmentStyle.BOTTOM)
annotation class VerticalAlignmentStyle {

    companion object {
        const val TOP = 0

        const val CENTER = 1

        const val BOTTOM = 2

        /**
         * Unknown values fall back to Gravity.TOP, the same result as TOP.
         */
        fun mapStyleToGravity(@VerticalAlignmentStyle style: Int): Int {
            return when (style) {
                BOTTOM -> Gravity.BOTTOM
                CENTER -> Gravity.CENTER_VERTICAL
                TOP -> Gravity.TOP
                else -> Gravity.TOP
            }
        }

        /**
         * Gives a fraction from top to bottom: TOP 0, CENTER 0.5, BOTTOM 1; an unknown value gives
         * 0.
         */
        fun mapStyleToBias(@VerticalAlignmentStyle style: Int): Float {
            return when (style) {
                BOTTOM -> 1f
                CENTER -> 0.5f
                TOP -> 0f
                else -> 0f
            }
        }

        /**
         * TOP and BOTTOM both yield CENTER_HORIZONTAL, so this rule alone does not tell them
         * apart. Unknown values fall to CENTER_IN_PARENT, unlike the other two mappers, which fall
         * back to top.
         */
        fun mapStyleToRelativeLayout(@VerticalAlignmentStyle style: Int): Int {
            return when (style) {
                BOTTOM -> RelativeLayout.CENTER_HORIZONTAL
                CENTER -> RelativeLayout.CENTER_IN_PARENT
                TOP -> RelativeLayout.CENTER_HORIZONTAL
                else -> RelativeLayout.CENTER_IN_PARENT
            }
        }
    }
}
