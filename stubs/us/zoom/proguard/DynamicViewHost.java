// Stand-in for the meeting engine type DynamicViewHost: the dynamic-panel host under another name.
package us.zoom.proguard;

public interface DynamicViewHost extends ContainerContextProvider {
}
