// Stand-in for the native meeting engine type ChatMessageItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class ChatMessageItem {
    public java.lang.String getSenderId() {
        return "";
    }
    public java.lang.String getReceiverId() {
        return "";
    }
    public java.lang.String getMessage() {
        return "";
    }
}
