// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the SDK's remote configuration reader; no remote values are fetched here.
package com.google.firebase.perf.config;

import com.google.firebase.perf.logging.AndroidLogger;

public class RemoteConfigManager
{
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private long lastFetchFailureTimeMs;

    public static RemoteConfigManager getInstance()
    {
        return INSTANCE;
    }

    public long getLastFetchFailureTimeMs()
    {
        return lastFetchFailureTimeMs;
    }

    // The fetch failure listener: remembers when the fetch failed.
    public static void b(RemoteConfigManager manager, Exception exception)
    {
        manager.lastFetchFailureTimeMs = System.currentTimeMillis();
        AndroidLogger.getInstance().warn("Remote config fetch failed: " + exception);
    }
}
