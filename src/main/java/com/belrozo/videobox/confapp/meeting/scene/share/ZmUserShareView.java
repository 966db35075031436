package com.belrozo.videobox.confapp.meeting.scene.share;

public class ZmUserShareView extends android.widget.FrameLayout {
    public ZmUserShareView(android.content.Context a0) {
        super(a0);
    }
    public ZmUserShareView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmUserShareView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void stopRunning() {
    }
    public int getConfInstType() {
        return 0;
    }
    public java.lang.String getUserId() {
        return "";
    }
    public void stopRunning(boolean a0) {
    }
    public void release() {
    }
    public android.graphics.Point transformTouchPoint(android.graphics.Point a0) {
        return null;
    }
    public boolean canScroll(float a0, float a1) {
        return false;
    }
    public void startRunning(int a0, long a1) {
    }
    public void init(android.content.Context a0, com.belrozo.videobox.view.video.VideoRenderer.Type a1, boolean a2, boolean a3) {
    }
    public static class IOnClickListener {
        public boolean onDoubleClick(float a0, float a1) {
            return false;
        }
        public boolean onClick(float a0, float a1) {
            return false;
        }
        public boolean onLongClick(float a0, float a1) {
            return false;
        }
        public boolean onDoubleDragging(float a0, float a1, float a2, float a3) {
            return false;
        }
    }
}
