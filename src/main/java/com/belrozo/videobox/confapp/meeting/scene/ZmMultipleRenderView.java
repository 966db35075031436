package com.belrozo.videobox.confapp.meeting.scene;

public class ZmMultipleRenderView extends android.widget.FrameLayout {
    public ZmMultipleRenderView(android.content.Context a0) {
        super(a0);
    }
    public ZmMultipleRenderView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmMultipleRenderView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void startRunning() {
    }
    public com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea getGLViewArea() {
        return null;
    }
    public int getGroupIndex() {
        return 0;
    }
    public void setOnGestureListener(com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmScrollableGalleryItemView.OnGestureListener a0) {
    }
    public void onGLSurfaceSizeChanged(int a0, int a1) {
    }
    public boolean isRunning() {
        return false;
    }
    public void createRenderUnits() {
    }
    public void releaseRenderUnits() {
    }
    public void runRenderUnits() {
    }
    public void stopRenderUnits(boolean a0) {
    }
    public void updateRenderUnits(int a0, int a1) {
    }
    public void stopRunning(boolean a0, boolean a1) {
    }
    public void setBacksplash(java.lang.Object a0) {
    }
    public java.lang.Object init(android.content.Context a0, com.belrozo.videobox.view.video.VideoRenderer.Type a1, boolean a2, boolean a3) {
        return null;
    }
}
