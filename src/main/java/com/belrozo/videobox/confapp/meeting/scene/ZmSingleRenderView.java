package com.belrozo.videobox.confapp.meeting.scene;

public class ZmSingleRenderView extends android.widget.FrameLayout {
    public boolean mRenderingUnit;
    public ZmSingleRenderView(android.content.Context a0) {
        super(a0);
    }
    public ZmSingleRenderView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmSingleRenderView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea createRenderUnitArea(com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea a0) {
        return null;
    }
    public java.lang.Object runWhenRendererReady(Runnable a0) {
        return null;
    }
    public void onMyVideoRotationChanged(int a0) {
    }
    public long getRenderInfo() {
        return 0;
    }
    public com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit getRenderingUnit() {
        return null;
    }
    public void stopRunning(boolean a0) {
    }
    public void setBacksplash(java.lang.Object a0) {
    }
}
