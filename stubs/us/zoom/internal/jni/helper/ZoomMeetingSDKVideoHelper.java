// Stand-in for the native meeting engine type ZoomMeetingSDKVideoHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKVideoHelper {
    public static us.zoom.internal.jni.helper.ZoomMeetingSDKVideoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKVideoHelper();
        }
        return sInstance;
    }
    public boolean isVideoStarted() {
        return false;
    }
    private static ZoomMeetingSDKVideoHelper sInstance;
}
