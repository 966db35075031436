// Stand-in for the native meeting engine's default conference instance: joins, leaves and ends the in-memory meeting.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmUser;

public class IDefaultConfInst extends IConfInst {
    public static final int CONF_STATUS_IDLE = 0;
    // Joined a meeting that has a passcode, waiting for the user to type it.
    public static final int CONF_STATUS_CONNECTING = 12;
    public static final int CONF_STATUS_CONNECTED = 13;
    public static final int CONF_STATUS_ENDED = 15;
    public static final int LEAVE_REASON_LEFT = 1;
    public static final int LEAVE_REASON_ENDED_BY_HOST = 2;

    private int meetingStatus = CONF_STATUS_IDLE;
    private int leaveReason;
    private String meetingPasscode = "";

    public IDefaultConfInst() {
        super();
    }

    protected IDefaultConfInst(int confinstType) {
        super(confinstType);
    }

    // Joins the meeting: the engine has no server here, so the meeting holds only this user, who hosts it
    // when nobody else is in it.
    public void joinMeeting(String meetingNumber, String displayName) {
        cleanupConf();
        confContext.setMeeting(meetingNumber);
        myself = new CmmUser(userList.nextNodeId(), displayName, true);
        myself.setHost(userList.getUserCount() == 0);
        userList.addUser(myself);
        leaveReason = 0;
        meetingStatus = CONF_STATUS_CONNECTED;
    }

