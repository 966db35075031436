package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.CustomEventListener;

/**
 * A class to manage subscription and broadcasting of custom events.
 * <p>
 * The instance of this class can be accessed from anywhere with {@link #getInstance()}
 */
public class CustomEventNotifier {
    private static final String LOG_TAG = "ZmCustomEventNotifier";

    /**
     * This instance is created when the class loads, so getInstance needs no lazy creation or
     * locking.
     */
    private static CustomEventNotifier instance = new CustomEventNotifier();

    /**
     * As a set, this holds each listener at most once by equals/hashCode. Subscribing it twice
     * still means one callback per event.
     */
    @NonNull
    private HashSet<CustomEventListener> listeners = new HashSet<>();

    private CustomEventNotifier() {
    }

    public static CustomEventNotifier getInstance() {
        return instance;
    }


    /**
     * Notify the listeners that the conference will be cleaned up.
     */
    public void notifyConfCleanUp() {
        ZMLog.i(LOG_TAG, "notifyConfCleanUp: listener number = " + listeners.size());
        // Listeners run in HashSet order, which is unspecified. A callback must not subscribe or
        // unsubscribe during this loop, because changing the set while iterating throws
        // ConcurrentModificationException.
        for (CustomEventListener e : listeners) {
            if (e != null) {
                e.beforeConfCleanedUp();
            }
        }
    }

    /**
     * Notify the listeners that GPU information is obtained.
     */
    public void notifyGPUInfoObtained() {
        ZMLog.i(LOG_TAG, "notifyGPUInfoObtained: listener number = " + listeners.size());
        for (CustomEventListener e : listeners) {
            if (e != null) {
                e.onGPUInfoObtained();
            }
        }
    }

    /**
     * Subscribe to custom events broadcasted with this class
     *
     * @param listener if null is passed in, this function does nothing
     */
    public void subscribeCustomEvent(@Nullable CustomEventListener listener) {
        if (listener != null) {
            ZMLog.i(LOG_TAG, "subscribeCustomEvent: " + listener);
            listeners.add(listener);
        }
    }

    /**
     * Unsubscribe a previously subscribed custom event
     *
     * @param listener if null is passed in, this function does nothing
     */
    public void unsubscribeCustomEvent(@Nullable CustomEventListener listener) {
        if (listener != null) {
            ZMLog.i(LOG_TAG, "unsubscribeCustomEvent: " + listener);
            // Removing a listener that was never added leaves the set unchanged.
            listeners.remove(listener);
        }
    }

    /**
     * No-op implementation, so a subclass can override only the callback it needs.
     */
    public static class EmptyListener implements CustomEventListener{

        @Override public void beforeConfCleanedUp() {

        }

        @Override public void onGPUInfoObtained() {

        }
    }
}
