/*
 * Waiting-room model that owns one UnreadMessageCount for its lifetime. The type lookup returns 0
 * and the topic lookup an empty string for any input.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class WaitingRoomConfModel {
    // Made with the model and kept for its lifetime.
    private final us.zoom.proguard.UnreadMessageCount unreadMessageCount = new us.zoom.proguard.UnreadMessageCount();
    public us.zoom.proguard.UnreadMessageCount getUnreadMessageCount() {
        return unreadMessageCount;
    }
    public int getWaitingRoomType(com.belrozo.videobox.confapp.ConfAppProtos.CmmWaitingRoomSplashData a0) {
        return 0;
    }
    public java.lang.String getMeetingTopic(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto a0) {
        return "";
    }
}
