/*
 * Turns epoch milliseconds and ISO-8601 strings into display text: elapsed counts in fixed-length
 * units, relative phrases such as minutes or days ago, and date and time strings built from
 * localized patterns. formatRelative measures the absolute gap with epochTimeDifference and picks
 * a band by its size. For far dates it hands off to formatStandard. formatSmart and formatStandard
 * parse strings into the device's default zone before formatting a ZonedDateTime. All text comes
 * from string resources and DateTimeFormat patterns resolved against TechDebt.context, so that
 * context must be usable before any formatting call. Default end times and the two date-time
 * properties read the current time from TimeKeeper.
 */
package com.syrino.android.app.time

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.extensions.isCurrentYear
import com.syrino.android.extensions.isToday
import com.syrino.android.extensions.isTomorrow
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.extensions.resolveString

import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import timber.log.Timber

object TimeWizard
{
    // Measures from start to the current local time, turning TimeKeeper's seconds into
    // milliseconds by multiplying by 1000.
    @JvmStatic
    fun epochTimeDifference(unit: Long, start: Long): Long = epochTimeDifference(unit, start, TimeKeeper.getLocalTimeSeconds() * 1000)

    // Always takes the absolute difference, so swapping start and end does not change the result.
    @JvmStatic
    fun epochTimeDifference(unit: Long, start: Long, end: Long): Long = epochTimeDifference(unit, start, end,true)

    /**
     * All calculations are done only down to the supported time units (given in milliseconds).
     * If no exact time measurement: the calculation will round up to next possible number based
     * on the provided time unit.
     *
     * Note: years are calculated in 365 days and not at a calendar level.
     *
     * @param unit
     * Time measurement by which the resulting the query is determined.
     * @param start
     * Time in epoch format (e.g. { @link System#currentTimeMillis()}
     * @param end
     * Time in epoch format (e.g. { @link System#currentTimeMillis()}
     * @param useAbsoluteValue
     * Whether the difference is taken as an absolute value.
     * @return
     * Difference in provided time units.
     */
    @JvmStatic
    fun epochTimeDifference(unit: Long, start: Long, end: Long, useAbsoluteValue: Boolean): Long
    {
        var diff = end - start
        // Without the absolute value, an end before start gives a negative diff, and Math.ceil
        // rounds that toward zero: -90001 ms in minutes is -1.50001, which gives -1.
        if (useAbsoluteValue) diff = Math.abs(diff)

        if (unit == 1L) // millisecond
            return diff
        else if ((unit == 1000L) ||          // second
                (unit == 60000L) ||          // minute
                (unit == 3600000L) ||        // hour
                (unit == 86400000L) ||       // day
                (unit == 604800000L))        // week
            // The units are matched by exact millisecond value. Example: 90001 ms in minutes is
            // 1.50001, which rounds up to 2, while exactly 120000 ms gives 2 with no rounding.
            return Math.ceil(diff * 1.0 / unit).toLong()
        else if (unit == 2628288000L) // month
            // A month here is a fixed 2628288000 ms, which is 30.42 days, so the real calendar
            // length of a month plays no part.
            return Math.ceil(diff * 1.0 / unit).toLong()
        else if (unit == 31536000000L) // year
            return Math.ceil(diff * 1.0 / unit).toLong()
        else
        {
            // Any other unit is logged and yields 0 rather than throwing, so a result of 0 can
            // also mean an unrecognised unit.
            Timber.e("Unsupported Time Unit: $unit")
            return 0
        }
    }

    // With no format given, the short past wording is used, measured against the current local
    // time.
    @JvmStatic
    fun formatRelative(iso8601: String) = formatRelative(iso8601, TimeFormat.Relative.SHORT_PAST, TimeKeeper.getLocalTimeSeconds() * 1000)

    @JvmStatic
    fun formatRelative(iso8601: String, format: TimeFormat.Relative)
        = formatRelative(iso8601, format, TimeKeeper.getLocalTimeSeconds() * 1000)

