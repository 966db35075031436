// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: queues performance events until it is set up, then hands them to its executor. The short
// field names are the ones the app's setup task writes.
package com.google.firebase.perf.transport;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.v1.ApplicationInfo;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransportManager implements AppStateMonitor.AppStateCallback
{
    public static final TransportManager I = new TransportManager();

    // Set once setup finished; events are queued in r until then.
    public final AtomicBoolean s = new AtomicBoolean(false);
    public final ConcurrentLinkedQueue<Object> r = new ConcurrentLinkedQueue<>();
    public final ExecutorService y = Executors.newSingleThreadExecutor();
    public FirebaseApp t;
    public Context z;
    public String E;
    public ConfigResolver A;
    // The rate limiter of logged events.
    public Object B;
    public AppStateMonitor C;
    public ApplicationInfo.Builder D;
    // The transport factory provider and the transport made from it.
    public Object w;
    public Object x;
    public boolean isForeground;

    public static TransportManager getInstance()
    {
        return I;
    }

    public void initialize(FirebaseApp firebaseApp, Object transportFactoryProvider)
    {
        t = firebaseApp;
        w = transportFactoryProvider;
    }

    public boolean isInitialized()
    {
        return s.get();
    }

    @Override
    public void onUpdateAppState(boolean isForeground)
    {
        this.isForeground = isForeground;
    }
}
