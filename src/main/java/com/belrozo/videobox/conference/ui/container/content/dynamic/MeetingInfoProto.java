package com.belrozo.videobox.conference.ui.container.content.dynamic;

public class MeetingInfoProto {
    public java.lang.String getTopic() {
        return "";
    }
}
