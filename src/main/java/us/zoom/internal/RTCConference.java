package us.zoom.internal;

public class RTCConference {
    public static us.zoom.internal.RTCConference getInstance() {
        if (sInstance == null) {
            sInstance = new RTCConference();
        }
        return sInstance;
    }
    public java.lang.Object getVideoHelper() {
        return null;
    }
    private static RTCConference sInstance;
}
