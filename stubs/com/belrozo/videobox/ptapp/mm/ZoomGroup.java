// Stand-in for the native meeting engine type ZoomGroup: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZoomGroup {
    public java.lang.String getGroupName() {
        return "";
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
        return "";
    }
    public com.belrozo.videobox.ptapp.IMProtos.zGroupProperty getGroupProperty() {
        return null;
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
        return null;
    }
    public java.util.List<String> getGroupMembersByFilter(java.lang.String a0, int a1) {
        return new java.util.ArrayList<>();
    }
    public com.belrozo.videobox.ptapp.IMProtos.MucNameList getChatTopicDisplayNameList(boolean a0, int a1) {
        return null;
    }
    public boolean hasChatTopic() {
        return false;
    }
    public java.lang.String getChatTopicDisplayNameListHelper(boolean a0, int a1) {
        return "";
    }
}
