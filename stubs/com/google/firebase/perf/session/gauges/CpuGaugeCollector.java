// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: collects CPU time readings of this process.
package com.google.firebase.perf.session.gauges;

import android.os.Process;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class CpuGaugeCollector
{
    public final ConcurrentLinkedQueue<CpuMetricReading> cpuMetricReadings = new ConcurrentLinkedQueue<>();

    // Reads the process's CPU time at the given moment.
    public CpuMetricReading b(Timer referenceTime)
    {
        if (referenceTime == null) return null;
        long cpuMicros = TimeUnit.MILLISECONDS.toMicros(Process.getElapsedCpuTime());
        return new CpuMetricReading(referenceTime.getCurrentTimestampMicros(), cpuMicros, 0L);
    }
}
