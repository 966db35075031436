// Stand-in for the native meeting engine type GroupAction: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class GroupAction {
    public java.lang.String getGroupId() {
        return "";
    }
    public int getActionType() {
        return 0;
    }
    public java.lang.String getActionOwnerId() {
        return "";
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
