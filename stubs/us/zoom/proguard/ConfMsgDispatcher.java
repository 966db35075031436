// Stand-in for the native meeting engine type ConfMsgDispatcher: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfMsgDispatcher {
    public void onUserStatusChanged(int a0, int a1, long a2, int a3) {
    }
    public <T> boolean dispatchNativeMsg(us.zoom.proguard.NativeMsgEvent<T> a0) {
        return false;
    }
    public boolean handleConfEnd() {
        return false;
    }
    public void dispatch(us.zoom.proguard.UICommand a0) {
    }
    public java.lang.Object dispatchUICommand(us.zoom.proguard.UICommand a0) {
        return null;
    }
}
