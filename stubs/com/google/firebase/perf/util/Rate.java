// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: a number of tokens per time unit, for rate limiting.
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

public class Rate
{
    private final long numTokensPerTotalTimeUnit;
    private final long numTimeUnits;
    private final TimeUnit timeUnit;

    public Rate(long numTokensPerTotalTimeUnit, long numTimeUnits, TimeUnit timeUnit)
    {
        this.numTokensPerTotalTimeUnit = numTokensPerTotalTimeUnit;
        this.numTimeUnits = numTimeUnits;
        this.timeUnit = timeUnit;
    }

    public double getTokensPerSeconds()
    {
        return numTokensPerTotalTimeUnit / (double) timeUnit.toSeconds(numTimeUnits);
    }
}
