package com.belrozo.videobox.util;

public class GoogCalendarEventList {
    public int getGoogCalendarEventCount() {
        return 0;
    }
    public java.lang.Object getGoogCalendarEvent(int a0) {
        return null;
    }
}
