package com.belrozo.videobox.view;

public class ScheduledMeetingItem implements java.io.Serializable {
    public long getRepeatEndTime() {
        return 0;
    }
    public long getStartTime() {
        return 0;
    }
    public int getRepeatType() {
        return 0;
    }
    public boolean isDisablePMIMeeting() {
        return false;
    }
    public int getExtendMeetingType() {
        return 0;
    }
    public long getMeetingNo() {
        return 0;
    }
    private java.lang.String topic = "";
    public java.lang.String getTopic() {
        return topic;
    }
    public void setTopic(java.lang.String topic) {
        this.topic = topic == null ? "" : topic;
    }
    public boolean isRecurring() {
        return false;
    }
    public void setmIsRecCopy(boolean a0) {
    }
    public void setmRecCopyStartTime(long a0) {
    }
    public long getRealStartTime() {
        return 0;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromMeetingItem(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
        return null;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromMeetingInfo(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto a0) {
        return null;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromGoogCalendarEventForNotZoomMeeting(com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent a0) {
        return null;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromGoogCalendarEvent(com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent a0, boolean a1) {
        return null;
    }
}
