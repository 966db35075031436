/*
 * Keeps an estimated server clock as a wall-clock base plus the monotonic time elapsed since a
 * recorded mark, and builds on it ISO 8601 parsing, formatting through DateTimeFormat, date
 * differences and relative "x ago" text. markSystemBootDelta records SystemClock.elapsedRealtime,
 * and setServerTime or setServerTimeAsLocal sets the base; getServerTimeMillis adds the two, so
 * both must be set together, as sync does. Parsing and ISO formatting go through the cached
 * SimpleDateFormat objects that applyUtcToIsoFormats pins to UTC.
 */
package com.syrino.android.app.time;

import android.os.SystemClock;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.presenters.utils.MathUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class TimeKeeper
{
    /**
     * Created lazily by getInstance; every static helper that needs server time reaches it through
     * that call.
     */
    public static TimeKeeper instance;

    public static final ZoneId UTC_ZONE_ID = ZoneId.of("UTC");

    /**
     * Wall-clock millis that the server clock equalled at the moment of the last mark; volatile so
     * a write is visible to reads from other threads.
     */
    public volatile long serverTimeBaseMillis;
    /**
     * Holds the elapsedRealtime value recorded at the last mark, not a boot time; it stays 0 until
     * markSystemBootDelta runs.
     */
    public volatile long systemBootDelta;

    /* === Construction & Setup === */

    public static TimeKeeper getInstance()
    {
        if ( instance == null )
        {
            instance = new TimeKeeper();
        }

        return instance;
    }

    public TimeKeeper()
    {
        applyUtcToIsoFormats();
    }

    public static void applyUtcToIsoFormats()
    {
        // getFormat hands back the shared cached instance, so this sets UTC for every caller of
        // that pattern; the ISO_8601 pattern quotes 'Z' as literal text, so the zone comes from
        // the formatter and not from the input string.
        DateTimeFormat.ISO_8601.getFormat(TechDebt.getContext()).setTimeZone(TimeZone.getTimeZone("UTC"));
        DateTimeFormat.ISO_8601_FALLBACK.getFormat(TechDebt.getContext()).setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /* === Formatting Methods === */

    public static String formatDate( DateTimeFormat format, Date date )
    {
        // For non-localizable constants getLocalizedFormat falls back to the verbatim pattern, so
        // the same call serves both kinds.
        return format.getLocalizedFormat(TechDebt.getContext()).format(date);
    }

    public static String formatISO8601( DateTimeFormat format, String serverTime )
    {
        // Input that neither ISO pattern accepts is parsed as epoch 0, so the epoch instant is
        // formatted instead of an error.
        return format.getLocalizedFormat(TechDebt.getContext()).format(parseISO8601(serverTime, false));
    }

    public static String formatNow( DateTimeFormat format )
    {
        return format.getLocalizedFormat(TechDebt.getContext()).format(new Date());
    }

    /* === Getters === */

    public String getServerTimeISO8601()
    {
        // ISO_8601 is not localizable, so this uses the UTC-pinned cached formatter and yields
        // text like yyyy-MM-ddTHH:mm:ssZ in UTC.
        return formatDate(DateTimeFormat.ISO_8601, new Date(getServerTimeMillis()));
    }

    public String getRelativeDeltaString(String date)
    {
        return getRelativeDeltaString(date, true);
    }

    public String getRelativeDeltaString(String date, boolean shortVersion)
    {
        // A floor of 0 leaves the delta as measured.
        return getRelativeDeltaString(date, shortVersion, 0L).get(TechDebt.getContext());
    }

    /* === Date Difference === */

    public static long getDateDiff(String fromDate, String toDate, TimeUnit timeUnit) {
        return getDateDiff(parseISO8601(fromDate, false), parseISO8601(toDate, false), timeUnit);
    }

    public static long getDateDiff(Date fromDate, Date toDate, TimeUnit timeUnit) {
        return getDateDiff(fromDate.getTime(), toDate.getTime(), timeUnit);
    }

    public static long getDateDiff(long fromMillis, long toMillis, TimeUnit timeUnit) {
        // The absolute value makes argument order irrelevant, and convert truncates: 36 hours of
        // millis gives 1 for TimeUnit.DAYS.
        long diffAsMillis = Math.abs(toMillis - fromMillis);
        return timeUnit.convert(diffAsMillis, TimeUnit.MILLISECONDS);
    }

    public static int getDaysFromNow(String date)
    {
        // Because getDateDiff is absolute, a date 3 days in the past and one 3 days ahead both
        // give 3.
        return (int) MathUtil.clamp(getDateDiff(getInstance().getServerTimeISO8601(), date, TimeUnit.DAYS), -2147483648L, 2147483647L);
    }

    public static String getFutureDateFromToday(int plusDays)
    {
        Calendar cal = Calendar.getInstance();
        // Uses the device clock and zone, not the server clock kept by this class.
        cal.add(Calendar.DATE, plusDays);
        return formatDate(DateTimeFormat.LOCALIZED_MONTH_DAY_YEAR, cal.getTime());
    }

    public static String getTimeOfDay(String timeUTC)
    {
        // In 12-hour mode the time and the AM/PM marker are formatted separately and joined
        // without a space, so an English locale yields text like "3:05pm".
        return is24hFormat() ? formatISO8601(DateTimeFormat.TIME_24, timeUTC) : formatISO8601(DateTimeFormat.TIME_12, timeUTC) + formatISO8601(DateTimeFormat.AM_PM, timeUTC).toLowerCase();
    }

    /* === Validators === */

    public static boolean isToday(String date) {
        // Instant.parse accepts only an ISO instant with a zone designator such as Z, and throws
        // DateTimeParseException otherwise instead of falling back.
        return DateUtils.isToday(new Date(Instant.parse(date).toEpochMilli()).getTime());
    }

    /* === Date Formatting Helpers === */

    public static Date parseISO8601(String date, boolean instant)
    {
        if (StringUtils.isBlank(date))
        {
            // Blank input gives the epoch rather than null, matching the result for unparseable
            // input below.
            return new Date(0L);
        }
        else
        {
            if (instant)
            {
                // Convert to ms for java.util.Date
                Long ms = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(date)).toEpochMilli();
                return new Date( ms );
            }

            Date result;
            try
            {
                // The first pattern needs the literal Z right after the seconds;
                // "2020-01-01T10:00:00" fails here and is taken by the fallback.
                result = DateTimeFormat.ISO_8601.getFormat(TechDebt.getContext()).parse(date);
                applyUtcToIsoFormats();
                return result;
            }
            catch(ParseException e)
            {
                try
                {
                    // DateFormat.parse(String) accepts a matching prefix, so
                    // "2020-01-01T10:00:00.500Z" parses here with the fraction and suffix ignored.
                    result = DateTimeFormat.ISO_8601_FALLBACK.getFormat(TechDebt.getContext()).parse(date);
                    applyUtcToIsoFormats();
                    return result;
                }
                catch(ParseException f)
                {
                    // Neither ISO 8601 pattern matched the input
                    Timber.w("ISO 8601 Fallback Parser Failed");
                    // Logs the exception from the first pattern.
                    Timber.w(e);
                }
            }

            // Reached only when both patterns fail; callers get epoch 0 and cannot tell it from a
            // blank input.
            return new Date(0L);
        }
    }

    public static String getDaysAsText(int days)
    {
        return getDaysAsText(days, false);
    }

    public static String getDaysAsText(int days, boolean forceDay)
    {
        String text = "";

        // Zero or negative counts give an empty string.
        if(days <= 0)return text;

        if(days == 1)
        {
            // Buckets: 1 day, 2 to 6 days, 7 to 13 as one week, 14 to 29 as whole weeks, 30 to 59
            // as one month, 60 and up as whole 30-day months; forceDay passes 1 as the second
            // argument while the real count stays the third.
            text = TechDebt.resolvePluralString(R.plurals.x_days_template, 1, 1);
        }
        else if(days < 7)
        {
            text = TechDebt.resolvePluralString(R.plurals.x_days_template, (forceDay?1:days), days);
        }
        else if(days >= 7 && days < 14)
        {
            text = TechDebt.resolvePluralString(R.plurals.x_weeks_template, 1, 1);
        }
        else if(days >= 14 && days < 30)
        {
            // days/7 is already integer division, so floor changes nothing: 20 days gives 2 weeks.
            int weeks = (int) Math.floor(days/7);

            text = TechDebt.resolvePluralString(R.plurals.x_weeks_template, (forceDay?1:weeks), weeks);
        }
        else if(days >= 30 && days < 60)
        {
            text = TechDebt.resolvePluralString(R.plurals.x_months_template, 1, 1);
        }
        else if(days >= 60)
        {
            // Months are counted as 30 days: 95 days gives 3.
            int months = (int) Math.floor(days/30);

            text = TechDebt.resolvePluralString(R.plurals.x_months_template, (forceDay?1:months), months);
        }

        return text;
    }

    /* === System Conversions === */

    public static String getDeviceTimeZoneID()
    {
        return Calendar.getInstance().getTimeZone().getID();
    }

    /* === System Time === */

    public void markSystemBootDelta()
    {
        // elapsedRealtime is monotonic and counts deep sleep, so the elapsed span is unaffected by
        // changes to the wall clock.
        this.systemBootDelta = SystemClock.elapsedRealtime();
    }

    public long getSystemBootDelta()
    {
        return systemBootDelta;
    }

    public final long getElapsedSinceMark()
    {
        // Before any mark this returns the whole time since boot, because systemBootDelta is still
        // 0.
        return SystemClock.elapsedRealtime() - systemBootDelta;
    }

    /* === Server Time === */

    public void setServerTime(String time)
    {
        // Sets only the base; without a fresh mark the elapsed time since an older mark is still
        // added, and input that cannot be parsed sets the base to 0.
        this.serverTimeBaseMillis = parseISO8601(time, false).getTime();
    }

    public long getServerTimeMillis()
    {
        // With a base of 1,000,000, a mark at elapsed 5,000 and elapsed now 8,000, this returns
        // 1,003,000.
        return this.serverTimeBaseMillis + getElapsedSinceMark();
    }

    public long getServerTimeSeconds()
    {
        return getServerTimeMillis() / 1000L;
    }

    public static long getLocalTimeSeconds()
    {
        return new Date().getTime() / 1000L;
    }

    public static int millisToSeconds(long ms)
    {
        return (int)(ms / 1000L);
    }

    public static long secondsToMillis(int seconds)
    {
        // The 1000L operand makes the product a long, so large second counts do not wrap in int
        // arithmetic.
        return seconds * 1000L;
    }

    public static long getServerDeltaMillis(String time)
    {
        // Positive when the given time lies before the current server time.
        return TimeKeeper.getInstance().getServerTimeMillis() - parseISO8601(time, false).getTime();
    }

    public static int getCurrentYear()
    {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public void setServerTimeAsLocal()
    {
        this.serverTimeBaseMillis = System.currentTimeMillis();
    }

    // No server clock source is configured, so a resync re-bases server time on the device clock.
    public void sync()
    {
        // Marking first and then setting the base restarts the elapsed span at 0 from the moment
        // the base is taken.
        markSystemBootDelta();
        setServerTimeAsLocal();
    }

    @SuppressWarnings("MagicNumber")
    public MNString getRelativeDeltaString(String date, boolean shortVersion, long floor)
    {
        // Input that cannot be parsed yields 0, so it reads as a moment far in the past.
        long then = TimeKeeper.parseISO8601(date, false).getTime();
        long deltaMS = getServerTimeMillis() - then;

        boolean future = false;
        if ( deltaMS < 0 )
        {
            future = true;
        }

        if ( future )
        {
            deltaMS *= -1;
        }

        deltaMS = MathUtil.clamp(deltaMS, floor, deltaMS);

        // Thresholds in ms: 45 s, 90 s, 45 min, 90 min, 22 h, 36 h, 6 days, 8 days, 25 days and 45
        // days; a future delta chooses the non-"ago" strings.
        if ( deltaMS < 45000 )
        {
            return future ? MNString.fromStringRes(R.string.time_now) : MNString.fromStringRes(R.string.time_just_now);
        }

        if ( deltaMS < 90000 )
        {
            return future ? ( shortVersion ? MNString.fromStringRes(R.string.time_one_minute_short) : MNString.fromStringRes(R.string.time_one_minute) )
                          : ( shortVersion ? MNString.fromStringRes(R.string.time_one_minute_ago_short) : MNString.fromStringRes(R.string.time_one_minute_ago) );
        }

        if ( deltaMS < 2700000 )
        {
            // Rounds up: 150,000 ms is 2.5 minutes, which gives "3".
            String minutes = Long.toString( (long) Math.ceil( deltaMS / 60000d ) );
            return future ? ( shortVersion ? MNString.fromStringRes(R.string.time_x_minutes_short_template, minutes) : MNString.fromStringRes(R.string.time_x_minutes_template, minutes) )
                          : ( shortVersion ? MNString.fromStringRes(R.string.time_x_minutes_ago_short_template, minutes) : MNString.fromStringRes(R.string.time_x_minutes_ago_template, minutes) );
        }

        if ( deltaMS < 5400000 )
        {
            return future ? ( shortVersion ? MNString.fromStringRes(R.string.time_one_hour_short) : MNString.fromStringRes(R.string.time_one_hour) )
                          : ( shortVersion ? MNString.fromStringRes(R.string.time_one_hour_ago_short) : MNString.fromStringRes(R.string.time_one_hour_ago) );
        }

        if ( deltaMS < 79200000 )
        {
            // Rounds up: 2.2 hours gives "3"; this band covers 90 minutes up to 22 hours.
            String hours = Long.toString( (long) Math.ceil( deltaMS / 3600000d ) );
            return ( future ?  ( shortVersion ? MNString.fromStringRes(R.string.time_x_hours_short_template, hours) : MNString.fromStringRes(R.string.time_x_hours_template, hours) )
                            :  ( shortVersion ? MNString.fromStringRes(R.string.time_x_hours_ago_short_template, hours) : MNString.fromStringRes(R.string.time_x_hours_ago_template, hours) ) );
        }

        if ( deltaMS < 129600000 )
        {
            return ( future ? ( shortVersion ? MNString.fromStringRes(R.string.time_one_day_short) : MNString.fromStringRes(R.string.time_one_day) )
                            : ( shortVersion ? MNString.fromStringRes(R.string.time_one_day_ago_short)  : MNString.fromStringRes(R.string.time_one_day_ago) ) );
        }

        if ( deltaMS < 518400000 )
        {
            // Covers 36 hours up to 6 days, rounded up: 60 hours gives "3".
            String days = Long.toString( (long) Math.ceil( deltaMS / 86400000d ) );
            return ( future ? ( shortVersion ? MNString.fromStringRes(R.string.time_x_days_short_template, days) : MNString.fromStringRes(R.string.time_x_days_template, days) )
                            : ( shortVersion ? MNString.fromStringRes(R.string.time_x_days_ago_short_template, days) : MNString.fromStringRes(R.string.time_x_days_ago_template, days) ) );
        }

        if ( deltaMS < 691200000 )
        {
            return ( future ? ( shortVersion ? MNString.fromStringRes(R.string.time_one_week_short) : MNString.fromStringRes(R.string.time_one_week) )
                            : ( shortVersion ? MNString.fromStringRes(R.string.time_one_week_ago_short) : MNString.fromStringRes(R.string.time_one_week_ago) ) );
        }

        if ( deltaMS < 2160000000L )
        {
            // Covers 8 up to 25 days: 10 days gives ceil(1.43), which is "2".
            String weeks = Long.toString( (long) Math.ceil( deltaMS / 604800000d ) );
            return future ? ( shortVersion ? MNString.fromStringRes(R.string.time_x_weeks_short_template, weeks) : MNString.fromStringRes(R.string.time_x_weeks_template, weeks) )
                          : ( shortVersion ? MNString.fromStringRes(R.string.time_x_weeks_ago_short_template, weeks) : MNString.fromStringRes(R.string.time_x_weeks_ago_template, weeks) );
        }

        // The "one month" text is used only for the long form; a short form at 25 days or more
        // falls through to a calendar date.
        if ( deltaMS < 3888000000L && !shortVersion)
        {
            return future ? MNString.fromStringRes(R.string.time_one_month) : MNString.fromStringRes(R.string.time_one_month_ago);
        }

        if (shortVersion) {
            long now = getElapsedSinceMark() + then;
            Calendar thenCal = Calendar.getInstance();
            thenCal.setTimeInMillis(then);
            // The year is taken from the device clock, not the server clock, so the year is
            // dropped only when then falls in the device's current year.
            int thenYear = Calendar.getInstance().get(Calendar.YEAR);
            if (thenCal.get(Calendar.YEAR) == thenYear) {
                return MNString.fromString(DateTimeFormat.LOCALIZED_MONTH_DAY.getLocalizedFormat(TechDebt.getContext()).format(then));
            }else{
                return MNString.fromString(DateTimeFormat.LOCALIZED_MONTH_DAY_YEAR.getLocalizedFormat(TechDebt.getContext()).format(then));
            }
        }

        // The long form beyond 45 days, or beyond 25 days in the short form, always shows a full
        // date.
        return MNString.fromString(DateTimeFormat.LOCALIZED_MONTH_DAY_YEAR.getLocalizedFormat(TechDebt.getContext()).format(then));
    }

    public static boolean isAprilFirst()
    {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 3 is April.
        return cal.get(Calendar.MONTH) == 3 && cal.get(Calendar.DAY_OF_MONTH) == 1;
    }

    public static String formatMonthDayYear(final String date)
    {
        final Date month = TimeKeeper.parseISO8601(date, false);
        return TimeKeeper.formatDate(DateTimeFormat.LOCALIZED_MONTH_DAY_YEAR, month);
    }

    public static boolean is24hFormat()
    {
        return android.text.format.DateFormat.is24HourFormat(TechDebt.getContext());
    }
}
