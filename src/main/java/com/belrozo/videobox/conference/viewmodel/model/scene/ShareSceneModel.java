package com.belrozo.videobox.conference.viewmodel.model.scene;

public class ShareSceneModel {
    public ShareSceneModel getShareRenderState() {
        return this;
    }

    // The share proxy of the share screen while it is shown.
    private us.zoom.proguard.RenderInfoHolder renderInfoHolder;

    public void setRenderInfoHolder(us.zoom.proguard.RenderInfoHolder renderInfoHolder) {
        this.renderInfoHolder = renderInfoHolder;
    }

    public us.zoom.proguard.RenderInfoHolder getRenderInfoHolder() {
        return renderInfoHolder;
    }
}
