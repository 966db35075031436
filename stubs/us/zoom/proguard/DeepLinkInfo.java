// Stand-in for the native meeting engine type DeepLinkInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class DeepLinkInfo {
}
