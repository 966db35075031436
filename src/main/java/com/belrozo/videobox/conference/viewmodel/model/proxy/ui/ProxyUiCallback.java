/*
 * Render callbacks with empty defaults; implementers override only the ones they use.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

public interface ProxyUiCallback {
    default void onRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0) {
    }
    default void refreshRender() {
    }
}
