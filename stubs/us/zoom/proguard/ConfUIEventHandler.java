// Stand-in for the native meeting engine type ConfUIEventHandler: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface ConfUIEventHandler {
    boolean onUserEvents(int a0, boolean a1, int a2, java.util.List<us.zoom.proguard.UserEvent> a3);
    boolean onChatMessagesReceived(int a0, boolean a1, java.util.List<us.zoom.proguard.ChatMessage> a2);
    boolean onUsersStatusChanged(int a0, boolean a1, int a2, java.util.List<Long> a3);
    boolean onUserStatusChanged(int a0, int a1, long a2, int a3);
    default <T> boolean handleUICommand(us.zoom.proguard.UICommand<T> a0) {
        return false;
    }
}
