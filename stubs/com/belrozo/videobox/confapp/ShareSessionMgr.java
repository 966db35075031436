// Stand-in for the native meeting engine's share session: whether I share, the share type; nothing is captured.
package com.belrozo.videobox.confapp;

public class ShareSessionMgr {
    // The area of the shared content that a renderer shows, by renderer; kept for the engine.
    private final java.util.Map<Long, android.graphics.Rect> destAreas = new java.util.HashMap<>();
    public boolean destAreaChanged(long renderInfo, int left, int top, int right, int bottom) {
        if (renderInfo == 0) {
            return false;
        }
        destAreas.put(renderInfo, new android.graphics.Rect(left, top, right, bottom));
        return true;
    }
    private static final int SHARE_STATUS_NONE = 0;
    private static final int SHARE_STATUS_SENDING = 2;
    private final int confinstType;
    private int shareStatus = SHARE_STATUS_NONE;
    private int shareSessionType;

    public ShareSessionMgr(int confinstType) {
        this.confinstType = confinstType;
    }

    public void stopShare() {
        shareStatus = SHARE_STATUS_NONE;
        shareSessionType = 0;
    }

    public boolean nativePrepareRenderer(long a0) {
        return false;
    }
    public void setRendererBackgroudColor(long a0, int a1) {
    }
    public void nativeDestroyRendererInfo(long a0) {
    }
    public boolean stopViewShareContent(long a0, boolean a1) {
        return false;
    }
    public void clearRenderer(long a0) {
    }
    public boolean nativeDestroyRenderer(long a0) {
        return false;
    }
    public com.belrozo.videobox.confapp.ConfAppProtos.ActiveShareUserInfo getActiveShareUserInfo() {
        return null;
    }
    private final com.belrozo.videobox.conference.jni.annotation.AnnotationSession annotationSession = new com.belrozo.videobox.conference.jni.annotation.AnnotationSession();
    public com.belrozo.videobox.conference.jni.annotation.AnnotationSession getAnnotationSession() {
        return annotationSession;
    }
    public int getVisibleShareStatus() {
        return shareStatus;
    }    public int getConfinstType() {
        return confinstType;
    }    public long getPureComputerAudioSharingUserID() {
        return 0;
    }
    public boolean isViewingPureComputerAudio() {
        return false;
    }
    public boolean needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom() {
        return false;
    }
    public boolean presenterIsSharingAudio() {
        return false;
    }
    // Starting a capture marks my share as sending.
    public boolean setCaptureObject(us.zoom.proguard.ShareCaptureObject captureObject) {
        shareStatus = captureObject == null ? SHARE_STATUS_NONE : SHARE_STATUS_SENDING;
        return true;
    }    public int getShareSettingType() {
        return 0;
    }
    public static void setAnnotateDisableWhenStopShare() {
    }
    public int getShareSessionType() {
        return shareSessionType;
    }    public boolean senderSupportAnnotation(long a0) {
        return false;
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
        return 0;
    }
    public boolean nativeInsertUnder(java.lang.Object a0, int a1) {
        return false;
    }
    public long movePic2(java.lang.Object a0, int a1, int a2, int a3, int a4, int a5) {
        return 0;
    }
    public void nativeUpdateRendererInfo(java.lang.Object a0, int a1, int a2, java.lang.Object a3) {
    }
    public void startRemoteControl(long a0) {
    }
    public boolean isRemoteController(long a0, long a1) {
        return false;
    }
    public java.lang.Object grabRemoteControl(long a0, long a1) {
        return null;
    }
    public void DisableAttendeeAnnotationForMySharedContent(java.lang.Object a0) {
    }
    public int getShareStatus() {
        return shareStatus;
    }}
