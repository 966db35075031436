package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import org.threeten.bp.ZonedDateTime

fun ZonedDateTime.formatSmartDateTimeShort(withTimezone: Boolean = false): MNString {
    val date = this.formatSmartDateMedium()
    val time = this.formatStandardTime(withTimezone)
    return MNString.fromStringRes(
        R.string.bullet_conjunction_template,
        date,
        time
    )
}

fun ZonedDateTime.isSameDay(dateTime: ZonedDateTime): Boolean {
    // The other time is moved into this zone first, so two instants are compared on this zone's
    // calendar date.
    val comparedDayTime = dateTime.withZoneSameInstant(this.zone)
    return comparedDayTime.dayOfMonth == this.dayOfMonth
            && comparedDayTime.month == this.month
            && comparedDayTime.year == this.year
}

/**
 * Uses [TimeWizard.formatSmart] to format this date with [TimeFormat.Smart.LONG_DATE]
 */
fun ZonedDateTime.formatSmartDateLong() = TimeWizard.formatSmart(this, TimeFormat.Smart.LONG_DATE)

/**
 * Uses [TimeWizard.formatSmart] to format this date with [TimeFormat.Smart.MEDIUM_DATE]
 */
fun ZonedDateTime.formatSmartDateMedium() = TimeWizard.formatSmart(this, TimeFormat.Smart.MEDIUM_DATE)

/**
 * Uses [TimeWizard.formatSmart] to format this date with [TimeFormat.Smart.SHORT_DATE]
 */
fun ZonedDateTime.formatSmartDateShort() = TimeWizard.formatSmart(this, TimeFormat.Smart.SHORT_DATE)

/**
 * Uses [TimeWizard.formatStandard] to format this date with [TimeFormat.Standard.LONG_DATE]
 */
fun ZonedDateTime.formatStandardDateLong() = TimeWizard.formatStandard(this, TimeFormat.Standard.LONG_DATE)

/**
 * Uses [TimeWizard.formatStandard] to format the time of this date. If withTimezone is true,
 * will return time with timezone. Will be false by default.
 */
fun ZonedDateTime.formatStandardTime(withTimezone: Boolean = false) =
     TimeWizard.formatStandard(this, withTimezone.iff(TimeFormat.Standard.TIME_TZ, TimeFormat.Standard.TIME))

fun ZonedDateTime.isCurrentYear(): Boolean {
    // The year comes from local time, not this value's zone, so near New Year the result can
    // differ from this zone's current year.
    return this.year == TimeWizard.localDateTime.year
}

/**
 * Compares against local time converted into this value's zone.
 */
fun ZonedDateTime.isToday(): Boolean = this.isSameDay(TimeWizard.localDateTime)

/**
 * Shifting this value back one day and checking for today means true when it falls on the calendar
 * day after today.
 */
fun ZonedDateTime.isTomorrow(): Boolean = this.minusDays(1).isToday()
