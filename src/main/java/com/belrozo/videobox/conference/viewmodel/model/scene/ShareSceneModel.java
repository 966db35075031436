package com.belrozo.videobox.conference.viewmodel.model.scene;

public class ShareSceneModel {
    public java.lang.Object getShareRenderState() {
        return null;
    }
}
