// Stand-in for the native meeting engine type ZoomMeetingSDKVideoHelper: plain Java, state kept in memory.
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKVideoHelper {
    public static us.zoom.internal.jni.helper.ZoomMeetingSDKVideoHelper getInstance() {
        return null;
    }
    public boolean isVideoStarted() {
        return false;
    }
}
