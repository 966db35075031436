// Stand-in for the native meeting engine type ConfMsgDispatcher: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfMsgDispatcher {
    public void onUserStatusChanged(int a0, int a1, long a2, int a3) {
    }
    public void dispatchNativeMsg(us.zoom.proguard.NativeMsgEvent<T> a0) {
    }
}
