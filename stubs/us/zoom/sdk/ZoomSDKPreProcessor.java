// Stand-in for the native meeting engine type ZoomSDKPreProcessor: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class ZoomSDKPreProcessor {
    public void onPreProcessRawData(us.zoom.sdk.ZoomSDKPreProcessRawData a0) {
    }
}
