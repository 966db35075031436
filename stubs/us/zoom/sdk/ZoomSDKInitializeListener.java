// Stand-in for the native meeting engine type ZoomSDKInitializeListener: plain Java, state kept in memory.
package us.zoom.sdk;

public class ZoomSDKInitializeListener {
}
