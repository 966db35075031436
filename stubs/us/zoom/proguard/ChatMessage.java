// Stand-in for the native meeting engine type ChatMessage: plain Java, state kept in memory.
package us.zoom.proguard;

public class ChatMessage {
    public java.lang.String getSenderId() {
        return "";
    }
    public java.lang.String getReceiverId() {
        return "";
    }
}
