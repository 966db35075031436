// Stand-in for the native meeting engine type ZmAnnoListener: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmAnnoListener {
}