    @JvmStatic
    fun formatRelative(iso8601: String, format: TimeFormat.Relative, endTime: Long): String
    {
        // The start is held in epoch milliseconds. The gap below is absolute, so a future time and
        // a past time the same distance away fall into the same band, and only format decides the
        // wording.
        val startTimeMillis = TimeKeeper.parseISO8601(iso8601, true).time
        val diff = epochTimeDifference(1L, startTimeMillis, endTime)
        var stringFormat = ""

        // Bands are tested from smallest upward, and each lower limit is the previous upper limit.
        // Because diff is never negative, exactly one branch runs.
        if (diff < 45000L) // 45 seconds
        {
            // Any format other than the three listed resolves R.string.blank here and in the next
            // six bands.
            stringFormat = TechDebt.context.resolveString(when
            {
                format == TimeFormat.Relative.SHORT_PAST -> R.string.time_now
                format == TimeFormat.Relative.LONG_PAST -> R.string.time_just_now
                format == TimeFormat.Relative.LONG_FUTURE -> R.string.time_a_few_seconds
                else -> R.string.blank
            })
        }
        else if (diff < 90000L) // 90 seconds
        {
            stringFormat = TechDebt.context.resolveString(when
            {
                format == TimeFormat.Relative.SHORT_PAST -> R.string.time_one_minute_short
                format == TimeFormat.Relative.LONG_PAST -> R.string.time_one_minute_ago_short
                format == TimeFormat.Relative.LONG_FUTURE -> R.string.time_one_minute
                else -> R.string.blank
            })
        }
        else if (diff < 2700000L) // 45 minutes
        {
            // The count is rounded up: 90 s (90000 ms) shows 2 minutes, and 44 min 30 s (2670000
            // ms) shows 45.
            stringFormat = TechDebt.context.resolveString(when
            {
                    format == TimeFormat.Relative.SHORT_PAST -> R.string.time_x_minutes_short_template
                    format == TimeFormat.Relative.LONG_PAST -> R.string.time_x_minutes_ago_short_template
                    format == TimeFormat.Relative.LONG_FUTURE -> R.string.time_x_minutes_template
                    else -> R.string.blank
            }, TimeWizard.epochTimeDifference(60000L, startTimeMillis, endTime))
        }
        else if (diff < 5400000L) // 90 minutes
        {
            stringFormat = TechDebt.context.resolveString(when
            {
                format == TimeFormat.Relative.SHORT_PAST -> R.string.time_one_hour_short
                format == TimeFormat.Relative.LONG_PAST -> R.string.time_one_hour_ago_short
                format == TimeFormat.Relative.LONG_FUTURE -> R.string.time_one_hour
                else -> R.string.blank
            })
        }
        else if (diff < 79200000L) // 22 hours
        {
            // This band runs from 90 minutes to 22 hours. A gap of 91 minutes rounds up to 2
            // hours, and 21.5 hours rounds up to 22.
            stringFormat = TechDebt.context.resolveString(when
            {
                format == TimeFormat.Relative.SHORT_PAST -> R.string.time_x_hours_short_template
                format == TimeFormat.Relative.LONG_PAST -> R.string.time_x_hours_ago_short_template
                format == TimeFormat.Relative.LONG_FUTURE -> R.string.time_x_hours_template
                else -> R.string.blank
            }, TimeWizard.epochTimeDifference(3600000L, startTimeMillis, endTime))
        }
        else if (diff < 129600000L) // 36 hours
        {
            // Every gap from 22 up to 36 hours gets the single-day wording, with no count.
            stringFormat = TechDebt.context.resolveString(when
            {
                format == TimeFormat.Relative.SHORT_PAST -> R.string.time_one_day_short
                format == TimeFormat.Relative.LONG_PAST -> R.string.time_one_day_ago_short
                format == TimeFormat.Relative.LONG_FUTURE -> R.string.time_one_day
                else -> R.string.blank
            })
        }
        else if (diff < 518400000L) // 6 days
        {
            // The count is rounded up, so 36 hours shows 2 days and just under 6 days shows 6.
            stringFormat = TechDebt.context.resolveString(when
            {
                format == TimeFormat.Relative.SHORT_PAST -> R.string.time_x_days_short_template
                format == TimeFormat.Relative.LONG_PAST -> R.string.time_x_days_ago_short_template
                format == TimeFormat.Relative.LONG_FUTURE -> R.string.time_x_days_template
                else -> R.string.blank
            }, TimeWizard.epochTimeDifference(86400000L, startTimeMillis, endTime))
        }
        else if (diff < 691200000L) // 8 days
        {
            // From this band on, LONG_FUTURE stops using a relative phrase and shows the calendar
            // date of iso8601 instead. Unlisted formats keep the empty string.
            stringFormat = when
            {
                format == TimeFormat.Relative.SHORT_PAST -> MNString.fromStringRes(R.string.time_one_week_short).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_PAST -> MNString.fromStringRes(R.string.time_one_week_ago_short).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_FUTURE -> formatStandard(iso8601, TimeFormat.Standard.TINY_DATE)
                else -> stringFormat
            }
        }
        else if (diff < 2160000000L) // 25 days
        {
            // Whole weeks are rounded up: 8 days gives ceil(8/7) = 2, and just under 25 days gives
            // 4.
            val weeksDiff = TimeWizard.epochTimeDifference(604800000L, startTimeMillis, endTime)

            stringFormat = when
            {
                format == TimeFormat.Relative.SHORT_PAST -> MNString.fromStringRes(R.string.time_x_weeks_short_template, weeksDiff).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_PAST -> MNString.fromStringRes(R.string.time_x_weeks_ago_short_template, weeksDiff).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_FUTURE -> formatStandard(iso8601, TimeFormat.Standard.TINY_DATE)
                else -> stringFormat
            }
        }
        else if (diff < 5184000000L) // 60 days
        {
            stringFormat = when
            {
                // Both past formats resolve the same resource in this band.
                format == TimeFormat.Relative.SHORT_PAST -> MNString.fromStringRes(R.string.time_one_month_short).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_PAST -> MNString.fromStringRes(R.string.time_one_month_short).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_FUTURE -> formatStandard(iso8601, TimeFormat.Standard.TINY_DATE)
                else -> stringFormat
            }
        }
        else if (diff <= 31536000000L) // up to 365 days
        {
            stringFormat = when
            {
                // Months use the fixed month length. 60 days is 5184000000 / 2628288000 ≈ 1.97,
                // shown as 2. Exactly 365 days is about 11.999 months, shown as 12.
                format == TimeFormat.Relative.SHORT_PAST -> MNString.fromStringRes(R.string.time_x_month_short_template, TimeWizard.epochTimeDifference(2628288000L, startTimeMillis, endTime)).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_PAST -> MNString.fromStringRes(R.string.time_x_months_ago_short_template, TimeWizard.epochTimeDifference(2628288000L, startTimeMillis, endTime)).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_FUTURE -> formatStandard(iso8601, TimeFormat.Standard.TINY_DATE)
                else -> stringFormat
            }
        }
        else if (diff > 31536000000L) // more than 365 days
        {
            stringFormat = when
            {
                // Only SHORT_PAST keeps a count: 400 days rounds up to 2 years. The other two
                // formats show the full date with its year.
                format == TimeFormat.Relative.SHORT_PAST -> MNString.fromStringRes(R.string.time_x_years_short_template, TimeWizard.epochTimeDifference(31536000000L, startTimeMillis, endTime)).get(TechDebt.context)
                format == TimeFormat.Relative.LONG_PAST -> formatStandard(iso8601, TimeFormat.Standard.SHORT_DATE)
                format == TimeFormat.Relative.LONG_FUTURE -> formatStandard(iso8601, TimeFormat.Standard.SHORT_DATE)

                else -> stringFormat
            }
        }

        return stringFormat
    }

