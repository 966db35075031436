// Stand-in for the native meeting engine type ContainerEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContainerEvent {
}
