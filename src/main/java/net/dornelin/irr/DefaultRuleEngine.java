package net.dornelin.irr;

import android.content.Context;
import android.content.SharedPreferences;

import net.dornelin.ruli.Rule;
import net.dornelin.ruli.RuleEngine;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Decides when to ask for a rating: after enough app starts on enough distinct days, never after
 * the user rated, and, after a dismissal, only once the postpone period is over and while the user
 * dismissed fewer than the allowed number of times. State is kept in shared preferences.
 */
public class DefaultRuleEngine extends RuleEngine
{
    static final String PREFS = "irr_default_rule_engine";
    static final String KEY_APP_STARTS = "app_starts";
    static final String KEY_DISTINCT_DAYS = "distinct_days";
    static final String KEY_LAST_DAY = "last_day";
    static final String KEY_DISMISS_COUNT = "dismiss_count";
    static final String KEY_LAST_DISMISS = "last_dismiss";
    static final String KEY_RATED = "rated";

    private static DefaultRuleEngine instance;

    private final SharedPreferences prefs;
    private final int appStartCount;
    private final int distinctDays;
    private final int postponeDays;
    private final int maxDismissCount;

    private DefaultRuleEngine(Context context, int appStartCount, int distinctDays, int postponeDays, int maxDismissCount)
    {
        super(Collections.<Rule>emptyList());
        this.prefs = prefs(context);
        this.appStartCount = appStartCount;
        this.distinctDays = distinctDays;
        this.postponeDays = postponeDays;
        this.maxDismissCount = maxDismissCount;
    }

    /**
     * Creates the engine used by the rating layout.
     *
     * @param appStartCount   starts needed before the first request
     * @param distinctDays    distinct days of use needed before the first request
     * @param postponeDays    days to wait after a dismissal
     * @param maxDismissCount dismissals after which the request never shows again
     */
    public static DefaultRuleEngine newInstance(Context context, int appStartCount, int distinctDays, int postponeDays, int maxDismissCount)
    {
        instance = new DefaultRuleEngine(context.getApplicationContext(), appStartCount, distinctDays, postponeDays, maxDismissCount);
        return instance;
    }

    /** The engine of the last newInstance call, or null. */
    public static DefaultRuleEngine getInstance()
    {
        return instance;
    }

    /** Counts one app start and, on a new day, one more distinct day of use. */
    public static void trackAppStart(Context context)
    {
        SharedPreferences prefs = prefs(context);
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        SharedPreferences.Editor editor = prefs.edit().putInt(KEY_APP_STARTS, prefs.getInt(KEY_APP_STARTS, 0) + 1);
        if (prefs.getLong(KEY_LAST_DAY, -1) != today) {
            editor.putLong(KEY_LAST_DAY, today).putInt(KEY_DISTINCT_DAYS, prefs.getInt(KEY_DISTINCT_DAYS, 0) + 1);
        }
        editor.apply();
    }

    /** Records that the user dismissed the request; it waits postponeDays before showing again. */
    public void trackDismissed()
    {
        prefs.edit()
                .putInt(KEY_DISMISS_COUNT, prefs.getInt(KEY_DISMISS_COUNT, 0) + 1)
                .putLong(KEY_LAST_DISMISS, System.currentTimeMillis())
                .apply();
    }

    /** Records that the user rated; the request never shows again. */
    public void trackRated()
    {
        prefs.edit().putBoolean(KEY_RATED, true).apply();
    }

    @Override
    public boolean evaluate()
    {
        boolean show = shouldShow();
        result = show;
        if (listener != null) {
            listener.onResult(show);
        }
        return show;
    }

    private boolean shouldShow()
    {
        if (prefs.getBoolean(KEY_RATED, false)) return false;
        if (prefs.getInt(KEY_APP_STARTS, 0) < appStartCount) return false;
        if (prefs.getInt(KEY_DISTINCT_DAYS, 0) < distinctDays) return false;
        int dismissCount = prefs.getInt(KEY_DISMISS_COUNT, 0);
        if (dismissCount == 0) return true;
        if (dismissCount >= maxDismissCount) return false;
        long waited = System.currentTimeMillis() - prefs.getLong(KEY_LAST_DISMISS, 0);
        return waited >= TimeUnit.DAYS.toMillis(postponeDays);
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
