package com.belrozo.videobox.confapp.meeting.scene.share;

public class ZmUserShareRenderUnit {
    public void closeAnnotation() {
    }
}
