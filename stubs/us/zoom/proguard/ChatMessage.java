// Stand-in for the native meeting engine type ChatMessage: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ChatMessage {
    public java.lang.String getSenderId() {
        return "";
    }
    public java.lang.String getReceiverId() {
        return "";
    }
}