    // When no style is given, MEDIUM_DATE is used.
    @JvmStatic
    fun formatSmart(iso8601: String) = formatSmart(iso8601, TimeFormat.Smart.MEDIUM_DATE)

    // The string is parsed into the device's default zone, so the today, tomorrow and current-year
    // tests below are judged in that zone.
    @JvmStatic
    fun formatSmart(iso8601: String, format: TimeFormat.Smart): String =
        formatSmart(iso8601.parseAsISO8601(ZoneId.systemDefault()), format)

    @JvmStatic
    fun formatSmart(datetime: ZonedDateTime) = formatSmart(datetime, TimeFormat.Smart.MEDIUM_DATE)

    // The checks run in order, today first, then tomorrow, then the current year. So a date that
    // is both today and in the current year gets the today wording. An unknown format yields an
    // empty string.
    @JvmStatic
    fun formatSmart(datetime: ZonedDateTime, format: TimeFormat.Smart): String
    {
        return when
        {
            // SHORT_DATE has no current-year check, so a date in another year shows only its month
            // and day.
            format == TimeFormat.Smart.SHORT_DATE ->
                when
                {
                    datetime.isToday() -> MNString.fromStringRes(R.string.time_today).get(TechDebt.context)
                    datetime.isTomorrow() -> MNString.fromStringRes(R.string.time_tomorrow).get(TechDebt.context)
                    else -> datetime.format(DateTimeFormat.LOCALIZED_MONTH_DAY.getNewFormat(TechDebt.context))
                }
            // Only dates outside the current year get the pattern that includes the year.
            format == TimeFormat.Smart.MEDIUM_DATE ->
                when
                {
                    datetime.isToday() -> MNString.fromStringRes(R.string.time_today).get(TechDebt.context)
                    datetime.isTomorrow() -> MNString.fromStringRes(R.string.time_tomorrow).get(TechDebt.context)
                    datetime.isCurrentYear() -> datetime.format(DateTimeFormat.LOCALIZED_WEEK_MONTH_DAY.getNewFormat(TechDebt.context))
                    else -> datetime.format(DateTimeFormat.LOCALIZED_MONTH_DAY_YEAR.getNewFormat(TechDebt.context))
                }
            format == TimeFormat.Smart.LONG_DATE ->
                when
                {
                    // The today word and the long month-day text are joined through
                    // comma_conjunction_template, so the output shows both the word and the date.
                    datetime.isToday() -> MNString.fromStringRes(R.string.comma_conjunction_template, MNString.fromStringRes(R.string.time_today), datetime.format(DateTimeFormat.LOCALIZED_LONG_MONTH_DAY.getNewFormat(TechDebt.context))).get(TechDebt.context)
                    datetime.isTomorrow() -> MNString.fromStringRes(R.string.comma_conjunction_template, MNString.fromStringRes(R.string.time_tomorrow), datetime.format(DateTimeFormat.LOCALIZED_LONG_MONTH_DAY.getNewFormat(TechDebt.context))).get(TechDebt.context)
                    datetime.isCurrentYear() -> datetime.format(DateTimeFormat.LOCALIZED_WEEK_LONG_MONTH_DAY.getNewFormat(TechDebt.context))
                    else -> datetime.format(DateTimeFormat.LOCALIZED_WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(TechDebt.context))
                }
            else -> ""
        }
    }

