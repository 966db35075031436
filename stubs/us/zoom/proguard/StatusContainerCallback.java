// Stand-in for the native meeting engine type StatusContainerCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public interface StatusContainerCallback {
}
