// Stand-in for the native meeting engine type IMProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

/**
 * Message holders for chat, file search and group data: some keep what their setters or builders
 * receive, while most getters give fixed empty strings, zero, false or null. The FileSearchFilter
 * builder copies its fields into a new object on build, but the MessageInput and
 * FileIntegrationShareInfo builders hand back their single backing object.
 */
public class IMProtos {
    public static class FileFilterSearchResults {
        /**
         * The stub reports no results: total 0, a new empty list on each call, and an empty
         * continuation value.
         */
        public int getTotalSize() {
            return 0;
        }
        public java.util.List<com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResult> getSearchResultList() {
            return new java.util.ArrayList<>();
        }
        public java.lang.String getSearchAfter() {
            return "";
        }
    }
    public static class FileSearchFilter {
        private java.lang.String mKeyWord;
        public java.lang.String getKeyWord() {
            return mKeyWord;
        }
        public void setKeyWord(java.lang.String value) {
            this.mKeyWord = value;
        }
        private java.lang.String mSearchAfter;
        public java.lang.String getSearchAfter() {
            return mSearchAfter;
        }
        public void setSearchAfter(java.lang.String value) {
            this.mSearchAfter = value;
        }
        private int mPageSize;
        public int getPageSize() {
            return mPageSize;
        }
        public void setPageSize(int value) {
            this.mPageSize = value;
        }
        private int mType;
        public int getType() {
            return mType;
        }
        public void setType(int value) {
            this.mType = value;
        }
        private int mResourceType;
        public int getResourceType() {
            return mResourceType;
        }
        public void setResourceType(int value) {
            this.mResourceType = value;
        }
        private int mSortType;
        public int getSortType() {
            return mSortType;
        }
        public void setSortType(int value) {
            this.mSortType = value;
        }
        private int mFileType;
        public int getFileType() {
            return mFileType;
        }
        public void setFileType(int value) {
            this.mFileType = value;
        }
        private long mStartTime;
        public long getStartTime() {
            return mStartTime;
        }
        public void setStartTime(long value) {
            this.mStartTime = value;
        }
        private long mEndTime;
        public long getEndTime() {
            return mEndTime;
        }
        public void setEndTime(long value) {
            this.mEndTime = value;
        }
        private java.lang.String mParentId;
        public java.lang.String getParentId() {
            return mParentId;
        }
        public void setParentId(java.lang.String value) {
            this.mParentId = value;
        }
        private java.lang.String mSessionId;
        public java.lang.String getSessionId() {
            return mSessionId;
        }
        public void setSessionId(java.lang.String value) {
            this.mSessionId = value;
        }
        private java.lang.String mSenderJid;
        public java.lang.String getSenderJid() {
            return mSenderJid;
        }
        public void setSenderJid(java.lang.String value) {
            this.mSenderJid = value;
        }
        private java.lang.String mSendbyId;
        public java.lang.String getSendbyId() {
            return mSendbyId;
        }
        public void setSendbyId(java.lang.String value) {
            this.mSendbyId = value;
        }
        private boolean mIsStarred;
        public boolean getIsStarred() {
            return mIsStarred;
        }
        public void setIsStarred(boolean value) {
            this.mIsStarred = value;
        }
        public static Builder newBuilder() {
            return new Builder();
        }
        public static class Builder {
            private java.lang.String mKeyWord;
            public java.lang.String getKeyWord() {
                return mKeyWord;
            }
            public void setKeyWord(java.lang.String value) {
                this.mKeyWord = value;
            }
            private java.lang.String mSearchAfter;
            public java.lang.String getSearchAfter() {
                return mSearchAfter;
            }
            public void setSearchAfter(java.lang.String value) {
                this.mSearchAfter = value;
            }
            private int mPageSize;
            public int getPageSize() {
                return mPageSize;
            }
            public void setPageSize(int value) {
                this.mPageSize = value;
            }
            private int mType;
            public int getType() {
                return mType;
            }
            public void setType(int value) {
                this.mType = value;
            }
            private int mResourceType;
            public int getResourceType() {
                return mResourceType;
            }
            public void setResourceType(int value) {
                this.mResourceType = value;
            }
            private int mSortType;
            public int getSortType() {
                return mSortType;
            }
            public void setSortType(int value) {
                this.mSortType = value;
            }
            private int mFileType;
            public int getFileType() {
                return mFileType;
            }
            public void setFileType(int value) {
                this.mFileType = value;
            }
            private long mStartTime;
            public long getStartTime() {
                return mStartTime;
            }
            public void setStartTime(long value) {
                this.mStartTime = value;
            }
            private long mEndTime;
            public long getEndTime() {
                return mEndTime;
            }
            public void setEndTime(long value) {
                this.mEndTime = value;
            }
            private java.lang.String mParentId;
            public java.lang.String getParentId() {
                return mParentId;
            }
            public void setParentId(java.lang.String value) {
                this.mParentId = value;
            }
            private java.lang.String mSessionId;
            public java.lang.String getSessionId() {
                return mSessionId;
            }
            public void setSessionId(java.lang.String value) {
                this.mSessionId = value;
            }
            private java.lang.String mSenderJid;
            public java.lang.String getSenderJid() {
                return mSenderJid;
            }
            public void setSenderJid(java.lang.String value) {
                this.mSenderJid = value;
            }
            private java.lang.String mSendbyId;
            public java.lang.String getSendbyId() {
                return mSendbyId;
            }
            public void setSendbyId(java.lang.String value) {
                this.mSendbyId = value;
            }
            private boolean mIsStarred;
            public boolean getIsStarred() {
                return mIsStarred;
            }
            public void setIsStarred(boolean value) {
                this.mIsStarred = value;
            }
            /**
             * Copies each field into a fresh filter, so one builder can produce several
             * independent filters; channel types and the P2P flag are not carried over because
             * their setters store nothing.
             */
            public FileSearchFilter build() {
                FileSearchFilter message = new FileSearchFilter();
                message.mKeyWord = mKeyWord;
                message.mSearchAfter = mSearchAfter;
                message.mPageSize = mPageSize;
                message.mType = mType;
                message.mResourceType = mResourceType;
                message.mSortType = mSortType;
                message.mFileType = mFileType;
                message.mStartTime = mStartTime;
                message.mEndTime = mEndTime;
                message.mParentId = mParentId;
                message.mSessionId = mSessionId;
                message.mSenderJid = mSenderJid;
                message.mSendbyId = mSendbyId;
                message.mIsStarred = mIsStarred;
                return message;
            }
            public void addChannelType(int a0) {
            }
            public void addAllChannelType(java.util.List<Integer> a0) {
            }
            public void setOnlyP2P(boolean a0) {
            }
        }
    }
    public static class RobotCommand {
        public java.lang.String getCommand() {
            return "";
        }
        public java.lang.String getShortDescription() {
            return "";
        }
        public java.lang.String getJid() {
            return "";
        }
    }
    public static class LocalSearchContactFilter {
        /**
         * Returns null in this stub, so calling any Builder setter on the result throws
         * NullPointerException.
         */
        public static com.belrozo.videobox.ptapp.IMProtos.LocalSearchContactFilter.Builder newBuilder() {
            return null;
        }
        public static class Builder {
            public void setKeyWord(java.lang.String a0) {
            }
            public void setMaxCount(int a0) {
            }
            public void setNeedSearchBuddy(boolean a0) {
            }
            public void setNeedSearchChannel(boolean a0) {
            }
            public void setMyNoteL10N(java.lang.String a0) {
            }
            public void setNeedMatchChannelMember(boolean a0) {
            }
            /**
             * Ignores every value set above and returns null.
             */
            public java.lang.Object build() {
                return null;
            }
        }
    }
    public static class MessageInput {
        private int msgSubType;
        private int msgType;
        private java.lang.String localFilePath;
        private java.lang.String body;
        private java.lang.String sessionID;
        private java.lang.String e2eMessageFakeBody;
        private FileIntegrationShareInfo fileIntegration;
        public static com.belrozo.videobox.ptapp.IMProtos.MessageInput.Builder newBuilder() {
            return new Builder();
        }
        public int getMsgSubType() {
            return msgSubType;
        }
        public int getMsgType() {
            return msgType;
        }
        public java.lang.String getLocalFilePath() {
            return localFilePath;
        }
        public java.lang.String getBody() {
            return body;
        }
        public java.lang.String getSessionID() {
            return sessionID;
        }
        public java.lang.String getE2EMessageFakeBody() {
            return e2eMessageFakeBody;
        }
        public FileIntegrationShareInfo getFileIntegration() {
            return fileIntegration;
        }
        public static class Builder {
            private final MessageInput input = new MessageInput();
            public Builder setMsgSubType(int value) {
                input.msgSubType = value;
                return this;
            }
            public Builder setLocalFilePath(java.lang.String value) {
                input.localFilePath = value;
                return this;
            }
            public Builder setBody(java.lang.String value) {
                input.body = value;
                return this;
            }
            public Builder setSessionID(java.lang.String value) {
                input.sessionID = value;
                return this;
            }
            public Builder setE2EMessageFakeBody(java.lang.String value) {
                input.e2eMessageFakeBody = value;
                return this;
            }
            public Builder setMsgType(int value) {
                input.msgType = value;
                return this;
            }
            public Builder setFileIntegration(FileIntegrationShareInfo value) {
                input.fileIntegration = value;
                return this;
            }
            /**
             * Returns the same object on every call, so setters used after build still change
             * messages already built.
             */
            public MessageInput build() {
                return input;
            }
        }
    }
    public static class FileIntegrationShareInfo {
        private boolean thirdFileStorage;
        /**
         * String fields start as empty text rather than null, so getters on an unset info never
         * give null.
         */
        private java.lang.String integrationFileID = "";
        private int type;
        private long fileSize;
        private java.lang.String fileName = "";
        private java.lang.String previewUrl = "";
        private java.lang.String downloadUrl = "";
        private java.lang.String thumbnailUrl = "";
        private java.lang.String previewPath = "";
        public static Builder newBuilder() {
            return new Builder();
        }
        public boolean getThirdFileStorage() {
            return thirdFileStorage;
        }
        public java.lang.String getFileName() {
            return fileName;
        }
        public int getType() {
            return type;
        }
        public java.lang.String getIntegrationFileID() {
            return integrationFileID;
        }
        public java.lang.String getPreviewUrl() {
            return previewUrl;
        }
        public java.lang.String getDownloadUrl() {
            return downloadUrl;
        }
        public java.lang.String getThumbnailUrl() {
            return thumbnailUrl;
        }
        public java.lang.String getPreviewPath() {
            return previewPath;
        }
        public long getFileSize() {
            return fileSize;
        }
        public static class Builder {
            private final FileIntegrationShareInfo info = new FileIntegrationShareInfo();
            public Builder setThirdFileStorage(boolean value) {
                info.thirdFileStorage = value;
                return this;
            }
            public Builder setIntegrationFileID(java.lang.String value) {
                info.integrationFileID = value;
                return this;
            }
            public Builder setType(int value) {
                info.type = value;
                return this;
            }
            public Builder setFileSize(long value) {
                info.fileSize = value;
                return this;
            }
            public Builder setFileName(java.lang.String value) {
                info.fileName = value;
                return this;
            }
            public Builder setPreviewUrl(java.lang.String value) {
                info.previewUrl = value;
                return this;
            }
            public Builder setDownloadUrl(java.lang.String value) {
                info.downloadUrl = value;
                return this;
            }
            public Builder setThumbnailUrl(java.lang.String value) {
                info.thumbnailUrl = value;
                return this;
            }
            public Builder setPreviewPath(java.lang.String value) {
                info.previewPath = value;
                return this;
            }
            /**
             * Returns the same backing object on each call, so later setter calls change infos
             * already built.
             */
            public FileIntegrationShareInfo build() {
                return info;
            }
        }
    }
    public static class PrevewGroupInfo {
        public java.lang.String getReqID() {
            return "";
        }
        public int getResult() {
            return 0;
        }
        public java.lang.String getGroupName() {
            return "";
        }
        public java.lang.String getDesc() {
            return "";
        }
        public long getTotalMemberCount() {
            return 0;
        }
        public java.util.List<com.belrozo.videobox.ptapp.IMProtos.BuddyPreviewInfo> getMembersList() {
            return new java.util.ArrayList<>();
        }
        public java.util.List<com.belrozo.videobox.ptapp.IMProtos.BuddyPreviewInfo> getAdminsList() {
            return new java.util.ArrayList<>();
        }
        /**
         * Gives null while the other text getters give empty strings, so callers reading it must
         * handle null.
         */
        public CharSequence getGroupID() {
            return null;
        }
    }
    public static class LocalStorageTimeInterval {
        public long getYear() {
            return 0;
        }
        public long getMonth() {
            return 0;
        }
        public long getDay() {
            return 0;
        }
    }
    public static class zGroupProperty {
        private boolean mIsMuc;
        public boolean getIsMuc() {
            return mIsMuc;
        }
        public void setIsMuc(boolean value) {
            this.mIsMuc = value;
        }
        public int getAnnounceType() {
            return 0;
        }
        public java.lang.String getName() {
            return "";
        }
        public boolean getIsPublic() {
            return false;
        }
        public boolean getIsRestrictSameOrg() {
            return false;
        }
        public boolean getIsNewMemberCanSeeMessageHistory() {
            return false;
        }
        public boolean getIsExternalUsersCanAddExternalUsers() {
            return false;
        }
        public java.util.List<String> getAnnouncersList() {
            return new java.util.ArrayList<>();
        }
    }
    public static class MucNameList {
        private int mMembersCount;
        public int getMembersCount() {
            return mMembersCount;
        }
        public void setMembersCount(int value) {
            this.mMembersCount = value;
        }
        private int mCountOther;
        public int getCountOther() {
            return mCountOther;
        }
        public void setCountOther(int value) {
            this.mCountOther = value;
        }
        private java.util.List<String> mMembersList;
        public java.util.List<String> getMembersList() {
            return mMembersList;
        }
        public void setMembersList(java.util.List<String> value) {
            this.mMembersList = value;
        }
    }
    public static class ThreadDataResult {
        public java.lang.String getChannelId() {
            return "";
        }
        public java.lang.String getStartThread() {
            return "";
        }
        public java.lang.String getXmsReqId() {
            return "";
        }
        public boolean getPreviewNoPermission() {
            return false;
        }
        public java.util.List<java.lang.String> getThreadIdsList() {
            return new java.util.ArrayList<>();
        }
    }
    public static class SignatureData {
        public long getBegin() {
            return 0;
        }
        public long getEnd() {
            return 0;
        }
    }
    public static class AddBuudyToGroupResult {
        public boolean getResult() {
            return false;
        }
        public java.lang.String getReqID() {
            return "";
        }
        public int getErrorCode() {
            return 0;
        }
    }
    public static class BuddyPreviewInfo {
        public java.lang.String getJid() {
            return "";
        }
    }
    public static class ChatClassificationInfo {
        public int getColor() {
            return 0;
        }
        public java.lang.String getName() {
            return "";
        }
        public java.lang.String getDescription() {
            return "";
        }
        public java.lang.String getId() {
            return "";
        }
    }
    public static class FileFilterSearchResult {
        private java.lang.String mFolderId;
        public java.lang.String getFolderId() {
            return mFolderId;
        }
        public void setFolderId(java.lang.String value) {
            this.mFolderId = value;
        }
        private java.lang.String mFolderName;
        public java.lang.String getFolderName() {
            return mFolderName;
        }
        public void setFolderName(java.lang.String value) {
            this.mFolderName = value;
        }
        public java.lang.String getFileId() {
            return "";
        }
        /**
         * Always null in this stub, not an empty list.
         */
        public java.lang.Object getMatchInfosList() {
            return null;
        }
    }
    public static class FileEventInfoRsp {
        private int mAction;
        public int getAction() {
            return mAction;
        }
        public void setAction(int value) {
            this.mAction = value;
        }
        private java.lang.String mSessionId;
        public java.lang.String getSessionId() {
            return mSessionId;
        }
        public void setSessionId(java.lang.String value) {
            this.mSessionId = value;
        }
        private int mNodetype;
        public int getNodetype() {
            return mNodetype;
        }
        public void setNodetype(int value) {
            this.mNodetype = value;
        }
        private java.lang.String mFileId;
        public java.lang.String getFileId() {
            return mFileId;
        }
        public void setFileId(java.lang.String value) {
            this.mFileId = value;
        }
        private java.lang.String mName;
        public java.lang.String getName() {
            return mName;
        }
        public void setName(java.lang.String value) {
            this.mName = value;
        }
        private java.lang.String mParentId;
        public java.lang.String getParentId() {
            return mParentId;
        }
        public void setParentId(java.lang.String value) {
            this.mParentId = value;
        }
        private java.lang.String mOriginalParentId;
        public java.lang.String getOriginalParentId() {
            return mOriginalParentId;
        }
        public void setOriginalParentId(java.lang.String value) {
            this.mOriginalParentId = value;
        }
    }
}
