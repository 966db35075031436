// Stand-in for the native meeting engine type ZoomMessenger: the team chat messenger with the groups added to it
// (renamed in memory, the result told to ZoomMessengerUI on the main thread); otherwise answering as an engine with
// nothing loaded.
package com.belrozo.videobox.ptapp.mm;

/**
 * Keeps two in-memory stores: groups, filled only by addGroup, and sentMessages, filled by
 * sendMessage. getGroupById compares the string form of each group's id and returns null when
 * nothing matches; checkChannelNameExists needs an exact name match. modifyGroupProperty uses only
 * the id and the name: it renames the group at once, then posts a GroupAction to ZoomMessengerUI
 * on the main looper, so that callback runs only after the current main-thread task ends.
 * sendMessage returns a fresh random UUID on each call, and getSentMessages returns a copy, so
 * callers cannot change the stored list.
 */
public class ZoomMessenger {
    private final java.util.List<ZoomGroup> groups = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final ZoomBuddy myself = new ZoomBuddy("me@chat.local");

    public void addGroup(ZoomGroup group) {
        groups.add(group);
    }
    public int imChatGetOption() {
        return 0;
    }
    public boolean isRealSameOrg(java.lang.String a0) {
        return false;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddy getBuddyWithJID(java.lang.String a0) {
        return null;
    }
    public boolean isMyContact(java.lang.String a0) {
        return false;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomChatSession getSessionById(java.lang.String a0) {
        return null;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomChatSession findSessionById(java.lang.String a0) {
        return null;
    }
    public boolean isMyFriend(java.lang.String a0) {
        return false;
    }
    public Boolean isTerminatedMember(java.lang.String a0) {
        return null;
    }
    public com.belrozo.videobox.ptapp.ThreadDataProvider getThreadDataProvider() {
        return null;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData getPublicRoomSearchData() {
        return null;
    }
    public java.lang.String fetchPreviewGroupInfo(java.lang.String a0) {
        return "";
    }
    public java.lang.String searchBuddyByKeyV2(java.lang.String a0, boolean a1) {
        return "";
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddy getMyself() {
        return myself;
    }
    public boolean isConnectionGood() {
        return false;
    }
    public int getGroupLimitCount(boolean a0) {
        return 0;
    }
    public com.belrozo.videobox.ptapp.PTAppProtos.MakeGroupResult makeGroup(java.util.ArrayList<String> a0, java.lang.String a1, long a2, java.lang.Object a3, java.util.ArrayList<String> a4, java.util.ArrayList<String> a5) {
        return null;
    }
    public int getGroupInviteLimit() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomGroup getGroupById(java.lang.String a0) {
        for (ZoomGroup group : groups) {
            if (group.getGroupID().toString().equals(a0)) {
                return group;
            }
        }
        return null;
    }
    public com.belrozo.videobox.ptapp.PTAppProtos.MakeGroupResult makeGroup(java.util.ArrayList<String> a0, java.lang.String a1, int a2, java.lang.Object a3, java.util.ArrayList<String> a4, java.util.ArrayList<String> a5, java.lang.String a6) {
        return null;
    }
    public com.belrozo.videobox.ptapp.IMProtos.AddBuudyToGroupResult addBuddyToGroup(java.lang.String a0, java.util.ArrayList<String> a1, java.util.ArrayList<String> a2, java.util.ArrayList<String> a3) {
        return null;
    }
    public int groupFileStorageType(java.lang.String a0) {
        return 0;
    }
    public boolean isIMChatOptionChanged() {
        return false;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddy getBuddyWithPhoneNumber(java.lang.String a0) {
        return null;
    }
    public void deleteAllPreviewGroups() {
    }
    public boolean isAllowAddExternalContactToPublicRoom() {
        return false;
    }
    public com.belrozo.videobox.ptapp.IMProtos.LocalStorageTimeInterval getLocalStorageTimeInterval() {
        return null;
    }
    public void setMeetingCardNewNotified(boolean a0) {
    }
    public boolean setUserSignatureAsClosedReminder(java.util.ArrayList<String> a0) {
        return false;
    }
    public java.util.List<String> lastOpenedSessionGetAll() {
        return new java.util.ArrayList<>();
    }
    public java.util.List<String> starSessionGetAll() {
        return new java.util.ArrayList<>();
    }
    public java.util.List<String> getAllRobotBuddies(java.lang.String a0) {
        return new java.util.ArrayList<>();
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup getBuddyGroupByType(int a0) {
        return null;
    }
    public com.belrozo.videobox.ptapp.IMProtos.RobotCommand getLastUsedRobotCommand() {
        return null;
    }
    public java.lang.String getCorrectFileLinkForFileIntegrationShare(com.belrozo.videobox.ptapp.IMProtos.FileIntegrationShareInfo a0) {
        return "";
    }
    // Changes a channel's settings; without the engine no request can be sent, so it is not accepted.
    public boolean modifyGroupProperty(java.lang.String groupId, java.lang.String name, java.lang.String desc, java.lang.String classificationId, boolean isPublic, boolean restrictSameOrg, boolean newMemberCanSeeHistory, boolean isMuc, boolean externalUsersCanAddExternal, int announceType, java.util.List<String> announcers) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null) {
            return false;
        }
        group.setGroupName(name);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> com.belrozo.videobox.ptapp.ZoomMessengerUI.getInstance()
                .onGroupAction(0, new GroupAction(groupId, myself.getJid()), null));
        return true;
    }
    public void meetingCardPostChannel(java.lang.Object a0) {
    }
    // Messages sent in this process, by session id; the engine would upload them.
    private final java.util.Map<String, java.util.List<com.belrozo.videobox.ptapp.IMProtos.MessageInput>> sentMessages = new java.util.HashMap<>();
    // Keeps the message and returns its new guid; "" for a message without a session.
    public synchronized java.lang.String sendMessage(com.belrozo.videobox.ptapp.IMProtos.MessageInput input) {
        if (input == null || input.getSessionID() == null || input.getSessionID().isEmpty()) {
            return "";
        }
        java.util.List<com.belrozo.videobox.ptapp.IMProtos.MessageInput> list = sentMessages.get(input.getSessionID());
        if (list == null) {
            list = new java.util.ArrayList<>();
            sentMessages.put(input.getSessionID(), list);
        }
        list.add(input);
        return java.util.UUID.randomUUID().toString();
    }
    public synchronized java.util.List<com.belrozo.videobox.ptapp.IMProtos.MessageInput> getSentMessages(java.lang.String sessionId) {
        java.util.List<com.belrozo.videobox.ptapp.IMProtos.MessageInput> list = sentMessages.get(sessionId);
        return list == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(list);
    }
    // Starts a download of a third-party storage file; without the engine no request is made.
    public java.lang.String download3rdStorageFileByUrl(com.belrozo.videobox.ptapp.PTAppProtos.Download3rdStorageFileByUrlParam param) {
        return "";
    }
    public void refreshBuddyVCard(java.lang.String a0) {
    }
    public boolean checkChannelNameExists(java.lang.String a0) {
        for (ZoomGroup group : groups) {
            if (group.getGroupName().equals(a0)) {
                return true;
            }
        }
        return false;
    }
}