    @JvmStatic
    fun formatStandard(iso8601: String) = formatStandard(iso8601, TimeFormat.Standard.MEDIUM_DATE)

    @JvmStatic
    fun formatStandard(iso8601: String, format: TimeFormat.Standard): String =
        formatStandard(iso8601.parseAsISO8601(ZoneId.systemDefault()), format)

    @JvmStatic
    fun formatStandard(datetime: ZonedDateTime) = formatStandard(datetime, TimeFormat.Standard.MEDIUM_DATE)

    // Each style maps to one DateTimeFormat pattern resolved against TechDebt.context. The two
    // time styles combine several patterns. An unknown style yields an empty string.
    @JvmStatic
    fun formatStandard(datetime: ZonedDateTime, format: TimeFormat.Standard): String
    {
        return when
        {
            // The 12-hour time and the AM/PM marker are joined by conjunction_template, and the
            // whole result is then lowercased with Locale.ROOT.
            format == TimeFormat.Standard.TIME ->
                MNString.fromStringRes(R.string.conjunction_template, datetime.format(DateTimeFormat.TIME_12.getNewFormat(TechDebt.context)), datetime.format(DateTimeFormat.AM_PM.getNewFormat(TechDebt.context))).get(TechDebt.context).let { it.lowercase(Locale.ROOT) }

            // Only the AM/PM part is lowercased, using the default locale. The shortened zone name
            // from minimizeTimeZone is then appended through space_conjunction_template.
            format == TimeFormat.Standard.TIME_TZ ->
                MNString.fromStringRes(R.string.space_conjunction_template, MNString.fromStringRes(R.string.conjunction_template, datetime.format(DateTimeFormat.TIME_12.getNewFormat(TechDebt.context)), datetime.format(DateTimeFormat.AM_PM.getNewFormat(TechDebt.context)).lowercase()), minimizeTimeZone(datetime)).get(TechDebt.context)

            // formatRelative uses this style for future dates from 6 days up to 365 days away.
            format == TimeFormat.Standard.TINY_DATE ->
                datetime.format(DateTimeFormat.LOCALIZED_MONTH_DAY.getNewFormat(TechDebt.context))

            format == TimeFormat.Standard.SHORT_DATE ->
                datetime.format(DateTimeFormat.LOCALIZED_MONTH_DAY_YEAR.getNewFormat(TechDebt.context))

            format == TimeFormat.Standard.MEDIUM_DATE ->
                datetime.format(DateTimeFormat.LOCALIZED_WEEK_MONTH_DAY_YEAR.getNewFormat(TechDebt.context))

            format == TimeFormat.Standard.LONG_DATE ->
                datetime.format(DateTimeFormat.LOCALIZED_WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(TechDebt.context))

            else -> ""
        }
    }

