// Stand-in for the native meeting engine type RenderViewCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class RenderViewCallback<T0> {
}
