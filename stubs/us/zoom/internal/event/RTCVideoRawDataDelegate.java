// Stand-in for the native meeting engine type RTCVideoRawDataDelegate: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.internal.event;

public class RTCVideoRawDataDelegate {
    public RTCVideoRawDataDelegate(java.lang.Object a0) {
    }
    public RTCVideoRawDataDelegate() {
    }
    public java.lang.Object getRecevHandle() {
        return null;
    }
    public void release() {
    }
    public static class SimpleRTCVideoRawDataListener {
        public void onPreProcessRawData(int a0, int a1, int a2, int a3, int a4, int a5, boolean a6, long a7) {
        }
        public void onInitialize(long a0, java.util.List<us.zoom.internal.jni.bean.VideoCapabilityItem> a1, us.zoom.internal.jni.bean.VideoCapabilityItem a2) {
        }
        public void onPropertyChange(java.util.List<us.zoom.internal.jni.bean.VideoCapabilityItem> a0, us.zoom.internal.jni.bean.VideoCapabilityItem a1) {
        }
        public void onStartSend() {
        }
        public void onStopSend() {
        }
        public void onUninitialize() {
        }
    }
    public static class RTCVideoRawDataListener {
    }
}
