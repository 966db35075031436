package com.belrozo.videobox.conference.context;

public class ConfGroupSession {
    public us.zoom.androidlib.app.ZMActivity mActivity;
    public us.zoom.androidlib.app.ZMActivity currentActivity;
    // The command registry goes by three names in the sessions.
    public us.zoom.proguard.ConfUICommandRegistry sessionHost;
    public us.zoom.proguard.ConfUICommandRegistry uiCmdDispatcher;
    public us.zoom.proguard.ConfUICommandRegistry uiCommandRegistry;
    public us.zoom.proguard.ConfInnerMsgRegistry innerMsgRegistry;
    public us.zoom.androidlib.app.ZMActivity activity;
    public ConfGroupSession(us.zoom.proguard.ConfUICommandRegistry a0, us.zoom.proguard.ConfInnerMsgRegistry a1) {
        sessionHost = a0;
        uiCmdDispatcher = a0;
        uiCommandRegistry = a0;
        innerMsgRegistry = a1;
    }
    public ConfGroupSession() {
    }
    public void onActivityDestroy(us.zoom.androidlib.app.ZMActivity a0) {
        detach(a0);
    }
    public boolean onActivityResult(us.zoom.androidlib.app.ZMActivity a0, int a1, int a2, android.content.Intent a3) {
        return false;
    }
    public void onActivityCreate(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.context.ZmContextGroupSessionType a1) {
        attach(a0, a1);
    }
    public <T> boolean handleUICommand(us.zoom.proguard.UICommand<T> a0) {
        return false;
    }
    // The session works on the activity it is attached to until that activity detaches.
    public void attach(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.context.ZmContextGroupSessionType a1) {
        mActivity = a0;
        currentActivity = a0;
        activity = a0;
    }
    public void detach(us.zoom.androidlib.app.ZMActivity a0) {
        if (a0 == mActivity) {
            mActivity = null;
            currentActivity = null;
            activity = null;
        }
    }
    public <T> boolean handleInnerMsg(us.zoom.proguard.ConfInnerMsg<T> a0) {
        return false;
    }
    public boolean onUserStatusChanged(int a0, int a1, long a2, int a3) {
        return false;
    }
    public void onActivityResume(us.zoom.androidlib.app.ZMActivity a0) {
        attach(a0, null);
    }
}
