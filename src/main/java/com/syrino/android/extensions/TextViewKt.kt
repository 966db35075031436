/*
 * Reads pixel text sizes from six text styles through the application context and feeds them to
 * TextViewCompat as preset sizes for uniform autosizing. The STYLE_n values are computed once,
 * when this file's top-level properties are first initialized, so the application context must be
 * available before anything here is touched.
 */
package com.syrino.android.extensions

import android.graphics.Paint
import android.content.res.TypedArray
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.Px
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

import java.util.NoSuchElementException

val STYLE_1_TEXT_SIZE = getTextSizeFromStyle(R.style.TextStyle1)
val STYLE_2_TEXT_SIZE = getTextSizeFromStyle(R.style.TextStyle2)
val STYLE_3_TEXT_SIZE = getTextSizeFromStyle(R.style.TextStyle3)
val STYLE_4_TEXT_SIZE = getTextSizeFromStyle(R.style.TextStyle4)
val STYLE_5_TEXT_SIZE = getTextSizeFromStyle(R.style.TextStyle5)
val STYLE_6_TEXT_SIZE = getTextSizeFromStyle(R.style.TextStyle6)

private val PRESET_TEXT_SIZES = intArrayOf(
		STYLE_6_TEXT_SIZE,
		STYLE_5_TEXT_SIZE,
		STYLE_4_TEXT_SIZE,
		STYLE_3_TEXT_SIZE,
		STYLE_2_TEXT_SIZE,
		STYLE_1_TEXT_SIZE
)

fun TextView.enableAutosizing(enabled: Boolean = true) {
	if (enabled) {
		TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
				this,
				PRESET_TEXT_SIZES,
				TypedValue.COMPLEX_UNIT_PX
		)
	} else {
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
	}
}

fun TextView.enableAutosizingCustom(enabled: Boolean = true, maxSize: Int) {
	if (enabled) {
		val maxAvailableSize: Int = PRESET_TEXT_SIZES.max()
				?: throw NoSuchElementException()
		val sizes: IntArray
		// If the largest preset is 30 px and maxSize is 40, then 40 is appended. If maxSize is 20,
		// only presets of 20 px or less remain.
		if (maxAvailableSize < maxSize) {
			sizes = PRESET_TEXT_SIZES.toMutableList().apply {
				add(maxSize)
			}.toIntArray()
		} else if (maxAvailableSize > maxSize) {
			sizes = PRESET_TEXT_SIZES.filter { it <= maxSize }.toIntArray()
		} else {
			sizes = PRESET_TEXT_SIZES
		}

		TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
			this,
			sizes,
			TypedValue.COMPLEX_UNIT_PX
		)
	} else {
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
	}
}

@Px fun getTextSizeFromStyle(@StyleRes styleRes: Int): Int {
	val styleAttributes = intArrayOf(
			android.R.attr.textSize
	)
	val array: TypedArray = MBApplication.getContext().obtainStyledAttributes(styleRes, styleAttributes)
	// Index 0 is textSize, the only attribute requested. A style without it yields 0.
	val attrValue: Int = array.getDimensionPixelSize(0, 0)
	// The TypedArray must be recycled once its value has been read.
	array.recycle()
	return attrValue
}

@Px fun measureTextForStyle(text: String, @StyleRes textStyleRes: Int): Float {
	// Only the size comes from the style. The typeface and other paint settings stay at Paint
	// defaults.
	val paint: TextPaint = TextPaint(Paint()).apply {
		textSize = getTextSizeFromStyle(textStyleRes).toFloat()
	}
	return paint.measureText(text)
}

fun TextView.isAutosizeEnabled(): Boolean {
	// Any mode other than NONE, whether uniform or preset, counts as enabled.
	return TextViewCompat.getAutoSizeTextType(this) != TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
}
