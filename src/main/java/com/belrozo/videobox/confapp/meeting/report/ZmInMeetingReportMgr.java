/*
 * A lazily created single instance; startReport accepts an activity, but its body is empty, so the
 * call has no effect.
 */
package com.belrozo.videobox.confapp.meeting.report;

public class ZmInMeetingReportMgr {
    public static com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmInMeetingReportMgr();
        }
        return sInstance;
    }
    public void startReport(us.zoom.androidlib.app.ZMActivity a0) {
    }
    private static ZmInMeetingReportMgr sInstance;
}
