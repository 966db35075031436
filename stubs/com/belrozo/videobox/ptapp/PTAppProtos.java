// Stand-in for the native meeting engine type PTAppProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class PTAppProtos {
    public static class FileStorageBaseResult {
        /**
         * Unset string fields here read as null, while a protobuf message's string getters give an
         * empty string when the field was never set.
         */
        private java.lang.String mReqId;
        public java.lang.String getReqId() {
            return mReqId;
        }
        public void setReqId(java.lang.String value) {
            this.mReqId = value;
        }
        private int mResult;
        public int getResult() {
            return mResult;
        }
        public void setResult(int value) {
            this.mResult = value;
        }
        private java.lang.String mOauthLink;
        public java.lang.String getOauthLink() {
            return mOauthLink;
        }
        public void setOauthLink(java.lang.String value) {
            this.mOauthLink = value;
        }
        private long mRetCode;
        public long getRetCode() {
            return mRetCode;
        }
        public void setRetCode(long value) {
            this.mRetCode = value;
        }
        public java.lang.String getErrorMessage() {
            return "";
        }
    }
    public static class FileStorageDeleteFileParam {
        private java.lang.String mImChannelId;
        public java.lang.String getImChannelId() {
            return mImChannelId;
        }
        public void setImChannelId(java.lang.String value) {
            this.mImChannelId = value;
        }
        private java.lang.String mNodeId;
        public java.lang.String getNodeId() {
            return mNodeId;
        }
        public void setNodeId(java.lang.String value) {
            this.mNodeId = value;
        }
        public static Builder newBuilder() {
            return new Builder();
        }
        /**
         * Returns null, while protobuf's toByteArray always gives a byte array, which is empty for
         * a message with no fields set.
         */
        public byte[] toByteArray() {
            return null;
        }
        public static class Builder {
            private java.lang.String mImChannelId;
            public java.lang.String getImChannelId() {
                return mImChannelId;
            }
            public Builder setImChannelId(java.lang.String value) {
                this.mImChannelId = value;
                return this;
            }
            private java.lang.String mNodeId;
            public java.lang.String getNodeId() {
                return mNodeId;
            }
            public Builder setNodeId(java.lang.String value) {
                this.mNodeId = value;
                return this;
            }
            public FileStorageDeleteFileParam build() {
                FileStorageDeleteFileParam message = new FileStorageDeleteFileParam();
                message.mImChannelId = mImChannelId;
                message.mNodeId = mNodeId;
                return message;
            }
        }
    }
    public static class FileStorageGetRootNodeInfoResult {
        /**
         * Unset message fields here read as null, while a protobuf getter gives the field type's
         * default instance.
         */
        private com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult mBaseResult;
        public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult getBaseResult() {
            return mBaseResult;
        }
        public void setBaseResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult value) {
            this.mBaseResult = value;
        }
        private com.belrozo.videobox.ptapp.PTAppProtos.FileStorageRootNodeInfo mRootNodeInfo;
        public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageRootNodeInfo getRootNodeInfo() {
            return mRootNodeInfo;
        }
        public void setRootNodeInfo(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageRootNodeInfo value) {
            this.mRootNodeInfo = value;
        }
        private java.lang.String mSessionId;
        public java.lang.String getSessionId() {
            return mSessionId;
        }
        public void setSessionId(java.lang.String value) {
            this.mSessionId = value;
        }
    }
    public static class FileStorageGetShareInfoParam {
        private java.lang.String mSourceImChannelId;
        public java.lang.String getSourceImChannelId() {
            return mSourceImChannelId;
        }
        public void setSourceImChannelId(java.lang.String value) {
            this.mSourceImChannelId = value;
        }
        private java.lang.String mNodeId;
        public java.lang.String getNodeId() {
            return mNodeId;
        }
        public void setNodeId(java.lang.String value) {
            this.mNodeId = value;
        }
        private java.lang.String mTargetImChannelId;
        public java.lang.String getTargetImChannelId() {
            return mTargetImChannelId;
        }
        public void setTargetImChannelId(java.lang.String value) {
            this.mTargetImChannelId = value;
        }
        public static Builder newBuilder() {
            return new Builder();
        }
        public byte[] toByteArray() {
            return null;
        }
        public static class Builder {
            private java.lang.String mSourceImChannelId;
            public java.lang.String getSourceImChannelId() {
                return mSourceImChannelId;
            }
            public Builder setSourceImChannelId(java.lang.String value) {
                this.mSourceImChannelId = value;
                return this;
            }
            private java.lang.String mNodeId;
            public java.lang.String getNodeId() {
                return mNodeId;
            }
            public Builder setNodeId(java.lang.String value) {
                this.mNodeId = value;
                return this;
            }
            private java.lang.String mTargetImChannelId;
            public java.lang.String getTargetImChannelId() {
                return mTargetImChannelId;
            }
            public Builder setTargetImChannelId(java.lang.String value) {
                this.mTargetImChannelId = value;
                return this;
            }
            public FileStorageGetShareInfoParam build() {
                FileStorageGetShareInfoParam message = new FileStorageGetShareInfoParam();
                message.mSourceImChannelId = mSourceImChannelId;
                message.mNodeId = mNodeId;
                message.mTargetImChannelId = mTargetImChannelId;
                return message;
            }
        }
    }
    public static class FileStorageGetShareInfoResult {
        private com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult mBaseResult;
        public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult getBaseResult() {
            return mBaseResult;
        }
        public void setBaseResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult value) {
            this.mBaseResult = value;
        }
    }
    public static class FileStorageRootNodeInfo {
        private java.lang.String mRootNodeId;
        public java.lang.String getRootNodeId() {
            return mRootNodeId;
        }
        public void setRootNodeId(java.lang.String value) {
            this.mRootNodeId = value;
        }
        /**
         * Ignores its bytes and returns null, while protobuf's parseFrom decodes the bytes into a
         * message or throws InvalidProtocolBufferException, and never returns null.
         */
        public static com.belrozo.videobox.ptapp.PTAppProtos.FileStorageRootNodeInfo parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class FileStorageSupportedTypeResult {
        private com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult mBaseResult;
        public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult getBaseResult() {
            return mBaseResult;
        }
        public void setBaseResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult value) {
            this.mBaseResult = value;
        }
    }
    public static class InvitationItem {
        private java.lang.String fromUserScreenName = "";
        private java.lang.String senderJID = "";
        private java.lang.String callerPhoneNumber = "";
        private long meetingNumber;
        private boolean isTimeOut;
        public long getMeetingNumber() {
            return meetingNumber;
        }
        public boolean getIsTimeOut() {
            return isTimeOut;
        }
        public java.lang.String getFromUserScreenName() {
            return fromUserScreenName;
        }
        public java.lang.String getSenderJID() {
            return senderJID;
        }
        public java.lang.String getCallerPhoneNumber() {
            return callerPhoneNumber;
        }
        // Fields in order: sender JID, screen name, caller number.
        public byte[] toByteArray() {
            // Each string is written with DataOutputStream.writeUTF, as a two-byte length and then
            // the characters, not in protobuf's wire format. The meeting number and time-out flag
            // are left out, so a parsed item always has 0 and false for them.
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            try {
                out.writeUTF(senderJID);
                out.writeUTF(fromUserScreenName);
                out.writeUTF(callerPhoneNumber);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }
        /**
         * Reads the three strings back in the order toByteArray wrote them; a null array, or bytes
         * that end too soon, throw InvalidProtocolBufferException.
         */
        public static InvitationItem parseFrom(byte[] data) throws us.google.protobuf.InvalidProtocolBufferException {
            InvitationItem item = new InvitationItem();
            if (data == null) {
                throw new us.google.protobuf.InvalidProtocolBufferException("no data");
            }
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
            try {
                item.senderJID = in.readUTF();
                item.fromUserScreenName = in.readUTF();
                item.callerPhoneNumber = in.readUTF();
            } catch (java.io.IOException e) {
                throw new us.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
            return item;
        }
        /**
         * Copies only the three strings, so the meeting number and time-out flag of from are not
         * kept, while protobuf's newBuilder(prototype) copies every field.
         */
        public static Builder newBuilder(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem from) {
            Builder builder = new Builder();
            builder.item.fromUserScreenName = from.fromUserScreenName;
            builder.item.senderJID = from.senderJID;
            builder.item.callerPhoneNumber = from.callerPhoneNumber;
            return builder;
        }
        public static class Builder {
            private final InvitationItem item = new InvitationItem();
            public Builder setFromUserScreenName(java.lang.String value) {
                item.fromUserScreenName = value;
                return this;
            }
            /**
             * Returns the builder's own item each time, so a setter called after build changes the
             * message already built, while a protobuf build gives a new message that cannot
             * change; the builders of MeetCardPostRequestInfo and Download3rdStorageFileByUrlParam
             * do the same.
             */
            public InvitationItem build() {
                return item;
            }
        }
    }
    public static class MeetCardPostRequestInfo {
        private int postType;
        private java.lang.String meetCardMsgId;
        public static com.belrozo.videobox.ptapp.PTAppProtos.MeetCardPostRequestInfo.Builder newBuilder() {
            return new Builder();
        }
        public int getPostType() {
            return postType;
        }
        public java.lang.String getMeetCardMsgId() {
            return meetCardMsgId;
        }
        public static class Builder {
            private final MeetCardPostRequestInfo info = new MeetCardPostRequestInfo();
            public Builder setPostType(int value) {
                info.postType = value;
                return this;
            }
            public Builder setMeetCardMsgId(java.lang.String value) {
                info.meetCardMsgId = value;
                return this;
            }
            public MeetCardPostRequestInfo build() {
                return info;
            }
        }
    }
    public static class LoginMeetingAuthProtoList {
        public static com.belrozo.videobox.ptapp.PTAppProtos.LoginMeetingAuthProtoList parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class FileStorageCreateDownloadLinkResult {
        private com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult mBaseResult;
        private java.lang.String mDownloadLink = "";
        public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult getBaseResult() {
            return mBaseResult;
        }
        public void setBaseResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult value) {
            this.mBaseResult = value;
        }
        public java.lang.String getDownloadLink() {
            return mDownloadLink;
        }
        public void setDownloadLink(java.lang.String value) {
            this.mDownloadLink = value;
        }
    }
    public static class FileStorageCreateDirectLinkResult {
        public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult getBaseResult() {
            return null;
        }
        public java.lang.String getDownloadLink() {
            return "";
        }
        public java.lang.String getDirectLink() {
            return "";
        }
        public boolean getResult() {
            return false;
        }
        public java.lang.String getSessionId() {
            return "";
        }
    }
    public static class FileStorageAuthResult {
        private boolean mResult;
        private java.lang.String mSessionId = "";
        public boolean getResult() {
            return mResult;
        }
        public void setResult(boolean value) {
            this.mResult = value;
        }
        public java.lang.String getSessionId() {
            return mSessionId;
        }
        public void setSessionId(java.lang.String value) {
            this.mSessionId = value;
        }
    }
    public static class GoogCalendarEvent {
        public int getMeetNo() {
            return 0;
        }
        public java.lang.String getPersonalLink() {
            return "";
        }
        public java.lang.String getStartTime() {
            return "";
        }
        public java.lang.String getEndTime() {
            return "";
        }
        public java.lang.String getStrEventDirectMeetingJoinUrl() {
            return "";
        }
        public java.lang.String getStrEventDirectMeetingViewUrl() {
            return "";
        }
    }
    public static class GoogCalendarEventList {
        public int getGoogCalendarEventCount() {
            return 0;
        }
        public com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent getGoogCalendarEvent(int a0) {
            return null;
        }
    }
    public static class VideoDeviceDescriptionListProto {
        public int getListCount() {
            return 0;
        }
        public java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.VideoDeviceDescriptionProto> getListList() {
            return new java.util.ArrayList<>();
        }
        public com.belrozo.videobox.ptapp.PTAppProtos.VideoDeviceDescriptionProto getList(int index) {
            return getListList().get(index);
        }
    }
    public static class CountryCodelistProto {
        public java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.CountryCodePT> getCallinCountryCodesList() {
            return new java.util.ArrayList<>();
        }
    }
    public static class MakeGroupResult {
        public boolean getResult() {
            return false;
        }
        public boolean getValid() {
            return false;
        }
        public java.lang.String getReusableGroupId() {
            return "";
        }
        public java.lang.String getReqID() {
            return "";
        }
        public int getError() {
            return 0;
        }
    }
    public static class VideoDeviceDescriptionProto {
        public java.lang.String getId() {
            return "";
        }
    }
    public static class CountryCodePT {
        public java.lang.String getId() {
            return "";
        }
        public java.lang.String getCode() {
            return "";
        }
        public java.lang.Object getCalltype() {
            return null;
        }
        public java.lang.Object getDisplaynumber() {
            return null;
        }
        public java.lang.Object getNumber() {
            return null;
        }
        public java.lang.String getName() {
            return "";
        }
    }
    public static class FileStorageData {
    }
    public static class FileStorageSupportedTypeFromCacheResult {
        public static com.belrozo.videobox.ptapp.PTAppProtos.FileStorageSupportedTypeFromCacheResult parseFrom(byte[] a0) {
            return null;
        }
        public java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.FileStorageData> getSupportedTypesList() {
            return new java.util.ArrayList<>();
        }
    }
    public static class Download3rdStorageFileByUrlParam {
        private java.lang.String sessionId;
        private java.lang.String fileId;
        private java.lang.String url;
        private boolean isPreview;
        public static Builder newBuilder() {
            return new Builder();
        }
        public java.lang.String getSessionId() {
            return sessionId;
        }
        public java.lang.String getFileId() {
            return fileId;
        }
        public java.lang.String getUrl() {
            return url;
        }
        public boolean getIsPreview() {
            return isPreview;
        }
        public static class Builder {
            private final Download3rdStorageFileByUrlParam param = new Download3rdStorageFileByUrlParam();
            public Builder setSessionId(java.lang.String value) {
                param.sessionId = value;
                return this;
            }
            public Builder setFileId(java.lang.String value) {
                param.fileId = value;
                return this;
            }
            public Builder setUrl(java.lang.String value) {
                param.url = value;
                return this;
            }
            public Builder setIsPreview(boolean value) {
                param.isPreview = value;
                return this;
            }
            public Download3rdStorageFileByUrlParam build() {
                return param;
            }
        }
    }
}
