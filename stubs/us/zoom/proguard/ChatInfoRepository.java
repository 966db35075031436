// Stand-in for the native meeting engine type ChatInfoRepository: plain Java, state kept in memory.
package us.zoom.proguard;

public interface ChatInfoRepository {
    Boolean isImChatEnabled();
    Boolean isContactOrSameOrg(java.lang.String a0);
    Boolean isStranger(java.lang.String a0);
    Boolean isTerminatedMember(java.lang.String a0);
    Boolean isGroupSession(java.lang.String a0);
    void clearSessionMessages(java.lang.String a0);
    Boolean isSameOrg(java.lang.String a0);
    void checkMessageExists(java.lang.String a0, java.lang.String a1, Long a2, us.zoom.proguard.ResultCallback<Boolean> a3);
    void joinPublicRoom(java.lang.String a0, us.zoom.proguard.ResultCallback<String> a1);
    void fetchPreviewGroupName(java.lang.String a0, us.zoom.proguard.ResultCallback<String> a1);
    void fetchMessageInfo(java.lang.String a0, java.lang.String a1, Long a2, us.zoom.proguard.ResultCallback<us.zoom.proguard.ChatSessionInfo> a3);
}
