// Stand-in for the native meeting engine type IDefaultConfStatus: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfStatus extends com.belrozo.videobox.conference.jni.confinst.IConfStatus {
    /**
     * Each status query answers a fixed false, 0, empty string or null, and the setters keep
     * nothing, so no live stream or lock ever shows.
     */
    public boolean isCMRInConnecting() {
        return false;
    }
    public boolean isShowRaiseHand() {
        return false;
    }
    public java.lang.String getLiveChannelsName(int a0) {
        return "";
    }
    public void setLangcode(java.lang.String a0) {
    }
    public int getMeetingElapsedTimeInSecs() {
        return 0;
    }
    public boolean isLiveOn() {
        return false;
    }
    public boolean isNDIBroadcasting() {
        return false;
    }
    public boolean isLiveConnecting() {
        return false;
    }
    public boolean isBandwidthLimitEnabled() {
        return false;
    }
    public com.belrozo.videobox.common.conf.MyBandwidthLimitInfo getMyBandwidthLimitInfo() {
        return null;
    }
    public boolean getShowBandwidthLimitAgain() {
        return false;
    }
    public void setShowBandwidthLimitAgain(boolean a0) {
    }
    public boolean isNonHostLocked() {
        return false;
    }
    public boolean isRemoteAdminExisting() {
        return false;
    }
    public boolean isAssistantAdminExisting() {
        return false;
    }
    public boolean isMeetingArchivingFailed() {
        return false;
    }
}
