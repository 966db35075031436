// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: one CPU time reading (protobuf message in the SDK, a plain value here).
package com.google.firebase.perf.v1;

public final class CpuMetricReading
{
    private final long clientTimeUs;
    private final long userTimeUs;
    private final long systemTimeUs;

    public CpuMetricReading(long clientTimeUs, long userTimeUs, long systemTimeUs)
    {
        this.clientTimeUs = clientTimeUs;
        this.userTimeUs = userTimeUs;
        this.systemTimeUs = systemTimeUs;
    }

    public long getClientTimeUs() { return clientTimeUs; }
    public long getUserTimeUs() { return userTimeUs; }
    public long getSystemTimeUs() { return systemTimeUs; }
}
