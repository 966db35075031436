package com.belrozo.videobox.confapp.meeting.scene;

public class ZmLBRenderUnitExtensionGroup {
    public ZmLBRenderUnitExtensionGroup(com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension a0, com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension a1) {
    }
    public ZmLBRenderUnitExtensionGroup() {
    }
}
