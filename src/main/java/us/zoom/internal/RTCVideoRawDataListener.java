package us.zoom.internal;

public class RTCVideoRawDataListener {
}
