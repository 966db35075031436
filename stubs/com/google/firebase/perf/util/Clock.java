// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: source of Timers.
package com.google.firebase.perf.util;

public class Clock
{
    public Timer getTime()
    {
        return new Timer();
    }
}
