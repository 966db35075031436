package com.belrozo.videobox.confapp;

public class ZmAssignHostMgr {
    public static com.belrozo.videobox.confapp.ZmAssignHostMgr getInstance() {
        return null;
    }
    public java.lang.Object leaveMeetingWithBtnAction(us.zoom.androidlib.app.ZMActivity a0, int a1) {
        return null;
    }
}
