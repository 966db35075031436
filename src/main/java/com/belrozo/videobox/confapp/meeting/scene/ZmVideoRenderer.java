package com.belrozo.videobox.confapp.meeting.scene;

public class ZmVideoRenderer {
    public ZmVideoRenderer(com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView a0, com.belrozo.videobox.view.video.GLViewWrapper a1, com.belrozo.videobox.view.video.VideoRenderer.Type a2, int a3) {
    }
    public ZmVideoRenderer() {
    }
    public void release() {
    }
    public boolean isSurfaceReady() {
        return false;
    }
    public void requestRenderContinuously() {
    }
    public java.lang.Object runOnRendererInited(Runnable a0) {
        return null;
    }
    public void clearCachedTasks() {
    }
    public void stopRequestRender() {
    }
}
