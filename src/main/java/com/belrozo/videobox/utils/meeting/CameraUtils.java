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
    public static boolean getCameraFacing(boolean a0) {
        return false;
    }
    public static void refreshVideoSettings(long a0) {
    }
    public static java.lang.String getPreviewCameraId() {
        return "";
    }
    public static java.lang.Object getCameraDeviceLastFrame() {
        return null;
    }
    public static java.lang.Object getBacksplash() {
        return null;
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
