// Stand-in for the native meeting engine type ChatMessagesInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ChatMessagesInfo {
    public java.util.LinkedList<us.zoom.proguard.ChatMessage> getMessages() {
        return null;
    }
    public int getInstType() {
        return 0;
    }
}
