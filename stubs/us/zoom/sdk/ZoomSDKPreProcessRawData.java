// Stand-in for the native meeting engine type ZoomSDKPreProcessRawData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class ZoomSDKPreProcessRawData {
    public ZoomSDKPreProcessRawData(boolean a0, int a1, int a2, int a3, int a4, int a5, int a6, long a7) {
    }
    public ZoomSDKPreProcessRawData() {
    }
}
