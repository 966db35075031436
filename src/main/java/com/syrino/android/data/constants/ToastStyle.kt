/*
 * Defines the toast style strings accepted by @ToastStyle and maps each style to its background
 * and text MNColor through two independent when lookups.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.app.models.colors.MNColor
import kotlin.annotation.AnnotationRetention.SOURCE

@Retention(SOURCE)
@StringDef(ToastStyle.NEUTRAL, ToastStyle.SUCCESS, ToastStyle.ERROR, ToastStyle.WARNING)
annotation class ToastStyle {

    companion object {
        // Toast Styles
        const val NEUTRAL = "neutral"

        const val SUCCESS = "success"
        const val ERROR = "error"
        const val WARNING = "warning"

        const val DEBUG = "debug"

        /**
         * Any string outside the five styles, including an empty one, falls through to
         * MNColor.transparent.
         */
        fun getBackgroundColor(style: String): MNColor {
            return when (style) {
                SUCCESS -> MNColor.color_5
                ERROR -> MNColor.color_17
                WARNING -> MNColor.color_12
                DEBUG -> MNColor.black
                NEUTRAL -> MNColor.grey_5
                else -> MNColor.transparent
            }
        }

        fun getTextColor(style: String): MNColor {
            return when (style) {
                // The four listed styles share one text color, and DEBUG gets white against its
                // black background.
                SUCCESS, ERROR, WARNING, NEUTRAL -> MNColor.black_alpha80
                DEBUG -> MNColor.white
                else -> MNColor.transparent
            }
        }
    }
}
