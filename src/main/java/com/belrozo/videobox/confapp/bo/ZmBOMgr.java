package com.belrozo.videobox.confapp.bo;

public class ZmBOMgr {
    public static com.belrozo.videobox.confapp.bo.ZmBOMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmBOMgr();
        }
        return sInstance;
    }
    public boolean isInBOMeeting() {
        return false;
    }
    // Leaving is possible only from inside a breakout room.
    public boolean leaveBO() {
        return isInBOMeeting();
    }
    public int getStopWaitingSeconds() {
        return 0;
    }
    public com.belrozo.videobox.confapp.bo.BOObject getMyBOMeeting(int a0) {
        return null;
    }
    public int getBOObjectCount() {
        return 0;
    }
    public com.belrozo.videobox.confapp.bo.BOObject getBOObjectByIndex(int a0) {
        return null;
    }
    public java.lang.Object joinBO(java.lang.Object a0, int a1) {
        return null;
    }
    public boolean sendWantJoinThisBORequest(java.lang.Object a0) {
        return false;
    }
    public int getBOControlStatus() {
        return 0;
    }
    public boolean isCanSelectBO() {
        return false;
    }
    public boolean isTimerEnabled() {
        return false;
    }
    public boolean isBOController() {
        return false;
    }
    public boolean isTimerAutoEndEnabled() {
        return false;
    }
    public void notifyHelpRequestHandled(java.lang.String a0, int a1) {
    }
    public boolean isBOStartedAndUnassigned() {
        return false;
    }
    public boolean stop(int a0) {
        return false;
    }
    public boolean joinBO(java.lang.String a0, int a1) {
        return false;
    }
    public boolean isAutoJoinEnable() {
        return false;
    }
    public boolean isBOControllerStarted() {
        return false;
    }
    public boolean assignMasterConfHost(long a0) {
        return false;
    }
    public boolean canBeAssignedHost(long a0, boolean a1) {
        return false;
    }
    public boolean canSelectBO() {
        return false;
    }
    public boolean endAllBO() {
        return false;
    }
    public void initialize(long a0) {
    }
    public boolean isInitialized() {
        return false;
    }
    public boolean isBackToMainSessionEnabled() {
        return false;
    }
    public boolean isParticipantsChooseRoomEnabled() {
        return false;
    }
    public void addObserve(android.content.Context a0) {
    }
    public void removeObserve(android.content.Context a0) {
    }
    public void askForBOHelp() {
    }
    public void closeAllBOUI() {
    }
    public void requestForHelp() {
    }
    public void showBORoomSelectFragment() {
    }
    private static ZmBOMgr sInstance;
}
