// Stand-in for the native meeting engine type UISessionContext: plain Java, state kept in memory.
package us.zoom.proguard;

public class UISessionContext {
}
