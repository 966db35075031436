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
    public java.lang.String getUserId() {
        return "";
    }
    public void onAudioStatusChanged() {
    }
    public int getConfInstType() {
        return 0;
    }
}
