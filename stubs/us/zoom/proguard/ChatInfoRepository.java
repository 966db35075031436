// Stand-in for the module's obfuscated chat lookups behind deep links; the view model's checks are
// expressed through the lookups the repository implements.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public interface ChatInfoRepository {
    Boolean isImChatEnabled();
    Boolean isContactOrSameOrg(String jid);
    ZoomBuddy getDirectChatBuddy(String jid);
    Boolean isStranger(String jid);
    Boolean isTerminatedMember(String jid);
    Boolean isGroupSession(String jid);
    void clearSessionMessages(String sessionId);
    Boolean isSameOrg(String jid);
    void checkMessageExists(String sessionId, String threadId, Long msgTime, ResultCallback<Boolean> callback);
    void joinPublicRoom(String roomJid, ResultCallback<String> callback);
    void fetchPreviewGroupName(String jid, ResultCallback<String> callback);
    void fetchMessageInfo(String sessionId, String threadId, Long msgTime, ResultCallback<ChatSessionInfo> callback);

    default void resolveChatSession(String sessionId, String messageId, long serverTime, ResultCallback<ChatSessionInfo> callback) {
        fetchMessageInfo(sessionId, messageId, serverTime, callback);
    }

    // A session is usable once its group's name can be fetched.
    default void verifySession(String sessionId, ResultCallback<String> callback) {
        fetchPreviewGroupName(sessionId, callback);
    }

    default boolean isVerifiedUser(String jid) {
        return Boolean.TRUE.equals(isContactOrSameOrg(jid));
    }

    default boolean needsToBeAdded(String jid) {
        return Boolean.TRUE.equals(isStranger(jid));
    }

    default void resolvePublicChannel(String roomJid, ResultCallback<String> callback) {
        joinPublicRoom(roomJid, callback);
    }

    default ZoomBuddy findBuddy(String jid) {
        return getDirectChatBuddy(jid);
    }

    default void verifyMessageTarget(String sessionId, String messageId, long serverTime, ResultCallback<Boolean> callback) {
        checkMessageExists(sessionId, messageId, serverTime, callback);
    }
}
