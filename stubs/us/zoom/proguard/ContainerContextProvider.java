// Stand-in for the native meeting engine type ContainerContextProvider: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContainerContextProvider {
}
