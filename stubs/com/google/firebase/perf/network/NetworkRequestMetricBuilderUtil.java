// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: marks a request record as failed and records it.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

public final class NetworkRequestMetricBuilderUtil
{
    private NetworkRequestMetricBuilderUtil() {}

    public static void logError(NetworkRequestMetricBuilder builder)
    {
        builder.setNetworkClientErrorReason();
        builder.build();
    }
}
