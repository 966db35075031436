// Stand-in for the native meeting engine type MeetingHelper: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class MeetingHelper {
    public int getFilteredMeetingCount() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int a0) {
        return null;
    }
    public com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEventList getCalendarEvents() {
        return null;
    }
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto getMeetingItemByNumber(int a0) {
        return null;
    }
}
