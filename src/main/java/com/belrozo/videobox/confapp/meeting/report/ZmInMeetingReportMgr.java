package com.belrozo.videobox.confapp.meeting.report;

public class ZmInMeetingReportMgr {
    public static com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr getInstance() {
        return null;
    }
    public void startReport(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
