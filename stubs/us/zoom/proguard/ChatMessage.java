// Stand-in for the meeting engine type ChatMessage: a received chat message, as the chat item it is.
package us.zoom.proguard;

public class ChatMessage extends ChatMessageItem {
    public ChatMessage(String senderId, String receiverId, String message) {
        super(senderId, receiverId, message);
    }
    public ChatMessage() {
        super();
    }
}
