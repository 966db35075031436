package com.belrozo.videobox.conference.context;

public class ConfContextHolder {
    public static com.belrozo.videobox.conference.context.ConfContextHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ConfContextHolder();
        }
        return sInstance;
    }
    // The activity of the meeting screen in front, and the registry its UI sessions receive inner messages from.
    private java.lang.ref.WeakReference<android.app.Activity> currentActivity;
    private final us.zoom.proguard.ConfInnerMsgRegistry innerMsgRegistry = new us.zoom.proguard.ConfInnerMsgRegistry();

    public void setCurrentActivity(android.app.Activity a0) {
        currentActivity = a0 == null ? null : new java.lang.ref.WeakReference<>(a0);
    }
    public us.zoom.proguard.ConfInnerMsgRegistry getInnerMsgRegistry() {
        return innerMsgRegistry;
    }
    public <T> boolean sendInnerMsg(us.zoom.androidlib.app.ZMActivity activity, us.zoom.proguard.ConfInnerMsg<T> msg) {
        return innerMsgRegistry.dispatchInnerMsg(msg);
    }
    public com.belrozo.videobox.conference.context.ConfGroupSession getSession(us.zoom.androidlib.app.ZMActivity a0, java.lang.Object a1) {
        return null;
    }
    private static ConfContextHolder sInstance;
}
