// Stand-in for the native meeting engine type ZoomMeetingSDKMemoryStorageHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKMemoryStorageHelper {
    public static us.zoom.internal.jni.helper.ZoomMeetingSDKMemoryStorageHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKMemoryStorageHelper();
        }
        return sInstance;
    }
    public void readBoolean(int a0, boolean[] a1) {
    }
    private static ZoomMeetingSDKMemoryStorageHelper sInstance;
}
