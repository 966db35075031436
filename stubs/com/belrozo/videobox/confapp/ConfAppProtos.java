// Stand-in for the native meeting engine type ConfAppProtos: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class ConfAppProtos {
    public static com.belrozo.videobox.confapp.CloudDocumentSearchResultItem CloudDocumentSearchResultItem;
    public static com.belrozo.videobox.confapp.AnnoJniParams AnnoJniParams;
    public static com.belrozo.videobox.confapp.CreateWhiteboardViewParams CreateWhiteboardViewParams;
    public static java.lang.Object CloudDocumentItem;
    public static com.belrozo.videobox.confapp.CloudDocumentSource CloudDocumentSource;
    public static com.belrozo.videobox.confapp.SearchCloudWhiteboardParams SearchCloudWhiteboardParams;
    public static com.belrozo.videobox.confapp.DisplayWndParams DisplayWndParams;
    public static com.belrozo.videobox.confapp.CCMessage CCMessage;
    public static class CmmAudioStatus {
        public long getAudiotype() {
            return 0;
        }
        public boolean getIsMuted() {
            return false;
        }
    }
    public static class AnnoJniParams {
    }
    public static class CCMessage {
    }
    public static class DisplayWndParams {
    }
    public static class SearchCloudWhiteboardParams {
    }
    public static class CloudDocumentSource {
    }
    public static class CreateWhiteboardViewParams {
    }
    public static class CloudDocumentItem {
    }
    public static class EmojiInfo {
    }
    public static class CustomInterpreteLanInfo {
    }
    public static class CmmIdpIdentity {
    }
    public static class CmmVideoStatus {
    }
    public static class ActiveShareUserInfo {
    }
    public static class CmmWaitingRoomSplashData {
    }
    public static class CloudDocumentSearchResultItem {
    }
    public static class ConfAppItem {
    }
}
