// Stand-in for the native meeting engine type ZoomLogEventTracking: the members the module calls, answering as an engine with nothing loaded.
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
