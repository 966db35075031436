/*
 * Maps each constant to a date/time pattern: fixed constants hold a literal pattern, and localized
 * constants hold a string resource that is used as a skeleton for
 * DateFormat.getBestDateTimePattern under the effective locale. The resolved pattern string is the
 * key into two static caches, one of SimpleDateFormat and one of threeten DateTimeFormatter, each
 * built with the effective locale on first lookup. The caches are shared by all constants, so one
 * mutable SimpleDateFormat is handed to every caller asking for the same resolved pattern.
 * resetLookup empties both caches, so later lookups rebuild with the then-current locale.
 */
package com.syrino.android.app.time;

import android.content.Context;
import android.text.format.DateFormat;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.models.utils.LocaleUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Date/time patterns with cached formatters keyed by pattern string.
 */
public enum DateTimeFormat
{
    /* === Non Localized === */

    ISO_8601("yyyy-MM-dd'T'HH:mm:ss'Z'"),
    ISO_8601_FALLBACK("yyyy-MM-dd'T'HH:mm:ss"),

    DAY_OF_WEEK_SHORT("EE"),

    YEAR("yyyy"),

    MONTH("MM"),
    MONTH_SHORT("MMM"),

    DAY_OF_MONTH("d"),

    /**
     * 12-hour time format.
     */
    TIME_12("h:mm"),

    /**
     * 24-hour time format.
     */
    TIME_24("HH:mm"),

    AM_PM("a"),

    TIME_ZONE("zzz"),

    IMAGE_FILENAME("'IMG'_yyyyMMdd_HHmmss"),

    LOGCAT_ENTRY("MM-dd HH:mm:ss.SSS"),

    /* === Localized === */
    // These resolve to the best matching pattern for the effective locale.

    LOCALIZED_WEEK_MONTH_DAY(MNString.fromStringRes(R.string.localized_week_month_day_format)),
    LOCALIZED_WEEK_MONTH_DAY_YEAR(MNString.fromStringRes(R.string.localized_week_month_day_year_format)),

    LOCALIZED_WEEK_LONG_MONTH_DAY(MNString.fromStringRes(R.string.localized_week_long_month_day_format)),
    LOCALIZED_WEEK_LONG_MONTH_DAY_YEAR(MNString.fromStringRes(R.string.localized_week_long_month_day_year_format)),

    LOCALIZED_MONTH_DAY_YEAR(MNString.fromStringRes(R.string.localized_month_day_year_format)),
    LOCALIZED_MONTH_DAY(MNString.fromStringRes(R.string.localized_month_day_format)),
    LOCALIZED_LONG_MONTH_DAY(MNString.fromStringRes(R.string.localized_long_month_day_format)),

    LOCALIZED_MONTH_DAY_HOUR_MINUTE_24H(MNString.fromStringRes(R.string.localized_month_day_hour_minute_24h_format));


    /* === Instance === */

    private static final HashMap<String, SimpleDateFormat> sFormatMap = new HashMap<>();
    /**
     * Same keying as sFormatMap, but holds threeten formatters for the getNewFormat and
     * getLocalizedNewFormat paths.
     */
    private static final HashMap<String, DateTimeFormatter> sNewFormatMap = new HashMap<>();

    private final MNString mPattern;
    /**
     * True only for constants built from a string resource; it decides whether the pattern is
     * treated as a skeleton or used verbatim.
     */
    private final Boolean mLocalizable;

    DateTimeFormat(MNString pattern)
    {
        this.mPattern = pattern;
        this.mLocalizable = true;
    }

    DateTimeFormat(String pattern)
    {
        this.mPattern = MNString.fromString(pattern);
        this.mLocalizable = false;
    }

    /* === Lookup Maps === */

    public final SimpleDateFormat getSimpleFormat(String patternString)
    {
        HashMap<String, SimpleDateFormat> formatMap = sFormatMap;

        // The effective locale is captured only when the entry is first created; a later locale
        // change is not seen until resetLookup clears the map.
        if(!formatMap.containsKey(patternString))
        {
            formatMap.put(patternString, new SimpleDateFormat(patternString, LocaleUtil.getEffectiveLocale()));
        }

        return formatMap.get(patternString);
    }

    public final DateTimeFormatter getCachedDateTimeFormatter(String patternString)
    {
        HashMap<String, DateTimeFormatter> formatMap = sNewFormatMap;

        if(!formatMap.containsKey(patternString))
        {
            // DateTimeFormatter.ofPattern throws IllegalArgumentException for an invalid pattern,
            // so nothing is cached in that case.
            formatMap.put(patternString, DateTimeFormatter.ofPattern(patternString, LocaleUtil.getEffectiveLocale()));
        }

        return formatMap.get(patternString);
    }

    /* === Getters === */

    public SimpleDateFormat getFormat(Context context)
    {
        // Uses the raw pattern even for localized constants, so the skeleton itself becomes the
        // pattern; getLocalizedFormat is the call that resolves it.
        return getSimpleFormat(this.mPattern.get(context));
    }

    public String getPattern(Context context)
    {
        return this.mPattern.get(context);
    }

    public SimpleDateFormat getLocalizedFormat(Context context)
    {
        if (mLocalizable)
        {
            return getSimpleFormat(getLocalizedPattern(context));
        }
        else
        {
            return getFormat(context);
        }
    }

    public String getLocalizedPattern(Context context)
    {
        if (mLocalizable)
        {
            // The resource text is a skeleton of wanted fields; the platform picks field order,
            // separators and punctuation that suit the locale, so the returned pattern can differ
            // from the resource text.
            return DateFormat.getBestDateTimePattern(LocaleUtil.getEffectiveLocale(), mPattern.get(context));
        }
        else
        {
            return getPattern(context);
        }
    }

    public DateTimeFormatter getNewFormat(Context context)
    {
        return getCachedDateTimeFormatter(mPattern.get(context));
    }

    public DateTimeFormatter getLocalizedNewFormat(Context context)
    {
        if (mLocalizable)
        {
            // The cache key is the resolved pattern, not the skeleton, so two locales or two
            // constants that resolve to the same pattern share one formatter.
            return getCachedDateTimeFormatter(this.getLocalizedPattern(context));
        }
        else
        {
            return getNewFormat(context);
        }
    }

    public static void resetLookup()
    {
        sFormatMap.clear();
        sNewFormatMap.clear();
    }
}
