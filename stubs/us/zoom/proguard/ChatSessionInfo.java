// Stand-in for the module's obfuscated chat location: the session (thread) a message is in, the message
// (chat) id and their times.
package us.zoom.proguard;

public class ChatSessionInfo {
    private final String sessionId;
    private final String chatId;
    private final long threadTime;
    private final long serverTime;

    public ChatSessionInfo(String sessionId, String chatId, long threadTime, long serverTime) {
        this.sessionId = sessionId;
        this.chatId = chatId;
        this.threadTime = threadTime;
        this.serverTime = serverTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getChatId() {
        return chatId;
    }

    public long getThreadTime() {
        return threadTime;
    }

    public long getServerTime() {
        return serverTime;
    }
}
