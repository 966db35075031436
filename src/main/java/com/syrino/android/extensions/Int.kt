/*
 * True when this equals any given value; false when none are given.
 */
package com.syrino.android.extensions

fun Int.isEqualAny(vararg values: Int): Boolean = values.contains(this)
