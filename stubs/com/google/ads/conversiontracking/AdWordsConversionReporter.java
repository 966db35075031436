// Stand-in for the AdWords conversion tracking SDK, not served by any registry: records reports in memory.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdWordsConversionReporter
{
    public static final class Report
    {
        public final String conversionId;
        public final String label;
        public final String value;
        public final boolean isRepeatable;

        Report(String conversionId, String label, String value, boolean isRepeatable)
        {
            this.conversionId = conversionId;
            this.label = label;
            this.value = value;
            this.isRepeatable = isRepeatable;
        }
    }

    private static final List<Report> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private static volatile Uri referrer;

    private AdWordsConversionReporter() {}

    // Remembers the link the app was opened from, for attributing later conversions.
    public static void registerReferrer(Context context, Uri uri)
    {
        if (uri != null) referrer = uri;
    }

    public static Uri getReferrer()
    {
        return referrer;
    }

    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable)
    {
        synchronized (REPORTS)
        {
            // A conversion that is not repeatable counts once.
            if (!isRepeatable)
            {
                // Duplicates are sought only in this process's memory, so after a restart a
                // non-repeatable conversion is recorded again; the SDK remembers it across
                // launches.
                for (Report report : REPORTS)
                {
                    if (report.conversionId.equals(conversionId) && report.label.equals(label)) return;
                }
            }
            REPORTS.add(new Report(conversionId, label, value, isRepeatable));
        }
    }

    public static List<Report> getReports()
    {
        synchronized (REPORTS)
        {
            return new ArrayList<>(REPORTS);
        }
    }
}
