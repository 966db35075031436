// Stand-in for the native meeting engine type ChatMessagesInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ChatMessagesInfo {
    public java.util.LinkedList<us.zoom.proguard.ChatMessage> getMessages() {
        return null;
    }
    public int getInstType() {
        return 0;
    }
}
