// Stand-in for the native meeting engine type ZoomMessage: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessage {
    public long getServerSideTime() {
        return 0;
    }
    public long getThreadTime() {
        return 0;
    }
    public java.lang.String getMessageID() {
        return "";
    }
    public java.lang.String getThreadID() {
        return "";
    }
    public java.lang.String getSenderID() {
        return "";
    }
    public boolean couldReallySupport() {
        return false;
    }
    public int getMessageType() {
        return 0;
    }
    public CharSequence getBody() {
        return null;
    }
    public boolean isE2EMessage() {
        return false;
    }
    public int getMessageState() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomMessage.FileInfo getFileInfo(int a0) {
        return null;
    }
    public <T> java.util.List<T> getAllMMZoomFiles() {
        return new java.util.ArrayList<>();
    }
    public long getAudioLength(int a0) {
        return 0;
    }
    public int getMeetCardChatType() {
        return 0;
    }
    // Meeting card data of the message; the stand-in messages carry none.
    public com.belrozo.videobox.view.mm.MMMessageItem.MeetingCardPostInfo getMeetingCardPostInfo() {
        return null;
    }
    public int getMeetingCardState() {
        return 0;
    }
    // Meeting card data of the message; the stand-in messages carry none.
    public com.belrozo.videobox.view.mm.MMMessageItem.MeetingCardSummaryInfo getMeetingCardSummaryInfo() {
        return null;
    }
    public com.belrozo.videobox.ptapp.IMProtos.FileIntegrationShareInfo getFileIntegrationShareInfo() {
        return null;
    }
    public boolean IsDeletedThread() {
        return false;
    }
    public java.lang.String getLocalFilePath(int a0) {
        return "";
    }
    public static class FileInfo {
        public java.lang.String name;
    }
    public static class FileID {
        public int fileIndex;
        public java.lang.String fileWebID;
    }
}
