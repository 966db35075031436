// Stand-in for the native meeting engine type ActionMenuItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActionMenuItem {
}
