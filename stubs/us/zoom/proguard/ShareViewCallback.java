// Stand-in for the native meeting engine type ShareViewCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class ShareViewCallback {
}
