// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the SDK's logger, writing to logcat.
package com.google.firebase.perf.logging;

import android.util.Log;

public class AndroidLogger
{
    private static final String TAG = "FirebasePerformance";
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    private boolean logcatEnabled = false;

    public static AndroidLogger getInstance()
    {
        return INSTANCE;
    }

    public void setLogcatEnabled(boolean enabled)
    {
        logcatEnabled = enabled;
    }

    public boolean isLogcatEnabled()
    {
        return logcatEnabled;
    }

    public void debug(String message)
    {
        if (logcatEnabled) Log.d(TAG, message);
    }

    public void debug(String format, Object... args)
    {
        if (logcatEnabled) Log.d(TAG, String.format(format, args));
    }

    public void info(String message)
    {
        if (logcatEnabled) Log.i(TAG, message);
    }

    public void warn(String message)
    {
        if (logcatEnabled) Log.w(TAG, message);
    }

    public void warn(String format, Object... args)
    {
        if (logcatEnabled) Log.w(TAG, String.format(format, args));
    }

    public void error(String message)
    {
        if (logcatEnabled) Log.e(TAG, message);
    }
}
