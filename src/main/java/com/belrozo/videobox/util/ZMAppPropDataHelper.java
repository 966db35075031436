/*
 * Boolean flags kept in an in-memory map inside one instance; nothing is written to storage.
 * getInstance and both map methods are synchronized, so concurrent callers share one instance and
 * see consistent values.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * App properties (one-time tips and similar flags) by key, kept for the app's lifetime.
 */
public class ZMAppPropDataHelper {
    private static ZMAppPropDataHelper sInstance;
    @NonNull
    private final Map<String, Boolean> booleanValues = new HashMap<>();

    @NonNull
    public static synchronized ZMAppPropDataHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZMAppPropDataHelper();
        }
        return sInstance;
    }

    /** The stored value; not successful when the key was never set. */
    @NonNull
    public synchronized BooleanQueryResult getBooleanValue(@NonNull String key) {
        Boolean value = booleanValues.get(key);
        // A missing key gives success false and result false; a stored false gives success true
        // and result false, so isSuccess is what tells them apart.
        return new BooleanQueryResult(value != null, value != null && value);
    }

    public synchronized boolean setBooleanValue(@NonNull String key, boolean value) {
        booleanValues.put(key, value);
        // Always reports true; setting the same key again replaces the earlier value.
        return true;
    }

    public static class BooleanQueryResult {
        private final boolean success;
        private final boolean result;

        public BooleanQueryResult(boolean success, boolean result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean getResult() {
            return result;
        }
    }
}
