package com.belrozo.videobox.confapp.meeting.immersive.model;

public class CustomDataModel {
    public com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel.Iterator iterator() {
        return null;
    }
    public com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit getRenderUnit() {
        return null;
    }
    public static class Iterator {
        public boolean hasNext() {
            return false;
        }
        public com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel next() {
            return null;
        }
    }
}
