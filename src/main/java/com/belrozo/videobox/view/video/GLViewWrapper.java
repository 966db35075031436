package com.belrozo.videobox.view.video;

public class GLViewWrapper {
    public GLViewWrapper(android.content.Context a0, com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView a1, boolean a2, boolean a3) {
    }
    public GLViewWrapper() {
    }
    public us.zoom.proguard.GLView getGLView() {
        return null;
    }
    public void resume() {
    }
    public void flush() {
    }
    public void pause() {
    }
    public void setRenderer(com.belrozo.videobox.confapp.meeting.scene.ZmVideoRenderer a0) {
    }
    public interface GLViewListener {
        void beforeGLContextDestroyed(com.belrozo.videobox.view.video.GLViewWrapper a0);
        void beforeGLViewDetachedFromWindow(com.belrozo.videobox.view.video.GLViewWrapper a0);
        void beforeGLSurfaceDestroyed(com.belrozo.videobox.view.video.GLViewWrapper a0);
    }
}
