// Stand-in for the native meeting engine type ZoomMessenger: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessenger {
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
    public java.lang.String getSessionById(java.lang.String a0) {
        return "";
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
    public java.lang.Object fetchPreviewGroupInfo(java.lang.String a0) {
        return null;
    }
    public java.lang.String searchBuddyByKeyV2(java.lang.String a0, boolean a1) {
        return "";
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddy getMyself() {
        return null;
    }
    public boolean isConnectionGood() {
        return false;
    }
    public int getGroupLimitCount(boolean a0) {
        return 0;
    }
    public void makeGroup(java.util.ArrayList<String> a0, java.lang.String a1, long a2, java.lang.Object a3, java.util.ArrayList<String> a4, java.util.ArrayList<String> a5) {
    }
    public int getGroupInviteLimit() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomGroup getGroupById(java.lang.String a0) {
        return null;
    }
    public com.belrozo.videobox.fragment.MakeGroupResult makeGroup(java.util.ArrayList<String> a0, java.lang.String a1, int a2, java.lang.Object a3, java.util.ArrayList<String> a4, java.util.ArrayList<String> a5, java.lang.String a6) {
        return null;
    }
    public void addBuddyToGroup(java.lang.String a0, java.util.ArrayList<String> a1, java.util.ArrayList<String> a2, java.util.ArrayList<String> a3) {
    }
    public int groupFileStorageType(java.lang.String a0) {
        return 0;
    }
    public boolean isIMChatOptionChanged() {
        return false;
    }
    public java.lang.Object getBuddyWithPhoneNumber(java.lang.String a0) {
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
    public java.lang.Object getCorrectFileLinkForFileIntegrationShare(com.belrozo.videobox.util.FileIntegrationShareInfo a0) {
        return null;
    }
}
