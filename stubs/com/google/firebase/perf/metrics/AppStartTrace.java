// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: measures app start; the short member names are the ones the app's start code reads.
package com.google.firebase.perf.metrics;

import android.app.Application;
import android.content.Context;

import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppStartTrace
{
    // Background executor for reporting the finished trace.
    public static final ExecutorService H = Executors.newSingleThreadExecutor();
    // When the process started, read at class load.
    private static final Timer PROCESS_START = new Timer();

    public Context appContext;
    public final Clock s = new Clock();
    // The trace being built, with its subtraces.
    public TraceMetric.Builder u = TraceMetric.newBuilder().setName("_as");
    // Time of the first pre-draw of the first activity; null until then.
    public Timer C;
    // Time the first activity resumed; null until then.
    public Timer D;
    // Registered for activity lifecycle callbacks.
    public boolean q;

    public static Timer a()
    {
        return PROCESS_START;
    }

    // All start timestamps were recorded.
    public boolean b()
    {
        return C != null && D != null;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context)
    {
        appContext = context.getApplicationContext();
        q = true;
    }

    public synchronized void unregisterActivityLifecycleCallbacks()
    {
        q = false;
    }

    public TraceMetric build()
    {
        return u.build();
    }
}
