package com.belrozo.videobox.confapp.meeting.scene.preview;

public class ZmPreviewVideoView extends android.widget.FrameLayout {
    public ZmPreviewVideoView(android.content.Context a0) {
        super(a0);
    }
    public ZmPreviewVideoView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmPreviewVideoView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void stopRunning() {
    }
    public void release() {
    }
    public void onMyVideoRotationChanged(int a0) {
    }
    public long getRenderInfo() {
        return 0;
    }
    public void stopRunning(boolean a0) {
    }
    public void startRunning(java.lang.String a0) {
    }
    public void setRoundRadius(int a0) {
    }
    public void init(android.content.Context a0, com.belrozo.videobox.view.video.VideoRenderer.Type a1, boolean a2) {
    }
}
