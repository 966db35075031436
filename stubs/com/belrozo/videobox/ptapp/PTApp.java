// Stand-in for the native meeting engine type PTApp: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class PTApp {
    public static com.belrozo.videobox.ptapp.PTApp getInstance() {
        if (sInstance == null) {
            sInstance = new PTApp();
        }
        return sInstance;
    }
    public boolean hasZoomMessenger() {
        return false;
    }
    // The team chat messenger, holding the groups added to it.
    private final com.belrozo.videobox.ptapp.mm.ZoomMessenger zoomMessenger = new com.belrozo.videobox.ptapp.mm.ZoomMessenger();
    public com.belrozo.videobox.ptapp.mm.ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }
    public com.belrozo.videobox.ptapp.mm.MMFileContentMgr getZoomFileContentMgr() {
        return null;
    }
    public com.belrozo.videobox.ptapp.BillingDataReceiver getBillingDataReceiver() {
        return billingDataReceiver;
    }
    private final com.belrozo.videobox.ptapp.BillingDataReceiver billingDataReceiver = new com.belrozo.videobox.ptapp.BillingDataReceiver();
    public com.belrozo.videobox.ptapp.PTUserSetting getUserSetting() {
        return userSetting;
    }
    private final com.belrozo.videobox.ptapp.PTUserSetting userSetting = new com.belrozo.videobox.ptapp.PTUserSetting();
    public java.lang.String getUrlAction() {
        return "";
    }
    // Signed on to the meeting service as the app's member (the sign-in itself is not rebuilt).
    public boolean isWebSignedOn() {
        return true;
    }
    public com.belrozo.videobox.ptapp.PTUserProfile getCurrentUserProfile() {
        return null;
    }
    public com.belrozo.videobox.sip.server.ZMPhoneNumberHelper getZMPhoneNumberHelper() {
        return null;
    }
    // The third-party file storage manager; without the engine it has no native handle.
    public com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() {
        return embeddedFileIntegrationMgr;
    }
    private final com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = new com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr(0L);
    public com.belrozo.videobox.sip.server.IMediaClient getMediaClient() {
        return null;
    }
    public com.belrozo.videobox.ptapp.MeetingHelper getMeetingHelper() {
        return null;
    }
    public void autoSignin() {
    }
    public void nos_NotificationReceived(java.lang.String a0, java.lang.String a1) {
    }
    public java.lang.String getURLByType(int a0) {
        return "";
    }
    public boolean isDlpAppEnabled() {
        return false;
    }
    public boolean isDlpAppNewEnabled() {
        return false;
    }
    public boolean isFileTransferDisabled() {
        return false;
    }
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting getTransferMeeting() {
        return null;
    }
    public int isFileAllowDownloadInChat(java.lang.Object a0) {
        return 0;
    }
    public com.belrozo.videobox.ptapp.ZMMediaClient getZMMediaClient() {
        return null;
    }
    public com.belrozo.videobox.ptapp.mm.SearchMgr getSearchMgr() {
        return null;
    }
    public boolean isPhoneNumberRegistered() {
        return false;
    }
    public com.belrozo.videobox.ptapp.ABContactsHelper getABContactsHelper() {
        return null;
    }
    public boolean hasActiveCall() {
        return false;
    }
    public boolean isStartVideoCallWithRoomSystemEnabled() {
        return false;
    }
    public boolean isShareScreenNeedDisabled() {
        return false;
    }
    public boolean isNoMeetingLicenseUser() {
        return false;
    }
    public com.belrozo.videobox.sip.server.ISIPCallAPI getSipCallAPI() {
        return null;
    }
    private static PTApp sInstance;
}
