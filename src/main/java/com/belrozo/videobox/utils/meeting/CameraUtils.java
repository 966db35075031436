package com.belrozo.videobox.utils.meeting;

public class CameraUtils {
    public static void onImmersiveModeUpdated() {
    }
    public static void refreshCameraState() {
    }
    public static void onCropModeChanged() {
    }
    public static void onShareStatusChanged(int a0) {
    }
    public static void onImmersiveModeChanged() {
    }
    public static void onFeccGiveUp() {
    }
    public static int getCameraCount() {
        return 0;
    }
    public static int getCurrentFacing(boolean a0) {
        return 0;
    }
    public static void resetCamera() {
    }
    // Facing of the front (true) or back camera, as ZMCameraCharacteristic.FACING_*; back without a front camera.
    public static int getCameraFacing(boolean front) {
        return front && com.belrozo.nydus.camera.ZMCameraMgr.getNumberOfCameras() > 1 ? 1 : 0;
    }
    public static void refreshVideoSettings(long a0) {
    }
    public static java.lang.String getPreviewCameraId() {
        return "";
    }
    // Path of the camera's last captured frame, shown while the video restarts; none is kept without the engine.
    public static java.lang.String getCameraDeviceLastFrame() {
        return "";
    }
    // Path of the picture shown behind a render view before its video arrives.
    public static java.lang.String getBacksplash() {
        return getCameraDeviceLastFrame();
    }
    // Scenes can be switched when more than one video is laid out.
    public static boolean canSwitchScene(int mode) {
        return getContentCountForMode(mode) > 1;
    }
    public static void updateSettings(long a0, boolean a1) {
    }
    public static java.lang.String getCameraId(boolean a0) {
        return "";
    }
    public static java.lang.String getDefaultCameraId() {
        return "";
    }
    public static void onSettingStatusChanged(long a0, boolean a1) {
    }
    public static boolean isTypeEnabled(int a0) {
        return false;
    }
    public static boolean isCompactLayout() {
        return false;
    }
    public static int getColumnCount() {
        return 0;
    }
    public static int getContentCountForMode(int a0) {
        return 0;
    }
}
