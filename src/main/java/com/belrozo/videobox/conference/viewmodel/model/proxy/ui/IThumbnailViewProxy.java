/*
 * Contract for thumbnail render proxies: set the user, apply render lists, and pause, stop or
 * restart rendering.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

public interface IThumbnailViewProxy {
    void pauseRendering();
    void setUserId(int a0, long a1, boolean a2);
    void stopRender(boolean a0);
    void setRenderList(java.util.List<us.zoom.proguard.RenderOperation> a0);
    void restartRendering();
}
