// Stand-in for the native meeting engine type DynamicContainerCallbacks: plain Java, state kept in memory.
package us.zoom.proguard;

public interface DynamicContainerCallbacks {
}
