// Stand-in for the native meeting engine type ZoomMessage: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessage {
    public long getServerSideTime() {
        return 0;
    }
    public long getThreadTime() {
        return 0;
    }
    public java.lang.Object getMessageID() {
        return null;
    }
    public java.lang.Object getThreadID() {
        return null;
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
    public java.util.List<com.belrozo.videobox.view.mm.MMZoomFile> getAllMMZoomFiles() {
        return new java.util.ArrayList<>();
    }
    public long getAudioLength(int a0) {
        return 0;
    }
    public int getMeetCardChatType() {
        return 0;
    }
    public com.belrozo.videobox.view.mm.MMMessageItem.AnchorInfo getMeetingCardPostInfo() {
        return null;
    }
    public int getMeetingCardState() {
        return 0;
    }
    public com.belrozo.videobox.view.mm.MMMessageItem.CardInfo getMeetingCardSummaryInfo() {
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
    }
    public static class FileID {
    }
}
