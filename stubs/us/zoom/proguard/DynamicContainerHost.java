// Stand-in for the native meeting engine type DynamicContainerHost: plain Java, state kept in memory.
package us.zoom.proguard;

public class DynamicContainerHost {
}
