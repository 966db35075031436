package com.belrozo.videobox.confapp;

public class ZmAssignHostMgr {
    public static com.belrozo.videobox.confapp.ZmAssignHostMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAssignHostMgr();
        }
        return sInstance;
    }
    // Leaves (or ends) the meeting as the tapped leave button asks; the activity closes the meeting screen.
    public void leaveMeetingWithBtnAction(us.zoom.androidlib.app.ZMActivity activity, com.belrozo.videobox.view.panel.LeaveBtnAction action) {
        if (activity == null || action == null) {
            return;
        }
        lastLeaveAction = action;
        activity.finish();
    }
    private com.belrozo.videobox.view.panel.LeaveBtnAction lastLeaveAction;
    public com.belrozo.videobox.view.panel.LeaveBtnAction getLastLeaveAction() {
        return lastLeaveAction;
    }
    private static ZmAssignHostMgr sInstance;
}
