// Stand-in for the native meeting engine type UICommandDispatcher: plain Java, state kept in memory.
package us.zoom.proguard;

public class UICommandDispatcher {
}
