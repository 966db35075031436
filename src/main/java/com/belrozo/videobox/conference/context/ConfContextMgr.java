package com.belrozo.videobox.conference.context;

public class ConfContextMgr {
    public static com.belrozo.videobox.conference.context.ConfContextMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ConfContextMgr();
        }
        return sInstance;
    }
    public void onUserStatusChanged(int a0, int a1, long a2, int a3, boolean a4) {
    }
    public void onConfCmdStatusChanged(int a0, us.zoom.proguard.ConfStatusEvent a1) {
    }
    private static ConfContextMgr sInstance;
}
