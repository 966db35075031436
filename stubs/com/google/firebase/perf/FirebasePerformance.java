// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the entry point; traces are kept in memory.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

public class FirebasePerformance
{
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private final List<Trace> traces = new ArrayList<>();
    private boolean collectionEnabled = true;

    public static FirebasePerformance getInstance()
    {
        return INSTANCE;
    }

    public synchronized Trace newTrace(String name)
    {
        Trace trace = new Trace(name);
        traces.add(trace);
        return trace;
    }

    public synchronized List<Trace> getTraces()
    {
        return new ArrayList<>(traces);
    }

    public boolean isPerformanceCollectionEnabled()
    {
        return collectionEnabled;
    }

    public void setPerformanceCollectionEnabled(boolean enabled)
    {
        collectionEnabled = enabled;
    }
}
