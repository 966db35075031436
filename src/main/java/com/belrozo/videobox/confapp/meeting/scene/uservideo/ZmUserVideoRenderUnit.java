package com.belrozo.videobox.confapp.meeting.scene.uservideo;

public class ZmUserVideoRenderUnit {
    public ZmUserVideoRenderUnit(int a0, int a1, int a2) {
    }
    public ZmUserVideoRenderUnit() {
    }
    public void setId(java.lang.String a0) {
    }
    public void addExtension(com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension a0) {
    }
    public void addExtension(com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension a0) {
    }
    public void addExtension(com.belrozo.videobox.confapp.meeting.scene.ZmBorderRenderUnitExtension a0) {
    }
    public long getUserId() {
        return 0;
    }
    public void onAudioStatusChanged() {
    }
    public int getConfInstType() {
        return 0;
    }
    public java.lang.Object addExtension(com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup a0) {
        return null;
    }
}
