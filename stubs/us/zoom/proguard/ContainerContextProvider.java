// Stand-in for the meeting engine type ContainerContextProvider: the dynamic-panel host under another name.
package us.zoom.proguard;

public interface ContainerContextProvider extends DynamicContainerHost {
}
