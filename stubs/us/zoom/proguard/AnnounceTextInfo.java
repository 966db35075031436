// Stand-in for the native meeting engine type AnnounceTextInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class AnnounceTextInfo {
}
