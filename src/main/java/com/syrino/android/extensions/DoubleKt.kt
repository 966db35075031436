/*
 * Double helpers for display formatting and a near-zero test.
 */
package com.syrino.android.extensions

import org.apache.commons.lang3.StringUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Two places builds the pattern "#.##", which drops trailing zeros, and CEILING rounds toward
 * positive infinity: 1.231 gives "1.24", -1.239 gives "-1.23" and 2.0 gives "2"; the separator
 * follows the default locale.
 */
fun Double.toString(decimalPlaces: Int = 2): String {
  val decimalPlacesString = StringUtils.repeat("#", decimalPlaces)
  val formatter = DecimalFormat("#.$decimalPlacesString").apply {
    roundingMode = RoundingMode.CEILING
  }
  return formatter.format(this)
}

fun Double.isApproxZero() = abs(this) < 0.0001
