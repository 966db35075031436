package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

// A render proxy as its screen's engine callback sees it: apply render operations, refresh.
public interface RenderUiHandler {
    void handleOperations(java.util.List<us.zoom.proguard.RenderOperation> operations);

    void refresh();
}
