// Stand-in for the native meeting engine type ZoomMeetingSDKSettingHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKSettingHelper {
    public static us.zoom.internal.jni.helper.ZoomMeetingSDKSettingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKSettingHelper();
        }
        return sInstance;
    }
    public void setVideoMirrorEffect(boolean a0) {
    }
    public void setCameraRotation(java.lang.String a0, int a1) {
    }
    private static ZoomMeetingSDKSettingHelper sInstance;
}
