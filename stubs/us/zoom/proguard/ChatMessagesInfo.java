// Stand-in for the meeting engine type ChatMessagesInfo: the chat messages received at once in a conference instance.
package us.zoom.proguard;

import java.util.LinkedList;

public class ChatMessagesInfo {
    private final int instType;
    private final LinkedList<ChatMessage> messages;

    public ChatMessagesInfo(int instType, LinkedList<ChatMessage> messages) {
        this.instType = instType;
        this.messages = messages;
    }
    public ChatMessagesInfo() {
        this(0, new LinkedList<>());
    }
    // The screens read the messages as ChatMessage or as ChatMessageItem.
    @SuppressWarnings("rawtypes")
    public java.util.LinkedList getMessages() {
        return messages;
    }
    public int getInstType() {
        return instType;
    }
}
