/*
 * Carries one chat message's data in public mutable fields that callers fill and read directly,
 * with only Java's defaults, so any reference field may be null and numbers start at 0. The
 * instance methods shown read none of these fields: each returns a fixed false, 0 or null, or does
 * nothing, and the static factory returns null. The nested classes are plain field holders too,
 * for an anchor, a card, a card summary, a post and a card member.
 */
package com.belrozo.videobox.view.mm;

public class MMMessageItem {
    /**
     * Null until assigned, because the class creates no list here, unlike the card member list.
     */
    public java.util.List<com.belrozo.videobox.ptapp.mm.ZoomMessage.FileID> fileIds;
    public java.lang.String sessionId;
    public java.lang.String messageId;
    public boolean isStarredListItem;
    public boolean isStarred;
    public boolean hideAvatar;
    public boolean isGroupMessage;
    public java.lang.String senderName;
    public int accountStatus;
    public boolean isExternalUser;
    public boolean isZoomRoom;
    public java.lang.String senderJid;
    public com.belrozo.videobox.view.IMAddrBookItem addrBookItem;
    public boolean isPinned;
    public java.lang.String pinnerJid;
    public boolean isPinHistoryItem;
    public boolean isFromThread;
    public int commentCount;
    /**
     * A plain long with no unit fixed by this class, 0 until set.
     */
    public long messageTime;
    public boolean showPostedInfo;
    public java.lang.String fileId;
    public CharSequence fileName;
    public java.lang.String fileUrl;
    public int voiceLength;
    public com.belrozo.videobox.ptapp.IMProtos.FileIntegrationShareInfo fileIntegrationShareInfo;
    public java.lang.String restrictedFileName;
    public CharSequence messageBody;
    public int messageType;
    public java.lang.String messageGuid;
    public boolean isUpdated;
    public boolean isVideo;
    public java.lang.String videoThumbnailPath;
    public java.lang.String picturePreviewPath;
    public java.lang.String localFilePath;
    public boolean inStarredList;
    public boolean starred;
    public boolean showHeaderInfo;
    public java.lang.String fromJid;
    public com.belrozo.videobox.view.IMAddrBookItem fromContact;
    public java.lang.String senderScreenName;
    public boolean showInStarredList;
    public boolean showPostInfo;
    public boolean showInOtherList;
    public static com.belrozo.videobox.view.mm.MMMessageItem fromZoomMessage(com.belrozo.videobox.ptapp.mm.ZoomMessage a0, java.lang.String a1, com.belrozo.videobox.ptapp.mm.ZoomMessenger a2, boolean a3, boolean a4, android.content.Context a5, java.lang.Object a6, java.lang.Object a7) {
        return null;
    }
    public boolean isHidden() {
        return false;
    }
    public boolean shouldShowScreenName() {
        return false;
    }
    public int getChatType() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomMessage.FileInfo getFileInfo(int a0) {
        return null;
    }
    public com.belrozo.videobox.view.mm.MMMessageItem.CardInfo getCardInfo() {
        return null;
    }
    public com.belrozo.videobox.view.mm.MMMessageItem.CardInfo getMeetingCardInfo() {
        return null;
    }
    public int getMeetingCardType() {
        return 0;
    }
    public com.belrozo.videobox.view.mm.MMMessageItem.AnchorInfo getAnchorInfo() {
        return null;
    }
    public int getSessionType() {
        return 0;
    }
    public void setCopyText(java.lang.String a0) {
    }
    public com.belrozo.videobox.view.mm.MMMessageItem.CardInfo getMeetingInfo() {
        return null;
    }
    public boolean isIncomingMessage() {
        return false;
    }
    public int getMeetingCardData() {
        return 0;
    }
    public void setCopyString(java.lang.String a0) {
    }
    public boolean isSentByMe() {
        return false;
    }
    /**
     * Eight public fields that locate a message: its group, session and guid, plus display names,
     * type codes and a time.
     */
    public static class AnchorInfo {
        public java.lang.String groupId;
        public java.lang.String displayName;
        public int chatType;
        public java.lang.String sessionId;
        public java.lang.String sessionName;
        public int sessionType;
        public java.lang.String msgGuid;
        public long messageTime;
    }
    /**
     * Public fields for a card; primitives default to 0 or false and strings to null, so an
     * unfilled card reads as empty.
     */
    public static class CardInfo {
        public java.lang.String summary;
        public java.lang.String channelId;
        public java.lang.String chatId;
        public java.lang.String title;
        public java.lang.String groupId;
        public java.lang.String name;
        public java.lang.String jid;
        public long startTime;
        public long endTime;
        /**
         * Starts as an empty list rather than null, so members can be added to a new card, or the
         * list iterated, without a null check.
         */
        public java.util.List<MeetingCardMember> members = new java.util.ArrayList<>();
        public boolean hasRecording;
        public boolean hasChat;
        public java.lang.String link;
        public int totalCount;
        public long time;
    }
    /**
     * Adds a chat name to the card fields it inherits.
     */
    public static class MeetingCardSummaryInfo extends CardInfo {
        public java.lang.String chatName;
    }
    /**
     * Declares no fields of its own, so it holds exactly the eight fields of the anchor.
     */
    public static class MeetingCardPostInfo extends AnchorInfo {
    }
    /**
     * Three public strings for each member, all null until set.
     */
    public static class MeetingCardMember {
        public java.lang.String jid;
        public java.lang.String avatarUrl;
        public java.lang.String name;
    }
}
