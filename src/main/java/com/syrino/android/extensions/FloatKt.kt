/*
 * Float comparisons that count values within 0.0001 of each other as equal, with strict and
 * exclusive variants built on that tolerance.
 */
@file:JvmName("FloatKt")

package com.syrino.android.extensions

import kotlin.math.absoluteValue

fun Float.isApproxEqual(number: Float): Boolean = (this - number).absoluteValue < 0.0001f

fun Float.isApproxZero(): Boolean = this.isApproxEqual(0f)

fun Float.isApproxOne(): Boolean = this.isApproxEqual(1f)

fun Float.half() = this / 2f

/**
 * Non-strict is a plain >=, while strict also rejects values within the tolerance, so
 * 5.00005f.higherThan(5f, true) is false.
 */
@JvmOverloads
fun Float.higherThan(number: Float, strict: Boolean = false): Boolean =
    this >= number && (!strict || !this.isApproxEqual(number))

@JvmOverloads
fun Float.lowerThan(number: Float, strict: Boolean = false): Boolean =
    this <= number && (!strict || !this.isApproxEqual(number))

@JvmOverloads
fun Float.between(low: Float, high: Float, lowInclusive: Boolean = true, highInclusive: Boolean = true): Boolean =
    if (low > high) {
      between(high, low, lowInclusive, highInclusive)
    } else {
      this.higherThan(low, !lowInclusive) && this.lowerThan(high, !highInclusive)
    }
