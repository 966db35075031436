// Stand-in for the native meeting engine type SessionInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SessionInfo {
    public static us.zoom.proguard.SessionInfo from(com.belrozo.videobox.ptapp.mm.ZoomChatSession a0, com.belrozo.videobox.ptapp.mm.ZoomMessenger a1, android.content.Context a2) {
        return null;
    }
    public java.lang.String getTitle() {
        return "";
    }
    public java.lang.String getSessionId() {
        return "";
    }
}
