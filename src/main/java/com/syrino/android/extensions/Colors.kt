@file:JvmName("ColorKt")

package com.syrino.android.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import kotlin.math.roundToInt

/** Marks "no color set". */
const val INVALID_COLOR: Int = Int.MIN_VALUE

/** The color shown while a real one is not known. */
@ColorInt
fun PLACEHOLDER_COLOR(): Int = ContextCompat.getColor(MBApplication.getContext(), R.color.placeholder)

/** The color with its alpha multiplied by the factor (0 to 1). */
@ColorInt
fun Int.adjustAlpha(factor: Float): Int =
    Color.argb((Color.alpha(this) * factor).roundToInt().coerceIn(0, 255), Color.red(this), Color.green(this), Color.blue(this))

@ColorInt
fun Int.lightBackgroundTransparency(): Int = adjustAlpha(0.1f)

/** The disabled look of a color resource: the same color at 60% alpha. */
@ColorInt
fun toDisabledColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(MBApplication.getContext(), colorRes).adjustAlpha(0.6f)

fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/** "#AARRGGBB", or "RRGGBB" style without alpha and/or without the hash. */
@JvmOverloads
fun Int.toHexString(includeAlpha: Boolean = true, includeHash: Boolean = true): String
{
    val hex = if (includeAlpha) String.format("%08X", this) else String.format("%06X", this and 0xFFFFFF)
    return if (includeHash) "#$hex" else hex
}
