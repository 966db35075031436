// Stand-in for the native meeting engine type ConfUserEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfUserEvent {
}
