// Stand-in for the native meeting engine type ZoomSDKPreProcessor: plain Java, state kept in memory.
package us.zoom.sdk;

public class ZoomSDKPreProcessor {
    public void onPreProcessRawData(us.zoom.sdk.ZoomSDKPreProcessRawData a0) {
    }
}
