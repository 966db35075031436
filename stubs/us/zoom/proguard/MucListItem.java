// Stand-in for the native meeting engine type MucListItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class MucListItem {
}
