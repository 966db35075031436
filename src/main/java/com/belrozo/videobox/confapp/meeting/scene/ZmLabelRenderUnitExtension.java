package com.belrozo.videobox.confapp.meeting.scene;

public class ZmLabelRenderUnitExtension {
    public ZmLabelRenderUnitExtension(boolean a0, boolean a1, boolean a2, boolean a3) {
    }
    public ZmLabelRenderUnitExtension() {
    }
}
