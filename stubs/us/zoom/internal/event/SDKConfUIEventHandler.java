// Stand-in for the native meeting engine type SDKConfUIEventHandler: plain Java, state kept in memory.
package us.zoom.internal.event;

public class SDKConfUIEventHandler {
    public static us.zoom.internal.event.SDKConfUIEventHandler getInstance() {
        return null;
    }
    public void addListener(us.zoom.internal.ISDKConfUIListener a0) {
    }
    public void removeListener(us.zoom.internal.ISDKConfUIListener a0) {
    }
    public static class SimpleSDKConfUIListener {
        public boolean onConfStatusChanged2(int a0, long a1) {
            return false;
        }
        public boolean onUserEvent(int a0, long a1, long a2, int a3) {
            return false;
        }
        public boolean onUserStatusChanged(int a0, long a1, int a2) {
            return false;
        }
    }
    public static class ISDKConfUIListener {
    }
}
