// Stand-in for the native meeting engine type RTCVideoRawDataDelegate: binds a raw video listener to an engine receive handle.
package us.zoom.internal.event;

import java.util.List;

import us.zoom.internal.jni.bean.VideoCapabilityItem;

/**
 * Each delegate takes the next handle from a shared counter starting at 1, so handles are distinct
 * and nonzero until release sets them to 0. No engine is bound, and nothing here calls the
 * listener.
 */
public class RTCVideoRawDataDelegate {
    private static long nextHandle = 1;
    private RTCVideoRawDataListener listener;
    private long recevHandle;

    public RTCVideoRawDataDelegate(RTCVideoRawDataListener listener) {
        this.listener = listener;
        synchronized (RTCVideoRawDataDelegate.class) {
            this.recevHandle = nextHandle++;
        }
    }
    public long getRecevHandle() {
        return recevHandle;
    }
    public RTCVideoRawDataListener getListener() {
        return listener;
    }
    public void release() {
        listener = null;
        recevHandle = 0;
    }
    public interface RTCVideoRawDataListener {
        void onPreProcessRawData(int format, int width, int height, int rotation, int dataLength, int renderWidth, boolean limitedRange, long timestamp);
        void onInitialize(long sessionHandle, List<VideoCapabilityItem> capabilities, VideoCapabilityItem selected);
        void onPropertyChange(List<VideoCapabilityItem> capabilities, VideoCapabilityItem selected);
        void onStartSend();
        void onStopSend();
        void onUninitialize();
    }
    public static class SimpleRTCVideoRawDataListener implements RTCVideoRawDataListener {
        public void onPreProcessRawData(int format, int width, int height, int rotation, int dataLength, int renderWidth, boolean limitedRange, long timestamp) {
        }
        public void onInitialize(long sessionHandle, List<VideoCapabilityItem> capabilities, VideoCapabilityItem selected) {
        }
        public void onPropertyChange(List<VideoCapabilityItem> capabilities, VideoCapabilityItem selected) {
        }
        public void onStartSend() {
        }
        public void onStopSend() {
        }
        public void onUninitialize() {
        }
    }
}
