// Stand-in for the native meeting engine type DynamicViewHost: plain Java, state kept in memory.
package us.zoom.proguard;

public class DynamicViewHost {
}
