// Stand-in for the native meeting engine's meeting context: number of the in-memory meeting, default options.
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfContext extends com.belrozo.videobox.conference.jni.confinst.IConfContext {
    private long confNumber;

    // Meeting numbers are digits; anything else leaves the number at 0 (no meeting).
    public void setMeeting(String meetingNumber) {
        long number = 0;
        // Spaces and dashes are stripped before parsing, so "123 456-789" gives 123456789, while
        // "abc" or a value past Long.MAX_VALUE throws NumberFormatException and leaves 0.
        try {
            number = Long.parseLong(meetingNumber.replaceAll("[\\s-]", ""));
        } catch (NumberFormatException e) {
            number = 0;
        }
        this.confNumber = number;
    }

    public void reset() {
        confNumber = 0;
        greenRoom = false;
    }

    // A meeting with a green room: a webinar, whose backstage the green room is.
    private boolean greenRoom;
    public void setGreenRoom(boolean greenRoom) {
        this.greenRoom = greenRoom;
    }
    public boolean hasGreenRoom() {
        return greenRoom;
    }

    /**
     * Getters that return a literal give the same answer for every meeting, unlike the engine's
     * context, which reads the joined meeting's options; isVideoFilterEnabled is the only one here
     * that answers true.
     */
    public boolean isAutoCMRForbidManualStop() {
        return false;
    }
    public boolean isUseAllEmojis() {
        return false;
    }
    public boolean isVideoVirtualBkgndEnabled() {
        return false;
    }
    public boolean isVideoFilterEnabled() {
        return true;
    }
    public boolean isVideoStudioEffectEnabled() {
        return false;
    }
    public boolean isForceEnableVideoVirtualBkgnd() {
        return false;
    }
    public int getLaunchReason() {
        return 0;
    }
    public boolean isJoinWithoutVideoByForceVB() {
        return false;
    }
    public boolean canAddVBImageVideo() {
        return false;
    }
    public boolean isAllowUserAddVBItems() {
        return false;
    }
    public boolean canRemoveVBImageVideo() {
        return false;
    }
    public boolean isVideoVirtualBkgndLocked() {
        return false;
    }
    public com.belrozo.videobox.confapp.CustomizeInfo getJoinMeetingConfirmInfo() {
        return null;
    }
    public int getBOJoinReason() {
        return 0;
    }
    public boolean isCall() {
        return false;
    }
    public boolean getOrginalHost() {
        return false;
    }
    public int getGiftMeetingCount() {
        return 0;
    }
    public java.lang.String getUpgradeUrl() {
        return "";
    }
    public int getSubConfLeaveErrorCode() {
        return 0;
    }
    public boolean isImmersePackageDownloaded(java.lang.String a0) {
        return false;
    }
    public boolean isKubiEnabled() {
        return false;
    }
    public boolean inSilentMode() {
        return false;
    }
    public boolean isAudioOnlyMeeting() {
        return false;
    }
    public int getWillLaunchReason() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        return null;
    }
    public boolean isQANDAOFF() {
        return false;
    }
    /**
     * Webinar state only mirrors the green-room flag, so setGreenRoom and reset change it too.
     */
    public boolean isWebinar() {
        return greenRoom;
    }
    public boolean needPromptLiveStreamDisclaimer() {
        return false;
    }
    public boolean needPromptArchiveDisclaimer() {
        return false;
    }
    public boolean isAudioWatermarkEnabled() {
        return false;
    }
    public boolean isGovEnvironment() {
        return false;
    }
    public boolean isE2EEncMeeting() {
        return false;
    }
    public int getConfEncryptionAlg() {
        return 0;
    }
    public boolean isClosedCaptionLegalNoticeAvailable() {
        return false;
    }
    public boolean supportPutUserinWaitingListUponEntryFeature() {
        return false;
    }
    public boolean isWaitingRoomChatEnabled() {
        return false;
    }
    public boolean isHostChatToWaitingRoomDisabled() {
        return false;
    }
    public boolean isReportIssueEnabled() {
        return false;
    }
    public boolean notSupportVoIP() {
        return false;
    }
    public boolean notSupportTelephony() {
        return false;
    }
    public boolean needPromptOnZoomSummitPreview() {
        return false;
    }
    public boolean needPromptBrandingPreview() {
        return false;
    }
    public com.belrozo.videobox.confapp.CmmUserNameTag getMyNameTag() {
        return null;
    }
    public boolean isPlayRecordVoiceNoti() {
        return false;
    }
    public boolean isAutoShowJoinAudioDialogEnabled() {
        return false;
    }
    public java.lang.String getMyScreenName() {
        return "";
    }
    public java.lang.String getMyEmail() {
        return "";
    }
    public boolean canUpgradeThisFreeMeeting() {
        return false;
    }
    public boolean isConfUserLogin() {
        return false;
    }
    public boolean isPTLogin() {
        return false;
    }
    public java.lang.String getShareBoxFileInASUrl() {
        return "";
    }
    public java.lang.String getShareDropboxFileInASUrl() {
        return "";
    }
    public java.lang.String getShareGoogleDriveFileInASUrl() {
        return "";
    }
    public java.lang.String getShareOneDriveFileInASUrl() {
        return "";
    }
    // Parameters the app passed in when it started the meeting (for instance "drivingMode").
    private final android.os.Bundle appContextParams = new android.os.Bundle();
    public android.os.Bundle getAppContextParams() {
        return appContextParams;
    }
    // No end-to-end encryption in the stand-in meeting, so no security code.
    public java.lang.String getE2EMeetingSecurityCode() {
        return "";
    }
    public boolean isHostOnlyCMREnabled() {
        return false;
    }
    public boolean isDirectStart() {
        return false;
    }
    public long getConfNumber() {
        return confNumber;
    }
    public boolean isUnencryptedDataPromptEnabled() {
        return false;
    }
    public boolean isMeetingSupportCameraControl() {
        return false;
    }
}
