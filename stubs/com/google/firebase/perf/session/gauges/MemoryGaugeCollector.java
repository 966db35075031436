// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: collects Java heap use readings of this process.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryGaugeCollector
{
    public final ConcurrentLinkedQueue<AndroidMemoryReading> memoryMetricReadings = new ConcurrentLinkedQueue<>();

    // Reads the Java heap in use at the given moment.
    public AndroidMemoryReading b(Timer referenceTime)
    {
        if (referenceTime == null) return null;
        Runtime runtime = Runtime.getRuntime();
        int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
        return new AndroidMemoryReading(referenceTime.getCurrentTimestampMicros(), usedKb);
    }
}
