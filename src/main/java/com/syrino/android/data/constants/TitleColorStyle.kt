/*
 * Defines a source-retained Int annotation whose companion constants are the only values lint
 * accepts where @TitleColorStyle marks an Int. The values fall in separate numeric bands (0–3,
 * 100–101, 200–201, 999) rather than one running sequence.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * With SOURCE retention the annotation exists only for lint and the compiler, so the values stay
 * plain Ints at runtime.
 */
@Retention(SOURCE)
@IntDef(
        TitleColorStyle.DEFAULT_LIGHT,
        TitleColorStyle.DEFAULT_DARK,
        TitleColorStyle.DEFAULT_TRANSPARENT,
        TitleColorStyle.DEFAULT_DEBUG,
        TitleColorStyle.THEME,
        TitleColorStyle.THEME_BUTTON,
        TitleColorStyle.CUSTOM_LIGHT,
        TitleColorStyle.CUSTOM_DARK,
        TitleColorStyle.MANUAL)
annotation class TitleColorStyle {

    companion object {
        const val DEFAULT_LIGHT = 0
        const val DEFAULT_DARK = 1
        const val DEFAULT_TRANSPARENT = 2
        const val DEFAULT_DEBUG = 3

        const val THEME = 100
        const val THEME_BUTTON = 101
        const val CUSTOM_LIGHT = 200
        const val CUSTOM_DARK = 201

        const val MANUAL = 999
    }

}
