// Stand-in for the native meeting engine type ZoomLogEventTracking: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class ZoomLogEventTracking {
    public static void eventTrackTapReactions(int a0) {
    }
    public static void eventTrackPreviewJoinChannel(int a0) {
    }
    public static void eventTrackPreviewChannel(int a0) {
    }
    public static void eventTrackRecordVideoRetake() {
    }
    public static void eventTrackRecordVideoSend() {
    }
    public static void eventTrackRecordVideoCancel() {
    }
}
