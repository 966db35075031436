package com.belrozo.videobox.conference.ui.view.render;

public class ZmActiveUserVideoView extends android.widget.FrameLayout {
    public ZmActiveUserVideoView(android.content.Context a0) {
        super(a0);
    }
    public ZmActiveUserVideoView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmActiveUserVideoView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void stopRunning(boolean a0) {
    }
    public void release() {
    }
    public long getUserId() {
        return 0;
    }
    public int getConfInstType() {
        return 0;
    }
    public void refreshLayout() {
    }
    public void setBacksplash(java.lang.Object a0) {
    }
    public void startRunning(int a0, long a1) {
    }
    public void init(android.content.Context a0, com.belrozo.videobox.view.video.VideoRenderer.Type a1, boolean a2, boolean a3) {
    }
    public void stopRunning() {
    }
    public static class OnVideoClickListener {
        public boolean onClick(float a0, float a1) {
            return false;
        }
    }
    public static class OnClickUserListener {
        public void onDoubleClickUser(int a0, long a1) {
        }
        public boolean onClick(float a0, float a1) {
            return false;
        }
    }
}
