// Stand-in for the native meeting engine type ChatMessageData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ChatMessageData {
    public ChatMessageData(boolean a0, java.lang.String a1, long a2, java.lang.String a3, long a4, java.lang.String a5, java.lang.String a6, long a7) {
    }
    public ChatMessageData() {
    }
}
