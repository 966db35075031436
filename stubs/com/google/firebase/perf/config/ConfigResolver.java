// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the SDK's configuration values.
package com.google.firebase.perf.config;

public class ConfigResolver
{
    private static final ConfigResolver INSTANCE = new ConfigResolver();
    private static final String LOG_SOURCE_NAME = "FIREPERF";

    private String logSourceName;

    public static ConfigResolver getInstance()
    {
        return INSTANCE;
    }

    public synchronized String getAndCacheLogSourceName()
    {
        if (logSourceName == null) logSourceName = LOG_SOURCE_NAME;
        return logSourceName;
    }

    public boolean isPerformanceMonitoringEnabled()
    {
        return true;
    }
}
