// Stand-in for the native meeting engine type ConfUICommandRegistry: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfUICommandRegistry {
}
