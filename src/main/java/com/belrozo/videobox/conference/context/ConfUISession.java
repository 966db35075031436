package com.belrozo.videobox.conference.context;

public class ConfUISession {
    public us.zoom.proguard.ConfUICommandRegistry sessionHost;
    public us.zoom.androidlib.app.ZMActivity mActivity;
    public us.zoom.androidlib.app.ZMActivity currentActivity;
    public int MAIN_THUMBNAIL_RUN;
    public int MAIN_THUMBNAIL_STOP;
    public int MAIN_THUMBNAIL_UPDATE;
    public us.zoom.proguard.ConfUICommandRegistry uiCmdDispatcher;
    public us.zoom.proguard.ConfInnerMsgRegistry innerMsgRegistry;
    public int IMMERSE_MODE_ENABLE;
    public int IMMERSE_MODE_DISABLE;
    public int IMMERSE_MODE_SHOW_DOWNLOAD_BAR;
    public int IMMERSE_MODE_HIDE_DOWNLOAD_BAR;
    public int IMMERSE_TIP_DOWNLOAD_FAILED;
    public int IMMERSE_TIP_VERSION_INCOMPATIBLE;
    public int IMMERSE_MODE_UPDATE;
    public int IMMERSE_MODE_UPDATE_RELOAD;
    public ConfUISession(us.zoom.proguard.ConfUICommandRegistry a0, us.zoom.proguard.ConfInnerMsgRegistry a1) {
        sessionHost = a0;
        uiCmdDispatcher = a0;
        innerMsgRegistry = a1;
    }
    public ConfUISession() {
    }
    public java.lang.String getSessionName() {
        return "";
    }
    public com.belrozo.videobox.conference.context.ZmUISessionType getSessionType() {
        return null;
    }
    public java.lang.String getTag() {
        return "";
    }
    public void onActivityDestroy(us.zoom.androidlib.app.ZMActivity a0) {
        if (a0 == mActivity) {
            mActivity = null;
            currentActivity = null;
        }
    }
    public void onActivityCreate(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.context.ZmContextGroupSessionType a1) {
        mActivity = a0;
        currentActivity = a0;
    }
    public void onActivityStart(us.zoom.androidlib.app.ZMActivity a0) {
        mActivity = a0;
        currentActivity = a0;
    }
    public <T> boolean onConfUICommand(us.zoom.proguard.UICommand<T> a0) {
        return false;
    }
    public boolean onUserEvents(boolean a0, int a1, java.util.List<us.zoom.proguard.ConfUserEvent> a2) {
        return false;
    }
}
