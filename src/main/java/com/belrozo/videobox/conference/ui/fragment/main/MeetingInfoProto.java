package com.belrozo.videobox.conference.ui.fragment.main;

public class MeetingInfoProto {
    public long getStartTime() {
        return 0;
    }
}
