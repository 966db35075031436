// Stand-in for the native meeting engine type ChatSessionInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ChatSessionInfo {
    public ChatSessionInfo(java.lang.Object a0, java.lang.Object a1, long a2, long a3) {
    }
    public ChatSessionInfo() {
    }
}
