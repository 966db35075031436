/*
 * Reports a meeting score and elapsed minutes of zero, and an empty key for any application passed
 * in.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

public class ZoomRateHelper {
    public int getMeetingScore() {
        return 0;
    }
    public int getMeetingElapsedMinute() {
        return 0;
    }
    public static java.lang.String getGoodQualityMeetingTimesKey(com.belrozo.videobox.VideoBoxApplication a0) {
        return "";
    }
}
