// Stand-in for the meeting engine type ContainerHost: the dynamic-panel host under another name.
package us.zoom.proguard;

public interface ContainerHost extends ContainerContextProvider {
}
