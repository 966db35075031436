// Stand-in for the native meeting engine type GroupAction: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class GroupAction {
    private String groupId = "";
    private String actionOwnerId = "";

    public GroupAction() {
    }
    // An action on a group done by the user of that id.
    public GroupAction(String groupId, String actionOwnerId) {
        this.groupId = groupId;
        this.actionOwnerId = actionOwnerId;
    }
    public java.lang.String getGroupId() {
        return groupId;
    }
    public int getActionType() {
        return 0;
    }
    public java.lang.String getActionOwnerId() {
        return actionOwnerId;
    }
    public java.lang.String getReqId() {
        return "";
    }
    public int getMaxAllowed() {
        return 0;
    }
    public static com.belrozo.videobox.ptapp.mm.GroupAction loadFromString(java.lang.String a0) {
        return null;
    }
    public CharSequence toMessage(android.content.Context a0) {
        return null;
    }
}
