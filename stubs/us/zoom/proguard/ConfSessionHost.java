// Stand-in for the native meeting engine type ConfSessionHost: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfSessionHost {
}
