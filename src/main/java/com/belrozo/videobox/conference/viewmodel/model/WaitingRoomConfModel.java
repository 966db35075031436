package com.belrozo.videobox.conference.viewmodel.model;

public class WaitingRoomConfModel {
    public us.zoom.proguard.UnreadMessageCount getUnreadMessageCount() {
        return null;
    }
    public int getWaitingRoomType(com.belrozo.videobox.conference.ui.container.state.silent.CmmWaitingRoomSplashData a0) {
        return 0;
    }
    public java.lang.String getMeetingTopic(com.belrozo.videobox.conference.ui.container.state.silent.MeetingInfoProto a0) {
        return "";
    }
}
