// Stand-in for the native meeting engine type ZoomMeetingSDKMemoryStorageHelper: plain Java, state kept in memory.
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKMemoryStorageHelper {
    public static us.zoom.internal.jni.helper.ZoomMeetingSDKMemoryStorageHelper getInstance() {
        return null;
    }
    public void readBoolean(int a0, boolean[] a1) {
    }
}
