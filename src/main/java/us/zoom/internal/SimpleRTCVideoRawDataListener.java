package us.zoom.internal;

public class SimpleRTCVideoRawDataListener {
}
