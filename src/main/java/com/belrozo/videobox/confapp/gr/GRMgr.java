package com.belrozo.videobox.confapp.gr;

public class GRMgr {
    public static com.belrozo.videobox.confapp.gr.GRMgr getInstance() {
        if (sInstance == null) {
            sInstance = new GRMgr();
        }
        return sInstance;
    }
    public long transformGRUserToWebinarUser(long a0) {
        return 0;
    }
    public boolean isInGR() {
        return false;
    }
    public void nativeInit() {
    }
    public void leaveGR() {
    }
    public boolean needShowBackstageGuide() {
        return false;
    }
    public boolean needPromptGreenRoomGuide() {
        return false;
    }
    public void increaseGreenRoomGuidePromptCount() {
    }
    public boolean needShowJoinWebinarTip() {
        return false;
    }
    public boolean needShowJoinBackstageTip() {
        return false;
    }
    public boolean isGREnable() {
        return false;
    }
    public boolean canIJoinViaEntrance() {
        return false;
    }
    public void joinGR() {
    }
    public void moveAllEnterGR(boolean a0) {
    }
    public void moveAllLeaveGR(boolean a0) {
    }
    public java.lang.String getHostWillBeBackText() {
        return "";
    }
    private static GRMgr sInstance;
}
