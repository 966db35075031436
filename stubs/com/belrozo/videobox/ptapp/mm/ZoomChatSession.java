// Stand-in for the native meeting engine type ZoomChatSession: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZoomChatSession {
    public boolean isGroup() {
        return false;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddy getSessionBuddy() {
        return null;
    }
    public void clearAllMessages() {
    }
    public java.lang.String getSessionId() {
        return "";
    }
    public com.belrozo.videobox.ptapp.mm.ZoomGroup getSessionGroup() {
        return null;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomMessage getMessageById(java.lang.String a0) {
        return null;
    }
    public boolean isMessageMarkUnread(java.lang.Object a0) {
        return false;
    }
}
