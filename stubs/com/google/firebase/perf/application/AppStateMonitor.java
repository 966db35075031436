// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: tracks whether the app is in the foreground and tells registered callbacks.
package com.google.firebase.perf.application;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AppStateMonitor
{
    public interface AppStateCallback
    {
        void onUpdateAppState(boolean isForeground);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private final Set<WeakReference<AppStateCallback>> callbacks = new HashSet<>();
    private boolean foreground;

    public static AppStateMonitor getInstance()
    {
        return INSTANCE;
    }

    public synchronized void registerForAppState(WeakReference<AppStateCallback> callback)
    {
        callbacks.add(callback);
    }

    public synchronized void unregisterForAppState(WeakReference<AppStateCallback> callback)
    {
        callbacks.remove(callback);
    }

    public boolean isForeground()
    {
        return foreground;
    }

    /**
     * Foreground changes only through this call; the SDK's monitor derives it from activity
     * lifecycle callbacks.
     */
    public synchronized void setForeground(boolean isForeground)
    {
        foreground = isForeground;
        Iterator<WeakReference<AppStateCallback>> iterator = callbacks.iterator();
        while (iterator.hasNext())
        {
            AppStateCallback callback = iterator.next().get();
            if (callback == null) iterator.remove(); else callback.onUpdateAppState(isForeground);
        }
    }
}
