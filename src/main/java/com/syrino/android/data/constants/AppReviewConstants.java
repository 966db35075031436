/*
 * Default thresholds for app review prompting, given as plain int constants.
 */
package com.syrino.android.data.constants;

public class AppReviewConstants
{
    public static final int DEFAULT_APP_START_COUNT         = 10;
    public static final int DEFAULT_DISTINCT_DAYS           = 3;
    public static final int DEFAULT_POSTPONE_DAYS           = 7;
    public static final int DEFAULT_MAX_DISMISS_COUNT       = 3;
}
