/*
 * Gathers millisecond durations and two second-based conversions on the companion of an annotation
 * with source retention, so the annotation is dropped from compiled output while the constants
 * stay usable as compile-time Longs.
 */
package com.syrino.android.app.time

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class Duration {
  companion object {

    /**
     * The 1000L literal widens the Int to Long before multiplying, so 3,000,000 seconds gives
     * 3,000,000,000 ms instead of overflowing Int.
     */
    fun secondsToMilliseconds(seconds: Int): Long = seconds * 1000L
    /**
     * Dividing by a Double keeps fractions, e.g. 5400 seconds gives 1.5 hours.
     */
    fun secondsToHours(seconds: Int): Double = seconds / 3600.0

    const val ZERO: Long = 0

    // Milliseconds
    const val MILLI_50 = 50L
    const val MILLI_100 = 100L
    const val MILLI_200 = 200L
    const val MILLI_300 = 300L
    const val MILLI_500 = 500L

    // Seconds
    const val SECOND_1: Long = 1000
    const val SECOND_1_5: Long = 1500
    const val SECOND_2: Long = 2000
    const val SECOND_2_5: Long = 2500
    const val SECOND_3: Long = 3000
    const val SECOND_4: Long = 4000
    const val SECOND_5: Long = 5000
    const val SECOND_7: Long = 7000
    const val SECOND_10: Long = 10000
    const val SECOND_30: Long = 30000
    const val SECOND_45: Long = 45000
    const val SECOND_90: Long = 90000

    // Minutes
    const val MINUTE_1: Long = 60000
    const val MINUTE_2: Long = 120000
    const val MINUTE_5: Long = 300000
    const val MINUTE_30: Long = 1800000
    const val MINUTE_45: Long = 2700000
    const val MINUTE_90: Long = 5400000

    // Hours
    const val HOUR_1: Long = 3600000
    const val HOUR_12: Long = 43200000
    const val HOUR_22: Long = 79200000
    const val HOUR_36: Long = 129600000

    // Days
    const val DAY_1: Long = 86400000
    const val DAY_6: Long = 518400000
    const val DAY_8: Long = 691200000
    /**
     * From here on the values exceed Int.MAX_VALUE (2,147,483,647), e.g. 25 × 86,400,000 =
     * 2,160,000,000, so the Long type is required.
     */
    const val DAY_25: Long = 2160000000
    const val DAY_45: Long = 3888000000
    const val DAY_60: Long = 5184000000

    // Weeks
    const val WEEK_1: Long = 604800000

    // Years
    const val YEAR_1: Long = 31536000000
  }
}
