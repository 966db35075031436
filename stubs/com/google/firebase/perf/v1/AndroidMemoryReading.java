// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: one memory use reading (protobuf message in the SDK, a plain value here).
package com.google.firebase.perf.v1;

public final class AndroidMemoryReading
{
    private final long clientTimeUs;
    private final int usedAppJavaHeapMemoryKb;

    public AndroidMemoryReading(long clientTimeUs, int usedAppJavaHeapMemoryKb)
    {
        this.clientTimeUs = clientTimeUs;
        this.usedAppJavaHeapMemoryKb = usedAppJavaHeapMemoryKb;
    }

    public long getClientTimeUs() { return clientTimeUs; }
    public int getUsedAppJavaHeapMemoryKb() { return usedAppJavaHeapMemoryKb; }
}
