// Stand-in for the native meeting engine type PTApp: the members the module calls, answering as an engine with nothing loaded;
// it schedules meetings (numbered and kept in memory) and hands the schedule screens the account's choices.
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
    // In a call while the in-memory meeting is on.
    public boolean hasActiveCall() {
        return com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst.getDefaultConfInst().isConfConnected();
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

    // The meetings scheduled, numbered from 81000000001 on; a meeting scheduled again keeps its number.
    private final java.util.List<com.belrozo.videobox.view.ScheduledMeetingItem> scheduledMeetings = new java.util.ArrayList<>();
    private long lastMeetingNo = 81000000000L;
    public com.belrozo.videobox.view.ScheduledMeetingItem scheduleMeeting(com.belrozo.videobox.view.ScheduledMeetingItem meeting) {
        if (meeting.getMeetingNo() == 0) {
            meeting.setMeetingNo(++lastMeetingNo);
        }
        scheduledMeetings.removeIf(kept -> kept.getMeetingNo() == meeting.getMeetingNo());
        scheduledMeetings.add(meeting);
        return meeting;
    }
    // The account's personal meeting, edited on the PMI screen.
    private final com.belrozo.videobox.view.ScheduledMeetingItem pmiMeeting = new com.belrozo.videobox.view.ScheduledMeetingItem();
    {
        pmiMeeting.setMeetingNo(5550001234L);
        pmiMeeting.setTopic("Personal meeting room");
    }
    public com.belrozo.videobox.view.ScheduledMeetingItem getPMIMeeting() {
        return pmiMeeting;
    }
    // The account's choices for a meeting's options.
    public java.util.List<String> getDataRegions() {
        return java.util.Arrays.asList("Europe", "North America", "Asia Pacific");
    }
    public java.util.List<String> getJoinRegionCountries() {
        return java.util.Arrays.asList("US", "DE", "FR", "JP", "BR");
    }
    public java.util.List<com.belrozo.videobox.ptapp.TemplateItem> getMeetingTemplates() {
        return java.util.Arrays.asList(new TemplateItem("t1", "Team sync"), new TemplateItem("t2", "Webinar rehearsal"));
    }
    public java.util.List<com.belrozo.videobox.ptapp.TrackingFieldInfo> getTrackingFields() {
        return java.util.Collections.singletonList(new TrackingFieldInfo("Department", "Sales^^^Support^^^Engineering", ""));
    }
    public java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> getMeetingAuths() {
        java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> auths = new java.util.ArrayList<>();
        auths.add(new com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem("signed-in", "Signed-in users", ""));
        auths.add(new com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem("domains", "Users of these domains", "example.com"));
        return auths;
    }
    public java.util.List<com.belrozo.videobox.view.IMAddrBookItem> getContacts() {
        java.util.List<com.belrozo.videobox.view.IMAddrBookItem> contacts = new java.util.ArrayList<>();
        for (String name : new String[] {"Grace Hopper", "Alan Turing"}) {
            com.belrozo.videobox.view.IMAddrBookItem contact = new com.belrozo.videobox.view.IMAddrBookItem();
            contact.setScreenName(name);
            contact.setJid(name.split(" ")[0].toLowerCase() + "@example.com");
            contacts.add(contact);
        }
        return contacts;
    }
}
