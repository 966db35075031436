// Stand-in for the native meeting engine type VideoSessionMgr: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class VideoSessionMgr {
    public boolean isVideoStarted() {
        return false;
    }
    public void handleFECCCmd(int a0, long a1) {
    }
    public long whoControlTheCam(long a0) {
        return 0;
    }
    public boolean nativePrepareRenderer(long a0) {
        return false;
    }
    public void nativeDestroyRendererInfo(long a0) {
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
    }
    public void turnKubiDeviceOnOFF(boolean a0) {
    }
    public boolean startMyVideo(long a0) {
        return false;
    }
    public boolean stopMyVideo(int a0) {
        return false;
    }
    public boolean isInVideoFocusMode() {
        return false;
    }
    public void setNeverConfirmVideoPrivacyWhenJoinMeeting(boolean a0) {
    }
    public boolean neverConfirmVideoPrivacyWhenJoinMeeting() {
        return false;
    }
    public java.lang.Object getActiveUserID() {
        return null;
    }
    public boolean isLeadShipMode() {
        return false;
    }
    public boolean needTurnOnVideoWhenCanResend() {
        return false;
    }
    public void stopMyVideo(long a0) {
    }
    public boolean isManualMode() {
        return false;
    }
    public boolean isPreviewing() {
        return false;
    }
    public void stopPreviewDevice(long a0) {
    }
    public boolean leaveVideoCompanionMode() {
        return false;
    }
    public void setHideNoVideoUserInWallView(boolean a0) {
    }
    public void setStudioEffectSettingPersistImpl(boolean a0) {
    }
    public void setVideoFilterSettingPersistImpl(boolean a0) {
    }
    public boolean isStudioEffectSettingPersist() {
        return false;
    }
    public boolean isVideoFilterSettingPersist() {
        return false;
    }
    public java.lang.String getDefaultDevice() {
        return "";
    }
    public void updateRotation(int a0) {
    }
    public void removePic(java.lang.Object a0, int a1, int a2) {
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
        return 0;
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
    public boolean isLeaderofLeadMode(java.lang.String a0) {
        return false;
    }
    public void setDefaultDevice(java.lang.String a0) {
    }
}
