package com.belrozo.videobox.util;

public class GoogCalendarEvent {
    public int getMeetNo() {
        return 0;
    }
    public java.lang.Object getPersonalLink() {
        return null;
    }
    public long getStartTime() {
        return 0;
    }
    public long getEndTime() {
        return 0;
    }
    public java.lang.String getStrEventDirectMeetingJoinUrl() {
        return "";
    }
    public java.lang.String getStrEventDirectMeetingViewUrl() {
        return "";
    }
}
