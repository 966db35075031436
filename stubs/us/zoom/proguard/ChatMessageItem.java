// Stand-in for the meeting engine type ChatMessageItem: one in-meeting chat message (sender, receiver, text).
package us.zoom.proguard;

public class ChatMessageItem {
    private final String senderId;
    private final String receiverId;
    private final String message;

    public ChatMessageItem(String senderId, String receiverId, String message) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.message = message;
    }
    public ChatMessageItem() {
        this("", "", "");
    }
    public java.lang.String getSenderId() {
        return senderId;
    }
    public java.lang.String getReceiverId() {
        return receiverId;
    }
    public java.lang.String getMessage() {
        return message;
    }
}