    // Joins a meeting that has a passcode: the engine asks for a name and the passcode (ZmConfirmMeetingInfoParm,
    // sent on the main thread once the meeting screen is up), and the user is let in once the typed passcode matches.
    public void joinMeeting(String meetingNumber, String displayName, String passcode) {
        joinMeeting(meetingNumber, displayName);
        meetingPasscode = passcode;
        if (!passcode.isEmpty()) {
            meetingStatus = CONF_STATUS_CONNECTING;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                if (meetingStatus == CONF_STATUS_CONNECTING) {
                    new com.belrozo.videobox.confapp.meeting.premeeting.ZmConfirmMeetingInfoParm(1, true, true, true).foregroundRun();
                }
            });
        }
    }

    private void finishMeeting(int reason) {
        if (meetingStatus != CONF_STATUS_CONNECTED && meetingStatus != CONF_STATUS_CONNECTING) {
            return;
        }
        leaveReason = reason;
        meetingStatus = CONF_STATUS_ENDED;
        cleanupConf();
    }

    public boolean isInitialForMainboard() {
        return false;
    }
    public void cleanupConf() {
        com.belrozo.videobox.confapp.bo.ZmBOMgr.getInstance().cleanup();
        userList.clear();
        myself = null;
        confContext.reset();
        audioObj.stopAudio();
        videoObj.stopMyVideo(0L);
        shareObj.stopShare();
    }
    public java.lang.Object getLastNetworkErrorCode() {
        return null;
    }
    public int getLeaveReason() {
        return leaveReason;
    }
    public void notifyConfLeaveReason(java.lang.String a0, boolean a1) {
    }
    public void notifyConfLeaveReason(java.lang.String a0, boolean a1, boolean a2) {
        notifyConfLeaveReason(a0, a1);
    }
    // The users put on hold (in the waiting room).
    public java.util.List<com.belrozo.videobox.confapp.CmmUser> getClientOnHoldUserList() {
        java.util.List<com.belrozo.videobox.confapp.CmmUser> onHold = new java.util.ArrayList<>();
        for (com.belrozo.videobox.confapp.CmmUser user : getUserList().getUsers()) {
            if (user.inSilentMode()) {
                onHold.add(user);
            }
        }
        return onHold;
    }
    public void mmrMonitorLog(java.lang.String a0, java.lang.String a1) {
    }
    public void leaveConference() {
        finishMeeting(LEAVE_REASON_LEFT);
    }
    public void endConference() {
        finishMeeting(LEAVE_REASON_ENDED_BY_HOST);
    }
    public boolean isShowClockEnable() {
        return false;
    }
    public void setShowClockInMeeting(boolean a0) {
    }
    public boolean isConfConnected() {
        return meetingStatus == CONF_STATUS_CONNECTED;
    }
    public boolean isViewOnlyMeeting() {
        return false;
    }
    public boolean isImmerseModeOn() {
        return false;
    }
    public void setSessionBrandingAppearance(com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig a0) {
    }
    public IDefaultConfContext getConfContext() {
        return confContext;
    }
    public void requestUserIdpInfo(long a0) {
    }
    public int getVideoLayoutCropMode() {
        return 0;
    }
    public java.lang.String getHostVideoLayoutID() {
        return "";
    }
    public java.lang.String getFloatLayoutAsXml() {
        return "";
    }
    public void downloadVideoLayout(java.lang.String a0) {
    }
    private final com.belrozo.videobox.confapp.InterpretationMgr interpretationMgr = new com.belrozo.videobox.confapp.InterpretationMgr();
    public com.belrozo.videobox.confapp.InterpretationMgr getInterpretationObj() {
        return interpretationMgr;
    }
    public boolean hasUnencryptedData() {
        return false;
    }
    public void authenticateMyIdp() {
    }
    public boolean canStartDebriefSession() {
        return false;
    }
    public void requestToDownloadWaitingRoomVideo() {
    }
    public com.belrozo.videobox.confapp.ConfAppProtos.CmmWaitingRoomSplashData getWaitingRoomSplashData() {
        return null;
    }
    public void notifyPTStartLogin(java.lang.String a0) {
    }
    public int getViewOnlyTelephonyUserCount() {
        return 0;
    }
    // The user's answer to the passcode prompt (passcode, screen name, cancelled): cancelling leaves the meeting,
    // the meeting's passcode lets the user in under the typed name; the engine sends the validation result
    // (JB_CONFIRM_PASSWORD_VALIDATE_RESULT), so a wrong one asks again.
    public void onUserInputPassword(java.lang.String a0, java.lang.String a1, boolean a2) {
        if (a2) {
            leaveConference();
            return;
        }
        if (meetingStatus != CONF_STATUS_CONNECTING) {
            return;
        }
        // The typed name is kept even when the passcode is wrong: the re-prompt no longer asks for it.
        if (myself != null && a1 != null && !a1.isEmpty()) {
            myself.setScreenName(a1);
        }
        boolean valid = meetingPasscode.equals(a0);
        if (valid) {
            meetingStatus = CONF_STATUS_CONNECTED;
        }
        com.belrozo.videobox.conference.state.ConfControllerMgr.getInstance().onConfNativeMsg(new us.zoom.proguard.NativeMsgEvent<>(
                new us.zoom.proguard.MsgPayload(1, com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT),
                new us.zoom.proguard.PasswordValidateResult(valid, false)));
    }
    public void onUserConfirmVideoPrivacy(boolean a0) {
    }
    public void confirmChangeWebinarRole(boolean a0) {
    }
    public CmmUser getUserById(String jid) {
        for (CmmUser user : userList.getUsers()) {
            if (user.getUserGUID().equals(jid)) {
                return user;
            }
        }
        return null;
    }
    public void loginToJoinMeeting() {
    }
    public void continueJoinAsGuest() {
    }
    public void loginToJoinMeetingForGuest() {
    }
    public boolean isShareLocked() {
        return false;
    }
    public int getConfStatus() {
        return meetingStatus;
    }
    public int getPTLoginType() {
        return 0;
    }
    public java.lang.Object getQAComponent() {
        return null;
    }
    // Reactions this client sends to the meeting: an emoji on my video (its skin tone only changes how it looks),
    // feedback that stays on me until changed (0 clears it), my raised hand until I lower it (false when unchanged).
    public boolean sendEmojiReaction(int type, int skinTone) {
        if (!isConfConnected() || myself == null) {
            return false;
        }
        myself.setEmojiReaction(type);
        return true;
    }
    public boolean sendFeedback(int feedback) {
        if (!isConfConnected() || myself == null) {
            return false;
        }
        myself.setFeedback(feedback);
        return true;
    }
    public boolean raiseMyHand(boolean raise) {
        if (!isConfConnected() || myself == null || myself.getRaiseHandState() == raise) {
            return false;
        }
        myself.setRaiseHandState(raise);
        return true;
    }
}
