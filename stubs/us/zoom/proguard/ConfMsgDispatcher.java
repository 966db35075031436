// Stand-in for the native meeting engine type ConfMsgDispatcher: the meeting's message hub; UI commands go to the
// sessions registered for their type, native messages find no native listener here.
package us.zoom.proguard;

public class ConfMsgDispatcher extends ConfUICommandRegistry {
    public void onUserStatusChanged(int a0, int a1, long a2, int a3) {
    }
    public <T> boolean dispatchNativeMsg(us.zoom.proguard.NativeMsgEvent<T> a0) {
        return false;
    }
    public boolean handleConfEnd() {
        return false;
    }
    public void dispatch(us.zoom.proguard.UICommand a0) {
        dispatchUICommand(a0);
    }
}
