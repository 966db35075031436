package com.belrozo.videobox.conference.context;

public class ConfGroupSession {
    public us.zoom.androidlib.app.ZMActivity mActivity;
    public java.lang.Object sessionHost;
    public java.lang.String currentActivity;
    public java.lang.Object uiCmdDispatcher;
    public java.lang.Object uiCommandRegistry;
    public java.lang.Object innerMsgRegistry;
    public java.lang.String activity;
    public ConfGroupSession(us.zoom.proguard.UICommandDispatcher a0, us.zoom.proguard.ConfSessionHost a1) {
    }
    public ConfGroupSession(us.zoom.proguard.ConfUICommandRegistry a0, us.zoom.proguard.ConfInnerMsgRegistry a1) {
    }
    public ConfGroupSession() {
    }
    public void onActivityDestroy(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public boolean onActivityResult(us.zoom.androidlib.app.ZMActivity a0, int a1, int a2, android.content.Intent a3) {
        return false;
    }
    public void onActivityCreate(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.context.ZmContextGroupSessionType a1) {
    }
    public <T> boolean handleUICommand(us.zoom.proguard.UICommand<T> a0) {
        return false;
    }
    public void attach(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.context.ZmContextGroupSessionType a1) {
    }
    public void detach(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public <T> boolean handleInnerMsg(us.zoom.proguard.ConfInnerMsg<T> a0) {
        return false;
    }
    public boolean onUserStatusChanged(int a0, int a1, long a2, int a3) {
        return false;
    }
    public void onActivityResume(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
