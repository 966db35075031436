package com.belrozo.videobox.conference.ui.view.render;

public class ZmUserVideoView extends android.widget.FrameLayout {
    public ZmUserVideoView(android.content.Context a0) {
        super(a0);
    }
    public ZmUserVideoView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmUserVideoView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void release() {
    }
    public void stopRunning() {
    }
    public void setRoundRadius(int a0) {
    }
    public void setAspectMode(int a0) {
    }
    public void startRunning(int a0, long a1) {
    }
    public void init(android.content.Context a0, com.belrozo.videobox.view.video.VideoRenderer.Type a1, boolean a2, boolean a3) {
    }
}
