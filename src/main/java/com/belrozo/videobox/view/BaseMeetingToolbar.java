package com.belrozo.videobox.view;

public class BaseMeetingToolbar {
    public java.lang.Object joinButton;
    public java.lang.Object startButton;
    public java.lang.Object shareScreenButton;
    public java.lang.Object scheduleButton;
    public java.lang.Object callRoomButton;
    public BaseMeetingToolbar(android.content.Context a0, android.util.AttributeSet a1) {
    }
    public BaseMeetingToolbar() {
    }
    public void initViews(android.content.Context a0) {
    }
    public void inflate(android.content.Context a0, int a1, com.belrozo.videobox.view.schedule.ZmBaseGridMeetingToolbar a2) {
    }
    public java.lang.Object getResources() {
        return null;
    }
    public void refreshButtonStates() {
    }
    public android.content.Context getContext() {
        return null;
    }
    public androidx.fragment.app.FragmentManager getTabletFragmentMgr() {
        return null;
    }
}
