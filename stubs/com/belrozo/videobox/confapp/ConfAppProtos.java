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
        private long viewHandle = 0L;
        private long windowJni = 0L;
        private long feedbackRender = 0L;
        private long contentRender = 0L;
        private long uiSink = 0L;
        private long startbarHeight = 0L;
        private boolean bShareScreen = false;
        private boolean bHDpi = false;
        public static Builder newBuilder() {
            return new Builder();
        }
        public long getViewHandle() {
            return viewHandle;
        }
        public long getWindowJni() {
            return windowJni;
        }
        public long getFeedbackRender() {
            return feedbackRender;
        }
        public long getContentRender() {
            return contentRender;
        }
        public long getUiSink() {
            return uiSink;
        }
        public long getStartbarHeight() {
            return startbarHeight;
        }
        public boolean getBShareScreen() {
            return bShareScreen;
        }
        public boolean getBHDpi() {
            return bHDpi;
        }
        // Fields in declaration order, as the engine reads them.
        public byte[] toByteArray() {
            // DataOutputStream gives each long 8 big-endian bytes and each boolean one byte, so
            // every AnnoJniParams comes out as 6 × 8 + 2 = 50 bytes, even with all fields at
            // default; a protobuf message's toByteArray writes tagged, variable-length fields
            // instead, so its bytes and these do not match.
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            try {
                out.writeLong(viewHandle);
                out.writeLong(windowJni);
                out.writeLong(feedbackRender);
                out.writeLong(contentRender);
                out.writeLong(uiSink);
                out.writeLong(startbarHeight);
                out.writeBoolean(bShareScreen);
                out.writeBoolean(bHDpi);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }
        public static AnnoJniParams parseFrom(byte[] data) throws us.google.protobuf.InvalidProtocolBufferException {
            AnnoJniParams message = new AnnoJniParams();
            // Only bytes from toByteArray above read back right; an array shorter than 50 bytes
            // hits an EOFException, rethrown as InvalidProtocolBufferException, and bytes past the
            // 50th are ignored.
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
            try {
                message.viewHandle = in.readLong();
                message.windowJni = in.readLong();
                message.feedbackRender = in.readLong();
                message.contentRender = in.readLong();
                message.uiSink = in.readLong();
                message.startbarHeight = in.readLong();
                message.bShareScreen = in.readBoolean();
                message.bHDpi = in.readBoolean();
            } catch (java.io.IOException e) {
                throw new us.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
            return message;
        }
        public static class Builder {
            private final AnnoJniParams message = new AnnoJniParams();
            public Builder setViewHandle(long value) {
                message.viewHandle = value;
                return this;
            }
            public Builder setWindowJni(long value) {
                message.windowJni = value;
                return this;
            }
            public Builder setFeedbackRender(long value) {
                message.feedbackRender = value;
                return this;
            }
            public Builder setContentRender(long value) {
                message.contentRender = value;
                return this;
            }
            public Builder setUiSink(long value) {
                message.uiSink = value;
                return this;
            }
            public Builder setStartbarHeight(long value) {
                message.startbarHeight = value;
                return this;
            }
            public Builder setBShareScreen(boolean value) {
                message.bShareScreen = value;
                return this;
            }
            public Builder setBHDpi(boolean value) {
                message.bHDpi = value;
                return this;
            }
            public AnnoJniParams build() {
                // Hands out the builder's own message, so a setter called after build() still
                // changes it, unlike a protobuf builder, whose build() returns a separate
                // immutable message.
                return message;
            }
        }
    }
    public static class CCMessage {
        /**
         * Gives null for any input, unlike protobuf's parseFrom, which returns a message or throws
         * InvalidProtocolBufferException; the other parseFrom methods below that return null
         * behave the same way.
         */
        public static com.belrozo.videobox.confapp.ConfAppProtos.CCMessage parseFrom(byte[] a0) {
            return null;
        }
        public java.lang.String getContent() {
            return "";
        }
    }
    public static class DisplayWndParams {
        private long hWnd = 0L;
        private long hDisplayWnd = 0L;
        private int left = 0;
        private int top = 0;
        private int right = 0;
        private int bottom = 0;
        public static Builder newBuilder() {
            return new Builder();
        }
        public long getHWnd() {
            return hWnd;
        }
        public long getHDisplayWnd() {
            return hDisplayWnd;
        }
        public int getLeft() {
            return left;
        }
        public int getTop() {
            return top;
        }
        public int getRight() {
            return right;
        }
        public int getBottom() {
            return bottom;
        }
        // Fields in declaration order, as the engine reads them.
        public byte[] toByteArray() {
            // Two longs and four ints make every DisplayWndParams 2 × 8 + 4 × 4 = 32 bytes.
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            try {
                out.writeLong(hWnd);
                out.writeLong(hDisplayWnd);
                out.writeInt(left);
                out.writeInt(top);
                out.writeInt(right);
                out.writeInt(bottom);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }
        public static DisplayWndParams parseFrom(byte[] data) throws us.google.protobuf.InvalidProtocolBufferException {
            DisplayWndParams message = new DisplayWndParams();
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
            try {
                message.hWnd = in.readLong();
                message.hDisplayWnd = in.readLong();
                message.left = in.readInt();
                message.top = in.readInt();
                message.right = in.readInt();
                message.bottom = in.readInt();
            } catch (java.io.IOException e) {
                throw new us.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
            return message;
        }
        public static class Builder {
            private final DisplayWndParams message = new DisplayWndParams();
            public Builder setHWnd(long value) {
                message.hWnd = value;
                return this;
            }
            public Builder setHDisplayWnd(long value) {
                message.hDisplayWnd = value;
                return this;
            }
            public Builder setLeft(int value) {
                message.left = value;
                return this;
            }
            public Builder setTop(int value) {
                message.top = value;
                return this;
            }
            public Builder setRight(int value) {
                message.right = value;
                return this;
            }
            public Builder setBottom(int value) {
                message.bottom = value;
                return this;
            }
            public DisplayWndParams build() {
                // As in AnnoJniParams.Builder, later setters still change the message returned
                // here.
                return message;
            }
        }
    }
    public static class SearchCloudWhiteboardParams {
        private int pageSize = 0;
        private int pageNumber = 0;
        private int sortBy = 0;
        private boolean sortAsc = false;
        private java.lang.String searchKey = "";
        public static Builder newBuilder() {
            return new Builder();
        }
        public int getPageSize() {
            return pageSize;
        }
        public int getPageNumber() {
            return pageNumber;
        }
        public int getSortBy() {
            return sortBy;
        }
        public boolean getSortAsc() {
            return sortAsc;
        }
        public java.lang.String getSearchKey() {
            return searchKey;
        }
        // Fields in declaration order, as the engine reads them.
        public byte[] toByteArray() {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            try {
                out.writeInt(pageSize);
                out.writeInt(pageNumber);
                out.writeInt(sortBy);
                out.writeBoolean(sortAsc);
                // writeUTF writes a two-byte length and then modified UTF-8, so an empty key makes
                // 3 × 4 + 1 + 2 = 15 bytes; a key whose encoding passes 65535 bytes fails here
                // with IllegalStateException, a limit protobuf strings do not have.
                out.writeUTF(searchKey);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }
        public static SearchCloudWhiteboardParams parseFrom(byte[] data) throws us.google.protobuf.InvalidProtocolBufferException {
            SearchCloudWhiteboardParams message = new SearchCloudWhiteboardParams();
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
            try {
                message.pageSize = in.readInt();
                message.pageNumber = in.readInt();
                message.sortBy = in.readInt();
                message.sortAsc = in.readBoolean();
                message.searchKey = in.readUTF();
            } catch (java.io.IOException e) {
                throw new us.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
            return message;
        }
        public static class Builder {
            private final SearchCloudWhiteboardParams message = new SearchCloudWhiteboardParams();
            public Builder setPageSize(int value) {
                message.pageSize = value;
                return this;
            }
            public Builder setPageNumber(int value) {
                message.pageNumber = value;
                return this;
            }
            public Builder setSortBy(int value) {
                message.sortBy = value;
                return this;
            }
            public Builder setSortAsc(boolean value) {
                message.sortAsc = value;
                return this;
            }
            public Builder setSearchKey(java.lang.String value) {
                // Accepts null, unlike a protobuf setter, which throws NullPointerException at
                // once; here the NullPointerException comes later, from writeUTF in toByteArray.
                message.searchKey = value;
                return this;
            }
            public SearchCloudWhiteboardParams build() {
                return message;
            }
        }
    }
    public static class CloudDocumentSource {
        public static com.belrozo.videobox.confapp.ConfAppProtos.CloudDocumentSource parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class CreateWhiteboardViewParams {
        private boolean isKeyRenderer = false;
        private int groupIndex = 0;
        private int viewWidth = 0;
        private int viewHeight = 0;
        private int unitLeft = 0;
        private int unitTop = 0;
        private int unitWidth = 0;
        private int unitHeight = 0;
        private int unitIndex = 0;
        public static Builder newBuilder() {
            return new Builder();
        }
        public boolean getIsKeyRenderer() {
            return isKeyRenderer;
        }
        public int getGroupIndex() {
            return groupIndex;
        }
        public int getViewWidth() {
            return viewWidth;
        }
        public int getViewHeight() {
            return viewHeight;
        }
        public int getUnitLeft() {
            return unitLeft;
        }
        public int getUnitTop() {
            return unitTop;
        }
        public int getUnitWidth() {
            return unitWidth;
        }
        public int getUnitHeight() {
            return unitHeight;
        }
        public int getUnitIndex() {
            return unitIndex;
        }
        // Fields in declaration order, as the engine reads them.
        public byte[] toByteArray() {
            // A boolean and eight ints make every CreateWhiteboardViewParams 1 + 8 × 4 = 33 bytes,
            // the boolean first.
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            try {
                out.writeBoolean(isKeyRenderer);
                out.writeInt(groupIndex);
                out.writeInt(viewWidth);
                out.writeInt(viewHeight);
                out.writeInt(unitLeft);
                out.writeInt(unitTop);
                out.writeInt(unitWidth);
                out.writeInt(unitHeight);
                out.writeInt(unitIndex);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }
        public static CreateWhiteboardViewParams parseFrom(byte[] data) throws us.google.protobuf.InvalidProtocolBufferException {
            CreateWhiteboardViewParams message = new CreateWhiteboardViewParams();
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
            try {
                message.isKeyRenderer = in.readBoolean();
                message.groupIndex = in.readInt();
                message.viewWidth = in.readInt();
                message.viewHeight = in.readInt();
                message.unitLeft = in.readInt();
                message.unitTop = in.readInt();
                message.unitWidth = in.readInt();
                message.unitHeight = in.readInt();
                message.unitIndex = in.readInt();
            } catch (java.io.IOException e) {
                throw new us.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
            return message;
        }
        public static class Builder {
            private final CreateWhiteboardViewParams message = new CreateWhiteboardViewParams();
            public Builder setIsKeyRenderer(boolean value) {
                message.isKeyRenderer = value;
                return this;
            }
            public Builder setGroupIndex(int value) {
                message.groupIndex = value;
                return this;
            }
            public Builder setViewWidth(int value) {
                message.viewWidth = value;
                return this;
            }
            public Builder setViewHeight(int value) {
                message.viewHeight = value;
                return this;
            }
            public Builder setUnitLeft(int value) {
                message.unitLeft = value;
                return this;
            }
            public Builder setUnitTop(int value) {
                message.unitTop = value;
                return this;
            }
            public Builder setUnitWidth(int value) {
                message.unitWidth = value;
                return this;
            }
            public Builder setUnitHeight(int value) {
                message.unitHeight = value;
                return this;
            }
            public Builder setUnitIndex(int value) {
                message.unitIndex = value;
                return this;
            }
            public CreateWhiteboardViewParams build() {
                return message;
            }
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
        private java.lang.String unicode = "";
        private int count;
        public java.lang.String getUnicode() {
            return unicode;
        }
        public int getCount() {
            return count;
        }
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
