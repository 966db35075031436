// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the URL connection instrumentation entry point; connections are returned unwrapped.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection
{
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection)
    {
        return connection;
    }
}
