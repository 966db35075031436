package com.belrozo.videobox.confapp.meeting.immersive;

public class ZmImmersiveVideoView extends android.widget.FrameLayout {
    public ZmImmersiveVideoView(android.content.Context a0) {
        super(a0);
    }
    public ZmImmersiveVideoView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmImmersiveVideoView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setCustomCanvas(com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas a0) {
    }
    public com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel getCustomCanvas() {
        return null;
    }
    public void updateCanvas(com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas a0) {
    }
    public void init(android.content.Context a0, com.belrozo.videobox.view.video.VideoRenderer.Type a1, boolean a2) {
    }
}
