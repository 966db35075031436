package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

public class RenderUiHandler {
    public void handleOperations(java.util.List<us.zoom.proguard.RenderOperation> a0) {
    }
    public void refresh() {
    }
}
