package com.belrozo.videobox.conference.viewmodel.model;

public class WaitingRoomConfModel {
    public us.zoom.proguard.UnreadMessageCount getUnreadMessageCount() {
        return null;
    }
    public int getWaitingRoomType(com.belrozo.videobox.confapp.ConfAppProtos.CmmWaitingRoomSplashData a0) {
        return 0;
    }
    public java.lang.String getMeetingTopic(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto a0) {
        return "";
    }
}
