// Stand-in for the native meeting engine type ZoomSDK: plain Java, state kept in memory.
package us.zoom.sdk;

public class ZoomSDK {
    public static us.zoom.sdk.ZoomSDK getInstance() {
        return null;
    }
    public java.lang.Object getInMeetingService() {
        return null;
    }
    public us.zoom.sdk.MeetingService getMeetingService() {
        return null;
    }
}
