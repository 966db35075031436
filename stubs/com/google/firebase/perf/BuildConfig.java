// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: build constants.
package com.google.firebase.perf;

public final class BuildConfig
{
    public static final String FIREPERF_VERSION_NAME = "20.3.0";

    private BuildConfig() {}
}
