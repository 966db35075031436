package com.belrozo.videobox.confapp;

public class ZmAssignHostMgr {
    public static com.belrozo.videobox.confapp.ZmAssignHostMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAssignHostMgr();
        }
        return sInstance;
    }
    public java.lang.Object leaveMeetingWithBtnAction(us.zoom.androidlib.app.ZMActivity a0, int a1) {
        return null;
    }
    private static ZmAssignHostMgr sInstance;
}
