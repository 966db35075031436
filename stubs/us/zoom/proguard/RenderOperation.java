// Stand-in for the native meeting engine type RenderOperation: plain Java, state kept in memory.
package us.zoom.proguard;

public class RenderOperation {
}
