/*
 * Static entry points for immersive-mode events, each taking an int and two of them also a boolean
 * flag; every body shown is empty, so a call changes nothing and returns nothing.
 */
package com.belrozo.videobox.confapp.meeting.immersive.events;

public class ZmImmersiveEventSender {
    public static void showDownloadFailedTip(int a0) {
    }
    public static void hideDownloadBar(int a0) {
    }
    public static void showDownloadBar(int a0) {
    }
    public static void notifyCropModeChange(int a0) {
    }
    public static void enableImmersiveMode(int a0, boolean a1) {
    }
    public static void reloadImmersiveMode(int a0) {
    }
    public static void updateImmersiveMode(int a0) {
    }
    public static void lockImmersiveGalleryView(int a0) {
    }
    public static void unlockImmersiveGalleryView(int a0) {
    }
    public static void disableImmersiveMode(int a0, boolean a1) {
    }
    public static void showVersionIncompatibleTip(int a0) {
    }
}