    // Returns the formatter's zone name unchanged unless it starts with the GMT resource text,
    // ignoring case. In that case the label is rebuilt from the numeric offset, and whole-hour
    // offsets leave out the minutes.
    fun minimizeTimeZone(datetime: ZonedDateTime): String
    {
        val timeZoneString = datetime.format(DateTimeFormat.TIME_ZONE.getNewFormat(TechDebt.context))

        return when(timeZoneString.startsWith(MNString.fromStringRes(R.string.time_gmt).get(TechDebt.context), ignoreCase = true))
        {
            true ->
            {
                // Example: an offset of -5:30 is -19800 s, which is -330 minutes. That gives hours
                // 5 and minutes 30, passed to the negative template through
                // time_conjunction_template.
                val timeZoneOffsetMinutes = datetime.offset.totalSeconds / 60
                val timeZoneOffsetHoursAbsolute = Math.abs(timeZoneOffsetMinutes) / 60
                // For +1:00 this remainder is 0, so only the hour count 1 is passed on as plain
                // text.
                val timeZoneOffsetMinutesAbsolute = Math.abs(timeZoneOffsetMinutes) % 60

                MNString.fromStringRes(R.string.time_gmt_template,
                    when (timeZoneOffsetMinutes < 0)
                    {
                        true -> MNString.fromStringRes(R.string.symbol_negative_template, (when (timeZoneOffsetMinutesAbsolute > 0)
                        {
                            true -> MNString.fromStringRes(R.string.time_conjunction_template, timeZoneOffsetHoursAbsolute, timeZoneOffsetMinutesAbsolute)
                            false -> timeZoneOffsetHoursAbsolute.toString()
                        }))
                        // A zero offset is not negative, so it takes the positive template with
                        // hour 0.
                        false -> MNString.fromStringRes(R.string.symbol_positive_template, (when (timeZoneOffsetMinutesAbsolute > 0)
                        {
                            true -> MNString.fromStringRes(R.string.time_conjunction_template, timeZoneOffsetHoursAbsolute, timeZoneOffsetMinutesAbsolute)
                            false -> timeZoneOffsetHoursAbsolute.toString()
                        }))
                    }
                ).get(TechDebt.context)
            }
            false -> timeZoneString
        }
    }

    /**
     * Current server time in the device's default time zone.
     */
    val localDateTime: ZonedDateTime
        get() = ZonedDateTime.ofInstant(Instant.ofEpochMilli(TimeKeeper.instance.serverTimeMillis), ZoneId.systemDefault())

    /**
     * Current server time in UTC.
     */
    val utcDateTime: ZonedDateTime
        get() = ZonedDateTime.from(Instant.ofEpochMilli(TimeKeeper.instance.serverTimeMillis).atZone(TimeKeeper.UTC_ZONE_ID))


    /**
     * Years above 99 are reduced to their last two digits; smaller values are returned unchanged.
     */
    @JvmStatic
    fun convertTwoDigitYearToFourDigitYear(year: Int):Int
    {
        // Examples: 2024 becomes 24 and 100 becomes 0, while 99, 5 or a negative year is returned
        // as it is.
        if (year > 99)
        {
            return year % 100
        }

        return year
    }
}
