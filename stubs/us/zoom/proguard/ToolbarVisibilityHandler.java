// Stand-in for the native meeting engine type ToolbarVisibilityHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class ToolbarVisibilityHandler {
}
