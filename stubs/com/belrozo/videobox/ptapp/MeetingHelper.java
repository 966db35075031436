// Stand-in for the native meeting engine type MeetingHelper: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class MeetingHelper {
    public int getFilteredMeetingCount() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int a0) {
        return null;
    }
    public com.belrozo.videobox.util.GoogCalendarEventList getCalendarEvents() {
        return null;
    }
}
