package us.zoom.internal;

public class RTCConference {
    public static us.zoom.internal.RTCConference getInstance() {
        return null;
    }
    public java.lang.Object getVideoHelper() {
        return null;
    }
}
