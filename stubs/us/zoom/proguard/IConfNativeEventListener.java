// Stand-in for the native meeting engine type IConfNativeEventListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface IConfNativeEventListener {
    boolean onUserStatusChanged(int a0, int a1, long a2, int a3, boolean a4);
    boolean onUserEvent(int a0, int a1, long a2, long a3, int a4);
    boolean onChatMessageReceived(int a0, boolean a1, java.lang.String a2, long a3, java.lang.String a4, long a5, java.lang.String a6, java.lang.String a7, long a8);
    default <T> boolean onConfNativeMsg(us.zoom.proguard.NativeMsgEvent<T> a0) {
        return false;
    }
}
