/*
 * Static recording calls for generic events, mute, video and share options; each of the five
 * methods returns without recording anything.
 */
package com.belrozo.videobox.monitorlog;

public class MonitorLogger {
    public static void recordEvent() {
    }
    public static void recordEvent(int a0) {
    }
    public static void trackMuteAudio(boolean a0) {
    }
    public static void logShareOption(com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType a0) {
    }
    public static void logVideoToggle(boolean a0) {
    }
}
