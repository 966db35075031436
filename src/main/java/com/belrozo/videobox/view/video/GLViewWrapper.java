/*
 * The four-argument constructor builds the GLView, while the no-argument one leaves getGLView
 * returning null. resume, flush and pause have no effect, and the two boolean constructor
 * arguments are not read.
 */
package com.belrozo.videobox.view.video;

public class GLViewWrapper {
    // The GL view of a render view; the size of its surface goes to the render view, then to the renderer.
    private us.zoom.proguard.GLView glView;
    private com.belrozo.videobox.confapp.meeting.scene.ZmVideoRenderer renderer;

    public GLViewWrapper(android.content.Context a0, final com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView a1, boolean a2, boolean a3) {
        glView = new us.zoom.proguard.GLView(a0) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                // The superclass handles the new size first, and only then are the render view and
                // renderer told about it.
                super.onSizeChanged(w, h, oldw, oldh);
                a1.onGLViewSizeChanged(w, h);
                // The renderer may still be unset when the first size change arrives, so it is
                // checked; a renderer set later receives only the size changes that follow.
                if (renderer != null) {
                    renderer.onSurfaceChanged(w, h);
                }
            }
        };
    }
    public GLViewWrapper() {
    }
    public us.zoom.proguard.GLView getGLView() {
        return glView;
    }
    public void resume() {
    }
    public void flush() {
    }
    public void pause() {
    }
    public void setRenderer(com.belrozo.videobox.confapp.meeting.scene.ZmVideoRenderer a0) {
        renderer = a0;
    }
    /**
     * Three callbacks, each given the wrapper; nothing in this class calls them.
     */
    public interface GLViewListener {
        void beforeGLContextDestroyed(com.belrozo.videobox.view.video.GLViewWrapper a0);
        void beforeGLViewDetachedFromWindow(com.belrozo.videobox.view.video.GLViewWrapper a0);
        void beforeGLSurfaceDestroyed(com.belrozo.videobox.view.video.GLViewWrapper a0);
    }
}
