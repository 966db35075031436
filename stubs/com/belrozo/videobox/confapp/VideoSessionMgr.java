// Stand-in for the native meeting engine's video session: my camera, preview and view options in memory; renderers are
// handed out and kept by handle, but no frames are rendered.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;

public class VideoSessionMgr {
    private final IConfInst confInst;
    private boolean previewing;
    private boolean neverConfirmVideoPrivacy;
    private boolean hideNoVideoUserInWallView;
    private boolean studioEffectPersist;
    private boolean videoFilterPersist;
    private String defaultDevice = "";

    public VideoSessionMgr(IConfInst confInst) {
        this.confInst = confInst;
    }

    private void setMyVideo(boolean sending) {
        CmmUser myself = confInst.getMyself();
        if (myself != null) {
            myself.setSendingVideo(sending);
        }
    }

    public boolean isVideoStarted() {
        CmmUser myself = confInst.getMyself();
        return myself != null && myself.isSendingVideo();
    }    public void handleFECCCmd(int a0, long a1) {
    }
    public long whoControlTheCam(long a0) {
        return 0;
    }
    private final java.util.Set<Long> renderers = new java.util.HashSet<>();
    private long lastRenderer;

    public boolean nativePrepareRenderer(long a0) {
        return renderers.contains(a0);
    }
    public void nativeDestroyRendererInfo(long a0) {
        renderers.remove(a0);
    }
    public boolean stopShowVideo(long a0) {
        return false;
    }
    public void clearRenderer(long a0) {
    }
    public boolean nativeDestroyRenderer(long a0) {
        return false;
    }
    public void enableSmartEraseBackground(boolean a0) {
    }
    public void enableEraseBackgroundWithMask(boolean a0, int a1, int a2, java.lang.Object a3) {
    }
    public boolean isEraseBackgroundOpened() {
        return false;
    }
    public boolean isSmartVideoReplaceBackgroundOpened() {
        return false;
    }
    public long getVideoBgImageMgrHandle() {
        return 0;
    }
    public void setMobileAppActiveStatus(boolean a0) {
    }
    public void onMyVideoStarted() {
        setMyVideo(true);
    }    public void turnKubiDeviceOnOFF(boolean a0) {
    }
    public boolean startMyVideo(long renderInfo) {
        if (confInst.getMyself() == null) {
            return false;
        }
        setMyVideo(true);
        return true;
    }    public boolean stopMyVideo(int reason) {
        setMyVideo(false);
        return true;
    }    public boolean isInVideoFocusMode() {
        return false;
    }
    public void setNeverConfirmVideoPrivacyWhenJoinMeeting(boolean never) {
        neverConfirmVideoPrivacy = never;
    }    public boolean neverConfirmVideoPrivacyWhenJoinMeeting() {
        return neverConfirmVideoPrivacy;
    }    public long getActiveUserID() {
        CmmUser myself = confInst.getMyself();
        return myself == null ? 0 : myself.getNodeId();
    }    public boolean isLeadShipMode() {
        return false;
    }
    public boolean needTurnOnVideoWhenCanResend() {
        return false;
    }
    public boolean stopMyVideo(long renderInfo) {
        setMyVideo(false);
        return true;
    }    public boolean isManualMode() {
        return false;
    }
    public boolean isPreviewing() {
        return previewing;
    }
    // Starts showing the camera with this id in the renderer, without sending it to the meeting.
    public boolean startPreviewDevice(long renderInfo, String deviceId) {
        if (renderInfo == 0 || deviceId == null) {
            return false;
        }
        previewing = true;
        return true;
    }
    public void stopPreviewDevice(long renderInfo) {
        previewing = false;
    }    public boolean leaveVideoCompanionMode() {
        return false;
    }
    public void setHideNoVideoUserInWallView(boolean hide) {
        hideNoVideoUserInWallView = hide;
    }    public void setStudioEffectSettingPersistImpl(boolean persist) {
        studioEffectPersist = persist;
    }    public void setVideoFilterSettingPersistImpl(boolean persist) {
        videoFilterPersist = persist;
    }    public boolean isStudioEffectSettingPersist() {
        return studioEffectPersist;
    }    public boolean isVideoFilterSettingPersist() {
        return videoFilterPersist;
    }    public String getDefaultDevice() {
        return defaultDevice;
    }    public void updateRotation(int a0) {
    }
    // No pictures are drawn here, so there is never one to remove.
    public boolean removePic(java.lang.Object renderInfo, int picType, int index) {
        return false;
    }
    public long addPic(java.lang.Object a0, int a1, android.graphics.Bitmap a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9) {
        return 0;
    }
    public void glViewSizeChanged(java.lang.Object a0, int a1, int a2) {
    }
    public boolean nativeBringToTop(java.lang.Object a0) {
        return false;
    }
    public long nativeCreateRendererInfo(boolean a0, int a1, int a2, int a3, java.lang.Object a4, int a5) {
        lastRenderer += 1;
        renderers.add(lastRenderer);
        return lastRenderer;
    }
    public boolean nativeInsertUnder(java.lang.Object a0, int a1) {
        return false;
    }
    public boolean setAspectMode(java.lang.Object a0, int a1) {
        return false;
    }
    public void setRendererBackgroudColor(java.lang.Object a0, int a1) {
    }
    public long movePic2(java.lang.Object a0, int a1, int a2, int a3, int a4, int a5) {
        return 0;
    }
    public void nativeUpdateRendererInfo(java.lang.Object a0, int a1, int a2, java.lang.Object a3) {
    }
    public void rotateDevice(int a0, java.lang.Object a1) {
    }
    public boolean isLeaderofLeadMode(long a0) {
        return false;
    }
    public void setDefaultDevice(String device) {
        defaultDevice = device == null ? "" : device;
    }
    // A far-end camera control command with its parameter (pan/tilt step, zoom level).
    public void handleFECCCmd(int cmd, long userId, int param) {
        handleFECCCmd(cmd, userId);
    }
}
