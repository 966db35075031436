package com.belrozo.videobox.confapp;

public class ZmAssignHostMgr {
    public static com.belrozo.videobox.confapp.ZmAssignHostMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAssignHostMgr();
        }
        return sInstance;
    }
    // Leaves or ends the meeting, or leaves the breakout room, as the tapped leave button asks; once the user is out
    // of the meeting the activity closes the meeting screen.
    public void leaveMeetingWithBtnAction(us.zoom.androidlib.app.ZMActivity activity, com.belrozo.videobox.view.panel.LeaveBtnAction action) {
        if (activity == null || action == null) {
            return;
        }
        lastLeaveAction = action;
        com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst confInst = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst();
        switch (action) {
            case BO_LEAVE_BO_BTN:
                com.belrozo.videobox.confapp.bo.ZmBOMgr.getInstance().leaveBO();
                return;
            case NORMAL_END_MEETING_BTN:
            case NORMAL_END_WEBINAR_ATTENDEES_BTN:
            case BO_END_MEETING_BTN:
                confInst.endConference();
                break;
            default:
                confInst.leaveConference();
                break;
        }
        activity.finish();
    }
    private com.belrozo.videobox.view.panel.LeaveBtnAction lastLeaveAction;
    public com.belrozo.videobox.view.panel.LeaveBtnAction getLastLeaveAction() {
        return lastLeaveAction;
    }
    private static ZmAssignHostMgr sInstance;
}
