package com.belrozo.videobox.conference.ui.view.render;

public class ZmThumbnailRenderView extends android.widget.FrameLayout {
    public ZmThumbnailRenderView(android.content.Context a0) {
        super(a0);
    }
    public ZmThumbnailRenderView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmThumbnailRenderView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void release() {
    }
    public void setRenderSize(int a0, int a1) {
    }
    public void stopRunning(boolean a0) {
    }
    public void stopRunning() {
    }
    public int getConfInstType() {
        return 0;
    }
    public java.lang.String getUserId() {
        return "";
    }
    public void setEventListener(com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView.OnThumbnailClickListener a0) {
    }
    public void startRunning(int a0, long a1) {
    }
}
