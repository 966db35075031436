// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: a point in time, read from both the wall clock and the uptime clock, in microseconds.
package com.google.firebase.perf.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class Timer
{
    private long wallClockMicros;
    private long highResTime;

    public Timer()
    {
        reset();
    }

    public Timer(long wallClockMicros, long highResTime)
    {
        this.wallClockMicros = wallClockMicros;
        this.highResTime = highResTime;
    }

    public void reset()
    {
        wallClockMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        highResTime = TimeUnit.NANOSECONDS.toMicros(System.nanoTime());
    }

    // Wall clock time of this timer, in epoch microseconds.
    public long getMicros()
    {
        return wallClockMicros;
    }

    public long getHighResTime()
    {
        return highResTime;
    }

    // Microseconds from this timer until now.
    public long getDurationMicros()
    {
        return getDurationMicros(new Timer());
    }

    public long getDurationMicros(Timer end)
    {
        return end.highResTime - highResTime;
    }

    public long getDurationUptimeMicros(Timer end)
    {
        return end.highResTime - highResTime;
    }

    public long getCurrentTimestampMicros()
    {
        return wallClockMicros + getDurationMicros();
    }

    static long uptimeMicros()
    {
        return TimeUnit.MILLISECONDS.toMicros(SystemClock.uptimeMillis());
    }
}
