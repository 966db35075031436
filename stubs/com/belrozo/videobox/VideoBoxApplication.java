// Stand-in for the meeting SDK's application object: wraps the host app's context once the SDK is
// initialised; the conference runs in this process (no separate conference or PT process or service).
package com.belrozo.videobox;

import android.content.Context;

import android.app.Application;

public class VideoBoxApplication extends Application {
    private static VideoBoxApplication instance;
    private boolean confUIPreloaded;

    public static synchronized void initialize(Context context, boolean confProcess, int processType) {
        if (instance == null && context != null) {
            VideoBoxApplication app = new VideoBoxApplication();
            app.attachBaseContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
            instance = app;
        }
    }

    public static VideoBoxApplication getInstance() {
        return instance;
    }

    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not initialized");
        }
        return instance;
    }

    public static VideoBoxApplication getGlobalContext() {
        return instance;
    }

    public <T> T getConfService() {
        return null;
    }

    public <T> T getPTService() {
        return null;
    }

    public void stopConfService() {
    }

    public void setConfUIPreloaded(boolean preloaded) {
        confUIPreloaded = preloaded;
    }

    public void initPTMainboard() {
    }

    public boolean isConfProcessRunning() {
        return true;
    }

    public boolean isSDKMode() {
        return true;
    }

    public boolean isConfProcessReady() {
        return true;
    }

    private final java.util.List<ConfProcessListener> confProcessListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addConfProcessListener(ConfProcessListener listener) {
        if (listener != null && !confProcessListeners.contains(listener)) {
            confProcessListeners.add(listener);
        }
    }

    public void removeConfProcessListener(ConfProcessListener listener) {
        confProcessListeners.remove(listener);
    }

    // The conference runs in this process, so its "service" is always up; listeners hear it started.
    public void checkConfService() {
        for (ConfProcessListener listener : confProcessListeners) {
            listener.onConfProcessStarted();
        }
    }

    // Whether the app's process is in the foreground.
    public boolean isPTInFront() {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static class ConfProcessListener {
        public void onConfProcessStarted() {
        }
        public void onConfProcessStopped() {
        }
    }
}
