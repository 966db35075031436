// Stand-in for the native meeting engine type PTAppProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class PTAppProtos {
    public static class FileStorageBaseResult {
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
        public java.lang.String getFromUserScreenName() {
            return "";
        }
        public java.lang.String getSenderJID() {
            return "";
        }
        public java.lang.String getCallerPhoneNumber() {
            return "";
        }
        public static java.lang.Object newBuilder(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a0) {
            return null;
        }
    }
    public static class MeetCardPostRequestInfo {
        public static com.belrozo.videobox.ptapp.PTAppProtos.MeetCardPostRequestInfo.Builder newBuilder() {
            return null;
        }
        public static class Builder {
            public java.lang.Object setPostType(int a0) {
                return null;
            }
            public java.lang.Object build() {
                return null;
            }
        }
    }
    public static class LoginMeetingAuthProtoList {
        public static com.belrozo.videobox.ptapp.PTAppProtos.LoginMeetingAuthProtoList parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class FileStorageCreateDownloadLinkResult {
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
        public boolean getResult() {
            return mResult;
        }
        public void setResult(boolean value) {
            this.mResult = value;
        }
    }
    public static class GoogCalendarEvent {
        public int getMeetNo() {
            return 0;
        }
        public java.lang.String getPersonalLink() {
            return "";
        }
        public long getStartTime() {
            return 0;
        }
        public long getEndTime() {
            return 0;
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
        public java.lang.Object getList(int a0) {
            return null;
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
}
