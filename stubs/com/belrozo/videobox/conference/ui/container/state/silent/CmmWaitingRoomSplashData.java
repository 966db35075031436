// Stand-in for the native meeting engine type CmmWaitingRoomSplashData: plain Java, state kept in memory.
package com.belrozo.videobox.conference.ui.container.state.silent;

public class CmmWaitingRoomSplashData {
    public java.lang.String getDescription() {
        return "";
    }
    public java.lang.String getTitle() {
        return "";
    }
    public java.lang.String getLogoPath() {
        return "";
    }
    public java.lang.String getVideoPath() {
        return "";
    }
    public java.lang.String getVideoDownloadStatus() {
        return "";
    }
}
