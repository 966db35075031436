// Stand-in for the native meeting engine type ContainerHost: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContainerHost {
}
