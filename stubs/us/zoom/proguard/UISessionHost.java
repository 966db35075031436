// Stand-in for the native meeting engine type UISessionHost: plain Java, state kept in memory.
package us.zoom.proguard;

public class UISessionHost {
}
