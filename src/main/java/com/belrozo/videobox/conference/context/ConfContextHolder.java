package com.belrozo.videobox.conference.context;

public class ConfContextHolder {
    public static com.belrozo.videobox.conference.context.ConfContextHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ConfContextHolder();
        }
        return sInstance;
    }
    public void setCurrentActivity(android.app.Activity a0) {
    }
    public com.belrozo.videobox.conference.context.ConfGroupSession getSession(us.zoom.androidlib.app.ZMActivity a0, java.lang.Object a1) {
        return null;
    }
    private static ConfContextHolder sInstance;
}
