// Stand-in for the native meeting engine type ZoomMeetingSDKSettingHelper: plain Java, state kept in memory.
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKSettingHelper {
    public static us.zoom.internal.jni.helper.ZoomMeetingSDKSettingHelper getInstance() {
        return null;
    }
    public void setVideoMirrorEffect(boolean a0) {
    }
    public void setCameraRotation(java.lang.String a0, int a1) {
    }
}
