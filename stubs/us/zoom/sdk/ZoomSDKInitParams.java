// Stand-in for the native meeting engine type ZoomSDKInitParams: plain Java, state kept in memory.
package us.zoom.sdk;

public class ZoomSDKInitParams {
}
