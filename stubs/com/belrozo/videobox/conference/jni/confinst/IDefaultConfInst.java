// Stand-in for the native meeting engine type IDefaultConfInst: plain Java, state kept in memory.
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfInst {
    public boolean isInitialForMainboard() {
        return false;
    }
    public void cleanupConf() {
    }
    public java.lang.Object getLastNetworkErrorCode() {
        return null;
    }
    public int getLeaveReason() {
        return 0;
    }
    public void notifyConfLeaveReason(java.lang.String a0, boolean a1) {
    }
    public void getClientOnHoldUserList() {
    }
    public void mmrMonitorLog(java.lang.String a0, java.lang.String a1) {
    }
    public void leaveConference() {
    }
    public void endConference() {
    }
    public boolean isShowClockEnable() {
        return false;
    }
    public void setShowClockInMeeting(boolean a0) {
    }
    public boolean isConfConnected() {
        return false;
    }
    public boolean isViewOnlyMeeting() {
        return false;
    }
    public boolean isImmerseModeOn() {
        return false;
    }
    public void setSessionBrandingAppearance(com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig a0) {
    }
    public com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext getConfContext() {
        return null;
    }
}
