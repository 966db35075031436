// Stand-in for the native meeting engine type ConfAppProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp;

public class ConfAppProtos {
    public static class CmmAudioStatus {
        public CmmAudioStatus(long audiotype, boolean isMuted) {
            this.mAudiotype = audiotype;
            this.mIsMuted = isMuted;
        }
        public CmmAudioStatus() {
        }
        private long mAudiotype;
        public long getAudiotype() {
            return mAudiotype;
        }
        public void setAudiotype(long value) {
            this.mAudiotype = value;
        }
        private boolean mIsMuted;
        public boolean getIsMuted() {
            return mIsMuted;
        }
        public void setIsMuted(boolean value) {
            this.mIsMuted = value;
        }
    }
    public static class AnnoJniParams {
        public static com.belrozo.videobox.confapp.ConfAppProtos.AnnoJniParams newBuilder() {
            return null;
        }
        public byte[] toByteArray() {
            return null;
        }
        public java.lang.Object setViewHandle(long a0) {
            return null;
        }
    }
    public static class CCMessage {
        public static com.belrozo.videobox.confapp.ConfAppProtos.CCMessage parseFrom(byte[] a0) {
            return null;
        }
        public java.lang.String getContent() {
            return "";
        }
    }
    public static class DisplayWndParams {
        public static com.belrozo.videobox.confapp.ConfAppProtos.DisplayWndParams newBuilder() {
            return null;
        }
        public java.lang.Object setHWnd(long a0) {
            return null;
        }
    }
    public static class SearchCloudWhiteboardParams {
        public static com.belrozo.videobox.confapp.ConfAppProtos.SearchCloudWhiteboardParams newBuilder() {
            return null;
        }
        public int setPageSize(int a0) {
            return 0;
        }
    }
    public static class CloudDocumentSource {
        public static com.belrozo.videobox.confapp.ConfAppProtos.CloudDocumentSource parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class CreateWhiteboardViewParams {
        public static com.belrozo.videobox.confapp.ConfAppProtos.CreateWhiteboardViewParams newBuilder() {
            return null;
        }
        public java.lang.Object setIsKeyRenderer(boolean a0) {
            return null;
        }
    }
    public static class CloudDocumentItem {
        public static com.belrozo.videobox.confapp.ConfAppProtos.CloudDocumentItem parseFrom(byte[] a0) {
            return null;
        }
        public java.lang.String getPreviewPath() {
            return "";
        }
        public java.lang.String getDocName() {
            return "";
        }
        public java.lang.String getDocID() {
            return "";
        }
    }
    public static class EmojiInfo {
    }
    public static class CustomInterpreteLanInfo {
        public java.lang.String getIconContent() {
            return "";
        }
        public java.lang.String getDisplayName() {
            return "";
        }
    }
    public static class CmmIdpIdentity {
        public boolean getIsValid() {
            return false;
        }
        public java.lang.String getType() {
            return "";
        }
        public java.lang.String getAdn() {
            return "";
        }
        public java.lang.String getName() {
            return "";
        }
        public java.lang.String getEmail() {
            return "";
        }
    }
    public static class CmmVideoStatus {
        public CmmVideoStatus(boolean isSending) {
            this.mIsSending = isSending;
        }
        public CmmVideoStatus() {
        }
        private boolean mIsSending;
        public boolean getIsSending() {
            return mIsSending;
        }
        public void setIsSending(boolean value) {
            this.mIsSending = value;
        }
    }
    public static class ActiveShareUserInfo {
        public int getConfInstType() {
            return 0;
        }
        public long getActiveUserID() {
            return 0;
        }
    }
    public static class CmmWaitingRoomSplashData {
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
        public int getVideoDownloadStatus() {
            return 0;
        }
    }
    public static class CloudDocumentSearchResultItem {
        public static com.belrozo.videobox.confapp.ConfAppProtos.CloudDocumentSearchResultItem parseFrom(byte[] a0) {
            return null;
        }
        public int getPageSize() {
            return 0;
        }
        public java.lang.Object getPageNumber() {
            return null;
        }
        public java.lang.Object getTotalRecords() {
            return null;
        }
        public java.util.List<String> getDocListList() {
            return new java.util.ArrayList<>();
        }
    }
    public static class ConfAppItem {
        public java.lang.String getName() {
            return "";
        }
        public java.lang.Object getId() {
            return null;
        }
        public java.lang.String getLearnMoreLink() {
            return "";
        }
    }
}
