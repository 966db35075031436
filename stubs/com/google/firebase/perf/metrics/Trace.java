// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: a custom trace: start and stop times, counters and attributes, kept in memory.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

import java.util.HashMap;
import java.util.Map;

public class Trace
{
    private final String name;
    private final Map<String, Long> counters = new HashMap<>();
    private final Map<String, String> attributes = new HashMap<>();
    private Timer startTime;
    private Timer endTime;

    public Trace(String name)
    {
        this.name = name;
    }

    public String getName() { return name; }

    public synchronized void start()
    {
        if (startTime == null) startTime = new Timer();
    }

    public synchronized void stop()
    {
        // Stopping only sets the end time here, while the SDK also sends a stopped trace for
        // upload.
        if (startTime != null && endTime == null) endTime = new Timer();
    }

    public boolean isStarted() { return startTime != null; }
    public boolean isStopped() { return endTime != null; }

    // Microseconds from start to stop; -1 until both happened.
    public long getDurationMicros()
    {
        return startTime != null && endTime != null ? startTime.getDurationMicros(endTime) : -1L;
    }

    public synchronized void incrementMetric(String metricName, long incrementBy)
    {
        Long current = counters.get(metricName);
        counters.put(metricName, (current == null ? 0L : current) + incrementBy);
    }

    public synchronized void putMetric(String metricName, long value)
    {
        counters.put(metricName, value);
    }

    public synchronized long getLongMetric(String metricName)
    {
        Long value = counters.get(metricName);
        return value == null ? 0L : value;
    }

    public synchronized void putAttribute(String attribute, String value)
    {
        // No checks are made on the attribute name or on how many attributes a trace holds, unlike
        // the SDK, which rejects invalid names and caps that number.
        attributes.put(attribute, value);
    }

    public synchronized String getAttribute(String attribute)
    {
        return attributes.get(attribute);
    }
}
