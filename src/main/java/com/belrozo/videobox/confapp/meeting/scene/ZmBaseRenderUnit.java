package com.belrozo.videobox.confapp.meeting.scene;

public class ZmBaseRenderUnit {
    public boolean mRunning;
    public java.lang.Object mRenderInfo;
    public ZmBaseRenderUnit(boolean a0, int a1, int a2, int a3, com.belrozo.videobox.confapp.meeting.scene.ZmVideoSessionDelegate a4) {
    }
    public ZmBaseRenderUnit(boolean a0, int a1, int a2, int a3, int a4, com.belrozo.videobox.confapp.meeting.scene.ZmVideoSessionDelegate a5) {
    }
    public ZmBaseRenderUnit(boolean a0, int a1, int a2, int a3, com.belrozo.videobox.confapp.meeting.scene.ZmAbsSessionDelegate a4) {
    }
    public ZmBaseRenderUnit(boolean a0, int a1, int a2, int a3, int a4, com.belrozo.videobox.confapp.meeting.scene.ZmAbsSessionDelegate a5) {
    }
    public ZmBaseRenderUnit() {
    }
    public void startOrStopExtensions(boolean a0) {
    }
    public void onMyVideoRotationChanged(int a0) {
    }
    public int getConfInstType() {
        return 0;
    }
    public long getRenderInfo() {
        return 0;
    }
    public boolean isKeyUnit() {
        return false;
    }
    public int getGroupIndex() {
        return 0;
    }
    public int getViewWidth() {
        return 0;
    }
    public int getViewHeight() {
        return 0;
    }
    protected ZmRenderUnitArea renderUnitArea = new ZmRenderUnitArea();
    public ZmRenderUnitArea getRenderUnitArea() {
        return renderUnitArea;
    }
    public int getUnitIndex() {
        return 0;
    }
}
