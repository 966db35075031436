// Stand-in for the native meeting engine type ZoomGroup: a chat group (a MUC) of an id and a name; other members answer as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

/**
 * Holds only an id and a name. The display name is that name, hasChatTopic is true once the name
 * is non-empty, getGroupProperty builds a new MUC-marked property on each call, and member queries
 * report no members.
 */
public class ZoomGroup {
    private String groupId = "";
    private String groupName = "";

    public ZoomGroup() {
    }
    // A chat group (a MUC) of that id and name.
    public ZoomGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public java.lang.String getGroupName() {
        return groupName;
    }
    public int getBuddyCount() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddy getBuddyAt(int a0) {
        return null;
    }
    public boolean isPublicRoom() {
        return false;
    }
    public void refreshAdminVcard() {
    }
    public boolean isRoom() {
        return false;
    }
    public java.lang.String getGroupDisplayName(android.content.Context a0) {
        return groupName;
    }
    public com.belrozo.videobox.ptapp.IMProtos.zGroupProperty getGroupProperty() {
        com.belrozo.videobox.ptapp.IMProtos.zGroupProperty property = new com.belrozo.videobox.ptapp.IMProtos.zGroupProperty();
        property.setIsMuc(true);
        return property;
    }
    public java.lang.String getGroupDesc() {
        return "";
    }
    public java.lang.String getGroupClassificationID() {
        return "";
    }
    public boolean isBroadcast() {
        return false;
    }
    public CharSequence getGroupID() {
        return groupId;
    }
    public java.util.List<String> getGroupMembersByFilter(java.lang.String a0, int a1) {
        return new java.util.ArrayList<>();
    }
    public com.belrozo.videobox.ptapp.IMProtos.MucNameList getChatTopicDisplayNameList(boolean a0, int a1) {
        return null;
    }
    public boolean hasChatTopic() {
        return !groupName.isEmpty();
    }
    public java.lang.String getChatTopicDisplayNameListHelper(boolean a0, int a1) {
        return "";
    }
}
